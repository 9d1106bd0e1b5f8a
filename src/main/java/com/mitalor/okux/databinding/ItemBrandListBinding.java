/*
 * Binds item_brand_list: the root LinearLayout, also given as parent, plus two text views and a
 * plain View named vLine. bind resolves the three children in order and stops at the first one
 * absent to report it by name; otherwise it passes all of them to the private constructor.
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

public final class ItemBrandListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView tvEnglishName;

  @NonNull
  public final TextView tvName;

  /**
   * vLine is typed as a plain View, so any view class carrying the v_line ID satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  private ItemBrandListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parent,
      @NonNull TextView tvEnglishName, @NonNull TextView tvName, @NonNull View vLine) {
    this.rootView = rootView;
    this.parent = parent;
    this.tvEnglishName = tvEnglishName;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrandListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the caller's flag decides whether the addView below attaches it.
    View root = inflater.inflate(R.layout.item_brand_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrandListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first here, before any lookup, so a root that is not a LinearLayout fails
      // with ClassCastException before any ID is checked.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.tv_english_name;
      TextView tvEnglishName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglishName == null) {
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

      return new ItemBrandListBinding((LinearLayout) rootView, parent, tvEnglishName, tvName, vLine);
    }
    // Every break happens after an assignment to id, so id is defined here even though the cast
    // above assigns none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
