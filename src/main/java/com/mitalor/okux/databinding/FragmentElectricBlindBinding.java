/*
 * Wraps one inflated fragment_electric_blind layout and exposes its child views as typed, non-null
 * fields. inflate inflates the layout, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each required ID in a fixed order, casts the root to ConstraintLayout, and builds
 * the binding only if every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.VolumeView;

/**
 * Instances come only from bind through the private constructor, so every final field refers to a
 * view found under the same root.
 */
public final class FragmentElectricBlindBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The layout must supply a ConstraintLayout under cl_open_blind, because bind casts the lookup
     * result to this type.
     */
    @NonNull
    public final ConstraintLayout clOpenBlind;

    @NonNull
    public final ImageView ivCloseBlind;

    @NonNull
    public final ImageView ivCloseBlindDelete;

    @NonNull
    public final ImageView ivFan;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivPower;

    @NonNull
    public final ImageView ivPowerDelete;

    @NonNull
    public final ImageView ivStopBlind;

    @NonNull
    public final ImageView ivStopBlindDelete;

    @NonNull
    public final VolumeView layoutVolume;

    @NonNull
    public final TextView logoTxtSubTitle;

    /**
     * The root view itself, kept under a second public name; it is the same object as the private
     * rootView.
     */
    @NonNull
    public final ConstraintLayout rootview;

    /**
     * Declared as ImageView despite its tv prefix, so the layout must hold an ImageView under
     * tv_open_blind or bind throws ClassCastException.
     */
    @NonNull
    public final ImageView tvOpenBlind;

    @NonNull
    public final ImageView tvOpenBlindDelete;

    /**
     * Assigns without checks because bind calls it only after all lookups are non-null; the
     * argument order in bind's call must match this list, since most parameters are ImageView and
     * a swap would still compile.
     */
    private FragmentElectricBlindBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clOpenBlind,
            @NonNull ImageView ivCloseBlind, @NonNull ImageView ivCloseBlindDelete, @NonNull ImageView ivFan,
            @NonNull ImageView ivMore, @NonNull ImageView ivPower, @NonNull ImageView ivPowerDelete,
            @NonNull ImageView ivStopBlind, @NonNull ImageView ivStopBlindDelete, @NonNull VolumeView layoutVolume,
            @NonNull TextView logoTxtSubTitle, @NonNull ConstraintLayout rootview, @NonNull ImageView tvOpenBlind,
            @NonNull ImageView tvOpenBlindDelete) {
        this.rootView = rootView;
        this.clOpenBlind = clOpenBlind;
        this.ivCloseBlind = ivCloseBlind;
        this.ivCloseBlindDelete = ivCloseBlindDelete;
        this.ivFan = ivFan;
        this.ivMore = ivMore;
        this.ivPower = ivPower;
        this.ivPowerDelete = ivPowerDelete;
        this.ivStopBlind = ivStopBlind;
        this.ivStopBlindDelete = ivStopBlindDelete;
        this.layoutVolume = layoutVolume;
        this.logoTxtSubTitle = logoTxtSubTitle;
        this.rootview = rootview;
        this.tvOpenBlind = tvOpenBlind;
        this.tvOpenBlindDelete = tvOpenBlindDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentElectricBlindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentElectricBlindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so that the layout's own top view is returned; parent only
        // contributes layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_electric_blind, parent, false);
        // With attachToParent true, parent must not be null, otherwise addView throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentElectricBlindBinding bind(@NonNull View rootView) {
        int id;
        // Each failed check breaks out of this block with id still set to the view not found,
        // skipping the return and reaching the throw below.
        missingId: {
            id = R.id.cl_open_blind;
            ConstraintLayout clOpenBlind = ViewBindings.findChildViewById(rootView, id);
            if (clOpenBlind == null) {
                break missingId;
            }

            id = R.id.iv_close_blind;
            ImageView ivCloseBlind = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseBlind == null) {
                break missingId;
            }

            id = R.id.iv_close_blind_delete;
            ImageView ivCloseBlindDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseBlindDelete == null) {
                break missingId;
            }

            id = R.id.iv_fan;
            ImageView ivFan = ViewBindings.findChildViewById(rootView, id);
            if (ivFan == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_power;
            ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
            if (ivPower == null) {
                break missingId;
            }

            id = R.id.iv_power_delete;
            ImageView ivPowerDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivPowerDelete == null) {
                break missingId;
            }

            id = R.id.iv_stop_blind;
            ImageView ivStopBlind = ViewBindings.findChildViewById(rootView, id);
            if (ivStopBlind == null) {
                break missingId;
            }

            id = R.id.iv_stop_blind_delete;
            ImageView ivStopBlindDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivStopBlindDelete == null) {
                break missingId;
            }

            id = R.id.layout_volume;
            VolumeView layoutVolume = ViewBindings.findChildViewById(rootView, id);
            if (layoutVolume == null) {
                break missingId;
            }

            id = R.id.logo_txt_subTitle;
            TextView logoTxtSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (logoTxtSubTitle == null) {
                break missingId;
            }

            // Casts the root rather than looking it up, so a root of another type throws
            // ClassCastException only after the eleven lookups before it have succeeded.
            ConstraintLayout rootview = (ConstraintLayout) rootView;

            id = R.id.tv_open_blind;
            ImageView tvOpenBlind = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenBlind == null) {
                break missingId;
            }

            id = R.id.tv_open_blind_delete;
            ImageView tvOpenBlindDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenBlindDelete == null) {
                break missingId;
            }

            // Runs only when every required view was found; the root is cast again for the private
            // field, so getRoot and rootview return the same object.
            return new FragmentElectricBlindBinding((ConstraintLayout) rootView, clOpenBlind, ivCloseBlind,
                    ivCloseBlindDelete, ivFan, ivMore, ivPower, ivPowerDelete, ivStopBlind, ivStopBlindDelete,
                    layoutVolume, logoTxtSubTitle, rootview, tvOpenBlind, tvOpenBlindDelete);
        }
        // Resolves the failing ID to its package:type/entry resource name; a missing iv_fan, for
        // example, gives a message ending in "id/iv_fan".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
