/*
 * Gives typed, final references to the views of the activity_irlearn_remote_save layout, so screen
 * code can read and fill the form fields without its own lookups. The two inflate overloads build
 * the view tree and then pass its root to bind. bind can also be called directly on a root that is
 * already inflated. bind checks all twenty required children in a fixed order before creating the
 * instance, so a half-bound object is never seen. Once built, the instance only hands out those
 * views, with getRoot giving back the top-level ConstraintLayout.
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

public final class ActivityIrlearnRemoteSaveBinding implements ViewBinding {
    /**
     * Top of the inflated tree, returned by getRoot; unlike the other fields it is never searched
     * for by ID.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView accountTV;

    @NonNull
    public final TextView accountTitle;

    /**
     * brandET, bzET and modelET are the only EditText fields here; every other text element is a
     * TextView, which displays text but is not meant for typing.
     */
    @NonNull
    public final EditText brandET;

    @NonNull
    public final TextView brandTitle;

    @NonNull
    public final EditText bzET;

    @NonNull
    public final TextView bzTitle;

    @NonNull
    public final TextView irNumTV;

    @NonNull
    public final ImageView ivBack;

    /**
     * line1 to line5 and vTitleLine are typed as plain View, so only View methods are reachable on
     * them without a further cast.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final View line4;

    @NonNull
    public final View line5;

    @NonNull
    public final TextView machineTypeTV;

    @NonNull
    public final TextView machineTypeTitle;

    @NonNull
    public final EditText modelET;

    @NonNull
    public final TextView modelTitle;

    @NonNull
    public final TextView tvSaveBtn;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vTitleLine;

    /**
     * Private, so the only way to get an instance is bind, which passes all twenty views plus the
     * root after checking each one; the fields are final.
     */
    private ActivityIrlearnRemoteSaveBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView accountTV, @NonNull TextView accountTitle, @NonNull EditText brandET,
            @NonNull TextView brandTitle, @NonNull EditText bzET, @NonNull TextView bzTitle,
            @NonNull TextView irNumTV, @NonNull ImageView ivBack, @NonNull View line1,
            @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5,
            @NonNull TextView machineTypeTV, @NonNull TextView machineTypeTitle,
            @NonNull EditText modelET, @NonNull TextView modelTitle, @NonNull TextView tvSaveBtn,
            @NonNull TextView tvTitle, @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.accountTV = accountTV;
        this.accountTitle = accountTitle;
        this.brandET = brandET;
        this.brandTitle = brandTitle;
        this.bzET = bzET;
        this.bzTitle = bzTitle;
        this.irNumTV = irNumTV;
        this.ivBack = ivBack;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.machineTypeTV = machineTypeTV;
        this.machineTypeTitle = machineTypeTitle;
        this.modelET = modelET;
        this.modelTitle = modelTitle;
        this.tvSaveBtn = tvSaveBtn;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root gets no layout params from a container and is attached to
     * nothing.
     */
    @NonNull
    public static ActivityIrlearnRemoteSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIrlearnRemoteSaveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only so it can build layout params, while attachToRoot
        // false makes it return the layout's own root rather than parent. That root is what bind
        // needs.
        View root = inflater.inflate(R.layout.activity_irlearn_remote_save, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root passed in must be a ConstraintLayout, because the constructor call casts it; any
     * other root type throws ClassCastException once every child is found.
     */
    @NonNull
    public static ActivityIrlearnRemoteSaveBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The checks run in this listed order, and each writes its ID to id before searching, so
        // only the first gap is reported. Example: if accountTV is missing, the block exits with
        // id equal to R.id.accountTV even when, say, modelET is missing too.
        missingId: {
            id = R.id.accountTV;
            TextView accountTV = ViewBindings.findChildViewById(rootView, id);
            if (accountTV == null) {
                break missingId;
            }

            id = R.id.accountTitle;
            TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
            if (accountTitle == null) {
                break missingId;
            }

            id = R.id.brandET;
            EditText brandET = ViewBindings.findChildViewById(rootView, id);
            if (brandET == null) {
                break missingId;
            }

            id = R.id.brandTitle;
            TextView brandTitle = ViewBindings.findChildViewById(rootView, id);
            if (brandTitle == null) {
                break missingId;
            }

            id = R.id.bzET;
            EditText bzET = ViewBindings.findChildViewById(rootView, id);
            if (bzET == null) {
                break missingId;
            }

            id = R.id.bzTitle;
            TextView bzTitle = ViewBindings.findChildViewById(rootView, id);
            if (bzTitle == null) {
                break missingId;
            }

            id = R.id.irNumTV;
            TextView irNumTV = ViewBindings.findChildViewById(rootView, id);
            if (irNumTV == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.line1;
            // Requesting a plain View accepts whatever class the layout uses for this ID, so this
            // lookup and the other line and title-line lookups fail only when the ID is absent.
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.line4;
            View line4 = ViewBindings.findChildViewById(rootView, id);
            if (line4 == null) {
                break missingId;
            }

            id = R.id.line5;
            View line5 = ViewBindings.findChildViewById(rootView, id);
            if (line5 == null) {
                break missingId;
            }

            id = R.id.machineTypeTV;
            TextView machineTypeTV = ViewBindings.findChildViewById(rootView, id);
            if (machineTypeTV == null) {
                break missingId;
            }

            id = R.id.machineTypeTitle;
            TextView machineTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (machineTypeTitle == null) {
                break missingId;
            }

            id = R.id.modelET;
            // For the three EditText lookups the result is cast to EditText. A view found under
            // this ID that is not an EditText throws ClassCastException rather than leaving the
            // block.
            EditText modelET = ViewBindings.findChildViewById(rootView, id);
            if (modelET == null) {
                break missingId;
            }

            id = R.id.modelTitle;
            TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
            if (modelTitle == null) {
                break missingId;
            }

            id = R.id.tv_save_btn;
            TextView tvSaveBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveBtn == null) {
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

            // Reached only when none of the twenty lookups returned null, so every argument here
            // is non-null, matching the @NonNull fields.
            return new ActivityIrlearnRemoteSaveBinding((ConstraintLayout) rootView, accountTV,
                    accountTitle, brandET, brandTitle, bzET, bzTitle, irNumTV, ivBack, line1, line2,
                    line3, line4, line5, machineTypeTV, machineTypeTitle, modelET, modelTitle,
                    tvSaveBtn, tvTitle, vTitleLine);
        }
        // Converts the ID left in id to its full resource name, so the exception says which layout
        // entry is missing instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
