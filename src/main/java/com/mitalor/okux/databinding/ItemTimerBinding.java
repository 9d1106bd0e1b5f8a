/*
 * Binds a timer list item: a ConstraintLayout root holding a CardView, edit and delete
 * MaterialButtons, name and detail labels, and a SwitchButton. inflate creates the tree and passes
 * the root to bind. bind resolves the six children in a fixed order and stops at the first one
 * missing. No public field exposes the root; only getRoot() returns it.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.mitalor.okux.R;

public final class ItemTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView containerView;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final SwitchButton toggleSwitch;

  private ItemTimerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView containerView,
      @NonNull MaterialButton deleteButton, @NonNull TextView detailLabel,
      @NonNull MaterialButton editButton, @NonNull TextView nameLabel,
      @NonNull SwitchButton toggleSwitch) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.deleteButton = deleteButton;
    this.detailLabel = detailLabel;
    this.editButton = editButton;
    this.nameLabel = nameLabel;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself and only uses parent for layout parameters; addView
    // attaches when requested, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run containerView, deleteButton, detailLabel, editButton, nameLabel, toggleSwitch;
    // id tracks the current one, so an absent editButton with the first three present is reported
    // as editButton.
    missingId: {
      id = R.id.containerView;
      CardView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.detailLabel;
      TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = R.id.editButton;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      // The found view is assigned to a SwitchButton, so a view with this id of any other type
      // throws ClassCastException rather than the missing-view error.
      SwitchButton toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found, so a wrong
      // root type surfaces here, not earlier.
      return new ItemTimerBinding((ConstraintLayout) rootView, containerView, deleteButton,
          detailLabel, editButton, nameLabel, toggleSwitch);
    }
    // The full resource name, in package:id/entry form, identifies which required child the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
