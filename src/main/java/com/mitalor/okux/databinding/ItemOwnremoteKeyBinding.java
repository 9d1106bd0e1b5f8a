/*
 * Gives typed access to the views of the item_ownremote_key layout: a ConstraintLayout root that
 * also backs the parent field, a name text view and a line view. Callers inflate the layout
 * through either inflate overload or wrap an existing tree with bind. Every path ends in bind,
 * which requires both children to be present.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ItemOwnremoteKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  private ItemOwnremoteKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parent, @NonNull TextView tvName, @NonNull View vLine) {
    this.rootView = rootView;
    this.parent = parent;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOwnremoteKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOwnremoteKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; the tree is attached by the addView below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ownremote_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOwnremoteKeyBinding bind(@NonNull View rootView) {
    // The root is cast up front and reused for the parent field, so parent and getRoot() return
    // the same view.
    ConstraintLayout _parent = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Missing identifier for the following properties: parent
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

      // Both lookups succeeded by this point, so none of the constructor's arguments is null.
      return new ItemOwnremoteKeyBinding((ConstraintLayout) rootView, _parent, tvName, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
