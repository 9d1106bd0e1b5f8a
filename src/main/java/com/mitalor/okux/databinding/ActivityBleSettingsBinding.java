/*
 * Gives typed access to the activity_ble_settings layout, whose views include a back icon, a
 * title, a RelativeLayout, a SwitchButton and three ShadowLayout containers. Callers inflate or
 * bind once, then reach each view through a public final field and the ConstraintLayout root
 * through getRoot. bind looks up eight child ids in a fixed order and stops at the first one that
 * is absent.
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
import com.lihang.ShadowLayout;
import com.mitalor.okux.R;

public final class ActivityBleSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout reLightSw;

    /**
     * ShadowLayout comes from an external library; the found view is cast to it in bind, so the
     * layout must declare that type under re_lowpower_model.
     */
    @NonNull
    public final ShadowLayout reLowpowerModel;

    @NonNull
    public final ShadowLayout reUpversion;

    @NonNull
    public final ShadowLayout reUser;

    @NonNull
    public final SwitchButton sbLight;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vTitleLine;

    /**
     * Takes every view already resolved; nothing here checks them, which is why it stays private
     * and is reached only from bind.
     */
    private ActivityBleSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBack, @NonNull RelativeLayout reLightSw,
            @NonNull ShadowLayout reLowpowerModel, @NonNull ShadowLayout reUpversion,
            @NonNull ShadowLayout reUser, @NonNull SwitchButton sbLight,
            @NonNull TextView tvTitle, @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.reLightSw = reLightSw;
        this.reLowpowerModel = reLowpowerModel;
        this.reUpversion = reUpversion;
        this.reUser = reUser;
        this.sbLight = sbLight;
        this.tvTitle = tvTitle;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent, so the returned root is unattached and gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBleSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here even when attaching is requested, so the view is added
        // with addView afterward; the parent still lends its layout params during inflation.
        View root = inflater.inflate(R.layout.activity_ble_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBleSettingsBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and its id is reported.
        int id;
        // Each step reassigns id before the lookup so that, on a break, id names exactly the view
        // that was not found: if re_upversion is missing, re_user and the rest are never looked
        // up.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.re_light_sw;
            RelativeLayout reLightSw = ViewBindings.findChildViewById(rootView, id);
            if (reLightSw == null) {
                break missingId;
            }
            id = R.id.re_lowpower_model;
            ShadowLayout reLowpowerModel = ViewBindings.findChildViewById(rootView, id);
            if (reLowpowerModel == null) {
                break missingId;
            }
            id = R.id.re_upversion;
            ShadowLayout reUpversion = ViewBindings.findChildViewById(rootView, id);
            if (reUpversion == null) {
                break missingId;
            }
            id = R.id.re_user;
            ShadowLayout reUser = ViewBindings.findChildViewById(rootView, id);
            if (reUser == null) {
                break missingId;
            }
            id = R.id.sb_light;
            SwitchButton sbLight = ViewBindings.findChildViewById(rootView, id);
            if (sbLight == null) {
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
            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here rather than the missing-view error.
            return new ActivityBleSettingsBinding((ConstraintLayout) rootView, ivBack, reLightSw,
                    reLowpowerModel, reUpversion, reUser, sbLight, tvTitle, vTitleLine);
        }
        // Only reached through a break, since the block otherwise returns; the message ends with
        // the full resource name, in the form package:id/sb_light.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
