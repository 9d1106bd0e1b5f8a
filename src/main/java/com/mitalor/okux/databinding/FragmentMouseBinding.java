/*
 * Binds the views of the fragment_mouse layout to typed fields, including a VolumeView, a
 * ShadowLayout and a nested ConstraintLayout. Both inflate overloads end in bind, which looks up
 * each child by id in a fixed order. The first absent child stops the lookup with an exception
 * naming that id, so a returned binding has every field set.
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
import com.mitalor.okux.view.widget.VolumeView;

/**
 * Instances hold final view references from a single inflated tree.
 */
public final class FragmentMouseBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast to ConstraintLayout in bind, separate from the nested
   * touchContainer, which is looked up as a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMouse;

  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final RelativeLayout liBottom;

  @NonNull
  public final ShadowLayout topItem;

  @NonNull
  public final ConstraintLayout touchContainer;

  @NonNull
  public final TextView tvGravity;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMidle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTouch;

  @NonNull
  public final View vBottomLine;

  /**
   * Reachable only from bind, after every lookup has succeeded.
   */
  private FragmentMouseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMouse,
      @NonNull VolumeView layoutVolume, @NonNull RelativeLayout liBottom,
      @NonNull ShadowLayout topItem, @NonNull ConstraintLayout touchContainer,
      @NonNull TextView tvGravity, @NonNull TextView tvLeft, @NonNull TextView tvMidle,
      @NonNull TextView tvRight, @NonNull TextView tvTouch, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivMouse = ivMouse;
    this.layoutVolume = layoutVolume;
    this.liBottom = liBottom;
    this.topItem = topItem;
    this.touchContainer = touchContainer;
    this.tvGravity = tvGravity;
    this.tvLeft = tvLeft;
    this.tvMidle = tvMidle;
    this.tvRight = tvRight;
    this.tvTouch = tvTouch;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no layout params from a container, so the caller supplies them
   * when adding it.
   */
  @NonNull
  public static FragmentMouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the explicit addView below is the only attach
    // and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mouse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMouseBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, which the error path turns into a readable name.
    int id;
    // Reaching the code after this block means a break fired, never a normal fall-through.
    missingId: {
      id = R.id.iv_mouse;
      ImageView ivMouse = ViewBindings.findChildViewById(rootView, id);
      if (ivMouse == null) {
        break missingId;
      }

      id = R.id.layout_volume;
      VolumeView layoutVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolume == null) {
        break missingId;
      }

      id = R.id.li_bottom;
      RelativeLayout liBottom = ViewBindings.findChildViewById(rootView, id);
      if (liBottom == null) {
        break missingId;
      }

      id = R.id.top_item;
      ShadowLayout topItem = ViewBindings.findChildViewById(rootView, id);
      if (topItem == null) {
        break missingId;
      }

      id = R.id.touch_container;
      ConstraintLayout touchContainer = ViewBindings.findChildViewById(rootView, id);
      if (touchContainer == null) {
        break missingId;
      }

      id = R.id.tv_gravity;
      TextView tvGravity = ViewBindings.findChildViewById(rootView, id);
      if (tvGravity == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_midle;
      TextView tvMidle = ViewBindings.findChildViewById(rootView, id);
      if (tvMidle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The id is looked up exactly as declared in the resources, mixed case included.
      id = R.id.tv_Touch;
      TextView tvTouch = ViewBindings.findChildViewById(rootView, id);
      if (tvTouch == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // Fails with ClassCastException rather than the missing-view message if the layout root is
      // not a ConstraintLayout.
      return new FragmentMouseBinding((ConstraintLayout) rootView, ivMouse, layoutVolume, liBottom,
          topItem, touchContainer, tvGravity, tvLeft, tvMidle, tvRight, tvTouch, vBottomLine);
    }
    // For example, if tv_gravity is absent, id still holds its value and the message ends in
    // com.mitalor.okux:id/tv_gravity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
