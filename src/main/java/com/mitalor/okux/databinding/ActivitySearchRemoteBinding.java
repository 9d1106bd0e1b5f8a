/*
 * Binds the activity_search_remote layout to typed fields: two text inputs, a back image, a result
 * list inside a SmartRefreshLayout-typed field, and three text views. Callers either inflate
 * through one of the inflate overloads or pass an existing tree to bind. Both paths run the same
 * id lookups before building the holder. bind stops at the first absent view and throws, so a
 * partially bound instance never exists.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchRemoteBinding implements ViewBinding {
    /**
     * The top ConstraintLayout, reachable from outside only via getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etApplianceType;

    @NonNull
    public final EditText etBrandType;

    @NonNull
    public final ImageView ivBack;

    /**
     * Typed as RecyclerView and SmartRefreshLayout respectively. Each is found by its own id, so
     * the layout must contain both.
     */
    @NonNull
    public final RecyclerView rvResultList;

    @NonNull
    public final SmartRefreshLayout srlRefresh;

    @NonNull
    public final TextView tvSearchResult;

    @NonNull
    public final TextView tvStartSearch;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private. Instances come only from bind, after every view has been confirmed present.
     */
    private ActivitySearchRemoteBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etApplianceType,
            @NonNull EditText etBrandType, @NonNull ImageView ivBack, @NonNull RecyclerView rvResultList,
            @NonNull SmartRefreshLayout srlRefresh, @NonNull TextView tvSearchResult, @NonNull TextView tvStartSearch,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etApplianceType = etApplianceType;
        this.etBrandType = etBrandType;
        this.ivBack = ivBack;
        this.rvResultList = rvResultList;
        this.srlRefresh = srlRefresh;
        this.tvSearchResult = tvSearchResult;
        this.tvStartSearch = tvStartSearch;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchRemoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchRemoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here. When requested, attachment follows separately through
        // addView.
        View root = inflater.inflate(R.layout.activity_search_remote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchRemoteBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when the block is left early it identifies the view that was
        // missing.
        int id;
        // The eight lookups run in order and stop at the first null. Example: et_appliance_type
        // resolves and et_brand_type does not, so id is R.id.et_brand_type and the throw below
        // reports that name.
        missingId: {
            id = R.id.et_appliance_type;
            EditText etApplianceType = ViewBindings.findChildViewById(rootView, id);
            if (etApplianceType == null) {
                break missingId;
            }

            id = R.id.et_brand_type;
            EditText etBrandType = ViewBindings.findChildViewById(rootView, id);
            if (etBrandType == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rv_result_list;
            // The generic lookup takes its type from this declaration. A different view class
            // under rv_result_list throws ClassCastException rather than taking the null path.
            RecyclerView rvResultList = ViewBindings.findChildViewById(rootView, id);
            if (rvResultList == null) {
                break missingId;
            }

            id = R.id.srl_refresh;
            SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srlRefresh == null) {
                break missingId;
            }

            id = R.id.tv_search_result;
            TextView tvSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchResult == null) {
                break missingId;
            }

            id = R.id.tv_start_search;
            TextView tvStartSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvStartSearch == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eight views were found. The cast requires the root to be a
            // ConstraintLayout.
            return new ActivitySearchRemoteBinding((ConstraintLayout) rootView, etApplianceType, etBrandType, ivBack,
                    rvResultList, srlRefresh, tvSearchResult, tvStartSearch, tvTitle);
        }
        // Maps the failing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
