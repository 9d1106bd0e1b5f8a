/*
 * Binds the item_pop_more layout, a ConstraintLayout root holding one text view, to typed fields.
 * Inflating goes through either inflate overload and ends in bind. bind casts the root, looks up
 * tv_more by id, and throws NullPointerException naming that id if it is absent.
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

public final class ItemPopMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvMore;

  private ItemPopMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout parent,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.parent = parent;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached with no container, so any attaching is then up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pop_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopMoreBinding bind(@NonNull View rootView) {
    ConstraintLayout _parent = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Missing identifier for the following properties: parent
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new ItemPopMoreBinding((ConstraintLayout) rootView, _parent, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
