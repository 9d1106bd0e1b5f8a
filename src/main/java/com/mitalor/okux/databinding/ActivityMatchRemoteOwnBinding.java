/*
 * Wraps a ConstraintLayout-rooted layout with twelve required views in final fields. Its views
 * match ActivityMatchRemoteBinding minus backgroundOverlay, dialogCustomMatch, remoteBack,
 * remoteNext and tvTestnum, and it holds no nested binding. inflate reads the layout and calls
 * bind. bind looks up each child in a fixed order, throws with the resource name of the first
 * absent one, and otherwise builds the instance through the private constructor.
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

public final class ActivityMatchRemoteOwnBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPilotLamp;

  @NonNull
  public final TextView tvKeyFour;

  @NonNull
  public final TextView tvKeyOne;

  @NonNull
  public final TextView tvKeyThree;

  @NonNull
  public final TextView tvKeyTwo;

  @NonNull
  public final TextView tvNotResponding;

  @NonNull
  public final TextView tvPilotLamp;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvResponsive;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTouchMe;

  /**
   * Argument order must match the call in bind. Ten of these parameters are TextViews, so a swap
   * would compile and silently bind the wrong views.
   */
  private ActivityMatchRemoteOwnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivPilotLamp, @NonNull TextView tvKeyFour,
      @NonNull TextView tvKeyOne, @NonNull TextView tvKeyThree, @NonNull TextView tvKeyTwo,
      @NonNull TextView tvNotResponding, @NonNull TextView tvPilotLamp, @NonNull TextView tvPrompt,
      @NonNull TextView tvResponsive, @NonNull TextView tvTitle, @NonNull TextView tvTouchMe) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPilotLamp = ivPilotLamp;
    this.tvKeyFour = tvKeyFour;
    this.tvKeyOne = tvKeyOne;
    this.tvKeyThree = tvKeyThree;
    this.tvKeyTwo = tvKeyTwo;
    this.tvNotResponding = tvNotResponding;
    this.tvPilotLamp = tvPilotLamp;
    this.tvPrompt = tvPrompt;
    this.tvResponsive = tvResponsive;
    this.tvTitle = tvTitle;
    this.tvTouchMe = tvTouchMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchRemoteOwnBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchRemoteOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. Attaching is done separately below and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_match_remote_own, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchRemoteOwnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Checks run in a fixed order and end at the first missing id, leaving that id in id for the
    // error below.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pilot_lamp;
      ImageView ivPilotLamp = ViewBindings.findChildViewById(rootView, id);
      if (ivPilotLamp == null) {
        break missingId;
      }

      // The key views are checked four, one, three, two; if tv_key_one and tv_key_two are both
      // absent, the message names tv_key_one.
      id = R.id.tv_key_four;
      TextView tvKeyFour = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyFour == null) {
        break missingId;
      }

      id = R.id.tv_key_one;
      TextView tvKeyOne = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyOne == null) {
        break missingId;
      }

      id = R.id.tv_key_three;
      TextView tvKeyThree = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyThree == null) {
        break missingId;
      }

      id = R.id.tv_key_two;
      TextView tvKeyTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyTwo == null) {
        break missingId;
      }

      id = R.id.tv_not_responding;
      TextView tvNotResponding = ViewBindings.findChildViewById(rootView, id);
      if (tvNotResponding == null) {
        break missingId;
      }

      id = R.id.tv_pilot_lamp;
      TextView tvPilotLamp = ViewBindings.findChildViewById(rootView, id);
      if (tvPilotLamp == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_responsive;
      TextView tvResponsive = ViewBindings.findChildViewById(rootView, id);
      if (tvResponsive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_touch_me;
      TextView tvTouchMe = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchMe == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityMatchRemoteOwnBinding((ConstraintLayout) rootView, ivBack, ivPilotLamp,
          tvKeyFour, tvKeyOne, tvKeyThree, tvKeyTwo, tvNotResponding, tvPilotLamp, tvPrompt,
          tvResponsive, tvTitle, tvTouchMe);
    }
    // The resource name is looked up only on failure; a missing tv_touch_me gives a message ending
    // in id/tv_touch_me.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
