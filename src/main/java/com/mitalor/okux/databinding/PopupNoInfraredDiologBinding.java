/*
 * Binds the popup_no_infrared_diolog layout: a ConstraintLayout root with two image views, the
 * LinearLayout liContaner and seven text views. bind looks up each child by id in a fixed order
 * and stops at the first one that is absent, so the constructor only receives a full set of views.
 * inflate builds the view tree from the layout and hands it to bind, optionally adding the root to
 * a parent first.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class PopupNoInfraredDiologBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivError;

  /**
   * Declared as LinearLayout, so a view with this id of another type makes bind fail with a
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout liContaner;

  @NonNull
  public final TextView taobaoLink;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvPhoneModel;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTitle;

  private PopupNoInfraredDiologBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivError, @NonNull LinearLayout liContaner,
      @NonNull TextView taobaoLink, @NonNull TextView tvAppVersion,
      @NonNull TextView tvPhoneModel, @NonNull TextView tvTips, @NonNull TextView tvTips1,
      @NonNull TextView tvTips2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivError = ivError;
    this.liContaner = liContaner;
    this.taobaoLink = taobaoLink;
    this.tvAppVersion = tvAppVersion;
    this.tvPhoneModel = tvPhoneModel;
    this.tvTips = tvTips;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoInfraredDiologBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater ignores the layout attributes on the layout's root. The
    // root stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoInfraredDiologBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's own top view, which bind
    // needs. With attaching on, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.popup_no_infrared_diolog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoInfraredDiologBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was not found.
    // With iv_back and iv_error present but li_contaner absent, the message names li_contaner.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.li_contaner;
      LinearLayout liContaner = ViewBindings.findChildViewById(rootView, id);
      if (liContaner == null) {
        break missingId;
      }

      id = R.id.taobaoLink;
      TextView taobaoLink = ViewBindings.findChildViewById(rootView, id);
      if (taobaoLink == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_phone_model;
      TextView tvPhoneModel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneModel == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast still fails if the layout's top view
      // is not a ConstraintLayout.
      return new PopupNoInfraredDiologBinding((ConstraintLayout) rootView, ivBack, ivError,
          liContaner, taobaoLink, tvAppVersion, tvPhoneModel, tvTips, tvTips1, tvTips2, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
