/*
 * Binds item_diykeylist_home, whose root is a SwipeMenuLayout from the swipemenulib library,
 * exposed both by getRoot and as parent. Inside it, bind looks for a left ConstraintLayout, a head
 * image, an address text, a delete text and a name text, in that order, and throws on the first
 * one missing. Only a complete set reaches the private constructor.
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

public final class ItemDiykeylistHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  /**
   * clLeftParent is itself a child found by ID, unlike parent, which is the root.
   */
  @NonNull
  public final ConstraintLayout clLeftParent;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final SwipeMenuLayout parent;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvName;

  /**
   * rootView and parent receive the same SwipeMenuLayout instance from bind.
   */
  private ItemDiykeylistHomeBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout clLeftParent, @NonNull ImageView ivHead,
      @NonNull SwipeMenuLayout parent, @NonNull TextView tvAddress, @NonNull TextView tvDelete,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clLeftParent = clLeftParent;
    this.ivHead = ivHead;
    this.parent = parent;
    this.tvAddress = tvAddress;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiykeylistHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiykeylistHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets the parent for layout params but never attaches; attaching happens only in the
    // branch below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_diykeylist_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiykeylistHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_left_parent;
      // findChildViewById searches only below the root, so the SwipeMenuLayout root itself can
      // never match an ID here.
      ConstraintLayout clLeftParent = ViewBindings.findChildViewById(rootView, id);
      if (clLeftParent == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a SwipeMenuLayout, after
      // cl_left_parent and iv_head were already resolved.
      SwipeMenuLayout parent = (SwipeMenuLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemDiykeylistHomeBinding((SwipeMenuLayout) rootView, clLeftParent, ivHead, parent,
          tvAddress, tvDelete, tvName);
    }
    // For example, a missing tv_delete leaves id at tv_delete, and its resource name is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
