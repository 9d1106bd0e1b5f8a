/*
 * Binds the activity_private_dialog layout, whose root is a LinearLayout, exposing two inner
 * LinearLayouts and five TextViews as final fields. Either inflate overload hands the new root to
 * bind, which resolves the seven ids in order and constructs the object only after all are
 * present. The first absent id is reported through a NullPointerException carrying its resource
 * name.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityPrivateDialogBinding implements ViewBinding {
  /**
   * Kept as the LinearLayout bind casts to; getRoot returns this type, so callers need no cast of
   * their own.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llReadPriavate;

  @NonNull
  public final LinearLayout llReadPriavate2;

  @NonNull
  public final TextView tvSavaDialogCancel;

  @NonNull
  public final TextView tvSavaDialogConfirg;

  @NonNull
  public final TextView tvSavaDialogMessage;

  @NonNull
  public final TextView tvSavaDialogMessage2;

  @NonNull
  public final TextView tvSavaDialogTitle;

  /**
   * Private, so instances come only from bind, once all seven views have been found.
   */
  private ActivityPrivateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llReadPriavate, @NonNull LinearLayout llReadPriavate2,
      @NonNull TextView tvSavaDialogCancel, @NonNull TextView tvSavaDialogConfirg,
      @NonNull TextView tvSavaDialogMessage, @NonNull TextView tvSavaDialogMessage2,
      @NonNull TextView tvSavaDialogTitle) {
    this.rootView = rootView;
    this.llReadPriavate = llReadPriavate;
    this.llReadPriavate2 = llReadPriavate2;
    this.tvSavaDialogCancel = tvSavaDialogCancel;
    this.tvSavaDialogConfirg = tvSavaDialogConfirg;
    this.tvSavaDialogMessage = tvSavaDialogMessage;
    this.tvSavaDialogMessage2 = tvSavaDialogMessage2;
    this.tvSavaDialogTitle = tvSavaDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and the caller must
   * place it.
   */
  @NonNull
  public static ActivityPrivateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; passing false leaves attaching to the next step.
    View root = inflater.inflate(R.layout.activity_private_dialog, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the final step casts it; any other type throws
   * ClassCastException even when every id is found.
   */
  @NonNull
  public static ActivityPrivateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null from any lookup leaves this block with id still set to that lookup's id; e.g. with
    // tv_sava_dialog_message2 absent, id holds that id at the throw and tv_sava_dialog_title is
    // never looked up.
    missingId: {
      id = R.id.ll_read_priavate;
      // The generic lookup is cast to LinearLayout on assignment, so a view with this id of
      // another class throws ClassCastException here instead of taking the missing-view branch.
      LinearLayout llReadPriavate = ViewBindings.findChildViewById(rootView, id);
      if (llReadPriavate == null) {
        break missingId;
      }

      id = R.id.ll_read_priavate2;
      LinearLayout llReadPriavate2 = ViewBindings.findChildViewById(rootView, id);
      if (llReadPriavate2 == null) {
        break missingId;
      }

      id = R.id.tv_sava_dialog_cancel;
      TextView tvSavaDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSavaDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_sava_dialog_confirg;
      TextView tvSavaDialogConfirg = ViewBindings.findChildViewById(rootView, id);
      if (tvSavaDialogConfirg == null) {
        break missingId;
      }

      id = R.id.tv_sava_dialog_message;
      TextView tvSavaDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSavaDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_sava_dialog_message2;
      TextView tvSavaDialogMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSavaDialogMessage2 == null) {
        break missingId;
      }

      id = R.id.tv_sava_dialog_title;
      TextView tvSavaDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSavaDialogTitle == null) {
        break missingId;
      }

      return new ActivityPrivateDialogBinding((LinearLayout) rootView, llReadPriavate,
          llReadPriavate2, tvSavaDialogCancel, tvSavaDialogConfirg, tvSavaDialogMessage,
          tvSavaDialogMessage2, tvSavaDialogTitle);
    }
    // The message carries the full resource name, e.g. one ending in id/tv_sava_dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
