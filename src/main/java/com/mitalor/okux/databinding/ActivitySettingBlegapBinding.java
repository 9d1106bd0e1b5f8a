/*
 * Gives typed access to the activity_setting_blegap layout: three EditText fields, a back
 * ImageView, two TextViews and a plain View. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing root to bind. Both paths end in bind, which checks all
 * seven children in a fixed order before building the object. The binding only holds references.
 * It never reads or writes the text in the input fields, so parsing and validating them is up to
 * the code that uses these fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivitySettingBlegapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The three EditText references are handed out as they are. Reading and writing their content
     * happens wherever the fields are used, not in this class.
     */
    @NonNull
    public final EditText edCloseInput;
    @NonNull
    public final EditText edOpenInput;
    @NonNull
    public final EditText edSpeedInput;
    @NonNull
    public final ImageView ivBack;
    /**
     * Bound from R.id.submitTV, which keeps the camel-case spelling of its resource ID, unlike the
     * snake_case IDs around it.
     */
    @NonNull
    public final TextView submitTV;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vTitleLine;

    private ActivitySettingBlegapBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edCloseInput, @NonNull EditText edOpenInput, @NonNull EditText edSpeedInput, @NonNull ImageView ivBack, @NonNull TextView submitTV, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.edCloseInput = edCloseInput;
        this.edOpenInput = edOpenInput;
        this.edSpeedInput = edSpeedInput;
        this.ivBack = ivBack;
        this.submitTV = submitTV;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySettingBlegapBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without container layout params. The caller decides where
        // the root goes.
        return ActivitySettingBlegapBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBlegapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the layout root and not parent.
        // Attaching, if requested, happens on the next line.
        View root = inflater.inflate(R.layout.activity_setting_blegap, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null. A null
            // parent throws NullPointerException here, before any view is bound.
            parent.addView(root);
        }

        return ActivitySettingBlegapBinding.bind(root);
    }

    @NonNull
    public static ActivitySettingBlegapBinding bind(@NonNull View rootView) {
        // Checks the children in this order: close, open, speed, back, submit, title, line. When
        // several are missing, only the earliest one in this sequence is reported.
        int id = R.id.ed_close_input;
        EditText edCloseInput = ViewBindings.findChildViewById(rootView, id);
        if (edCloseInput != null) {
            id = R.id.ed_open_input;
            EditText edOpenInput = ViewBindings.findChildViewById(rootView, id);
            if (edOpenInput != null) {
                id = R.id.ed_speed_input;
                EditText edSpeedInput = ViewBindings.findChildViewById(rootView, id);
                if (edSpeedInput != null) {
                    id = R.id.iv_back;
                    ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
                    if (ivBack != null) {
                        id = R.id.submitTV;
                        TextView submitTV = ViewBindings.findChildViewById(rootView, id);
                        if (submitTV != null) {
                            id = R.id.tv_title;
                            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                            if (tvTitle != null) {
                                id = R.id.v_title_line;
                                View vTitleLine = ViewBindings.findChildViewById(rootView, id);
                                if (vTitleLine != null) {
                                    return new ActivitySettingBlegapBinding(((ConstraintLayout) rootView), ((EditText) edCloseInput), ((EditText) edOpenInput), ((EditText) edSpeedInput), ((ImageView) ivBack), ((TextView) submitTV), ((TextView) tvTitle), vTitleLine);
                                }
                            }
                        }
                    }
                }
            }
        }

        // id still holds the ID that failed its lookup. If ed_speed_input is absent, the first two
        // checks pass and the message names id/ed_speed_input. getResourceName throws
        // Resources.NotFoundException if the ID has no entry.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
