/*
 * Gives typed, final references to the views of the activity_irlearn_diy_key layout, so screen
 * code never looks up these children itself. Both inflate overloads build the view tree and then
 * pass its root to bind. Code that already has an inflated root can call bind directly. bind finds
 * each required child by ID, casts the root to ConstraintLayout and hands everything to the
 * private constructor. The instance then only exposes those views, with getRoot returning the
 * top-level layout.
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

public final class ActivityIrlearnDiyKeyBinding implements ViewBinding {
    /**
     * Top of the inflated tree, returned by getRoot; bind stores the same object in parent as
     * well.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBg;

    /**
     * Not found by ID: bind casts the root itself into this field, so parent and getRoot() are one
     * and the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final RecyclerView rvDeviceList;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvBtnAdd;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, after every required view has been found; the
     * fields are final and are never reassigned.
     */
    private ActivityIrlearnDiyKeyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAdd, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
            @NonNull ConstraintLayout parent, @NonNull RecyclerView rvDeviceList,
            @NonNull TextView tvAdd, @NonNull TextView tvBtnAdd, @NonNull TextView tvDownload,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.parent = parent;
        this.rvDeviceList = rvDeviceList;
        this.tvAdd = tvAdd;
        this.tvBtnAdd = tvBtnAdd;
        this.tvDownload = tvDownload;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater builds the root without a container's layout params and
     * attaches it to nothing.
     */
    @NonNull
    public static ActivityIrlearnDiyKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIrlearnDiyKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent.
        // The call still returns the layout's own root, not parent, so bind gets the tree it
        // expects; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_irlearn_diy_key, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree carries this layout's IDs; the root must itself be a
     * ConstraintLayout, or the casts below throw ClassCastException.
     */
    @NonNull
    public static ActivityIrlearnDiyKeyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its ID in id before searching, so a break leaves id naming the first
        // missing view in this order. Example: if iv_add and iv_back exist but iv_bg does not, the
        // block exits with id equal to R.id.iv_bg and later IDs are never checked.
        missingId: {
            id = R.id.iv_add;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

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

            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.rv_device_list;
            RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (rvDeviceList == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_btn_add;
            TextView tvBtnAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnAdd == null) {
                break missingId;
            }

            id = R.id.tv_download;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityIrlearnDiyKeyBinding((ConstraintLayout) rootView, ivAdd, ivBack, ivBg,
                    parent, rvDeviceList, tvAdd, tvBtnAdd, tvDownload, tvTitle);
        }
        // Turns the numeric ID into its full resource name, so the exception names the missing
        // view instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
