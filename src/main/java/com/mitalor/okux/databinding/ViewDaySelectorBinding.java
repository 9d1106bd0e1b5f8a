/*
 * Binds the view_day_selector layout, a LinearLayout root with seven TextViews named for the days
 * of the week, to typed fields. inflate builds the tree and delegates to bind, which looks up each
 * day by id and stops at the first absent one with a NullPointerException naming its resource. The
 * private constructor runs only once all seven are found, and getRoot exposes the root with its
 * LinearLayout type.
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

public final class ViewDaySelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chipFriday;

  @NonNull
  public final TextView chipMonday;

  @NonNull
  public final TextView chipSaturday;

  @NonNull
  public final TextView chipSunday;

  @NonNull
  public final TextView chipThursday;

  @NonNull
  public final TextView chipTuesday;

  @NonNull
  public final TextView chipWednesday;

  /**
   * bind passes arguments in this same alphabetical order, Friday first, not in weekday order;
   * swapping two would silently bind the wrong chip, since all share the TextView type.
   */
  private ViewDaySelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView chipFriday,
      @NonNull TextView chipMonday, @NonNull TextView chipSaturday, @NonNull TextView chipSunday,
      @NonNull TextView chipThursday, @NonNull TextView chipTuesday,
      @NonNull TextView chipWednesday) {
    this.rootView = rootView;
    this.chipFriday = chipFriday;
    this.chipMonday = chipMonday;
    this.chipSaturday = chipSaturday;
    this.chipSunday = chipSunday;
    this.chipThursday = chipThursday;
    this.chipTuesday = chipTuesday;
    this.chipWednesday = chipWednesday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDaySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDaySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching is done by addView below when
    // requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_day_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDaySelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run Friday, Monday, Saturday, Sunday, Thursday, Tuesday, Wednesday; if both
      // chipMonday and chipSunday are absent, Monday is checked first, so the message names
      // chipMonday.
      id = R.id.chipFriday;
      TextView chipFriday = ViewBindings.findChildViewById(rootView, id);
      if (chipFriday == null) {
        break missingId;
      }

      id = R.id.chipMonday;
      TextView chipMonday = ViewBindings.findChildViewById(rootView, id);
      if (chipMonday == null) {
        break missingId;
      }

      id = R.id.chipSaturday;
      TextView chipSaturday = ViewBindings.findChildViewById(rootView, id);
      if (chipSaturday == null) {
        break missingId;
      }

      id = R.id.chipSunday;
      TextView chipSunday = ViewBindings.findChildViewById(rootView, id);
      if (chipSunday == null) {
        break missingId;
      }

      id = R.id.chipThursday;
      TextView chipThursday = ViewBindings.findChildViewById(rootView, id);
      if (chipThursday == null) {
        break missingId;
      }

      id = R.id.chipTuesday;
      TextView chipTuesday = ViewBindings.findChildViewById(rootView, id);
      if (chipTuesday == null) {
        break missingId;
      }

      id = R.id.chipWednesday;
      TextView chipWednesday = ViewBindings.findChildViewById(rootView, id);
      if (chipWednesday == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven lookups pass, and throws
      // ClassCastException if the root is a different type.
      return new ViewDaySelectorBinding((LinearLayout) rootView, chipFriday, chipMonday,
          chipSaturday, chipSunday, chipThursday, chipTuesday, chipWednesday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
