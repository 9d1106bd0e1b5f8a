/*
 * Gives typed access to the activity_brand_list_own layout, whose eight required children match
 * ActivityBrandListBinding's minus the SearchView and tvSearchCenter. inflate produces the tree
 * and bind resolves each child id in turn; the first miss aborts with a NullPointerException
 * naming that id, and a full match yields a binding whose final fields never change.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.IndexBar;

public final class ActivityBrandListOwnBinding implements ViewBinding {
    /**
     * Kept private so callers reach the root only through getRoot; it is the same view that bind
     * received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IndexBar indexBar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvBrandList;

    @NonNull
    public final TextView tvLoading;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vTitleLine;

    /**
     * Stores eight views that bind has already null-checked; no validation happens here.
     */
    private ActivityBrandListOwnBinding(@NonNull ConstraintLayout rootView,
            @NonNull IndexBar indexBar, @NonNull ImageView ivBack, @NonNull ProgressBar pbLoading,
            @NonNull RecyclerView rvBrandList, @NonNull TextView tvLoading,
            @NonNull TextView tvSelect, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.indexBar = indexBar;
        this.ivBack = ivBack;
        this.pbLoading = pbLoading;
        this.rvBrandList = rvBrandList;
        this.tvLoading = tvLoading;
        this.tvSelect = tvSelect;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout root that bind searched for every field's view.
        return rootView;
    }

    @NonNull
    public static ActivityBrandListOwnBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a standalone tree: no parent for layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrandListOwnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so this returns the layout's own root, not the parent;
        // attaching, when asked, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_brand_list_own, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrandListOwnBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and its id is reported.
        int id;
        // index_bar is searched first, so if it and tv_select are both absent, the exception names
        // index_bar and the remaining lookups are skipped.
        missingId: {
            id = R.id.index_bar;
            IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
            if (indexBar == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.rv_brand_list;
            RecyclerView rvBrandList = ViewBindings.findChildViewById(rootView, id);
            if (rvBrandList == null) {
                break missingId;
            }
            id = R.id.tv_loading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }
            id = R.id.tv_select;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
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
            // All eight views were found; the cast throws ClassCastException if the root element
            // is any type other than ConstraintLayout.
            return new ActivityBrandListOwnBinding((ConstraintLayout) rootView, indexBar, ivBack,
                    pbLoading, rvBrandList, tvLoading, tvSelect, tvTitle, vTitleLine);
        }
        // id holds the id of the lookup that broke out, for example v_title_line when the first
        // seven succeed, and getResourceName gives its full package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
