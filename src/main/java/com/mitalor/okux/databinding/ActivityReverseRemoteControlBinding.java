/*
 * Gives typed access to the views of the activity_reverse_remote_control layout: a back image,
 * three RelativeLayout rows, a title, and three numbered groups of label, ShadowLayout and inner
 * text. Both inflate overloads create the tree and then defer to bind, which is also the entry
 * point for a tree inflated elsewhere. bind resolves all fifteen children by id in a fixed order
 * and throws on the first one absent. Only after every lookup succeeds does it create the
 * immutable holder. The root must be a ConstraintLayout, and getRoot hands it back.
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

import com.lihang.ShadowLayout;
import com.mitalor.okux.R;

public final class ActivityReverseRemoteControlBinding implements ViewBinding {
    /**
     * Private. Callers get the tree's top view through getRoot rather than touching this field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    /**
     * The three RelativeLayout fields are looked up separately, so the layout must contain all of
     * re_lowpower_model, re_upversion and re_user.
     */
    @NonNull
    public final RelativeLayout reLowpowerModel;

    @NonNull
    public final RelativeLayout reUpversion;

    @NonNull
    public final RelativeLayout reUser;

    @NonNull
    public final TextView tvOne;

    /**
     * Typed as ShadowLayout. The view carrying tv_one_donwload must be that class or a subclass,
     * or the assignment in bind throws ClassCastException. The same holds for the two and three
     * variants.
     */
    @NonNull
    public final ShadowLayout tvOneDonwload;

    /**
     * Each *DonwloadTx field is a TextView with an id of its own, distinct from the ShadowLayout
     * of the same number.
     */
    @NonNull
    public final TextView tvOneDonwloadTx;

    @NonNull
    public final TextView tvThree;

    @NonNull
    public final ShadowLayout tvThreeDonwload;

    @NonNull
    public final TextView tvThreeDonwloadTx;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTwo;

    @NonNull
    public final ShadowLayout tvTwoDonwload;

    @NonNull
    public final TextView tvTwoDonwloadTx;

    @NonNull
    public final View vTitleLine;

    /**
     * Only bind calls this, after proving each reference non-null, so the constructor just stores
     * them.
     */
    private ActivityReverseRemoteControlBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull RelativeLayout reLowpowerModel, @NonNull RelativeLayout reUpversion,
            @NonNull RelativeLayout reUser, @NonNull TextView tvOne, @NonNull ShadowLayout tvOneDonwload,
            @NonNull TextView tvOneDonwloadTx, @NonNull TextView tvThree, @NonNull ShadowLayout tvThreeDonwload,
            @NonNull TextView tvThreeDonwloadTx, @NonNull TextView tvTitle, @NonNull TextView tvTwo,
            @NonNull ShadowLayout tvTwoDonwload, @NonNull TextView tvTwoDonwloadTx, @NonNull View vTitleLine) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.reLowpowerModel = reLowpowerModel;
        this.reUpversion = reUpversion;
        this.reUser = reUser;
        this.tvOne = tvOne;
        this.tvOneDonwload = tvOneDonwload;
        this.tvOneDonwloadTx = tvOneDonwloadTx;
        this.tvThree = tvThree;
        this.tvThreeDonwload = tvThreeDonwload;
        this.tvThreeDonwloadTx = tvThreeDonwloadTx;
        this.tvTitle = tvTitle;
        this.tvTwo = tvTwo;
        this.tvTwoDonwload = tvTwoDonwload;
        this.tvTwoDonwloadTx = tvTwoDonwloadTx;
        this.vTitleLine = vTitleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReverseRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
        // The short form: no parent and no attach, with the root left free for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReverseRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so a given parent only contributes layout params. The
        // optional attach is then done by hand with addView, which keeps it to a single add.
        View root = inflater.inflate(R.layout.activity_reverse_remote_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths finish here, so a missing view fails the same way whether the tree
        // was just inflated or supplied by a caller.
        return bind(root);
    }

    @NonNull
    public static ActivityReverseRemoteControlBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up. It is declared outside the block so the code after the
        // block can still read it.
        int id;
        // Control leaves this block by break only when a lookup returns null. Example: tv_one and
        // tv_one_donwload resolve but tv_one_donwload_tx does not, so id holds
        // R.id.tv_one_donwload_tx and the remaining eight lookups never run.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.re_lowpower_model;
            RelativeLayout reLowpowerModel = ViewBindings.findChildViewById(rootView, id);
            if (reLowpowerModel == null) {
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

            id = R.id.tv_one;
            TextView tvOne = ViewBindings.findChildViewById(rootView, id);
            if (tvOne == null) {
                break missingId;
            }

            id = R.id.tv_one_donwload;
            // findChildViewById is generic, so the type comes from this declaration. A view of
            // another class under this id fails with ClassCastException here, not with the null
            // path.
            ShadowLayout tvOneDonwload = ViewBindings.findChildViewById(rootView, id);
            if (tvOneDonwload == null) {
                break missingId;
            }

            id = R.id.tv_one_donwload_tx;
            TextView tvOneDonwloadTx = ViewBindings.findChildViewById(rootView, id);
            if (tvOneDonwloadTx == null) {
                break missingId;
            }

            id = R.id.tv_three;
            TextView tvThree = ViewBindings.findChildViewById(rootView, id);
            if (tvThree == null) {
                break missingId;
            }

            id = R.id.tv_three_donwload;
            ShadowLayout tvThreeDonwload = ViewBindings.findChildViewById(rootView, id);
            if (tvThreeDonwload == null) {
                break missingId;
            }

            id = R.id.tv_three_donwload_tx;
            TextView tvThreeDonwloadTx = ViewBindings.findChildViewById(rootView, id);
            if (tvThreeDonwloadTx == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_two;
            TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvTwo == null) {
                break missingId;
            }

            id = R.id.tv_two_donwload;
            ShadowLayout tvTwoDonwload = ViewBindings.findChildViewById(rootView, id);
            if (tvTwoDonwload == null) {
                break missingId;
            }

            id = R.id.tv_two_donwload_tx;
            TextView tvTwoDonwloadTx = ViewBindings.findChildViewById(rootView, id);
            if (tvTwoDonwloadTx == null) {
                break missingId;
            }

            id = R.id.v_title_line;
            View vTitleLine = ViewBindings.findChildViewById(rootView, id);
            if (vTitleLine == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout. Any other view type throws
            // ClassCastException.
            return new ActivityReverseRemoteControlBinding((ConstraintLayout) rootView, ivBack, reLowpowerModel,
                    reUpversion, reUser, tvOne, tvOneDonwload, tvOneDonwloadTx, tvThree, tvThreeDonwload,
                    tvThreeDonwloadTx, tvTitle, tvTwo, tvTwoDonwload, tvTwoDonwloadTx, vTitleLine);
        }
        // getResourceName turns the id into a readable package:type/entry string for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
