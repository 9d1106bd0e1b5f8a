/*
 * Wraps the item_me layout so callers reach its views through fields instead of their own lookups.
 * Both inflate overloads build the tree and pass it to bind, and bind can also be called on a tree
 * the caller already has. bind finds each required child by id in a fixed order, casts the root
 * itself to LinearLayout for the parent field, and fails on the first child that is absent.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ItemMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final Switch sw;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  private ItemMeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRightArrow,
      @NonNull LinearLayout parent, @NonNull Switch sw, @NonNull TextView tvName,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivRightArrow = ivRightArrow;
    this.parent = parent;
    this.sw = sw;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is forced to false here, so the inflater uses parent only to build layout
    // params. Attaching is done by the addView below, and passing true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first missing view. A
    // break skips the return and lands on the throw.
    int id;
    missingId: {
      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.sw;
      Switch sw = ViewBindings.findChildViewById(rootView, id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemMeBinding((LinearLayout) rootView, ivRightArrow, parent, sw, tvName, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
