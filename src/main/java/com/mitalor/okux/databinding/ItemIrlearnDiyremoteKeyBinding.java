/*
 * Gives typed access to the item_irlearn_diyremote_key layout, a ConstraintLayout root holding one
 * TextView. The inflate overloads inflate the layout and delegate to bind, which checks the single
 * required child and builds the binding. The private constructor runs only when that check passes.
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

public final class ItemIrlearnDiyremoteKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvName;

  private ItemIrlearnDiyremoteKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.parent = parent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIrlearnDiyremoteKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIrlearnDiyremoteKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed through to the inflater. When it is true, parent.addView does
    // the attaching, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.item_irlearn_diyremote_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIrlearnDiyremoteKeyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // parent is the root itself, cast to ConstraintLayout, so the parent field and getRoot
      // return the same view.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemIrlearnDiyremoteKeyBinding((ConstraintLayout) rootView, parent, tvName);
    }
    // tv_name is the only lookup that can break out, so a failed bind always reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
