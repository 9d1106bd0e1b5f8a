/*
 * Inflates the guide_test layout and keeps typed references to its root LinearLayout and three
 * child views, so callers reach them without repeated findViewById calls. Both inflate overloads
 * lead into bind, which looks up each child by ID in a fixed order and fails at the first one
 * absent. Once built, the instance's references never change.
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

public final class GuideTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes both from the layout's root.
   */
  @NonNull
  public final LinearLayout customDialogLayout;

  @NonNull
  public final TextView guideButton;

  @NonNull
  public final ImageView ivBottomArrow;

  @NonNull
  public final ImageView ivTopArrow;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so every field is non-null.
   */
  private GuideTestBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout customDialogLayout,
      @NonNull TextView guideButton, @NonNull ImageView ivBottomArrow,
      @NonNull ImageView ivTopArrow) {
    this.rootView = rootView;
    this.customDialogLayout = customDialogLayout;
    this.guideButton = guideButton;
    this.ivBottomArrow = ivBottomArrow;
    this.ivTopArrow = ivTopArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attachToParent is false here so
    // that attaching happens, if at all, in the branch below.
    View root = inflater.inflate(R.layout.guide_test, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideTestBinding bind(@NonNull View rootView) {
    // The root is the layout itself, not a child, so it is cast rather than looked up; a root of
    // another view type throws ClassCastException here, before any ID check.
    LinearLayout customDialogLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was missing.
      id = R.id.guide_button;
      TextView guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.iv_bottom_arrow;
      ImageView ivBottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomArrow == null) {
        break missingId;
      }

      id = R.id.iv_top_arrow;
      ImageView ivTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTopArrow == null) {
        break missingId;
      }

      return new GuideTestBinding((LinearLayout) rootView, customDialogLayout, guideButton,
          ivBottomArrow, ivTopArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
