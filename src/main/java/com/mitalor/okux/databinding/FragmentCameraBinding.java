/*
 * Binds the views of the fragment_camera layout to typed fields. Either inflate method inflates
 * the layout and passes its root to bind. bind looks up each required child by ID in a fixed order
 * and calls the private constructor only when all are found; otherwise it throws, naming the first
 * missing ID.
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

public final class FragmentCameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivCameraDelete;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivPower;

    @NonNull
    public final VolumeView layoutVolume;

    @NonNull
    public final TextView logoTxtSubTitle;

    /**
     * Same object as the private rootView field, set from the root in bind rather than by an ID
     * lookup.
     */
    @NonNull
    public final ConstraintLayout rootview;

    /**
     * The parameter order must match the call in bind, because several neighbouring parameters are
     * ImageViews and a swap would still compile.
     */
    private FragmentCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCamera,
            @NonNull ImageView ivCameraDelete, @NonNull ImageView ivMore,
            @NonNull ImageView ivPower, @NonNull VolumeView layoutVolume,
            @NonNull TextView logoTxtSubTitle, @NonNull ConstraintLayout rootview) {
        this.rootView = rootView;
        this.ivCamera = ivCamera;
        this.ivCameraDelete = ivCameraDelete;
        this.ivMore = ivMore;
        this.ivPower = ivPower;
        this.layoutVolume = layoutVolume;
        this.logoTxtSubTitle = logoTxtSubTitle;
        this.rootview = rootview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attaching off so the returned view is the layout's own root, then attaches
        // by hand when asked; parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCameraBinding bind(@NonNull View rootView) {
        int id;
        // Any lookup that returns null breaks out of this block with id still set to the failing
        // ID. For example, a layout without iv_power passes the lookups for iv_camera,
        // iv_camera_delete and iv_more, then reports iv_power.
        missingId: {
            id = R.id.iv_camera;
            ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.iv_camera_delete;
            ImageView ivCameraDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraDelete == null) {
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

            // Not looked up, since it is the root itself; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            ConstraintLayout rootview = (ConstraintLayout) rootView;

            return new FragmentCameraBinding((ConstraintLayout) rootView, ivCamera, ivCameraDelete,
                    ivMore, ivPower, layoutVolume, logoTxtSubTitle, rootview);
        }
        // Resolves the numeric ID to its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
