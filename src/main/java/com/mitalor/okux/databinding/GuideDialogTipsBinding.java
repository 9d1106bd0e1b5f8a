/*
 * Binds guide_dialog_tips, a LinearLayout root holding a guide text view and an arrow image.
 * inflate builds the tree and calls bind. bind casts the root, finds both children in order, and
 * throws naming the first absent id. customDialogLayout is the same object that getRoot returns.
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

public final class GuideDialogTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, assigned by cast in bind, not found by id.
   */
  @NonNull
  public final LinearLayout customDialogLayout;

  @NonNull
  public final TextView guideButton;

  /**
   * Declared as ImageView, so the view under tv_arrow must be an ImageView or subclass for the
   * typed lookup to succeed.
   */
  @NonNull
  public final ImageView tvArrow;

  private GuideDialogTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customDialogLayout, @NonNull TextView guideButton,
      @NonNull ImageView tvArrow) {
    this.rootView = rootView;
    this.customDialogLayout = customDialogLayout;
    this.guideButton = guideButton;
    this.tvArrow = tvArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the LayoutParams; the explicit addView keeps the return value the
    // layout root, as bind expects.
    View root = inflater.inflate(R.layout.guide_dialog_tips, parent, false);
    // Requires a non-null parent when true; the one-argument overload passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDialogTipsBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a wrong root type throws ClassCastException before any missing
    // child is reported.
    LinearLayout customDialogLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.guide_button;
      TextView guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      ImageView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      return new GuideDialogTipsBinding((LinearLayout) rootView, customDialogLayout, guideButton,
          tvArrow);
    }
    // Example: with guide_button found but tv_arrow missing, id still holds R.id.tv_arrow, and the
    // message ends in id/tv_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
