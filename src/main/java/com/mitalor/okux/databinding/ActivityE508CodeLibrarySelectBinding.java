/*
 * Binds the code-library selection layout and gives typed access to sixteen identified views under
 * a ConstraintLayout root, among them two RadioButtons, a RadioGroup and two RecyclerViews. The
 * inflate overloads produce the root view and pass it to bind. bind looks up each child by ID,
 * fails fast on the first absent one, and otherwise builds the instance through the private
 * constructor. Its public fields are fixed, non-null references once built.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mitalor.okux.R;

public final class ActivityE508CodeLibrarySelectBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it holds the exact view passed to bind.
     */
    private final ConstraintLayout rootView;
    /**
     * Each public field is assigned once from a null-checked lookup, so code using a built
     * instance needs no null checks on these views.
     */
    public final RadioButton builtInRadioButton;
    public final RecyclerView builtInRecyclerView;
    public final TextView cardTitleLabel;
    public final RadioGroup codeLibrarySegmentedControl;
    public final TextView codeLibraryTitleLabel;
    public final CardView codeLibraryTypeCard;
    public final LinearLayout contentView;
    public final RadioButton downloadRadioButton;
    public final RecyclerView downloadRecyclerView;
    public final ImageView ivBack;
    public final ScrollView scrollView;
    public final CardView selectionCardView;
    public final MaterialButton settingButton;
    public final TextView statusLabel;
    public final TextView tvTitle;
    public final View vTitleLine;

    /**
     * Only bind calls this, and only after every argument has been found.
     */
    private ActivityE508CodeLibrarySelectBinding(ConstraintLayout rootView, RadioButton builtInRadioButton,
            RecyclerView builtInRecyclerView, TextView cardTitleLabel, RadioGroup codeLibrarySegmentedControl,
            TextView codeLibraryTitleLabel, CardView codeLibraryTypeCard, LinearLayout contentView,
            RadioButton downloadRadioButton, RecyclerView downloadRecyclerView, ImageView ivBack, ScrollView scrollView,
            CardView selectionCardView, MaterialButton settingButton, TextView statusLabel, TextView tvTitle,
            View vTitleLine) {
        this.rootView = rootView;
        this.builtInRadioButton = builtInRadioButton;
        this.builtInRecyclerView = builtInRecyclerView;
        this.cardTitleLabel = cardTitleLabel;
        this.codeLibrarySegmentedControl = codeLibrarySegmentedControl;
        this.codeLibraryTitleLabel = codeLibraryTitleLabel;
        this.codeLibraryTypeCard = codeLibraryTypeCard;
        this.contentView = contentView;
        this.downloadRadioButton = downloadRadioButton;
        this.downloadRecyclerView = downloadRecyclerView;
        this.ivBack = ivBack;
        this.scrollView = scrollView;
        this.selectionCardView = selectionCardView;
        this.settingButton = settingButton;
        this.statusLabel = statusLabel;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Gives back the bound root itself, the parent under which all sixteen child views were
        // located.
        return rootView;
    }

    @NonNull
    public static ActivityE508CodeLibrarySelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching, so the root gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityE508CodeLibrarySelectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so the call returns the inflated root, which bind
        // needs, rather than the parent.
        View root = inflater.inflate(R.layout.activity_e508_code_library_select, parent, false);
        // Adding to the parent happens manually; a null parent with attachToParent true throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind can still throw after addView, so a failed bind may leave the new view inside the
        // parent.
        return bind(root);
    }

    /**
     * Constructs a new instance of {@code ActivityE508CodeLibrarySelectBinding} from an existing layout.
     */
    @NonNull
    public static ActivityE508CodeLibrarySelectBinding bind(@NonNull View view) {
        // Tracks the ID currently being looked up, so after a failed lookup it identifies the
        // missing view for the error message.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error
        // path; success returns from inside the block.
        missingId:
        {
            // Lookups run in a fixed order, and a failure stops at the first missing view without
            // checking the rest.
            id = R.id.builtInRadioButton;
            // findChildViewById looks only at descendants of view, not view itself, and yields
            // null when no match is found.
            RadioButton builtInRadioButton = ViewBindings.findChildViewById(view, id);
            if (builtInRadioButton == null) {
                break missingId;
            }

            id = R.id.builtInRecyclerView;
            RecyclerView builtInRecyclerView = ViewBindings.findChildViewById(view, id);
            if (builtInRecyclerView == null) {
                break missingId;
            }

            id = R.id.cardTitleLabel;
            TextView cardTitleLabel = ViewBindings.findChildViewById(view, id);
            if (cardTitleLabel == null) {
                break missingId;
            }

            id = R.id.codeLibrarySegmentedControl;
            RadioGroup codeLibrarySegmentedControl = ViewBindings.findChildViewById(view, id);
            if (codeLibrarySegmentedControl == null) {
                break missingId;
            }

            id = R.id.codeLibraryTitleLabel;
            TextView codeLibraryTitleLabel = ViewBindings.findChildViewById(view, id);
            if (codeLibraryTitleLabel == null) {
                break missingId;
            }

            id = R.id.codeLibraryTypeCard;
            CardView codeLibraryTypeCard = ViewBindings.findChildViewById(view, id);
            if (codeLibraryTypeCard == null) {
                break missingId;
            }

            id = R.id.contentView;
            LinearLayout contentView = ViewBindings.findChildViewById(view, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.downloadRadioButton;
            RadioButton downloadRadioButton = ViewBindings.findChildViewById(view, id);
            if (downloadRadioButton == null) {
                break missingId;
            }

            id = R.id.downloadRecyclerView;
            RecyclerView downloadRecyclerView = ViewBindings.findChildViewById(view, id);
            if (downloadRecyclerView == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(view, id);
            if (ivBack == null) {
                break missingId;
            }

            // The type is taken from the field, android.widget.ScrollView; if the view with this
            // ID is of another class, the generic assignment throws ClassCastException rather than
            // giving null.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.selectionCardView;
            CardView selectionCardView = ViewBindings.findChildViewById(view, id);
            if (selectionCardView == null) {
                break missingId;
            }

            id = R.id.settingButton;
            MaterialButton settingButton = ViewBindings.findChildViewById(view, id);
            if (settingButton == null) {
                break missingId;
            }

            id = R.id.statusLabel;
            TextView statusLabel = ViewBindings.findChildViewById(view, id);
            if (statusLabel == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_title_line;
            View vTitleLine = ViewBindings.findChildViewById(view, id);
            if (vTitleLine == null) {
                break missingId;
            }

            // All sixteen lookups have succeeded here; the cast throws ClassCastException if the
            // layout root is not a ConstraintLayout.
            return new ActivityE508CodeLibrarySelectBinding((ConstraintLayout) view, builtInRadioButton,
                    builtInRecyclerView, cardTitleLabel, codeLibrarySegmentedControl, codeLibraryTitleLabel,
                    codeLibraryTypeCard, contentView, downloadRadioButton, downloadRecyclerView, ivBack,
                    scrollView, selectionCardView, settingButton, statusLabel, tvTitle, vTitleLine);
        }
        // Example: with downloadRecyclerView absent, id is still R.id.downloadRecyclerView, and
        // the name resolves to a package:type/entry string such as
        // com.mitalor.okux:id/downloadRecyclerView.
        String missingIdName = view.getResources().getResourceName(id);
        // Throws rather than returning null, so a mismatch between layout and binding shows up at
        // bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
