/*
 * Gives typed, final references to the views of the activity_irlearn_remote_type layout: a text
 * input, a results list inside a pull-to-refresh container, and header text. The two inflate
 * overloads build the view tree and then pass its root to bind. bind can also be called directly
 * on a root that is already inflated. bind finds all seven required children by ID before creating
 * the instance. getRoot then returns the top-level ConstraintLayout.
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

public final class ActivityIrlearnRemoteTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etBrandType;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvResultList;

    /**
     * Its type is the SmartRefreshLayout from the com.scwang.smart.refresh library, not a platform
     * widget, so refresh behaviour and listeners come from that library's API.
     */
    @NonNull
    public final SmartRefreshLayout srlRefresh;

    @NonNull
    public final TextView tvSearchResult;

    @NonNull
    public final TextView tvStartSearch;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind after all seven views have been found; the fields
     * are final and are never reassigned.
     */
    private ActivityIrlearnRemoteTypeBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etBrandType, @NonNull ImageView ivBack,
            @NonNull RecyclerView rvResultList, @NonNull SmartRefreshLayout srlRefresh,
            @NonNull TextView tvSearchResult, @NonNull TextView tvStartSearch,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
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

    /**
     * With a null parent, the root is built without a container's layout params and is not
     * attached.
     */
    @NonNull
    public static ActivityIrlearnRemoteTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIrlearnRemoteTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; attachToRoot false makes the inflater return the
        // layout's root, not parent, which is what bind must receive.
        View root = inflater.inflate(R.layout.activity_irlearn_remote_type, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, since the constructor call casts it; a view whose class
     * does not match its field's type under an ID throws ClassCastException.
     */
    @NonNull
    public static ActivityIrlearnRemoteTypeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the ID of the lookup in progress, so a break carries the first missing
        // view in this order. Example: if et_brand_type and iv_back exist but rv_result_list does
        // not, id ends as R.id.rv_result_list.
        missingId: {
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

            return new ActivityIrlearnRemoteTypeBinding((ConstraintLayout) rootView, etBrandType,
                    ivBack, rvResultList, srlRefresh, tvSearchResult, tvStartSearch, tvTitle);
        }
        // Resolves that ID to its full resource name for the exception message, so the failure
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
