/*
 * Inflates its layout and holds its six required child views, among them a WebView, a ProgressBar
 * and a loading TextView, in public final fields. inflate builds the view tree and calls bind.
 * bind finds each view by id beneath the root and then either passes all of them to the private
 * constructor or throws, naming the first missing id.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityTaobaokeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  @NonNull
  public final WebView wvFeedback;

  /**
   * Reached only from bind, after all six lookups have returned views.
   */
  private ActivityTaobaokeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvLoading, @NonNull TextView tvTitle,
      @NonNull View vTitleLine, @NonNull WebView wvFeedback) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.pbLoading = pbLoading;
    this.tvLoading = tvLoading;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
    this.wvFeedback = wvFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaobaokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaobaokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the new root rather than the parent. Attaching
    // happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_taobaoke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaobaokeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with iv_back present and pb_loading absent, the block exits holding
    // R.id.pb_loading, and tv_loading through wv_feedback are never looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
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

      id = R.id.wv_feedback;
      WebView wvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (wvFeedback == null) {
        break missingId;
      }

      // Casting the root means the layout's outermost element must be a ConstraintLayout; any
      // other view type throws ClassCastException here.
      return new ActivityTaobaokeBinding((ConstraintLayout) rootView, ivBack, pbLoading, tvLoading,
          tvTitle, vTitleLine, wvFeedback);
    }
    // id names the lookup that failed, and converting it to its resource name makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
