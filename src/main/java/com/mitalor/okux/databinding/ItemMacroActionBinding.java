/*
 * Gives typed access to an item_macro_action row: a LinearLayout root with one ImageView and three
 * TextViews. Either inflate overload builds the row and hands it to bind. bind resolves the four
 * children in a fixed order and breaks out of its labeled block at the first null; only when all
 * four are present does it call the private constructor.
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

public final class ItemMacroActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView tvIntervalTime;

  @NonNull
  public final TextView tvRemoteButton;

  @NonNull
  public final TextView tvRemoteControl;

  private ItemMacroActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDelete,
      @NonNull TextView tvIntervalTime, @NonNull TextView tvRemoteButton,
      @NonNull TextView tvRemoteControl) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvIntervalTime = tvIntervalTime;
    this.tvRemoteButton = tvRemoteButton;
    this.tvRemoteControl = tvRemoteControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMacroActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMacroActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and lets addView attach when requested, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_macro_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMacroActionBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the block is left by a break it names the child whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_interval_time;
      TextView tvIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalTime == null) {
        break missingId;
      }

      id = R.id.tv_remote_button;
      TextView tvRemoteButton = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteButton == null) {
        break missingId;
      }

      id = R.id.tv_remote_control;
      TextView tvRemoteControl = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteControl == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views, so every field of the new binding is
      // non-null.
      return new ItemMacroActionBinding((LinearLayout) rootView, btnDelete, tvIntervalTime,
          tvRemoteButton, tvRemoteControl);
    }
    // Example: with btn_delete found but tv_interval_time missing, id is R.id.tv_interval_time and
    // the last two lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
