/*
 * Holds typed references to the views of the activity_register_email layout, so callers reach them
 * without their own id lookups. There are two ways in: inflate a fresh tree through either inflate
 * method, or pass an already inflated tree to bind. Both routes end in bind, which finds every
 * required child by id before it calls the private constructor. An instance never changes after
 * construction, and getRoot returns the ConstraintLayout that has to be the top of the tree.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityRegisterEmailBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field is final and non-null once built, because bind builds no instance
     * while any of these views is missing.
     */
    @NonNull
    public final EditText edCodeInput;

    @NonNull
    public final EditText edEmailInput;

    @NonNull
    public final EditText edPwdInput;

    @NonNull
    public final EditText edPwdInput2;

    @NonNull
    public final LinearLayout emailContainer;

    @NonNull
    public final TextView getCodeBT;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView submitTV;

    @NonNull
    public final TextView textTitleView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vTitleLine;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null. The values are stored without further checks.
     */
    private ActivityRegisterEmailBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edCodeInput,
            @NonNull EditText edEmailInput, @NonNull EditText edPwdInput, @NonNull EditText edPwdInput2,
            @NonNull LinearLayout emailContainer, @NonNull TextView getCodeBT, @NonNull ImageView ivBack,
            @NonNull TextView submitTV, @NonNull TextView textTitleView, @NonNull TextView tvTitle,
            @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.edCodeInput = edCodeInput;
        this.edEmailInput = edEmailInput;
        this.edPwdInput = edPwdInput;
        this.edPwdInput2 = edPwdInput2;
        this.emailContainer = emailContainer;
        this.getCodeBT = getCodeBT;
        this.ivBack = ivBack;
        this.submitTV = submitTV;
        this.textTitleView = textTitleView;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching, so the parent only supplies layout params here. The
        // attach then happens once, explicitly, through addView.
        View root = inflater.inflate(R.layout.activity_register_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterEmailBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names exactly the
        // view that was not found.
        int id;
        // Lookups run in this fixed order, and the first null leaves this labelled block and skips
        // the rest, so only the first missing view is reported. Example: ed_code_input is found
        // but ed_email_input is not, so id still equals R.id.ed_email_input when control reaches
        // the throw.
        missingId: {
            id = R.id.ed_code_input;
            EditText edCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (edCodeInput == null) {
                break missingId;
            }

            id = R.id.ed_email_input;
            EditText edEmailInput = ViewBindings.findChildViewById(rootView, id);
            if (edEmailInput == null) {
                break missingId;
            }

            id = R.id.ed_pwd_input;
            EditText edPwdInput = ViewBindings.findChildViewById(rootView, id);
            if (edPwdInput == null) {
                break missingId;
            }

            id = R.id.ed_pwd_input2;
            EditText edPwdInput2 = ViewBindings.findChildViewById(rootView, id);
            if (edPwdInput2 == null) {
                break missingId;
            }

            id = R.id.emailContainer;
            LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
            if (emailContainer == null) {
                break missingId;
            }

            id = R.id.getCodeBT;
            TextView getCodeBT = ViewBindings.findChildViewById(rootView, id);
            if (getCodeBT == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.submitTV;
            TextView submitTV = ViewBindings.findChildViewById(rootView, id);
            if (submitTV == null) {
                break missingId;
            }

            id = R.id.textTitleView;
            TextView textTitleView = ViewBindings.findChildViewById(rootView, id);
            if (textTitleView == null) {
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

            // Reached only when all eleven lookups succeed. The cast throws ClassCastException if
            // the root passed to bind is not a ConstraintLayout.
            return new ActivityRegisterEmailBinding((ConstraintLayout) rootView, edCodeInput, edEmailInput,
                    edPwdInput, edPwdInput2, emailContainer, getCodeBT, ivBack, submitTV, textTitleView, tvTitle,
                    vTitleLine);
        }
        // Converts the numeric id into its package:type/entry resource name, so the message names
        // the view rather than an opaque integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
