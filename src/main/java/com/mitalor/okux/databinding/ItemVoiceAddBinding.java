/*
 * Binds a voice-entry row: a LinearLayout root with two images and two text views. inflate builds
 * the tree and bind looks up the four children in order, returning a holder or throwing for the
 * first missing id.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ItemVoiceAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView diyNameTxt;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView selectButton;

  private ItemVoiceAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView addButton,
      @NonNull TextView diyNameTxt, @NonNull ImageView iconView, @NonNull TextView selectButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.diyNameTxt = diyNameTxt;
    this.iconView = iconView;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so only layout parameters come from parent; addView attaches afterwards,
    // which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_voice_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceAddBinding bind(@NonNull View rootView) {
    int id;
    // The order is addButton, diyNameTxt, iconView, selectButton, and id holds the lookup in
    // progress, so the exception names the earliest absent child.
    missingId: {
      id = R.id.addButton;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.diyNameTxt;
      TextView diyNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (diyNameTxt == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.selectButton;
      TextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // selectButton is held as a TextView even though its name reads like a button; the root cast
      // happens only after all four lookups succeed.
      return new ItemVoiceAddBinding((LinearLayout) rootView, addButton, diyNameTxt, iconView,
          selectButton);
    }
    // getResourceName turns the numeric id back into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
