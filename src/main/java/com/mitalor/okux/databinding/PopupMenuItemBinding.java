/*
 * Wraps the popup_menu_item layout so callers reach its icon and label views through typed fields
 * instead of repeated lookups. Callers either inflate the layout through inflate, which then calls
 * bind, or pass an already inflated root to bind. Both paths end in the private constructor, so
 * every instance holds all three views.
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

public final class PopupMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final TextView tvMenuText;

  private PopupMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMenuIcon,
      @NonNull TextView tvMenuText) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuText = tvMenuText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it, with
    // attaching left off. Attaching is done below, and only on request, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last resource looked up, so breaking out reports the first missing view. For
    // example, a found icon with no text view leaves id at R.id.tv_menu_text.
    missingId: {
      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.tv_menu_text;
      TextView tvMenuText = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's top view is not a ConstraintLayout.
      return new PopupMenuItemBinding((ConstraintLayout) rootView, ivMenuIcon, tvMenuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
