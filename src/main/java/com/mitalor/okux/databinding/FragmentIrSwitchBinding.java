/*
 * Holds typed references to the views of the fragment_ir_switch layout. The inflate overloads
 * inflate the layout and pass its root to bind, which finds six child views by id in order, casts
 * them and the ConstraintLayout root, and builds the instance. The first missing id raises
 * NullPointerException naming it.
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
 * The root is reachable both through getRoot and through the public rootview field; both hold the
 * same object.
 */
public final class FragmentIrSwitchBinding implements ViewBinding {
    @NonNull
    public final ImageView ivIrSwitch;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivPower;
    @NonNull
    public final ImageView ivPowerDelete;
    @NonNull
    public final VolumeView layoutVolume;
    @NonNull
    public final TextView logoTxtSubTitle;
    /**
     * Filled by bind with the root view itself rather than by an id lookup.
     */
    @NonNull
    public final ConstraintLayout rootview;
    private final ConstraintLayout rootView;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentIrSwitchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true, viewGroup must be non-null or addView throws. The view is attached only after
     * inflating with attachToRoot false.
     */
    @NonNull
    public static FragmentIrSwitchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_ir_switch, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentIrSwitchBinding bind(@NonNull View view) {
        // i tracks the id being searched; if iv_power is missing, the throw reports R.id.iv_power,
        // and iv_power_delete and later ids are never searched.
        int i = R.id.iv_ir_switch;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_ir_switch);
        if (imageView != null) {
            i = R.id.iv_more;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_more);
            if (imageView2 != null) {
                i = R.id.iv_power;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_power);
                if (imageView3 != null) {
                    i = R.id.iv_power_delete;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_power_delete);
                    if (imageView4 != null) {
                        i = R.id.layout_volume;
                        VolumeView volumeView = (VolumeView) ViewBindings.findChildViewById(view, R.id.layout_volume);
                        if (volumeView != null) {
                            i = R.id.logo_txt_subTitle;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.logo_txt_subTitle);
                            if (textView != null) {
                                // Throws ClassCastException if the root handed to bind is not a
                                // ConstraintLayout; reached only after all six children were
                                // found.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                // The root is passed both as rootView and as rootview.
                                return new FragmentIrSwitchBinding(constraintLayout, imageView, imageView2, imageView3, imageView4, volumeView, textView, constraintLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message uses the resource name of the id
        // left in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private FragmentIrSwitchBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull VolumeView volumeView, @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.ivIrSwitch = imageView;
        this.ivMore = imageView2;
        this.ivPower = imageView3;
        this.ivPowerDelete = imageView4;
        this.layoutVolume = volumeView;
        this.logoTxtSubTitle = textView;
        this.rootview = constraintLayout2;
    }
}
