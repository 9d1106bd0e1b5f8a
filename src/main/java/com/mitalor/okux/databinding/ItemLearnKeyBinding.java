/*
 * Typed wrapper for the item_learn_key layout: a ConstraintLayout root with an ImageView and a
 * name TextView. inflate builds the views and always returns through bind. bind resolves both
 * children by id and throws if either is absent, so a returned binding never holds a null field.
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

import com.mitalor.okux.R;

public final class ItemLearnKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLearnResult;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvName;

  private ItemLearnKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLearnResult, @NonNull ConstraintLayout parent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLearnResult = ivLearnResult;
    this.parent = parent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearnKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearnKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached. When attachToParent is true, addView attaches it afterwards,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_learn_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearnKeyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_learn_result;
      ImageView ivLearnResult = ViewBindings.findChildViewById(rootView, id);
      if (ivLearnResult == null) {
        break missingId;
      }

      // parent is the root cast to ConstraintLayout rather than found by id, so it is the same
      // view getRoot returns.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemLearnKeyBinding((ConstraintLayout) rootView, ivLearnResult, parent, tvName);
    }
    // iv_learn_result is checked first, so when both children are missing the message names it
    // rather than tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
