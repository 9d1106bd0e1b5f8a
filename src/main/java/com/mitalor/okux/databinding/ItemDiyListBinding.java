/*
 * Binds item_diy_list, a ConstraintLayout row with eleven public fields: ten children found by ID
 * (an EditText, a head image, seven text views and a centre-line View) plus the root again as
 * parent. bind walks the IDs in a fixed order, et_interval first and v_center_line last, and all
 * ten lookups must succeed before the private constructor receives them. The first failure stops
 * binding with a NullPointerException whose message names that ID. getRoot returns the same layout
 * as parent.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ItemDiyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as EditText, the only editable view among the bound fields.
   */
  @NonNull
  public final EditText etInterval;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDiyDelete;

  @NonNull
  public final TextView tvDiyState;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvLearn;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvToSet;

  @NonNull
  public final View vCenterLine;

  /**
   * Twelve arguments, each assigned to the field of the same name; bind must pass them in exactly
   * this order, because most share the TextView type and a swap would still compile.
   */
  private ItemDiyListBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInterval,
      @NonNull ImageView ivHead, @NonNull ConstraintLayout parent, @NonNull TextView tvAdd,
      @NonNull TextView tvDiyDelete, @NonNull TextView tvDiyState, @NonNull TextView tvInterval,
      @NonNull TextView tvLearn, @NonNull TextView tvState, @NonNull TextView tvToSet,
      @NonNull View vCenterLine) {
    this.rootView = rootView;
    this.etInterval = etInterval;
    this.ivHead = ivHead;
    this.parent = parent;
    this.tvAdd = tvAdd;
    this.tvDiyDelete = tvDiyDelete;
    this.tvDiyState = tvDiyState;
    this.tvInterval = tvInterval;
    this.tvLearn = tvLearn;
    this.tvState = tvState;
    this.tvToSet = tvToSet;
    this.vCenterLine = vCenterLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; the parent only lends layout params until the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_interval;
      EditText etInterval = ViewBindings.findChildViewById(rootView, id);
      if (etInterval == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // Between the lookups, the root is cast to ConstraintLayout; a root of another type throws
      // ClassCastException here, after et_interval and iv_head were already found.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_diy_delete;
      TextView tvDiyDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDiyDelete == null) {
        break missingId;
      }

      id = R.id.tv_diy_state;
      TextView tvDiyState = ViewBindings.findChildViewById(rootView, id);
      if (tvDiyState == null) {
        break missingId;
      }

      // Example: if only tv_interval is absent, the five lookups before it succeed, the break
      // leaves id at tv_interval, and the thrown message names it.
      id = R.id.tv_interval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tv_learn;
      TextView tvLearn = ViewBindings.findChildViewById(rootView, id);
      if (tvLearn == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_to_set;
      TextView tvToSet = ViewBindings.findChildViewById(rootView, id);
      if (tvToSet == null) {
        break missingId;
      }

      // vCenterLine is a plain View, so this last lookup only needs some view with the
      // v_center_line ID.
      id = R.id.v_center_line;
      View vCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (vCenterLine == null) {
        break missingId;
      }

      return new ItemDiyListBinding((ConstraintLayout) rootView, etInterval, ivHead, parent, tvAdd,
          tvDiyDelete, tvDiyState, tvInterval, tvLearn, tvState, tvToSet, vCenterLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
