/*
 * Binds R.layout.activity_custom_agreement_ir_code, rooted in a ConstraintLayout, to thirty-two
 * typed child references: two buttons, a check box, eight text inputs, two images, a nested
 * ConstraintLayout and eighteen text views. inflate builds the layout and passes the new root to
 * bind, and bind may also be called directly on a root already inflated elsewhere. bind looks up
 * each id in turn and constructs the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id. The fields are final, public and set once, so
 * a binding always reflects the views that existed when bind ran.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityCustomAgreementIrCodeBinding implements ViewBinding {
    /**
     * The root that getRoot returns; it is distinct from the field named parent.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names mirror the layout ids in camel case without underscores, keeping each id's
     * spelling and capitalization; SavediyKey starts with a capital because R.id.SavediyKey does,
     * and check_hight becomes checkHight.
     */
    @NonNull
    public final Button SavediyKey;

    @NonNull
    public final TextView center;

    @NonNull
    public final CheckBox checkHight;

    @NonNull
    public final EditText etAgreement;

    @NonNull
    public final EditText etAgreement1;

    /**
     * The four fields etLogic00, etLogic01, etLogic10 and etLogic11 map to et_logic0_0,
     * et_logic0_1, et_logic1_0 and et_logic1_1, in that order.
     */
    @NonNull
    public final EditText etLogic00;

    @NonNull
    public final EditText etLogic01;

    @NonNull
    public final EditText etLogic10;

    @NonNull
    public final EditText etLogic11;

    @NonNull
    public final EditText etY1;

    @NonNull
    public final EditText etY2;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBg;

    /**
     * Eight separate fields rather than an array, each bound to its own id, so code that picks one
     * by number must name the field explicitly.
     */
    @NonNull
    public final TextView nullprompt1;

    @NonNull
    public final TextView nullprompt2;

    @NonNull
    public final TextView nullprompt3;

    @NonNull
    public final TextView nullprompt4;

    @NonNull
    public final TextView nullprompt5;

    @NonNull
    public final TextView nullprompt6;

    @NonNull
    public final TextView nullprompt7;

    @NonNull
    public final TextView nullprompt8;

    /**
     * A ConstraintLayout found beneath the root by R.id.parent; it is neither the root nor the
     * ViewGroup passed to inflate.
     */
    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final Button senddiyKey;

    @NonNull
    public final TextView tvCarrier;

    @NonNull
    public final TextView tvInputTips;

    @NonNull
    public final TextView tvNoCarrier;

    @NonNull
    public final TextView tvPartitioning;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView tvTitle3;

    @NonNull
    public final TextView unit;

    /**
     * Private, so only bind creates instances, after all thirty-two lookups succeed; the argument
     * order here must match the call in bind, since several neighbouring parameters share a type
     * and a swap would still compile.
     */
    private ActivityCustomAgreementIrCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button SavediyKey, @NonNull TextView center, @NonNull CheckBox checkHight,
            @NonNull EditText etAgreement, @NonNull EditText etAgreement1,
            @NonNull EditText etLogic00, @NonNull EditText etLogic01, @NonNull EditText etLogic10,
            @NonNull EditText etLogic11, @NonNull EditText etY1, @NonNull EditText etY2,
            @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull TextView nullprompt1,
            @NonNull TextView nullprompt2, @NonNull TextView nullprompt3,
            @NonNull TextView nullprompt4, @NonNull TextView nullprompt5,
            @NonNull TextView nullprompt6, @NonNull TextView nullprompt7,
            @NonNull TextView nullprompt8, @NonNull ConstraintLayout parent,
            @NonNull Button senddiyKey, @NonNull TextView tvCarrier, @NonNull TextView tvInputTips,
            @NonNull TextView tvNoCarrier, @NonNull TextView tvPartitioning,
            @NonNull TextView tvTitle, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
            @NonNull TextView tvTitle3, @NonNull TextView unit) {
        this.rootView = rootView;
        this.SavediyKey = SavediyKey;
        this.center = center;
        this.checkHight = checkHight;
        this.etAgreement = etAgreement;
        this.etAgreement1 = etAgreement1;
        this.etLogic00 = etLogic00;
        this.etLogic01 = etLogic01;
        this.etLogic10 = etLogic10;
        this.etLogic11 = etLogic11;
        this.etY1 = etY1;
        this.etY2 = etY2;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.nullprompt1 = nullprompt1;
        this.nullprompt2 = nullprompt2;
        this.nullprompt3 = nullprompt3;
        this.nullprompt4 = nullprompt4;
        this.nullprompt5 = nullprompt5;
        this.nullprompt6 = nullprompt6;
        this.nullprompt7 = nullprompt7;
        this.nullprompt8 = nullprompt8;
        this.parent = parent;
        this.senddiyKey = senddiyKey;
        this.tvCarrier = tvCarrier;
        this.tvInputTips = tvInputTips;
        this.tvNoCarrier = tvNoCarrier;
        this.tvPartitioning = tvPartitioning;
        this.tvTitle = tvTitle;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
        this.unit = unit;
    }

    /**
     * Returns the root ConstraintLayout, the view a caller attaches to its window or container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomAgreementIrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached variant: no container supplies layout parameters, and the caller must attach
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomAgreementIrCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, so a non-null parent only supplies
        // layout parameters; addView then attaches the root explicitly, which requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_custom_agreement_ir_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomAgreementIrCodeBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            // Each block assigns id before its lookup, so a break leaves id holding the view that
            // failed; assigning it after the lookup would report the previous view's id instead.
            id = R.id.SavediyKey;
            // The generic lookup result is cast to the local variable's type, so a view with this
            // id but a different class throws ClassCastException here rather than the missing-view
            // exception.
            Button SavediyKey = ViewBindings.findChildViewById(rootView, id);
            if (SavediyKey == null) {
                break missingId;
            }

            id = R.id.center;
            TextView center = ViewBindings.findChildViewById(rootView, id);
            if (center == null) {
                break missingId;
            }

            id = R.id.check_hight;
            CheckBox checkHight = ViewBindings.findChildViewById(rootView, id);
            if (checkHight == null) {
                break missingId;
            }

            id = R.id.et_agreement;
            EditText etAgreement = ViewBindings.findChildViewById(rootView, id);
            if (etAgreement == null) {
                break missingId;
            }

            id = R.id.et_agreement1;
            EditText etAgreement1 = ViewBindings.findChildViewById(rootView, id);
            if (etAgreement1 == null) {
                break missingId;
            }

            id = R.id.et_logic0_0;
            EditText etLogic00 = ViewBindings.findChildViewById(rootView, id);
            if (etLogic00 == null) {
                break missingId;
            }

            id = R.id.et_logic0_1;
            EditText etLogic01 = ViewBindings.findChildViewById(rootView, id);
            if (etLogic01 == null) {
                break missingId;
            }

            id = R.id.et_logic1_0;
            EditText etLogic10 = ViewBindings.findChildViewById(rootView, id);
            if (etLogic10 == null) {
                break missingId;
            }

            id = R.id.et_logic1_1;
            EditText etLogic11 = ViewBindings.findChildViewById(rootView, id);
            if (etLogic11 == null) {
                break missingId;
            }

            id = R.id.et_y1;
            EditText etY1 = ViewBindings.findChildViewById(rootView, id);
            if (etY1 == null) {
                break missingId;
            }

            id = R.id.et_y2;
            EditText etY2 = ViewBindings.findChildViewById(rootView, id);
            if (etY2 == null) {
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

            // The nullprompt lookups run in numeric order, so if nullprompt3 and nullprompt6 are
            // both absent the message names nullprompt3.
            id = R.id.nullprompt1;
            TextView nullprompt1 = ViewBindings.findChildViewById(rootView, id);
            if (nullprompt1 == null) {
                break missingId;
            }

            id = R.id.nullprompt2;
            TextView nullprompt2 = ViewBindings.findChildViewById(rootView, id);
            if (nullprompt2 == null) {
                break missingId;
            }

            id = R.id.nullprompt3;
            TextView nullprompt3 = ViewBindings.findChildViewById(rootView, id);
            if (nullprompt3 == null) {
                break missingId;
            }

            id = R.id.nullprompt4;
            TextView nullprompt4 = ViewBindings.findChildViewById(rootView, id);
            if (nullprompt4 == null) {
                break missingId;
            }

            id = R.id.nullprompt5;
            TextView nullprompt5 = ViewBindings.findChildViewById(rootView, id);
            if (nullprompt5 == null) {
                break missingId;
            }

            id = R.id.nullprompt6;
            TextView nullprompt6 = ViewBindings.findChildViewById(rootView, id);
            if (nullprompt6 == null) {
                break missingId;
            }

            id = R.id.nullprompt7;
            TextView nullprompt7 = ViewBindings.findChildViewById(rootView, id);
            if (nullprompt7 == null) {
                break missingId;
            }

            id = R.id.nullprompt8;
            TextView nullprompt8 = ViewBindings.findChildViewById(rootView, id);
            if (nullprompt8 == null) {
                break missingId;
            }

            // Looked up like any other child, so the layout must contain a ConstraintLayout with
            // this id besides the root itself.
            id = R.id.parent;
            ConstraintLayout parent = ViewBindings.findChildViewById(rootView, id);
            if (parent == null) {
                break missingId;
            }

            id = R.id.senddiyKey;
            Button senddiyKey = ViewBindings.findChildViewById(rootView, id);
            if (senddiyKey == null) {
                break missingId;
            }

            id = R.id.tv_carrier;
            TextView tvCarrier = ViewBindings.findChildViewById(rootView, id);
            if (tvCarrier == null) {
                break missingId;
            }

            id = R.id.tv_input_tips;
            TextView tvInputTips = ViewBindings.findChildViewById(rootView, id);
            if (tvInputTips == null) {
                break missingId;
            }

            id = R.id.tv_no_carrier;
            TextView tvNoCarrier = ViewBindings.findChildViewById(rootView, id);
            if (tvNoCarrier == null) {
                break missingId;
            }

            id = R.id.tv_partitioning;
            TextView tvPartitioning = ViewBindings.findChildViewById(rootView, id);
            if (tvPartitioning == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title1;
            TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = R.id.tv_title2;
            TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_title3;
            TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle3 == null) {
                break missingId;
            }

            // The last required view; any earlier failure skips it, so with both et_y1 and unit
            // missing the message names et_y1.
            id = R.id.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a root that is not a
            // ConstraintLayout but contains all thirty-two ids fails here with ClassCastException.
            return new ActivityCustomAgreementIrCodeBinding((ConstraintLayout) rootView, SavediyKey,
                    center, checkHight, etAgreement, etAgreement1, etLogic00, etLogic01, etLogic10,
                    etLogic11, etY1, etY2, ivBack, ivBg, nullprompt1, nullprompt2, nullprompt3,
                    nullprompt4, nullprompt5, nullprompt6, nullprompt7, nullprompt8, parent,
                    senddiyKey, tvCarrier, tvInputTips, tvNoCarrier, tvPartitioning, tvTitle,
                    tvTitle1, tvTitle2, tvTitle3, unit);
        }
        // Reached only through a break; getResourceName turns the stored id into its
        // package-qualified name so the exception identifies the missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
