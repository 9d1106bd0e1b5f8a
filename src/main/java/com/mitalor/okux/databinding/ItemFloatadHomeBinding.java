/*
 * Wraps one inflated item_floatad_home layout, whose root is a SwipeMenuLayout, and gives callers
 * typed references to its child views. Both inflate overloads end in bind, and callers that
 * already hold the view can call bind directly. bind looks up each child by id and reaches the
 * private constructor only after every lookup succeeds, so every public field of a returned
 * binding is non-null.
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

public final class ItemFloatadHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout clLeftParent;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final View lineGap;

  /**
   * Holds the same object as rootView; bind casts it from the root rather than looking it up by
   * id.
   */
  @NonNull
  public final SwipeMenuLayout parent;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatus2;

  private ItemFloatadHomeBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout clLeftParent, @NonNull ImageView ivHead, @NonNull View lineGap,
      @NonNull SwipeMenuLayout parent, @NonNull TextView tvAddress, @NonNull TextView tvConnect,
      @NonNull TextView tvName, @NonNull TextView tvStatus, @NonNull TextView tvStatus2) {
    this.rootView = rootView;
    this.clLeftParent = clLeftParent;
    this.ivHead = ivHead;
    this.lineGap = lineGap;
    this.parent = parent;
    this.tvAddress = tvAddress;
    this.tvConnect = tvConnect;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvStatus2 = tvStatus2;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFloatadHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloatadHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still lets it build layout
    // params for the root. Attaching is done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_floatad_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloatadHomeBinding bind(@NonNull View rootView) {
    // Each step stores the id before its lookup. When a lookup returns null and breaks out of the
    // labeled block, id still names the view that was missing.
    int id;
    missingId: {
      id = R.id.cl_left_parent;
      ConstraintLayout clLeftParent = ViewBindings.findChildViewById(rootView, id);
      if (clLeftParent == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.lineGap;
      View lineGap = ViewBindings.findChildViewById(rootView, id);
      if (lineGap == null) {
        break missingId;
      }

      // This is the root view itself, cast rather than searched. A root that is not a
      // SwipeMenuLayout throws ClassCastException here, but only after the first three lookups
      // have passed.
      SwipeMenuLayout parent = (SwipeMenuLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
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

      id = R.id.tv_status2;
      TextView tvStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus2 == null) {
        break missingId;
      }

      return new ItemFloatadHomeBinding((SwipeMenuLayout) rootView, clLeftParent, ivHead, lineGap,
          parent, tvAddress, tvConnect, tvName, tvStatus, tvStatus2);
    }
    // Reached only through a break. For example, if tv_address is absent, id equals
    // R.id.tv_address and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
