/*
 * Wraps the inflated add-timer screen layout and keeps a typed reference to each of its twenty-two
 * identified child views, plus the root ConstraintLayout. Both inflate overloads inflate the
 * layout resource, may add it to a parent, and hand it to bind. bind does every lookup and is the
 * only caller of the private constructor. It stops at the first view it cannot find, so any
 * instance it returns has every field set. Callers then read the public fields directly and use
 * getRoot as the view to display.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.mitalor.okux.R;
import com.mitalor.okux.view.product.e508.timer.DaySelectorView;

public final class ActivityE508AddTimerBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot; it is the same View that bind
     * received, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * Every public field is final and is set once in the constructor from a lookup in bind that
     * was checked for null, so on a built instance these references never change and are never
     * null.
     */
    public final MaterialButton actionTypeButton;
    public final LinearLayout buttonStack;
    public final MaterialButton cancelButton;
    public final Chip chipCustom;
    public final Chip chipEveryday;
    public final Chip chipOnce;
    public final Chip chipWeekdays;
    public final LinearLayout contentStack;
    public final DaySelectorView daySelector;
    public final CardView infoCard;
    public final ImageView ivBack;
    public final MaterialButton keyButton;
    public final LinearLayout keyRow;
    public final TextInputEditText nameField;
    public final CardView repeatCard;
    public final ChipGroup repeatSegment;
    public final TextView repeatTitle;
    public final MaterialButton saveButton;
    public final NestedScrollView scrollView;
    public final TimePicker timePicker;
    public final TextView tvTitle;
    public final View vTitleLine;

    /**
     * Private so that instances come only from bind, which has already checked that each argument
     * is non-null.
     */
    private ActivityE508AddTimerBinding(ConstraintLayout rootView, MaterialButton actionTypeButton,
            LinearLayout buttonStack, MaterialButton cancelButton, Chip chipCustom, Chip chipEveryday, Chip chipOnce,
            Chip chipWeekdays, LinearLayout contentStack, DaySelectorView daySelector, CardView infoCard,
            ImageView ivBack, MaterialButton keyButton, LinearLayout keyRow, TextInputEditText nameField,
            CardView repeatCard, ChipGroup repeatSegment, TextView repeatTitle, MaterialButton saveButton,
            NestedScrollView scrollView, TimePicker timePicker, TextView tvTitle, View vTitleLine) {
        this.rootView = rootView;
        this.actionTypeButton = actionTypeButton;
        this.buttonStack = buttonStack;
        this.cancelButton = cancelButton;
        this.chipCustom = chipCustom;
        this.chipEveryday = chipEveryday;
        this.chipOnce = chipOnce;
        this.chipWeekdays = chipWeekdays;
        this.contentStack = contentStack;
        this.daySelector = daySelector;
        this.infoCard = infoCard;
        this.ivBack = ivBack;
        this.keyButton = keyButton;
        this.keyRow = keyRow;
        this.nameField = nameField;
        this.repeatCard = repeatCard;
        this.repeatSegment = repeatSegment;
        this.repeatTitle = repeatTitle;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
        this.timePicker = timePicker;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view bind was given, which is the top of the hierarchy that every field was
        // found under.
        return rootView;
    }

    @NonNull
    public static ActivityE508AddTimerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is built without layout params from any
        // parent and is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityE508AddTimerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is requested, so inflate returns
        // the layout's own root rather than the parent, and bind gets that root; a non-null parent
        // still supplies layout params for it.
        View root = inflater.inflate(R.layout.activity_e508_add_timer, parent, false);
        // Attaching is done by hand after inflation; passing true with a null parent throws
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required child view is missing, bind throws after the root may already have been
        // added to the parent.
        return bind(root);
    }

    /**
     * Constructs a new instance of {@code ActivityE508AddTimerBinding} from an existing layout.
     */
    @NonNull
    public static ActivityE508AddTimerBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress; when a lookup fails, control leaves the block
        // with id still naming that view, and that is the ID the error reports.
        int id;
        // Labelled block used as a jump target: each failed lookup breaks out to the shared error
        // path below, while full success returns from inside and never reaches it.
        missingId:
        {
            // Views are checked in a fixed order; only the first missing one is reported, and the
            // views after it are not looked up.
            id = R.id.actionTypeButton;
            // findChildViewById searches the descendants of view but not view itself, and returns
            // null when nothing matches.
            MaterialButton actionTypeButton = ViewBindings.findChildViewById(view, id);
            if (actionTypeButton == null) {
                break missingId;
            }

            id = R.id.buttonStack;
            LinearLayout buttonStack = ViewBindings.findChildViewById(view, id);
            if (buttonStack == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(view, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.chipCustom;
            Chip chipCustom = ViewBindings.findChildViewById(view, id);
            if (chipCustom == null) {
                break missingId;
            }

            id = R.id.chipEveryday;
            Chip chipEveryday = ViewBindings.findChildViewById(view, id);
            if (chipEveryday == null) {
                break missingId;
            }

            id = R.id.chipOnce;
            Chip chipOnce = ViewBindings.findChildViewById(view, id);
            if (chipOnce == null) {
                break missingId;
            }

            id = R.id.chipWeekdays;
            Chip chipWeekdays = ViewBindings.findChildViewById(view, id);
            if (chipWeekdays == null) {
                break missingId;
            }

            id = R.id.contentStack;
            LinearLayout contentStack = ViewBindings.findChildViewById(view, id);
            if (contentStack == null) {
                break missingId;
            }

            id = R.id.daySelector;
            // The lookup is generic, so a view with this ID but of another class fails at this
            // assignment with ClassCastException instead of returning null.
            DaySelectorView daySelector = ViewBindings.findChildViewById(view, id);
            if (daySelector == null) {
                break missingId;
            }

            id = R.id.infoCard;
            CardView infoCard = ViewBindings.findChildViewById(view, id);
            if (infoCard == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(view, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.keyButton;
            MaterialButton keyButton = ViewBindings.findChildViewById(view, id);
            if (keyButton == null) {
                break missingId;
            }

            id = R.id.keyRow;
            LinearLayout keyRow = ViewBindings.findChildViewById(view, id);
            if (keyRow == null) {
                break missingId;
            }

            id = R.id.nameField;
            TextInputEditText nameField = ViewBindings.findChildViewById(view, id);
            if (nameField == null) {
                break missingId;
            }

            id = R.id.repeatCard;
            CardView repeatCard = ViewBindings.findChildViewById(view, id);
            if (repeatCard == null) {
                break missingId;
            }

            id = R.id.repeatSegment;
            ChipGroup repeatSegment = ViewBindings.findChildViewById(view, id);
            if (repeatSegment == null) {
                break missingId;
            }

            id = R.id.repeatTitle;
            TextView repeatTitle = ViewBindings.findChildViewById(view, id);
            if (repeatTitle == null) {
                break missingId;
            }

            id = R.id.saveButton;
            MaterialButton saveButton = ViewBindings.findChildViewById(view, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.timePicker;
            TimePicker timePicker = ViewBindings.findChildViewById(view, id);
            if (timePicker == null) {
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

            // Reached only after all twenty-two lookups succeed; casting view to ConstraintLayout
            // throws ClassCastException if the layout's root is some other type.
            return new ActivityE508AddTimerBinding((ConstraintLayout) view, actionTypeButton,
                    buttonStack, cancelButton, chipCustom, chipEveryday, chipOnce, chipWeekdays,
                    contentStack, daySelector, infoCard, ivBack, keyButton, keyRow, nameField, repeatCard,
                    repeatSegment, repeatTitle, saveButton, scrollView, timePicker, tvTitle, vTitleLine);
        }
        // Example: if saveButton is absent, id still equals R.id.saveButton, and getResourceName
        // returns the full name in package:type/entry form, such as
        // com.mitalor.okux:id/saveButton.
        String missingIdName = view.getResources().getResourceName(id);
        // Throws rather than returning null, which keeps the non-null return contract.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
