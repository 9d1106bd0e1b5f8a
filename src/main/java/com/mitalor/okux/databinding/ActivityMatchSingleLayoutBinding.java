/*
 * Wraps the tree inflated from activity_match_single_layout in an object with fifteen public final
 * fields for its children, one of which is a nested binding rather than a view. Callers either
 * build a new tree through an inflate overload or pass an existing root to bind, and both routes
 * end in bind. bind looks each child up by id under the root and calls the private constructor
 * only after every lookup has returned a view. The first absent view stops the lookups and
 * surfaces as a NullPointerException naming its id.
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

public final class ActivityMatchSingleLayoutBinding implements ViewBinding {
  /**
   * Root of the tree, held as the ConstraintLayout that bind casts it to, and returned unchanged
   * by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundOverlay;

  /**
   * Not a view but the result of CustomDialogLayoutBinding.bind on the child found under
   * dialogCustom, so that layout's own fields are reached through this object.
   */
  @NonNull
  public final CustomDialogLayoutBinding dialogCustom;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPilotLamp;

  @NonNull
  public final ImageView remoteBack;

  @NonNull
  public final ImageView remoteNext;

  @NonNull
  public final TextView tvKeyOne1;

  @NonNull
  public final TextView tvKeyOne2;

  @NonNull
  public final TextView tvNotResponding;

  @NonNull
  public final TextView tvPilotLamp;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvRemotenumber;

  @NonNull
  public final TextView tvResponsive;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTouchMe;

  /**
   * Private, so instances come only from bind, which passes the found views in field order.
   */
  private ActivityMatchSingleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundOverlay, @NonNull CustomDialogLayoutBinding dialogCustom,
      @NonNull ImageView ivBack, @NonNull ImageView ivPilotLamp, @NonNull ImageView remoteBack,
      @NonNull ImageView remoteNext, @NonNull TextView tvKeyOne1, @NonNull TextView tvKeyOne2,
      @NonNull TextView tvNotResponding, @NonNull TextView tvPilotLamp, @NonNull TextView tvPrompt,
      @NonNull TextView tvRemotenumber, @NonNull TextView tvResponsive, @NonNull TextView tvTitle,
      @NonNull TextView tvTouchMe) {
    this.rootView = rootView;
    this.backgroundOverlay = backgroundOverlay;
    this.dialogCustom = dialogCustom;
    this.ivBack = ivBack;
    this.ivPilotLamp = ivPilotLamp;
    this.remoteBack = remoteBack;
    this.remoteNext = remoteNext;
    this.tvKeyOne1 = tvKeyOne1;
    this.tvKeyOne2 = tvKeyOne2;
    this.tvNotResponding = tvNotResponding;
    this.tvPilotLamp = tvPilotLamp;
    this.tvPrompt = tvPrompt;
    this.tvRemotenumber = tvRemotenumber;
    this.tvResponsive = tvResponsive;
    this.tvTitle = tvTitle;
    this.tvTouchMe = tvTouchMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent; the caller places
   * it, for example with setContentView(getRoot()).
   */
  @NonNull
  public static ActivityMatchSingleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchSingleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while giving false lets the inflater build the root's layout params from
    // parent without attaching it, so attaching is decided only by the next step.
    View root = inflater.inflate(R.layout.activity_match_single_layout, parent, false);
    // A true attachToParent needs a non-null parent, because the view is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because the final step casts it; a root of another type
   * throws ClassCastException even when every id is found.
   */
  @NonNull
  public static ActivityMatchSingleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null from any lookup leaves this labelled block and skips the return, with id still
    // holding the failing id; e.g. if backgroundOverlay and dialogCustom are found but iv_back is
    // not, id equals R.id.iv_back at the throw and no later id is checked.
    missingId: {
      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.dialogCustom;
      View dialogCustom = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustom == null) {
        break missingId;
      }
      // Bound as soon as its container is found, ahead of the remaining lookups, so anything this
      // call raises happens before the rest are checked.
      CustomDialogLayoutBinding binding_dialogCustom = CustomDialogLayoutBinding.bind(dialogCustom);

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

      id = R.id.tv_key_one1;
      TextView tvKeyOne1 = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyOne1 == null) {
        break missingId;
      }

      id = R.id.tv_key_one2;
      TextView tvKeyOne2 = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyOne2 == null) {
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

      id = R.id.tv_remotenumber;
      TextView tvRemotenumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRemotenumber == null) {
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

      return new ActivityMatchSingleLayoutBinding((ConstraintLayout) rootView, backgroundOverlay,
          binding_dialogCustom, ivBack, ivPilotLamp, remoteBack, remoteNext, tvKeyOne1, tvKeyOne2,
          tvNotResponding, tvPilotLamp, tvPrompt, tvRemotenumber, tvResponsive, tvTitle, tvTouchMe);
    }
    // getResourceName gives the package:type/entry form, so a missing iv_back yields a message
    // ending in id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
