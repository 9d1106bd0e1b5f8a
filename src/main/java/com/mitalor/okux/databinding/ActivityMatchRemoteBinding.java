/*
 * Wraps a ConstraintLayout-rooted layout with seventeen required views in final fields; the dialog
 * child is held as a CustomDialogLayoutBinding. inflate reads the layout and passes the root to
 * bind. bind fetches the children one by one in a fixed order, stops at the first absent id and
 * throws with its resource name, and otherwise hands them all to the private constructor. Once
 * built, the binding only holds references, so reading its fields does no further lookups.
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

public final class ActivityMatchRemoteBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so callers get no widget-specific API without a cast.
   */
  @NonNull
  public final View backgroundOverlay;

  /**
   * Holds the nested binding rather than the raw view; the dialog's children are reached through
   * it.
   */
  @NonNull
  public final CustomDialogLayoutBinding dialogCustomMatch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPilotLamp;

  @NonNull
  public final ImageView remoteBack;

  @NonNull
  public final ImageView remoteNext;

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
  public final TextView tvTestnum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTouchMe;

  /**
   * Parameter order must match the call in bind. Many of these are TextViews, so swapping two
   * would still compile yet bind the wrong views.
   */
  private ActivityMatchRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundOverlay, @NonNull CustomDialogLayoutBinding dialogCustomMatch,
      @NonNull ImageView ivBack, @NonNull ImageView ivPilotLamp, @NonNull ImageView remoteBack,
      @NonNull ImageView remoteNext, @NonNull TextView tvKeyFour, @NonNull TextView tvKeyOne,
      @NonNull TextView tvKeyThree, @NonNull TextView tvKeyTwo, @NonNull TextView tvNotResponding,
      @NonNull TextView tvPilotLamp, @NonNull TextView tvPrompt, @NonNull TextView tvResponsive,
      @NonNull TextView tvTestnum, @NonNull TextView tvTitle, @NonNull TextView tvTouchMe) {
    this.rootView = rootView;
    this.backgroundOverlay = backgroundOverlay;
    this.dialogCustomMatch = dialogCustomMatch;
    this.ivBack = ivBack;
    this.ivPilotLamp = ivPilotLamp;
    this.remoteBack = remoteBack;
    this.remoteNext = remoteNext;
    this.tvKeyFour = tvKeyFour;
    this.tvKeyOne = tvKeyOne;
    this.tvKeyThree = tvKeyThree;
    this.tvKeyTwo = tvKeyTwo;
    this.tvNotResponding = tvNotResponding;
    this.tvPilotLamp = tvPilotLamp;
    this.tvPrompt = tvPrompt;
    this.tvResponsive = tvResponsive;
    this.tvTestnum = tvTestnum;
    this.tvTitle = tvTitle;
    this.tvTouchMe = tvTouchMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters because attach is false here. Adding happens
    // below, so attachToParent set to true requires a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_match_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchRemoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Lookups stop at the first missing id, so at most one absent view is reported per call even
    // if several are missing.
    missingId: {
      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.dialogCustomMatch;
      View dialogCustomMatch = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustomMatch == null) {
        break missingId;
      }
      // The nested bind runs before the fifteen lookups that follow, so anything it throws comes
      // ahead of any later missing-view error.
      CustomDialogLayoutBinding binding_dialogCustomMatch = CustomDialogLayoutBinding.bind(dialogCustomMatch);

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

      id = R.id.remote_back;
      ImageView remoteBack = ViewBindings.findChildViewById(rootView, id);
      if (remoteBack == null) {
        break missingId;
      }

      id = R.id.remote_next;
      ImageView remoteNext = ViewBindings.findChildViewById(rootView, id);
      if (remoteNext == null) {
        break missingId;
      }

      // The key views are checked in the order four, one, three, two; this order, not the
      // numbering, decides which missing key is reported.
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

      id = R.id.tv_testnum;
      TextView tvTestnum = ViewBindings.findChildViewById(rootView, id);
      if (tvTestnum == null) {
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

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after every
      // child lookup succeeded.
      return new ActivityMatchRemoteBinding((ConstraintLayout) rootView, backgroundOverlay,
          binding_dialogCustomMatch, ivBack, ivPilotLamp, remoteBack, remoteNext, tvKeyFour,
          tvKeyOne, tvKeyThree, tvKeyTwo, tvNotResponding, tvPilotLamp, tvPrompt, tvResponsive,
          tvTestnum, tvTitle, tvTouchMe);
    }
    // getResourceName turns the int id into package:type/entry form, so a missing tv_testnum gives
    // a message ending in id/tv_testnum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
