/*
 * Inflates the activity_diy_function layout and exposes its back image, list and title as typed
 * fields. The inflate overloads hand the new root to bind. bind requires all three children in
 * order and throws naming the first one it cannot find.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityDiyFunctionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvDiy;

    @NonNull
    public final TextView tvTitle;

    private ActivityDiyFunctionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBack, @NonNull RecyclerView rvDiy, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvDiy = rvDiy;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDiyFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: there is no parent for layout params, and addView never runs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDiyFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the call return the layout root itself, which bind needs. The
        // parent, if any, just supplies layout params before the manual attach.
        View root = inflater.inflate(R.layout.activity_diy_function, parent, false);
        // If attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDiyFunctionBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // Each id is assigned before its lookup, so a break carries the failed id out of the block
        // to the exception code.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rv_diy;
            RecyclerView rvDiy = ViewBindings.findChildViewById(rootView, id);
            if (rvDiy == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting the root here throws ClassCastException if it is not a ConstraintLayout, but
            // only once all three children are found.
            return new ActivityDiyFunctionBinding((ConstraintLayout) rootView, ivBack, rvDiy,
                    tvTitle);
        }
        // Example: with iv_back and rv_diy present but tv_title absent, id is R.id.tv_title. The
        // message ends with that name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
