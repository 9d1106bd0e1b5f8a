/*
 * Binds the views of the activity_add_remote_own layout to typed fields. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up five ids in a fixed order and
 * creates an instance only when each one is found; otherwise it throws, naming the first absent
 * id. getRoot then returns the root, cast to ConstraintLayout.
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

public final class ActivityAddRemoteOwnBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final RecyclerView rvRemoteType;

    @NonNull
    public final TextView tvSearch;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which calls this only after every lookup has
     * returned a view; the public fields are therefore never null.
     */
    private ActivityAddRemoteOwnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivBg, @NonNull RecyclerView rvRemoteType, @NonNull TextView tvSearch,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.rvRemoteType = rvRemoteType;
        this.tvSearch = tvSearch;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddRemoteOwnBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root has no parent to build layout params from, so its own
        // layout_ attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddRemoteOwnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout's root; with true the inflater would
        // return the parent instead, and bind would search the wrong tree. A true attachToParent
        // needs a non-null parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.activity_add_remote_own, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddRemoteOwnBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.rv_remote_type;
            RecyclerView rvRemoteType = ViewBindings.findChildViewById(rootView, id);
            if (rvRemoteType == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root class
            // throws ClassCastException here instead of the missing-view error.
            return new ActivityAddRemoteOwnBinding((ConstraintLayout) rootView, ivBack, ivBg, rvRemoteType, tvSearch,
                    tvTitle);
        }
        // If iv_back and iv_bg exist but rv_remote_type does not, id still holds
        // R.id.rv_remote_type, so the message ends with id/rv_remote_type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
