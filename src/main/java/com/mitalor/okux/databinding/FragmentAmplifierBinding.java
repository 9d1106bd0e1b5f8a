/*
 * Binds the views of the fragment_amplifier layout to typed fields so callers can reach each one
 * without repeated lookups. Callers start with either inflate method, which inflates the layout
 * and hands its root to bind. bind looks up each required child by ID, and only when every lookup
 * succeeds does it pass them to the private constructor, which stores them in final fields. The
 * resulting object keeps these references, and getRoot returns the inflated root. If a required
 * view is absent, bind stops at the first one and throws instead of returning a partly filled
 * binding.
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
 * Instances come only from bind, because the constructor is private; implementing ViewBinding lets
 * generic code reach the root through getRoot.
 */
public final class FragmentAmplifierBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; the same object is also exposed as the
     * public rootview field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below holds one view found under the root by its layout ID. The declared
     * type must match the view's type in the layout, because bind assigns each lookup result to
     * these types and a mismatch fails with ClassCastException when bind runs.
     */
    @NonNull
    public final ConstraintLayout clSelectKeyBg;

    @NonNull
    public final ImageView clSelectKeyBgDelete;

    @NonNull
    public final ConstraintLayout clVolume;

    @NonNull
    public final ConstraintLayout clVolumeCopy;

    @NonNull
    public final ImageView clVolumeDelete;

    @NonNull
    public final ImageView ivForward;

    @NonNull
    public final ImageView ivForwardDelete;

    @NonNull
    public final ImageView ivKeyDown;

    @NonNull
    public final ImageView ivKeyLeft;

    @NonNull
    public final ImageView ivKeyOk;

    @NonNull
    public final ImageView ivKeyRight;

    @NonNull
    public final ImageView ivKeyUp;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final ImageView ivMenuDelete;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivMute;

    @NonNull
    public final ImageView ivMuteDelete;

    @NonNull
    public final ImageView ivPlay;

    /**
     * Declared as a ConstraintLayout, not an ImageView, so callers must treat it as a container.
     */
    @NonNull
    public final ConstraintLayout ivPlayCopy;

    @NonNull
    public final ImageView ivPlayDelete;

    @NonNull
    public final ImageView ivPower;

    @NonNull
    public final ImageView ivPowerDelete;

    @NonNull
    public final ImageView ivRewind;

    @NonNull
    public final ImageView ivRewindDelete;

    @NonNull
    public final ImageView ivSelectKeyBg;

    @NonNull
    public final ImageView ivStop;

    @NonNull
    public final ImageView ivStopDelete;

    @NonNull
    public final ImageView ivVolDown;

    @NonNull
    public final ImageView ivVolUp;

    /**
     * Typed as the app's VolumeView, so the layout's layout_volume view must be of that class.
     */
    @NonNull
    public final VolumeView layoutVolume;

    @NonNull
    public final TextView logoTxtSubTitle;

    /**
     * The layout root itself, set from the same object as rootView rather than looked up by ID.
     */
    @NonNull
    public final ConstraintLayout rootview;

    @NonNull
    public final TextView tv123;

    @NonNull
    public final ImageView tv123Delete;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final ImageView tvNextDelete;

    @NonNull
    public final TextView tvPrevious;

    @NonNull
    public final ImageView tvPreviousDelete;

    @NonNull
    public final TextView tvVolume;

    /**
     * Stores references only; all lookups and null checks happen in bind first. The parameter
     * order here must match bind's constructor call exactly, because many neighbouring parameters
     * share a type and a swap would still compile.
     */
    private FragmentAmplifierBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clSelectKeyBg, @NonNull ImageView clSelectKeyBgDelete,
            @NonNull ConstraintLayout clVolume, @NonNull ConstraintLayout clVolumeCopy,
            @NonNull ImageView clVolumeDelete, @NonNull ImageView ivForward,
            @NonNull ImageView ivForwardDelete, @NonNull ImageView ivKeyDown,
            @NonNull ImageView ivKeyLeft, @NonNull ImageView ivKeyOk,
            @NonNull ImageView ivKeyRight, @NonNull ImageView ivKeyUp, @NonNull ImageView ivMenu,
            @NonNull ImageView ivMenuDelete, @NonNull ImageView ivMore, @NonNull ImageView ivMute,
            @NonNull ImageView ivMuteDelete, @NonNull ImageView ivPlay,
            @NonNull ConstraintLayout ivPlayCopy, @NonNull ImageView ivPlayDelete,
            @NonNull ImageView ivPower, @NonNull ImageView ivPowerDelete,
            @NonNull ImageView ivRewind, @NonNull ImageView ivRewindDelete,
            @NonNull ImageView ivSelectKeyBg, @NonNull ImageView ivStop,
            @NonNull ImageView ivStopDelete, @NonNull ImageView ivVolDown,
            @NonNull ImageView ivVolUp, @NonNull VolumeView layoutVolume,
            @NonNull TextView logoTxtSubTitle, @NonNull ConstraintLayout rootview,
            @NonNull TextView tv123, @NonNull ImageView tv123Delete, @NonNull TextView tvNext,
            @NonNull ImageView tvNextDelete, @NonNull TextView tvPrevious,
            @NonNull ImageView tvPreviousDelete, @NonNull TextView tvVolume) {
        this.rootView = rootView;
        this.clSelectKeyBg = clSelectKeyBg;
        this.clSelectKeyBgDelete = clSelectKeyBgDelete;
        this.clVolume = clVolume;
        this.clVolumeCopy = clVolumeCopy;
        this.clVolumeDelete = clVolumeDelete;
        this.ivForward = ivForward;
        this.ivForwardDelete = ivForwardDelete;
        this.ivKeyDown = ivKeyDown;
        this.ivKeyLeft = ivKeyLeft;
        this.ivKeyOk = ivKeyOk;
        this.ivKeyRight = ivKeyRight;
        this.ivKeyUp = ivKeyUp;
        this.ivMenu = ivMenu;
        this.ivMenuDelete = ivMenuDelete;
        this.ivMore = ivMore;
        this.ivMute = ivMute;
        this.ivMuteDelete = ivMuteDelete;
        this.ivPlay = ivPlay;
        this.ivPlayCopy = ivPlayCopy;
        this.ivPlayDelete = ivPlayDelete;
        this.ivPower = ivPower;
        this.ivPowerDelete = ivPowerDelete;
        this.ivRewind = ivRewind;
        this.ivRewindDelete = ivRewindDelete;
        this.ivSelectKeyBg = ivSelectKeyBg;
        this.ivStop = ivStop;
        this.ivStopDelete = ivStopDelete;
        this.ivVolDown = ivVolDown;
        this.ivVolUp = ivVolUp;
        this.layoutVolume = layoutVolume;
        this.logoTxtSubTitle = logoTxtSubTitle;
        this.rootview = rootview;
        this.tv123 = tv123;
        this.tv123Delete = tv123Delete;
        this.tvNext = tvNext;
        this.tvNextDelete = tvNextDelete;
        this.tvPrevious = tvPrevious;
        this.tvPreviousDelete = tvPreviousDelete;
        this.tvVolume = tvVolume;
    }

    /**
     * Returns the same root that was passed to bind, which is already inside the parent when
     * inflate was called with attachToParent true.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout parameters from a
     * parent; the caller must add it to a hierarchy later.
     */
    @NonNull
    public static FragmentAmplifierBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is used directly with
     * addView after inflation.
     */
    @NonNull
    public static FragmentAmplifierBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the root's layout parameters are built from it. Passing false for
        // attaching makes the inflater return the layout's own root rather than the parent, which
        // bind needs.
        View root = inflater.inflate(R.layout.fragment_amplifier, parent, false);
        // Attaching by hand afterwards gives the same hierarchy as letting the inflater attach,
        // while root still points at the inflated view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a view inflated elsewhere, as long as its root is a ConstraintLayout and it
     * contains every required ID. A root of another type that has all the IDs fails with
     * ClassCastException at the cast near the end.
     */
    @NonNull
    public static FragmentAmplifierBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the ID whose
        // lookup failed.
        int id;
        // Every failed lookup leaves this block with break, skipping the return and falling
        // through to the exception; reaching the block's end means every lookup returned a view.
        missingId: {
            // Lookups run in a fixed order and stop at the first missing view. For example, if
            // iv_key_ok is absent, the lookups from cl_select_key_bg through iv_key_left succeed,
            // id is set to R.id.iv_key_ok, its lookup returns null, and the error names that ID;
            // later views are never looked up.
            id = R.id.cl_select_key_bg;
            // findChildViewById searches the views under rootView and returns null when none has
            // this ID; the result takes the variable's declared type.
            ConstraintLayout clSelectKeyBg = ViewBindings.findChildViewById(rootView, id);
            if (clSelectKeyBg == null) {
                break missingId;
            }

            id = R.id.cl_select_key_bg_delete;
            ImageView clSelectKeyBgDelete = ViewBindings.findChildViewById(rootView, id);
            if (clSelectKeyBgDelete == null) {
                break missingId;
            }

            id = R.id.cl_volume;
            ConstraintLayout clVolume = ViewBindings.findChildViewById(rootView, id);
            if (clVolume == null) {
                break missingId;
            }

            id = R.id.cl_volume_copy;
            ConstraintLayout clVolumeCopy = ViewBindings.findChildViewById(rootView, id);
            if (clVolumeCopy == null) {
                break missingId;
            }

            id = R.id.cl_volume_delete;
            ImageView clVolumeDelete = ViewBindings.findChildViewById(rootView, id);
            if (clVolumeDelete == null) {
                break missingId;
            }

            id = R.id.iv_forward;
            ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
            if (ivForward == null) {
                break missingId;
            }

            id = R.id.iv_forward_delete;
            ImageView ivForwardDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivForwardDelete == null) {
                break missingId;
            }

            id = R.id.iv_key_down;
            ImageView ivKeyDown = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyDown == null) {
                break missingId;
            }

            id = R.id.iv_key_left;
            ImageView ivKeyLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyLeft == null) {
                break missingId;
            }

            id = R.id.iv_key_ok;
            ImageView ivKeyOk = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyOk == null) {
                break missingId;
            }

            id = R.id.iv_key_right;
            ImageView ivKeyRight = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyRight == null) {
                break missingId;
            }

            id = R.id.iv_key_up;
            ImageView ivKeyUp = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyUp == null) {
                break missingId;
            }

            id = R.id.iv_menu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.iv_menu_delete;
            ImageView ivMenuDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuDelete == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_mute;
            ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
            if (ivMute == null) {
                break missingId;
            }

            id = R.id.iv_mute_delete;
            ImageView ivMuteDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivMuteDelete == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_play_copy;
            // Looked up as a ConstraintLayout to match the ivPlayCopy field.
            ConstraintLayout ivPlayCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayCopy == null) {
                break missingId;
            }

            id = R.id.iv_play_delete;
            ImageView ivPlayDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayDelete == null) {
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

            id = R.id.iv_rewind;
            ImageView ivRewind = ViewBindings.findChildViewById(rootView, id);
            if (ivRewind == null) {
                break missingId;
            }

            id = R.id.iv_rewind_delete;
            ImageView ivRewindDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivRewindDelete == null) {
                break missingId;
            }

            id = R.id.iv_select_key_bg;
            ImageView ivSelectKeyBg = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectKeyBg == null) {
                break missingId;
            }

            id = R.id.iv_stop;
            ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
            if (ivStop == null) {
                break missingId;
            }

            id = R.id.iv_stop_delete;
            ImageView ivStopDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivStopDelete == null) {
                break missingId;
            }

            id = R.id.iv_vol_down;
            ImageView ivVolDown = ViewBindings.findChildViewById(rootView, id);
            if (ivVolDown == null) {
                break missingId;
            }

            id = R.id.iv_vol_up;
            ImageView ivVolUp = ViewBindings.findChildViewById(rootView, id);
            if (ivVolUp == null) {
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

            // The root needs no lookup or null check because it is rootView itself; this cast
            // throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout rootview = (ConstraintLayout) rootView;

            id = R.id.tv_123;
            TextView tv123 = ViewBindings.findChildViewById(rootView, id);
            if (tv123 == null) {
                break missingId;
            }

            id = R.id.tv_123_delete;
            ImageView tv123Delete = ViewBindings.findChildViewById(rootView, id);
            if (tv123Delete == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_next_delete;
            ImageView tvNextDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvNextDelete == null) {
                break missingId;
            }

            id = R.id.tv_previous;
            TextView tvPrevious = ViewBindings.findChildViewById(rootView, id);
            if (tvPrevious == null) {
                break missingId;
            }

            id = R.id.tv_previous_delete;
            ImageView tvPreviousDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviousDelete == null) {
                break missingId;
            }

            id = R.id.tv_volume;
            TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvVolume == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root is cast again for the private
            // rootView field, so both root fields refer to the same object.
            return new FragmentAmplifierBinding((ConstraintLayout) rootView, clSelectKeyBg,
                    clSelectKeyBgDelete, clVolume, clVolumeCopy, clVolumeDelete, ivForward,
                    ivForwardDelete, ivKeyDown, ivKeyLeft, ivKeyOk, ivKeyRight, ivKeyUp, ivMenu,
                    ivMenuDelete, ivMore, ivMute, ivMuteDelete, ivPlay, ivPlayCopy, ivPlayDelete,
                    ivPower, ivPowerDelete, ivRewind, ivRewindDelete, ivSelectKeyBg, ivStop,
                    ivStopDelete, ivVolDown, ivVolUp, layoutVolume, logoTxtSubTitle, rootview, tv123,
                    tv123Delete, tvNext, tvNextDelete, tvPrevious, tvPreviousDelete, tvVolume);
        }
        // getResourceName turns the numeric ID left in id into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying the resource name, for
        // example "com.mitalor.okux:id/iv_play".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
