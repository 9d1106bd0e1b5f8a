/*
 * Inflates the activity_diy_add layout and holds references to its back image, list, two texts and
 * a title divider. inflate always delegates to bind. bind looks up five children in a fixed order
 * and constructs the binding only when all are present. If any is absent, it throws with the name
 * of the first absent id.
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

public final class ActivityDiyAddBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvDiy;

    @NonNull
    public final TextView tvShow;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as a plain View, so any view class under v_title_line satisfies the lookup. The other
     * fields fail with ClassCastException if their view has another class.
     */
    @NonNull
    public final View vTitleLine;

    private ActivityDiyAddBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull RecyclerView rvDiy, @NonNull TextView tvShow, @NonNull TextView tvTitle,
            @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvDiy = rvDiy;
        this.tvShow = tvShow;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDiyAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root. With no parent, the attach branch below is skipped, so no null
        // addView occurs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDiyAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the inflated root. The optional parent only
        // provides layout params, and attaching happens explicitly afterwards.
        View root = inflater.inflate(R.layout.activity_diy_add, parent, false);
        if (attachToParent) {
            // Needs parent to be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDiyAddBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // id is set before each lookup, so after a break it names the missing view. Successful
        // lookups fall through to the constructor call at the end of the block.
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

            id = R.id.tv_show;
            TextView tvShow = ViewBindings.findChildViewById(rootView, id);
            if (tvShow == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_title_line;
            View vTitleLine = ViewBindings.findChildViewById(rootView, id);
            if (vTitleLine == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all five lookups. A root of
            // another class throws ClassCastException once every child is found.
            return new ActivityDiyAddBinding((ConstraintLayout) rootView, ivBack, rvDiy, tvShow,
                    tvTitle, vTitleLine);
        }
        // Example: if iv_back and rv_diy resolve but tv_show does not, id is R.id.tv_show. The
        // message appends that resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
