/*
 * Binds the failed-match layout: a root ConstraintLayout holding three ImageViews and five
 * TextViews. inflate creates the view tree and passes it to bind, which looks up the eight views
 * by id in a fixed order and throws on the first missing one, naming its resource. On success,
 * each field holds its view for the life of the binding.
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

public final class ActivityFaileMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNull;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final TextView tvGotoOwnRemote;

  @NonNull
  public final TextView tvGotodiy;

  @NonNull
  public final TextView tvGotofeedback;

  @NonNull
  public final TextView tvGotolen;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all eight views present.
   */
  private ActivityFaileMatchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivNull, @NonNull ImageView ivQuestion,
      @NonNull TextView tvGotoOwnRemote, @NonNull TextView tvGotodiy,
      @NonNull TextView tvGotofeedback, @NonNull TextView tvGotolen, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivNull = ivNull;
    this.ivQuestion = ivQuestion;
    this.tvGotoOwnRemote = tvGotoOwnRemote;
    this.tvGotodiy = tvGotodiy;
    this.tvGotofeedback = tvGotofeedback;
    this.tvGotolen = tvGotolen;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaileMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaileMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_faile_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaileMatchBinding bind(@NonNull View rootView) {
    // missing resource IDs
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and the block is left,
    // id still names that view. For example, a layout without tv_gotodiy fails with that name even
    // if the later views exist.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_null;
      ImageView ivNull = ViewBindings.findChildViewById(rootView, id);
      if (ivNull == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.tv_goto_own_remote;
      TextView tvGotoOwnRemote = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoOwnRemote == null) {
        break missingId;
      }

      id = R.id.tv_gotodiy;
      TextView tvGotodiy = ViewBindings.findChildViewById(rootView, id);
      if (tvGotodiy == null) {
        break missingId;
      }

      id = R.id.tv_gotofeedback;
      TextView tvGotofeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvGotofeedback == null) {
        break missingId;
      }

      id = R.id.tv_gotolen;
      TextView tvGotolen = ViewBindings.findChildViewById(rootView, id);
      if (tvGotolen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new ActivityFaileMatchBinding((ConstraintLayout) rootView, ivBack, ivNull, ivQuestion,
          tvGotoOwnRemote, tvGotodiy, tvGotofeedback, tvGotolen, tvTitle);
    }
    // Resolves the id to its resource name for the message; this call itself throws if the
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
