/*
 * Binds the activity_using_help layout. It exposes nine required child views as final fields, plus
 * the root ConstraintLayout through getRoot. The inflate overloads build the tree and delegate to
 * bind. bind looks up each child id in turn and throws on the first one missing, so a returned
 * object always holds a reference in every field.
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

public final class ActivityUsingHelpBinding implements ViewBinding {
  /**
   * Unlike the controller layouts, the root has no public field here and is reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView guideCheck;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGuideCheck;

  @NonNull
  public final ImageView ivManual;

  @NonNull
  public final ImageView ivProblemDiagnosis;

  @NonNull
  public final TextView manual;

  @NonNull
  public final TextView problemDiagnosis;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  /**
   * Private; bind is the single entry and passes only non-null views.
   */
  private ActivityUsingHelpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView guideCheck,
      @NonNull ImageView ivBack, @NonNull ImageView ivGuideCheck, @NonNull ImageView ivManual,
      @NonNull ImageView ivProblemDiagnosis, @NonNull TextView manual,
      @NonNull TextView problemDiagnosis, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.guideCheck = guideCheck;
    this.ivBack = ivBack;
    this.ivGuideCheck = ivGuideCheck;
    this.ivManual = ivManual;
    this.ivProblemDiagnosis = ivProblemDiagnosis;
    this.manual = manual;
    this.problemDiagnosis = problemDiagnosis;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the result's root is free to be set as content or
   * added elsewhere.
   */
  @NonNull
  public static ActivityUsingHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsingHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the new root, which bind needs; a given
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_using_help, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsingHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id set to that lookup, and the code after this block
    // reports it.
    missingId: {
      id = R.id.guide_check;
      TextView guideCheck = ViewBindings.findChildViewById(rootView, id);
      if (guideCheck == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_guide_check;
      ImageView ivGuideCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideCheck == null) {
        break missingId;
      }

      id = R.id.iv_manual;
      ImageView ivManual = ViewBindings.findChildViewById(rootView, id);
      if (ivManual == null) {
        break missingId;
      }

      id = R.id.iv_problem_diagnosis;
      ImageView ivProblemDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (ivProblemDiagnosis == null) {
        break missingId;
      }

      id = R.id.manual;
      TextView manual = ViewBindings.findChildViewById(rootView, id);
      if (manual == null) {
        break missingId;
      }

      id = R.id.problem_diagnosis;
      TextView problemDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (problemDiagnosis == null) {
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

      // The root is cast only here, after all nine lookups, so a missing child is reported before
      // a root of the wrong class would throw ClassCastException.
      return new ActivityUsingHelpBinding((ConstraintLayout) rootView, guideCheck, ivBack,
          ivGuideCheck, ivManual, ivProblemDiagnosis, manual, problemDiagnosis, tvTitle,
          vTitleLine);
    }
    // For example, with iv_manual absent, the message ends in a name of the form
    // package:id/iv_manual.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
