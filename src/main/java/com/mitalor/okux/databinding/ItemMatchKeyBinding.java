/*
 * Binds the item_match_key layout, a LinearLayout root with one TextView, tv_name. inflate creates
 * the row and returns through bind, which looks up tv_name and throws if it is missing.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ItemMatchKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView tvName;

  private ItemMatchKeyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.parent = parent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. addView does so when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_match_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchKeyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast to LinearLayout rather than found by id, so parent and getRoot return the
      // same view.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemMatchKeyBinding((LinearLayout) rootView, parent, tvName);
    }
    // tv_name is the only lookup, so it is the only id this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
