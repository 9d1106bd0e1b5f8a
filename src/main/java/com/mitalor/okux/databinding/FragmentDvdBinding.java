/*
 * Wraps one inflated fragment_dvd layout and exposes its child views as typed, non-null fields.
 * Callers either call inflate, which inflates the layout and passes the root to bind, or call bind
 * directly on a root view they already have. bind looks up every required child ID in a fixed
 * order under the root, casts the root to ConstraintLayout, and passes everything to the private
 * constructor. The first lookup that returns null stops the sequence and ends in a
 * NullPointerException naming that ID, so no binding is ever built with a missing view.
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
 * Each reference is final and non-null once built, and the constructor is private, so bind is the
 * only way to obtain an instance and every field is filled from one root.
 */
public final class FragmentDvdBinding implements ViewBinding {
    /**
     * The root given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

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
    public final ImageView ivDvdInout;

    @NonNull
    public final ImageView ivDvdInoutDelete;

    @NonNull
    public final ImageView ivDvdMenu;

    @NonNull
    public final ImageView ivDvdMenuDelete;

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
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivMute;

    @NonNull
    public final ImageView ivMuteDelete;

    @NonNull
    public final ImageView ivPlay;

    /**
     * The type here is ConstraintLayout, not ImageView, so the view with this ID in the layout
     * must be a ConstraintLayout or the assignment in bind fails with a ClassCastException.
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
     * The layout must supply a VolumeView under this ID, because the result of the generic lookup
     * in bind is cast to the declared field type.
     */
    @NonNull
    public final VolumeView layoutVolume;

    @NonNull
    public final TextView logoTxtSubTitle;

    /**
     * The same object as the private rootView, exposed again under a second public name; bind does
     * not look it up by ID.
     */
    @NonNull
    public final ConstraintLayout rootview;

