/*
 * Wraps a layout whose root is a ConstraintLayout in typed, final view references. inflate reads
 * the layout and hands the root to bind. bind looks up each required child by id in a fixed order
 * and wraps the dialog child in a PopupAutoMatchDidiconfirmGuideviewBinding. It passes everything
 * to the private constructor, so inflate and bind are the only ways to get an instance, and each
 * instance stays tied to one view tree.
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

public final class ActivityMatchAirConditionerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was given to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than the raw child view, so that child's own views are reached
   * through this object.
   */
  @NonNull
  public final PopupAutoMatchDidiconfirmGuideviewBinding dialogCustomAutoDialog;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAutoMatch;

  @NonNull
  public final TextView tvMatch;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only caller; it stores the arguments exactly as given without further
   * checks.
   */
  private ActivityMatchAirConditionerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PopupAutoMatchDidiconfirmGuideviewBinding dialogCustomAutoDialog,
      @NonNull ImageView ivBack, @NonNull ImageView ivIcon, @NonNull TextView tvAutoMatch,
      @NonNull TextView tvMatch, @NonNull TextView tvSecondTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialogCustomAutoDialog = dialogCustomAutoDialog;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.tvAutoMatch = tvAutoMatch;
    this.tvMatch = tvMatch;
    this.tvSecondTitle = tvSecondTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchAirConditionerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchAirConditionerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout parameters
    // from it, while adding the view is left to the next step. attachToParent set to true with a
    // null parent therefore fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_match_air_conditioner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchAirConditionerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Only the first missing id in this order is reported; lookups after it never run.
    missingId: {
      id = R.id.dialogCustom_auto_dialog;
      View dialogCustomAutoDialog = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustomAutoDialog == null) {
        break missingId;
      }
      // The nested bind runs before the remaining six lookups, so anything it throws surfaces
      // ahead of a missing iv_back or any later id.
      PopupAutoMatchDidiconfirmGuideviewBinding binding_dialogCustomAutoDialog = PopupAutoMatchDidiconfirmGuideviewBinding.bind(dialogCustomAutoDialog);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_auto_match;
      TextView tvAutoMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoMatch == null) {
        break missingId;
      }

      id = R.id.tv_match;
      TextView tvMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMatch == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ActivityMatchAirConditionerBinding((ConstraintLayout) rootView,
          binding_dialogCustomAutoDialog, ivBack, ivIcon, tvAutoMatch, tvMatch, tvSecondTitle,
          tvTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_title yields a message
    // ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
