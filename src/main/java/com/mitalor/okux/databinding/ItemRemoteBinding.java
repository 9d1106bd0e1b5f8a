/*
 * Wraps the item_remote layout in typed fields. Its root is a SwipeMenuLayout from the
 * swipemenulib library, and its children are the left-side content, two images, four text views
 * and a line. Callers inflate through either overload or wrap an existing tree with bind. bind
 * checks the eight children by id in alphabetical field order, casting the root for the parent
 * field partway through, and stops at the first absent child with a NullPointerException that
 * names it.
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

public final class ItemRemoteBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the same instance as parent.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout clLeftParent;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivItemMenu;

  @NonNull
  public final SwipeMenuLayout parent;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final View vLine;

  private ItemRemoteBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout clLeftParent, @NonNull ImageView ivHead,
      @NonNull ImageView ivItemMenu, @NonNull SwipeMenuLayout parent, @NonNull TextView tvDelete,
      @NonNull TextView tvModel, @NonNull TextView tvName, @NonNull TextView tvRename,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.clLeftParent = clLeftParent;
    this.ivHead = ivHead;
    this.ivItemMenu = ivItemMenu;
    this.parent = parent;
    this.tvDelete = tvDelete;
    this.tvModel = tvModel;
    this.tvName = tvName;
    this.tvRename = tvRename;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The SwipeMenuLayout is inflated unattached; the explicit addView adds it to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoteBinding bind(@NonNull View rootView) {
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

      id = R.id.iv_item_menu;
      ImageView ivItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivItemMenu == null) {
        break missingId;
      }

      // Placed after the third lookup, so a missing cl_left_parent, iv_head or iv_item_menu is
      // reported before a wrong root type would raise ClassCastException.
      SwipeMenuLayout parent = (SwipeMenuLayout) rootView;

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemRemoteBinding((SwipeMenuLayout) rootView, clLeftParent, ivHead, ivItemMenu,
          parent, tvDelete, tvModel, tvName, tvRename, vLine);
    }
    // id still holds the last id tried. For example, if tv_model is absent after four successful
    // lookups, the message names tv_model and the later children are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
