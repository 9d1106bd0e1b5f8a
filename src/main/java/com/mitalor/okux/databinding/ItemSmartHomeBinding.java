/*
 * Binds a swipeable smart-home device row whose root is a SwipeMenuLayout. Inside it are a left
 * ConstraintLayout panel, three images and seven text views. inflate produces the view tree and
 * bind resolves the eleven children by id, in alphabetical order of their ids. The first failed
 * lookup stops binding with an exception naming that id. The root is exposed both through
 * getRoot() and as the public parent field.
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

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mitalor.okux.R;

/**
 * All references are resolved once in bind and stored in final fields, so callers can reach each
 * child without further lookups.
 */
public final class ItemSmartHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  /**
   * clLeftParent is found by id below the root; it is a separate view from parent, which is the
   * SwipeMenuLayout root.
   */
  @NonNull
  public final ConstraintLayout clLeftParent;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final SwipeMenuLayout parent;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private ItemSmartHomeBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout clLeftParent, @NonNull ImageView ivBattery,
      @NonNull ImageView ivDelete, @NonNull ImageView ivHead, @NonNull SwipeMenuLayout parent,
      @NonNull TextView tvAddress, @NonNull TextView tvBattery, @NonNull TextView tvConnect,
      @NonNull TextView tvDelete, @NonNull TextView tvLin, @NonNull TextView tvName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.clLeftParent = clLeftParent;
    this.ivBattery = ivBattery;
    this.ivDelete = ivDelete;
    this.ivHead = ivHead;
    this.parent = parent;
    this.tvAddress = tvAddress;
    this.tvBattery = tvBattery;
    this.tvConnect = tvConnect;
    this.tvDelete = tvDelete;
    this.tvLin = tvLin;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater only borrows the parent's layout parameters; addView does
    // the attach afterwards and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_smart_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartHomeBinding bind(@NonNull View rootView) {
    int id;
    // With eleven lookups in sequence, only the first missing view is reported; for example, if
    // tv_battery and tv_status are both absent, the error names tv_battery because it is checked
    // first.
    missingId: {
      id = R.id.cl_left_parent;
      ConstraintLayout clLeftParent = ViewBindings.findChildViewById(rootView, id);
      if (clLeftParent == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // parent is the root itself, cast rather than found by id, because findChildViewById does
      // not match the root; a root that is not a SwipeMenuLayout throws ClassCastException here.
      SwipeMenuLayout parent = (SwipeMenuLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_lin;
      TextView tvLin = ViewBindings.findChildViewById(rootView, id);
      if (tvLin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The constructor receives the root twice, once as rootView and once as parent, so the two
      // fields hold the same object.
      return new ItemSmartHomeBinding((SwipeMenuLayout) rootView, clLeftParent, ivBattery, ivDelete,
          ivHead, parent, tvAddress, tvBattery, tvConnect, tvDelete, tvLin, tvName, tvStatus);
    }
    // Only ids assigned before a break reach this point, so the message always names a view this
    // method tried to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
