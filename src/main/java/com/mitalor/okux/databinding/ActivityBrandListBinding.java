/*
 * Gives typed fields for the ten required children of the activity_brand_list layout, including an
 * appcompat SearchView, an IndexBar, a ProgressBar and a RecyclerView. inflate sets up the tree
 * and hands it to bind, which resolves each id in order, throws naming the first that is missing,
 * and otherwise builds the binding through the private constructor. getRoot returns the
 * ConstraintLayout root.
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
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.IndexBar;

public final class ActivityBrandListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the androidx.appcompat SearchView, not android.widget.SearchView, so the layout must
     * use the appcompat class for the cast in bind to hold.
     */
    @NonNull
    public final SearchView brandScResult;

    /**
     * IndexBar comes from this app's own view.widget package; bind only finds and casts it.
     */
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
    public final TextView tvSearchCenter;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vTitleLine;

    /**
     * Private; bind is the only caller and passes ten views it has already confirmed are non-null.
     */
    private ActivityBrandListBinding(@NonNull ConstraintLayout rootView,
            @NonNull SearchView brandScResult, @NonNull IndexBar indexBar, @NonNull ImageView ivBack,
            @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvBrandList,
            @NonNull TextView tvLoading, @NonNull TextView tvSearchCenter,
            @NonNull TextView tvSelect, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.brandScResult = brandScResult;
        this.indexBar = indexBar;
        this.ivBack = ivBack;
        this.pbLoading = pbLoading;
        this.rvBrandList = rvBrandList;
        this.tvLoading = tvLoading;
        this.tvSearchCenter = tvSearchCenter;
        this.tvSelect = tvSelect;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrandListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so nothing is attached and the root's
        // layout params come only from the XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrandListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root for that parent
        // while still returning the root itself, which bind needs to search.
        View root = inflater.inflate(R.layout.activity_brand_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrandListBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and its id is reported.
        int id;
        // brand_sc_result is checked first, so a layout lacking both it and index_bar reports
        // brand_sc_result; later ids are not searched after a break.
        missingId: {
            id = R.id.brand_sc_result;
            SearchView brandScResult = ViewBindings.findChildViewById(rootView, id);
            if (brandScResult == null) {
                break missingId;
            }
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
            id = R.id.tv_search_center;
            TextView tvSearchCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchCenter == null) {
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
            // Only reached when all ten lookups returned views; the cast requires the layout's
            // root to be a ConstraintLayout.
            return new ActivityBrandListBinding((ConstraintLayout) rootView, brandScResult,
                    indexBar, ivBack, pbLoading, rvBrandList, tvLoading, tvSearchCenter, tvSelect,
                    tvTitle, vTitleLine);
        }
        // The id from the failed step is turned into its resource name so the NullPointerException
        // message identifies the view, such as package:id/tv_search_center.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
