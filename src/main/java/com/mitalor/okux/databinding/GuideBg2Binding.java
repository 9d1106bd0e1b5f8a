/*
 * Binds guide_bg2, a LinearLayout-rooted view with a guide text view and top and bottom arrow
 * images. inflate produces the tree and hands it to bind. bind casts the root, then finds each
 * child in order and throws naming the first missing id. The root is exposed both through getRoot
 * and as customDialogLayout, which are one object.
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

public final class GuideBg2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout root itself, obtained in bind by cast rather than by searching for an id.
   */
  @NonNull
  public final LinearLayout customDialogLayout;

  @NonNull
  public final TextView guideButton;

  @NonNull
  public final ImageView ivBottomArrow;

  @NonNull
  public final ImageView ivTopArrow;

  private GuideBg2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customDialogLayout, @NonNull TextView guideButton,
      @NonNull ImageView ivBottomArrow, @NonNull ImageView ivTopArrow) {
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
  public static GuideBg2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBg2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams fit it; the explicit addView below keeps the
    // return value the layout root, which bind needs.
    View root = inflater.inflate(R.layout.guide_bg2, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBg2Binding bind(@NonNull View rootView) {
    // Runs before the lookups, so a root of another type throws ClassCastException before any
    // child is checked.
    LinearLayout customDialogLayout = (LinearLayout) rootView;

    // Outside the labeled block so the code after it can name the id that broke out.
    int id;
    missingId: {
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

      return new GuideBg2Binding((LinearLayout) rootView, customDialogLayout, guideButton,
          ivBottomArrow, ivTopArrow);
    }
    // Example: with guide_button present but iv_bottom_arrow absent, id is left as
    // R.id.iv_bottom_arrow and the message ends in id/iv_bottom_arrow; iv_top_arrow is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
