/*
 * Holds typed references to the views of the fragment_humidifier layout so callers can reach them
 * without repeated id lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up 24 child views by id in a fixed order, casts each to its declared widget
 * type, casts the root itself to ConstraintLayout and passes them all to the private constructor.
 * The first missing child stops the lookups and raises NullPointerException naming that id, so an
 * instance exists only when every referenced view was found. All fields are final and set once in
 * the constructor.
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
 * Each public field points at one view inside the inflated tree. getRoot returns the root, and the
 * same root is also stored in the public field rootview, so both give the same ConstraintLayout
 * object.
 */
public final class FragmentHumidifierBinding implements ViewBinding {
    @NonNull
    public final ImageView clAnionDelete;
    @NonNull
    public final ConstraintLayout clAuto;
    @NonNull
    public final ImageView clAutoDelete;
    @NonNull
    public final ImageView clLightDelete;
    @NonNull
    public final ImageView clSterilizationDelete;
    /**
     * Declared as ImageView, unlike clAuto, which is a ConstraintLayout. bind casts the view found
     * under R.id.cl_Timing to ImageView, so the layout must hold an ImageView or a subclass there,
     * or binding fails with ClassCastException.
     */
    @NonNull
    public final ImageView clTiming;
    @NonNull
    public final ImageView ivFan;
    @NonNull
    public final ImageView ivFanDelete;
    @NonNull
    public final ImageView ivLightmodeDelete;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivPower;
    @NonNull
    public final ImageView ivPowerDelete;
    @NonNull
    public final ImageView ivTiming;
    @NonNull
    public final ImageView ivTimingDelete;
    @NonNull
    public final ImageView ivWindSignalDelete;
    /**
     * Widget type from the app's own view.widget package; bind casts the R.id.layout_volume view
     * to it, so the layout entry must be a VolumeView or a subclass.
     */
    @NonNull
    public final VolumeView layoutVolume;
    @NonNull
    public final TextView logoTxtSubTitle;
    /**
     * Not looked up by id: bind fills it with the root view it was given, the same object held in
     * rootView and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootview;
    @NonNull
    public final TextView tvAnion;
    @NonNull
    public final ImageView tvAutoDelete;
    @NonNull
    public final TextView tvFot;
    @NonNull
    public final TextView tvLight;
    @NonNull
    public final TextView tvLightmode;
    @NonNull
    public final TextView tvSleep;
    @NonNull
    public final TextView tvSterilization;
    /**
     * Root of the inflated layout, returned by getRoot; it comes from casting the view handed to
     * bind.
     */
    private final ConstraintLayout rootView;

