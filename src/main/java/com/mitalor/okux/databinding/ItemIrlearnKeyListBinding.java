/*
 * Typed wrapper over an inflated item_irlearn_key_list layout: a ConstraintLayout root with an
 * icon, a name label and a line view. Inflation always ends in bind. bind looks up each child,
 * stops at the first one that is absent and throws; otherwise it builds a binding with every field
 * set.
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

public final class ItemIrlearnKeyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  private ItemIrlearnKeyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nextIcon, @NonNull ConstraintLayout parent, @NonNull TextView tvName,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.nextIcon = nextIcon;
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
  public static ItemIrlearnKeyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIrlearnKeyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, using parent only for layout
    // params. The explicit addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_irlearn_key_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIrlearnKeyListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the child that was
    // missing.
    int id;
    missingId: {
      id = R.id.nextIcon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      // Taken from rootView by cast, not by lookup, so the same view is both parent and root.
      ConstraintLayout parent = (ConstraintLayout) rootView;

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

      return new ItemIrlearnKeyListBinding((ConstraintLayout) rootView, nextIcon, parent, tvName,
          vLine);
    }
    // If both nextIcon and v_line were absent, only nextIcon is reported. The checks run in a
    // fixed order and the first failure breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
