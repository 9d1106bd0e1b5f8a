/*
 * Inflates the activity_custom_time_ir_code layout and holds typed references to its two buttons,
 * code input field, images and texts. Every path to an instance goes through bind. bind checks
 * nine children in order and builds the binding only if all exist, otherwise throwing with the
 * first missing id's name. The root view is required to be a ConstraintLayout and is exposed
 * twice, through getRoot() and through the parent field.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityCustomTimeIrCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button SavediyKey;

    @NonNull
    public final EditText irCode;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBg;

    /**
     * Filled with the root view itself rather than a child, so it is identical to getRoot().
     */
    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final Button senddiyKey;

    @NonNull
    public final TextView tvBtnAdd;

    @NonNull
    public final TextView tvInput;

    @NonNull
    public final TextView tvTitle;

    private ActivityCustomTimeIrCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button SavediyKey, @NonNull EditText irCode, @NonNull ImageView ivAdd,
            @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ConstraintLayout parent,
            @NonNull Button senddiyKey, @NonNull TextView tvBtnAdd, @NonNull TextView tvInput,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.SavediyKey = SavediyKey;
        this.irCode = irCode;
        this.ivAdd = ivAdd;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.parent = parent;
        this.senddiyKey = senddiyKey;
        this.tvBtnAdd = tvBtnAdd;
        this.tvInput = tvInput;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomTimeIrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false yields a detached root with no container layout
        // params, and it never reaches parent.addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomTimeIrCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root even when a parent is
        // given. The parent only shapes the layout params, and bind needs that root.
        View root = inflater.inflate(R.layout.activity_custom_time_ir_code, parent, false);
        // attachToParent true requires a non-null parent; with null, addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomTimeIrCodeBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // Breaking out of this labeled block skips the constructor call. id still holds the id of
        // the lookup that returned null, because each id is assigned before its lookup.
        missingId: {
            id = R.id.SavediyKey;
            Button SavediyKey = ViewBindings.findChildViewById(rootView, id);
            if (SavediyKey == null) {
                break missingId;
            }

            id = R.id.irCode;
            // A view under this id that is not an EditText fails the implicit cast with
            // ClassCastException, not with the missing-view error.
            EditText irCode = ViewBindings.findChildViewById(rootView, id);
            if (irCode == null) {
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

            // The cast comes after the iv_bg check. A non-ConstraintLayout root with all earlier
            // views present throws ClassCastException here.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.senddiyKey;
            Button senddiyKey = ViewBindings.findChildViewById(rootView, id);
            if (senddiyKey == null) {
                break missingId;
            }

            id = R.id.tv_btn_add;
            TextView tvBtnAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnAdd == null) {
                break missingId;
            }

            id = R.id.tv_input;
            TextView tvInput = ViewBindings.findChildViewById(rootView, id);
            if (tvInput == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityCustomTimeIrCodeBinding((ConstraintLayout) rootView, SavediyKey,
                    irCode, ivAdd, ivBack, ivBg, parent, senddiyKey, tvBtnAdd, tvInput, tvTitle);
        }
        // Example: if SavediyKey through tv_btn_add resolve but tv_input does not, id equals
        // R.id.tv_input. The thrown message carries that name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
