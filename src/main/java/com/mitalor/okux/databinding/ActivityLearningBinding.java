/*
 * Gives typed access to the activity_learning layout: its tip texts, its retry, save and test
 * buttons, a tip image and a back icon. Instances come only from bind, called either directly or
 * through the inflate methods, which first create the layout from R.layout.activity_learning. bind
 * resolves thirteen children by ID in declaration order and stops with an exception at the first
 * absent one, so a partly bound instance is never returned. getRoot returns the ConstraintLayout
 * under which all of these views were found.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityLearningBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to ConstraintLayout; every public field was found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView diyKeyNewTips;

  @NonNull
  public final TextView diyKeyNewTips3;

  @NonNull
  public final TextView diyKeyNewTips4;

  @NonNull
  public final Button diyKeyRetry;

  @NonNull
  public final Button diyKeySave;

  @NonNull
  public final Button diyKeyTest;

  @NonNull
  public final TextView diyKeyTips;

  @NonNull
  public final TextView diyKeyTips0;

  @NonNull
  public final TextView diyKeyTipsL;

  @NonNull
  public final TextView diyKeyTipsR;

  @NonNull
  public final TextView diyKeyTipsSuccse;

  @NonNull
  public final ImageView diytipsimg;

  @NonNull
  public final ImageView ivBack;

  private ActivityLearningBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView diyKeyNewTips, @NonNull TextView diyKeyNewTips3,
      @NonNull TextView diyKeyNewTips4, @NonNull Button diyKeyRetry, @NonNull Button diyKeySave,
      @NonNull Button diyKeyTest, @NonNull TextView diyKeyTips, @NonNull TextView diyKeyTips0,
      @NonNull TextView diyKeyTipsL, @NonNull TextView diyKeyTipsR,
      @NonNull TextView diyKeyTipsSuccse, @NonNull ImageView diytipsimg,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.diyKeyNewTips = diyKeyNewTips;
    this.diyKeyNewTips3 = diyKeyNewTips3;
    this.diyKeyNewTips4 = diyKeyNewTips4;
    this.diyKeyRetry = diyKeyRetry;
    this.diyKeySave = diyKeySave;
    this.diyKeyTest = diyKeyTest;
    this.diyKeyTips = diyKeyTips;
    this.diyKeyTips0 = diyKeyTips0;
    this.diyKeyTipsL = diyKeyTipsL;
    this.diyKeyTipsR = diyKeyTipsR;
    this.diyKeyTipsSuccse = diyKeyTipsSuccse;
    this.diytipsimg = diytipsimg;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearningBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root's own layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so the inflater returns the inflated root, which bind needs;
    // the optional attach happens afterwards via addView and fails if parent is null.
    View root = inflater.inflate(R.layout.activity_learning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearningBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the code after the block can name whichever view was
    // not found first.
    int id;
    missingId: {
      id = R.id.diyKeyNewTips;
      TextView diyKeyNewTips = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyNewTips == null) {
        break missingId;
      }

      id = R.id.diyKeyNewTips3;
      TextView diyKeyNewTips3 = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyNewTips3 == null) {
        break missingId;
      }

      id = R.id.diyKeyNewTips4;
      TextView diyKeyNewTips4 = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyNewTips4 == null) {
        break missingId;
      }

      id = R.id.diyKeyRetry;
      // findChildViewById's result is cast to the declared local type, so a view with this ID that
      // is not a Button fails with ClassCastException instead of the missing-view message.
      Button diyKeyRetry = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyRetry == null) {
        break missingId;
      }

      id = R.id.diyKeySave;
      Button diyKeySave = ViewBindings.findChildViewById(rootView, id);
      if (diyKeySave == null) {
        break missingId;
      }

      id = R.id.diyKeyTest;
      Button diyKeyTest = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyTest == null) {
        break missingId;
      }

      id = R.id.diyKeyTips;
      TextView diyKeyTips = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyTips == null) {
        break missingId;
      }

      id = R.id.diyKeyTips0;
      TextView diyKeyTips0 = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyTips0 == null) {
        break missingId;
      }

      id = R.id.diyKeyTipsL;
      TextView diyKeyTipsL = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyTipsL == null) {
        break missingId;
      }

      id = R.id.diyKeyTipsR;
      TextView diyKeyTipsR = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyTipsR == null) {
        break missingId;
      }

      id = R.id.diyKeyTipsSuccse;
      TextView diyKeyTipsSuccse = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyTipsSuccse == null) {
        break missingId;
      }

      id = R.id.diytipsimg;
      ImageView diytipsimg = ViewBindings.findChildViewById(rootView, id);
      if (diytipsimg == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and all of them are non-null because
      // each null case already left the block.
      return new ActivityLearningBinding((ConstraintLayout) rootView, diyKeyNewTips,
          diyKeyNewTips3, diyKeyNewTips4, diyKeyRetry, diyKeySave, diyKeyTest, diyKeyTips,
          diyKeyTips0, diyKeyTipsL, diyKeyTipsR, diyKeyTipsSuccse, diytipsimg, ivBack);
    }
    // If the five views checked before diyKeyTest are present but diyKeyTest is not, this yields
    // com.mitalor.okux:id/diyKeyTest, and the thrown message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
