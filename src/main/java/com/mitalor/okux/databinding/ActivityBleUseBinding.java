/*
 * Holds typed references to the fourteen required views of the activity_ble_use layout: six
 * RelativeLayouts, two SwitchButtons, four TextViews, an ImageView and a plain View, under a
 * ConstraintLayout root. inflate builds the tree and delegates to bind, which resolves each id in
 * turn and either throws naming the first absent one or constructs the binding. Every field is
 * final and non-null after construction, so callers can use them without null checks for the life
 * of the view tree.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.mitalor.okux.R;

public final class ActivityBleUseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    /**
     * The name is used as written; it matches the re_attery_model id that bind looks up.
     */
    @NonNull
    public final RelativeLayout reAtteryModel;

    @NonNull
    public final RelativeLayout reLightSw;

    @NonNull
    public final RelativeLayout reLowpowerModel;

    @NonNull
    public final RelativeLayout reOutput;

    @NonNull
    public final RelativeLayout reUpversion;

    @NonNull
    public final RelativeLayout reUser;

    /**
     * The field name follows the sb_batterymodle id as spelled; bind finds the view by that id.
     */
    @NonNull
    public final SwitchButton sbBatterymodle;

    @NonNull
    public final SwitchButton sbLight;

    @NonNull
    public final TextView tvBatteryModel;

    @NonNull
    public final TextView tvOp;

    @NonNull
    public final TextView tvOutput;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as plain View, so callers get no widget-specific methods from it.
     */
    @NonNull
    public final View vTitleLine;

    /**
     * Fourteen views arrive already checked by bind; the constructor only stores them, so it stays
     * private to keep that guarantee.
     */
    private ActivityBleUseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull RelativeLayout reAtteryModel, @NonNull RelativeLayout reLightSw,
            @NonNull RelativeLayout reLowpowerModel, @NonNull RelativeLayout reOutput,
            @NonNull RelativeLayout reUpversion, @NonNull RelativeLayout reUser,
            @NonNull SwitchButton sbBatterymodle, @NonNull SwitchButton sbLight,
            @NonNull TextView tvBatteryModel, @NonNull TextView tvOp, @NonNull TextView tvOutput,
            @NonNull TextView tvTitle, @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.reAtteryModel = reAtteryModel;
        this.reLightSw = reLightSw;
        this.reLowpowerModel = reLowpowerModel;
        this.reOutput = reOutput;
        this.reUpversion = reUpversion;
        this.reUser = reUser;
        this.sbBatterymodle = sbBatterymodle;
        this.sbLight = sbLight;
        this.tvBatteryModel = tvBatteryModel;
        this.tvOp = tvOp;
        this.tvOutput = tvOutput;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that bind received, typed as ConstraintLayout to match the cast in
        // bind.
        return rootView;
    }

    @NonNull
    public static ActivityBleUseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the result is a detached tree whose root
        // has only the layout's own params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBleUseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ble_use, parent, false);
        if (attachToParent) {
            // If the inflater attached instead, it would return the parent rather than the layout
            // root and bind would search the wrong view; this step needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBleUseBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and its id is reported.
        int id;
        // Fourteen lookups share one id variable; each assignment comes before its search so that
        // a break leaves id pointing at the view that failed, for example re_output when the first
        // four succeed and the fifth returns null.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.re_attery_model;
            RelativeLayout reAtteryModel = ViewBindings.findChildViewById(rootView, id);
            if (reAtteryModel == null) {
                break missingId;
            }
            id = R.id.re_light_sw;
            RelativeLayout reLightSw = ViewBindings.findChildViewById(rootView, id);
            if (reLightSw == null) {
                break missingId;
            }
            id = R.id.re_lowpower_model;
            RelativeLayout reLowpowerModel = ViewBindings.findChildViewById(rootView, id);
            if (reLowpowerModel == null) {
                break missingId;
            }
            id = R.id.re_output;
            RelativeLayout reOutput = ViewBindings.findChildViewById(rootView, id);
            if (reOutput == null) {
                break missingId;
            }
            id = R.id.re_upversion;
            RelativeLayout reUpversion = ViewBindings.findChildViewById(rootView, id);
            if (reUpversion == null) {
                break missingId;
            }
            id = R.id.re_user;
            RelativeLayout reUser = ViewBindings.findChildViewById(rootView, id);
            if (reUser == null) {
                break missingId;
            }
            id = R.id.sb_batterymodle;
            SwitchButton sbBatterymodle = ViewBindings.findChildViewById(rootView, id);
            if (sbBatterymodle == null) {
                break missingId;
            }
            id = R.id.sb_light;
            SwitchButton sbLight = ViewBindings.findChildViewById(rootView, id);
            if (sbLight == null) {
                break missingId;
            }
            id = R.id.tv_battery_model;
            TextView tvBatteryModel = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryModel == null) {
                break missingId;
            }
            id = R.id.tv_op;
            TextView tvOp = ViewBindings.findChildViewById(rootView, id);
            if (tvOp == null) {
                break missingId;
            }
            id = R.id.tv_output;
            TextView tvOutput = ViewBindings.findChildViewById(rootView, id);
            if (tvOutput == null) {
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
            // Reached only when all fourteen lookups succeeded; the root cast throws
            // ClassCastException if the layout's top element is not a ConstraintLayout.
            return new ActivityBleUseBinding((ConstraintLayout) rootView, ivBack, reAtteryModel,
                    reLightSw, reLowpowerModel, reOutput, reUpversion, reUser, sbBatterymodle,
                    sbLight, tvBatteryModel, tvOp, tvOutput, tvTitle, vTitleLine);
        }
        // getResourceName gives the full name so the exception message names the id, for example
        // one ending in id/tv_op, instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
