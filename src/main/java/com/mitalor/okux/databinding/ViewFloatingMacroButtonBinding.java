/*
 * Binds the view_floating_macro_button layout, a FrameLayout root holding a TextView and an
 * ImageView, to typed fields. inflate builds the tree and hands its root to bind, which finds both
 * children by id and throws a NullPointerException naming the first missing one; the private
 * constructor then stores them.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ViewFloatingMacroButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btMacro;

  @NonNull
  public final ImageView ivMuteDelete;

  private ViewFloatingMacroButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView btMacro,
      @NonNull ImageView ivMuteDelete) {
    this.rootView = rootView;
    this.btMacro = btMacro;
    this.ivMuteDelete = ivMuteDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingMacroButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatingMacroButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the add below is a direct addView
    // call.
    View root = inflater.inflate(R.layout.view_floating_macro_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatingMacroButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bt_macro is checked before iv_mute_delete, so when both are absent the exception names
      // bt_macro.
      id = R.id.bt_macro;
      TextView btMacro = ViewBindings.findChildViewById(rootView, id);
      if (btMacro == null) {
        break missingId;
      }

      id = R.id.iv_mute_delete;
      ImageView ivMuteDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteDelete == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root type, and only after
      // both lookups pass.
      return new ViewFloatingMacroButtonBinding((FrameLayout) rootView, btMacro, ivMuteDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
