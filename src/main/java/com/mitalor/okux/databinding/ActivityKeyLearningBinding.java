/*
 * Binds the views of the activity_key_learning layout to typed fields, so callers can reach them
 * without their own lookups. A caller gets an instance from one of the two inflate methods, which
 * build the layout and hand its root to bind. A caller can also call bind directly on a root it
 * already holds. bind fetches each required child by ID in a fixed order and throws as soon as one
 * is absent, so any instance that exists has every field set. The root must be a ConstraintLayout,
 * and the same object is exposed both through getRoot and as learningRoot.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.mitalor.okux.R;

public final class ActivityKeyLearningBinding implements ViewBinding {
  /**
   * Root of the layout this binding was made from; getRoot returns it, and learningRoot holds the
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the child with ID dialogCustom, not that child view
   * itself; views inside that subtree are reached through this object.
   */
  @NonNull
  public final CustomLearningDialogLayoutBinding dialogCustom;

  @NonNull
  public final ShadowLayout dialogCustom1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLearn;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child for it.
   */
  @NonNull
  public final ConstraintLayout learningRoot;

  @NonNull
  public final LinearLayout lrBottom;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvRemoteType;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvFinishNum;

  @NonNull
  public final TextView tvLearnTips;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  private ActivityKeyLearningBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomLearningDialogLayoutBinding dialogCustom,
      @NonNull ShadowLayout dialogCustom1, @NonNull ImageView ivBack, @NonNull ImageView ivLearn,
      @NonNull ConstraintLayout learningRoot, @NonNull LinearLayout lrBottom,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvRemoteType, @NonNull TextView tvFinish,
      @NonNull TextView tvFinishNum, @NonNull TextView tvLearnTips, @NonNull TextView tvNext,
      @NonNull TextView tvSave, @NonNull TextView tvStart, @NonNull TextView tvTitle,
      @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.dialogCustom = dialogCustom;
    this.dialogCustom1 = dialogCustom1;
    this.ivBack = ivBack;
    this.ivLearn = ivLearn;
    this.learningRoot = learningRoot;
    this.lrBottom = lrBottom;
    this.progress = progress;
    this.rvRemoteType = rvRemoteType;
    this.tvFinish = tvFinish;
    this.tvFinishNum = tvFinishNum;
    this.tvLearnTips = tvLearnTips;
    this.tvNext = tvNext;
    this.tvSave = tvSave;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyLearningBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached layout: with no parent the root's own layout_ attributes are not turned
    // into layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyLearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so LayoutInflater returns the inflated root rather than the parent, while the
    // parent, if given, still supplies the root's layout params. Attaching is then done by hand,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_key_learning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyLearningBinding bind(@NonNull View rootView) {
    // id keeps the ID last attempted, so when a lookup fails and the block is left, it names the
    // missing view. Checks run in the order below and stop at the first gap: if iv_back and
    // iv_learn are both missing, only iv_back is reported.
    int id;
    missingId: {
      id = R.id.dialogCustom;
      View dialogCustom = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustom == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the later checks; if
      // a later view is missing, the exception below is thrown and this binding is never returned.
      CustomLearningDialogLayoutBinding binding_dialogCustom = CustomLearningDialogLayoutBinding.bind(dialogCustom);

      id = R.id.dialogCustom1;
      ShadowLayout dialogCustom1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustom1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_learn;
      ImageView ivLearn = ViewBindings.findChildViewById(rootView, id);
      if (ivLearn == null) {
        break missingId;
      }

      // No lookup or null check here because the root cannot be missing, but a root that is not a
      // ConstraintLayout fails this cast with a ClassCastException.
      ConstraintLayout learningRoot = (ConstraintLayout) rootView;

      id = R.id.lr_bottom;
      LinearLayout lrBottom = ViewBindings.findChildViewById(rootView, id);
      if (lrBottom == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_remote_type;
      RecyclerView rvRemoteType = ViewBindings.findChildViewById(rootView, id);
      if (rvRemoteType == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_finish_num;
      TextView tvFinishNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishNum == null) {
        break missingId;
      }

      id = R.id.tv_learn_tips;
      TextView tvLearnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnTips == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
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

      // Reached only when every lookup above found its view, so no constructor argument is null.
      return new ActivityKeyLearningBinding((ConstraintLayout) rootView, binding_dialogCustom,
          dialogCustom1, ivBack, ivLearn, learningRoot, lrBottom, progress, rvRemoteType, tvFinish,
          tvFinishNum, tvLearnTips, tvNext, tvSave, tvStart, tvTitle, vTitleLine);
    }
    // getResourceName gives the full name, for example com.mitalor.okux:id/tv_save when tv_save is
    // the first view not found. The failure is thrown as a NullPointerException rather than
    // returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