    /**
     * A TextView, while its paired tv123Delete below is an ImageView; each field's declared type
     * decides what the layout must hold, whatever its prefix.
     */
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
     * Stores the arguments with no checks because bind only calls this after every lookup has
     * succeeded. Many parameters share the ImageView type, so the order in bind's call must match
     * this list exactly; swapping two of them would still compile and would bind the wrong views
     * to the fields.
     */
    private FragmentDvdBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clSelectKeyBg,
            @NonNull ImageView clSelectKeyBgDelete, @NonNull ConstraintLayout clVolume,
            @NonNull ConstraintLayout clVolumeCopy, @NonNull ImageView clVolumeDelete, @NonNull ImageView ivDvdInout,
            @NonNull ImageView ivDvdInoutDelete, @NonNull ImageView ivDvdMenu, @NonNull ImageView ivDvdMenuDelete,
            @NonNull ImageView ivForward, @NonNull ImageView ivForwardDelete, @NonNull ImageView ivKeyDown,
            @NonNull ImageView ivKeyLeft, @NonNull ImageView ivKeyOk, @NonNull ImageView ivKeyRight,
            @NonNull ImageView ivKeyUp, @NonNull ImageView ivMore, @NonNull ImageView ivMute,
            @NonNull ImageView ivMuteDelete, @NonNull ImageView ivPlay, @NonNull ConstraintLayout ivPlayCopy,
            @NonNull ImageView ivPlayDelete, @NonNull ImageView ivPower, @NonNull ImageView ivPowerDelete,
            @NonNull ImageView ivRewind, @NonNull ImageView ivRewindDelete, @NonNull ImageView ivSelectKeyBg,
            @NonNull ImageView ivStop, @NonNull ImageView ivStopDelete, @NonNull ImageView ivVolDown,
            @NonNull ImageView ivVolUp, @NonNull VolumeView layoutVolume, @NonNull TextView logoTxtSubTitle,
            @NonNull ConstraintLayout rootview, @NonNull TextView tv123, @NonNull ImageView tv123Delete,
            @NonNull TextView tvNext, @NonNull ImageView tvNextDelete, @NonNull TextView tvPrevious,
            @NonNull ImageView tvPreviousDelete, @NonNull TextView tvVolume) {
        this.rootView = rootView;
        this.clSelectKeyBg = clSelectKeyBg;
        this.clSelectKeyBgDelete = clSelectKeyBgDelete;
        this.clVolume = clVolume;
        this.clVolumeCopy = clVolumeCopy;
        this.clVolumeDelete = clVolumeDelete;
        this.ivDvdInout = ivDvdInout;
        this.ivDvdInoutDelete = ivDvdInoutDelete;
        this.ivDvdMenu = ivDvdMenu;
        this.ivDvdMenuDelete = ivDvdMenuDelete;
        this.ivForward = ivForward;
        this.ivForwardDelete = ivForwardDelete;
        this.ivKeyDown = ivKeyDown;
        this.ivKeyLeft = ivKeyLeft;
        this.ivKeyOk = ivKeyOk;
        this.ivKeyRight = ivKeyRight;
        this.ivKeyUp = ivKeyUp;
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
     * Returns the stored root, which callers use as the fragment's content view; it is never null
     * once the binding exists.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static FragmentDvdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, and then binds it; any missing child
     * makes bind throw after the view has already been inflated and, if requested, attached.
     */
    @NonNull
    public static FragmentDvdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false, so the returned root is the layout's own top
        // view rather than the parent; parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_dvd, parent, false);
        // When attachToParent is true, parent must be non-null, or addView is called on null and
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional attach, so the root is already in the parent's hierarchy
        // when the lookups run.
        return bind(root);
    }

    /**
     * Fails fast: returns a complete binding or throws on the first required ID it cannot find.
     */
    @NonNull
    public static FragmentDvdBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after a break it still names the view that was
        // not found, which the error message below reads.
        int id;
        // A break from this labeled block skips the return and jumps straight to the error code
        // after it, so every null check shares one exit.
        missingId: {
            // Lookups run in this fixed order, so when several IDs are missing the exception names
            // only the first one reached here.
            id = R.id.cl_select_key_bg;
            // findChildViewById is generic, so its result is cast to the variable's declared type;
            // a view of another type under this ID throws ClassCastException instead of returning
            // null.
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

            id = R.id.iv_dvd_inout;
            ImageView ivDvdInout = ViewBindings.findChildViewById(rootView, id);
            if (ivDvdInout == null) {
                break missingId;
            }

            id = R.id.iv_dvd_inout_delete;
            ImageView ivDvdInoutDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDvdInoutDelete == null) {
                break missingId;
            }

            id = R.id.iv_dvd_menu;
            ImageView ivDvdMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivDvdMenu == null) {
                break missingId;
            }

            id = R.id.iv_dvd_menu_delete;
            ImageView ivDvdMenuDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDvdMenuDelete == null) {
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

            // The one lookup in the iv_ block that expects a ConstraintLayout; an ImageView under
            // iv_play_copy would fail the cast here.
            id = R.id.iv_play_copy;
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

            // Needs the app's VolumeView widget under layout_volume; a plain view with this ID
            // would fail the cast.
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

            // Not a lookup: the root itself is cast here, so a root that is not a ConstraintLayout
            // throws ClassCastException only after the earlier lookups have passed, while a
            // missing earlier ID still gives the NullPointerException first.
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

            // Reached only when every lookup above returned non-null; the root is cast again for
            // the private field, so rootView and rootview end up as the same object.
            return new FragmentDvdBinding((ConstraintLayout) rootView, clSelectKeyBg, clSelectKeyBgDelete, clVolume,
                    clVolumeCopy, clVolumeDelete, ivDvdInout, ivDvdInoutDelete, ivDvdMenu, ivDvdMenuDelete, ivForward,
                    ivForwardDelete, ivKeyDown, ivKeyLeft, ivKeyOk, ivKeyRight, ivKeyUp, ivMore, ivMute, ivMuteDelete,
                    ivPlay, ivPlayCopy, ivPlayDelete, ivPower, ivPowerDelete, ivRewind, ivRewindDelete, ivSelectKeyBg,
                    ivStop, ivStopDelete, ivVolDown, ivVolUp, layoutVolume, logoTxtSubTitle, rootview, tv123,
                    tv123Delete, tvNext, tvNextDelete, tvPrevious, tvPreviousDelete, tvVolume);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so a missing
        // iv_key_ok gives a message ending in "id/iv_key_ok" rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carrying the resource name, thrown only when a required view is
        // absent from the root's hierarchy.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
