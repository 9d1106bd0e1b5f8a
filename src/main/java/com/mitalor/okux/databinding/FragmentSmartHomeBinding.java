/*
 * Binds the inflated fragment_smart_home layout to typed, non-null fields for its title texts, its
 * image views and the RecyclerView for the device list. inflate builds the tree and passes its
 * root to bind, which finds each child by id in order and stops at the first missing one. Only a
 * complete lookup reaches the private constructor, and getRoot returns the root for display.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class FragmentSmartHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView addLebel;

  @NonNull
  public final TextView gapLine;

  @NonNull
  public final ImageView ivBg;

  /**
   * Holds the same ConstraintLayout as the private rootView; bind sets it by casting the root, not
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind once every lookup has succeeded, so no field is ever null.
   */
  private FragmentSmartHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addButton,
      @NonNull TextView addLebel, @NonNull TextView gapLine, @NonNull ImageView ivBg,
      @NonNull ConstraintLayout parent, @NonNull RecyclerView rvDeviceList,
      @NonNull TextView titleLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addLebel = addLebel;
    this.gapLine = gapLine;
    this.ivBg = ivBg;
    this.parent = parent;
    this.rvDeviceList = rvDeviceList;
    this.titleLabel = titleLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; parent only supplies layout params, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_smart_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding every required child id; the first missing id is
   * reported below.
   */
  @NonNull
  public static FragmentSmartHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.addButton;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addLebel;
      TextView addLebel = ViewBindings.findChildViewById(rootView, id);
      if (addLebel == null) {
        break missingId;
      }

      id = R.id.gapLine;
      TextView gapLine = ViewBindings.findChildViewById(rootView, id);
      if (gapLine == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // Cast without a null check because the root is the view passed in; a root of another type
      // throws ClassCastException before rv_device_list is looked up.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSmartHomeBinding((ConstraintLayout) rootView, addButton, addLebel, gapLine,
          ivBg, parent, rvDeviceList, titleLabel, tvTitle);
    }
    // For example, a missing titleLabel leaves id at R.id.titleLabel, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
