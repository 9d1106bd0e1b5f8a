/*
 * Holds typed references to the views of the fragment_keyboard layout. The inflate overloads
 * inflate it without attaching and pass the root to bind, which finds four child views by id in
 * order and wraps them with the root. The first missing id stops binding with NullPointerException
 * naming it.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.VolumeView;

public final class FragmentKeyboardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clKeyboardBt;
    @NonNull
    public final ImageView ivFullS;
    @NonNull
    public final ImageView ivKeyboard;
    @NonNull
    public final VolumeView layoutVolume;
    /**
     * Unlike the other bindings, the root is exposed only through getRoot; there is no public
     * rootview field.
     */
    private final ConstraintLayout rootView;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is false so the root itself comes back; it is added to viewGroup only when z is
     * true, which requires viewGroup non-null.
     */
    @NonNull
    public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_keyboard, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentKeyboardBinding bind(@NonNull View view) {
        // i records the id under lookup; if iv_keyboard is absent, the exception names
        // R.id.iv_keyboard and layout_volume is not searched.
        int i = R.id.cl_keyboard_bt;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_keyboard_bt);
        if (constraintLayout != null) {
            i = R.id.iv_full_s;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_full_s);
            if (imageView != null) {
                i = R.id.iv_keyboard;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_keyboard);
                if (imageView2 != null) {
                    i = R.id.layout_volume;
                    VolumeView volumeView = (VolumeView) ViewBindings.findChildViewById(view, R.id.layout_volume);
                    if (volumeView != null) {
                        // The root cast happens here, after all four lookups succeed; a root of
                        // another type throws ClassCastException.
                        return new FragmentKeyboardBinding((ConstraintLayout) view, constraintLayout, imageView, imageView2, volumeView);
                    }
                }
            }
        }
        // Reached only on a null lookup; the message uses the resource name of the id left in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private FragmentKeyboardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull VolumeView volumeView) {
        this.rootView = constraintLayout;
        this.clKeyboardBt = constraintLayout2;
        this.ivFullS = imageView;
        this.ivKeyboard = imageView2;
        this.layoutVolume = volumeView;
    }
}