    /**
     * Returns the same object on every call, namely the root passed to bind, typed as
     * ConstraintLayout rather than plain View.
     */
    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no LayoutParams from a
     * container; the caller must add getRoot() to a parent itself.
     */
    @NonNull
    public static FragmentHumidifierBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup is used only to build the root's LayoutParams, and the root is attached by hand
     * when z is true. If z is true and viewGroup is null, addView throws NullPointerException.
     */
    @NonNull
    public static FragmentHumidifierBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, so LayoutInflater returns the layout's own root
        // rather than the parent, and that root is what bind expects.
        View inflate = layoutInflater.inflate(R.layout.fragment_humidifier, viewGroup, false);
        // Attaching after inflation keeps the returned view the layout root in both branches; with
        // z false the caller owns attaching it.
        if (z) {
            viewGroup.addView(inflate);
        }
        // A missing child throws from bind here, after the root may already have been added to
        // viewGroup when z was true.
        return bind(inflate);
    }

    /**
     * Binds an already inflated fragment_humidifier tree. view must be that layout's root and a
     * ConstraintLayout. Lookups search its descendants, and each step checks for null before the
     * next, so ids after the first missing one are never searched.
     */
    @NonNull
    public static FragmentHumidifierBinding bind(@NonNull View view) {
        // i always holds the id currently being searched for, so the throw below can name exactly
        // the one that failed. Example: if cl_anion_delete and cl_auto are found but
        // cl_auto_delete is absent, i is R.id.cl_auto_delete when control falls out of the nest,
        // and the message names that resource.
        int i = R.id.cl_anion_delete;
        // The cast is not checked against the layout: a view of another type under this id throws
        // ClassCastException rather than the NullPointerException used when the view is absent.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.cl_anion_delete);
        if (imageView != null) {
            i = R.id.cl_auto;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_auto);
            if (constraintLayout != null) {
                i = R.id.cl_auto_delete;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.cl_auto_delete);
                if (imageView2 != null) {
                    i = R.id.cl_light_delete;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.cl_light_delete);
                    if (imageView3 != null) {
                        i = R.id.cl_sterilization_delete;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.cl_sterilization_delete);
                        if (imageView4 != null) {
                            i = R.id.cl_Timing;
                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.cl_Timing);
                            if (imageView5 != null) {
                                i = R.id.iv_fan;
                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_fan);
                                if (imageView6 != null) {
                                    i = R.id.iv_fan_delete;
                                    ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_fan_delete);
                                    if (imageView7 != null) {
                                        i = R.id.iv_lightmode_delete;
                                        ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_lightmode_delete);
                                        if (imageView8 != null) {
                                            i = R.id.iv_more;
                                            ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_more);
                                            if (imageView9 != null) {
                                                i = R.id.iv_power;
                                                ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_power);
                                                if (imageView10 != null) {
                                                    i = R.id.iv_power_delete;
                                                    ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_power_delete);
                                                    if (imageView11 != null) {
                                                        i = R.id.iv_Timing;
                                                        ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_Timing);
                                                        if (imageView12 != null) {
                                                            i = R.id.iv_Timing_delete;
                                                            ImageView imageView13 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_Timing_delete);
                                                            if (imageView13 != null) {
                                                                i = R.id.iv_WindSignal_delete;
                                                                ImageView imageView14 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_WindSignal_delete);
                                                                if (imageView14 != null) {
                                                                    i = R.id.layout_volume;
                                                                    // Same null check as the plain widgets; VolumeView
                                                                    // is looked up like any other child and gets no
                                                                    // special handling.
                                                                    VolumeView volumeView = (VolumeView) ViewBindings.findChildViewById(view, R.id.layout_volume);
                                                                    if (volumeView != null) {
                                                                        i = R.id.logo_txt_subTitle;
                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.logo_txt_subTitle);
                                                                        if (textView != null) {
                                                                            // The root cast sits between the logo_txt_subTitle
                                                                            // and tv_anion lookups and does not depend on them.
                                                                            // A root that is not a ConstraintLayout throws
                                                                            // ClassCastException here, after 17 children have
                                                                            // already been found.
                                                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                                                                            i = R.id.tv_anion;
                                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_anion);
                                                                            if (textView2 != null) {
                                                                                i = R.id.tv_auto_delete;
                                                                                ImageView imageView15 = (ImageView) ViewBindings.findChildViewById(view, R.id.tv_auto_delete);
                                                                                if (imageView15 != null) {
                                                                                    i = R.id.tv_fot;
                                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_fot);
                                                                                    if (textView3 != null) {
                                                                                        i = R.id.tv_light;
                                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_light);
                                                                                        if (textView4 != null) {
                                                                                            i = R.id.tv_lightmode;
                                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_lightmode);
                                                                                            if (textView5 != null) {
                                                                                                i = R.id.tv_sleep;
                                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_sleep);
                                                                                                if (textView6 != null) {
                                                                                                    i = R.id.tv_sterilization;
                                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_sterilization);
                                                                                                    if (textView7 != null) {
                                                                                                        // constraintLayout2 is passed twice, first as
                                                                                                        // rootView and again in rootview's slot, so both
                                                                                                        // fields reference the same root. The arguments
                                                                                                        // follow the constructor's parameter order, which
                                                                                                        // places the root first, not where its cast
                                                                                                        // happened.
                                                                                                        return new FragmentHumidifierBinding(constraintLayout2, imageView, constraintLayout, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, imageView13, imageView14, volumeView, textView, constraintLayout2, textView2, imageView15, textView3, textView4, textView5, textView6, textView7);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id in i
        // into its resource name for the message; for example, a missing tv_sleep yields the
        // message prefix followed by the full resource name of R.id.tv_sleep.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * The parameters start with the root, then follow the field declaration order, with the root
     * repeated in rootview's position.
     */
    private FragmentHumidifierBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull ImageView imageView9, @NonNull ImageView imageView10, @NonNull ImageView imageView11, @NonNull ImageView imageView12, @NonNull ImageView imageView13, @NonNull ImageView imageView14, @NonNull VolumeView volumeView, @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout3, @NonNull TextView textView2, @NonNull ImageView imageView15, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7) {
        this.rootView = constraintLayout;
        this.clAnionDelete = imageView;
        this.clAuto = constraintLayout2;
        this.clAutoDelete = imageView2;
        this.clLightDelete = imageView3;
        this.clSterilizationDelete = imageView4;
        this.clTiming = imageView5;
        this.ivFan = imageView6;
        this.ivFanDelete = imageView7;
        this.ivLightmodeDelete = imageView8;
        this.ivMore = imageView9;
        this.ivPower = imageView10;
        this.ivPowerDelete = imageView11;
        this.ivTiming = imageView12;
        this.ivTimingDelete = imageView13;
        this.ivWindSignalDelete = imageView14;
        this.layoutVolume = volumeView;
        this.logoTxtSubTitle = textView;
        // Same object as rootView, assigned from a separate parameter that bind fills with the
        // same root.
        this.rootview = constraintLayout3;
        this.tvAnion = textView2;
        this.tvAutoDelete = imageView15;
        this.tvFot = textView3;
        this.tvLight = textView4;
        this.tvLightmode = textView5;
        this.tvSleep = textView6;
        this.tvSterilization = textView7;
    }
}
