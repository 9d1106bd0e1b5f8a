/*
 * Binds the activity_low_power_mode layout: a ConstraintLayout root holding a back image, a
 * ShadowLayout, eleven TextViews and a title line View. Either inflate overload creates the view
 * tree and passes its root to bind. bind resolves each id in a fixed order and stops at the first
 * missing one, reporting it by resource name. The returned binding holds only non-null, final
 * references.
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

import com.lihang.ShadowLayout;
import com.mitalor.okux.R;

public final class ActivityLowPowerModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as ShadowLayout, so the layout must declare that exact class at re_output, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ShadowLayout reOutput;

  /**
   * tv01 through tv07 are seven separate fields, each tied to its own id, from tv_01 to tv_07;
   * there is no array, so each is accessed by name.
   */
  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView tv04;

  @NonNull
  public final TextView tv05;

  @NonNull
  public final TextView tv06;

  @NonNull
  public final TextView tv07;

  @NonNull
  public final TextView tvOp;

  @NonNull
  public final TextView tvOutput;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  /**
   * Private constructor; all thirteen child references arrive already checked for null by bind.
   */
  private ActivityLowPowerModeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ShadowLayout reOutput, @NonNull TextView tv01, @NonNull TextView tv02,
      @NonNull TextView tv03, @NonNull TextView tv04, @NonNull TextView tv05,
      @NonNull TextView tv06, @NonNull TextView tv07, @NonNull TextView tvOp,
      @NonNull TextView tvOutput, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.reOutput = reOutput;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tv05 = tv05;
    this.tv06 = tv06;
    this.tv07 = tv07;
    this.tvOp = tvOp;
    this.tvOutput = tvOutput;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLowPowerModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLowPowerModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that the layout root is what gets bound. The
    // manual addView that follows performs the attach when requested.
    View root = inflater.inflate(R.layout.activity_low_power_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLowPowerModeBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // findChildViewById returns the found view cast to the declared type, so a view of another
      // class under this id throws ClassCastException rather than giving null.
      id = R.id.re_output;
      ShadowLayout reOutput = ViewBindings.findChildViewById(rootView, id);
      if (reOutput == null) {
        break missingId;
      }

      // The seven numbered text views are checked consecutively; if tv_03 and tv_06 are both
      // missing, only tv_03 is reported.
      id = R.id.tv_01;
      TextView tv01 = ViewBindings.findChildViewById(rootView, id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_02;
      TextView tv02 = ViewBindings.findChildViewById(rootView, id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv_03;
      TextView tv03 = ViewBindings.findChildViewById(rootView, id);
      if (tv03 == null) {
        break missingId;
      }

      id = R.id.tv_04;
      TextView tv04 = ViewBindings.findChildViewById(rootView, id);
      if (tv04 == null) {
        break missingId;
      }

      id = R.id.tv_05;
      TextView tv05 = ViewBindings.findChildViewById(rootView, id);
      if (tv05 == null) {
        break missingId;
      }

      id = R.id.tv_06;
      TextView tv06 = ViewBindings.findChildViewById(rootView, id);
      if (tv06 == null) {
        break missingId;
      }

      id = R.id.tv_07;
      TextView tv07 = ViewBindings.findChildViewById(rootView, id);
      if (tv07 == null) {
        break missingId;
      }

      id = R.id.tv_op;
      TextView tvOp = ViewBindings.findChildViewById(rootView, id);
      if (tvOp == null) {
        break missingId;
      }

      id = R.id.tv_output;
      TextView tvOutput = ViewBindings.findChildViewById(rootView, id);
      if (tvOutput == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout, and it is applied only after
      // every child has been found.
      return new ActivityLowPowerModeBinding((ConstraintLayout) rootView, ivBack, reOutput, tv01,
          tv02, tv03, tv04, tv05, tv06, tv07, tvOp, tvOutput, tvTitle, vTitleLine);
    }
    // Only reached through a break, so id holds the first missing id. getResourceName turns it
    // into a name ending in the id, for example id/tv_output.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
