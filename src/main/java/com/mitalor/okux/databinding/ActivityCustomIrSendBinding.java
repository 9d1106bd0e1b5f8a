/*
 * Inflates the activity_custom_ir_send layout and keeps typed, non-null references to its buttons,
 * images, texts and device list, so callers never look views up by id. Both inflate overloads end
 * in bind. bind resolves each child in a fixed order and builds the object only when all nine are
 * found. Otherwise it throws, naming the first missing id. The root must be a ConstraintLayout,
 * and the parent field is that same root, so parent and getRoot() return one object.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityCustomIrSendBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button diyKey;

    @NonNull
    public final Button diyKeytimecode;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBg;

    /**
     * Not a child lookup: bind stores the root view itself here, so this is the same object that
     * getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final RecyclerView rvDeviceList;

    @NonNull
    public final TextView tvBtnAdd;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final TextView tvTitle;

    private ActivityCustomIrSendBinding(@NonNull ConstraintLayout rootView, @NonNull Button diyKey,
            @NonNull Button diyKeytimecode, @NonNull ImageView ivAdd, @NonNull ImageView ivBack,
            @NonNull ImageView ivBg, @NonNull ConstraintLayout parent,
            @NonNull RecyclerView rvDeviceList, @NonNull TextView tvBtnAdd,
            @NonNull TextView tvDownload, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.diyKey = diyKey;
        this.diyKeytimecode = diyKeytimecode;
        this.ivAdd = ivAdd;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.parent = parent;
        this.rvDeviceList = rvDeviceList;
        this.tvBtnAdd = tvBtnAdd;
        this.tvDownload = tvDownload;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomIrSendBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root gets no layout params from a container. Passing false
        // keeps the addView call below from running on a null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomIrSendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A given parent only supplies layout params, and
        // attaching is done by hand below, so the view passed to bind is the layout root rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_custom_ir_send, parent, false);
        // Precondition: attachToParent true needs a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomIrSendBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // Each step stores its id before the lookup, so a break leaves id holding the id that
        // failed. Only a full pass reaches the return inside the block.
        missingId: {
            id = R.id.diyKey;
            Button diyKey = ViewBindings.findChildViewById(rootView, id);
            if (diyKey == null) {
                break missingId;
            }

            id = R.id.diyKeytimecode;
            Button diyKeytimecode = ViewBindings.findChildViewById(rootView, id);
            if (diyKeytimecode == null) {
                break missingId;
            }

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

            // This cast throws ClassCastException if the root is not a ConstraintLayout, but only
            // after the five earlier lookups have succeeded. A missing earlier view reports as a
            // missing id instead.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.rv_device_list;
            RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (rvDeviceList == null) {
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

            return new ActivityCustomIrSendBinding((ConstraintLayout) rootView, diyKey,
                    diyKeytimecode, ivAdd, ivBack, ivBg, parent, rvDeviceList, tvBtnAdd,
                    tvDownload, tvTitle);
        }
        // Reached only by a break. Example: if every view through tv_btn_add is found but
        // tv_download is not, id is R.id.tv_download. The message then ends with that resource
        // name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
