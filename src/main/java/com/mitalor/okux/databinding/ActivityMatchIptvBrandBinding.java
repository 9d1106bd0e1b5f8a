/*
 * Wraps a ConstraintLayout-rooted layout in final references to a RecyclerView, an image, a
 * ProgressBar, a title text and a plain line view. inflate reads the layout and calls bind. bind
 * looks up the five children in a fixed order and builds the binding only when all of them are
 * present; otherwise it throws, naming the first missing id.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityMatchIptvBrandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView iptvBrandList;

  @NonNull
  public final ImageView ivBackStb;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View vTitleLine;

  private ActivityMatchIptvBrandBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView iptvBrandList, @NonNull ImageView ivBackStb,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.iptvBrandList = iptvBrandList;
    this.ivBackStb = ivBackStb;
    this.pbLoading = pbLoading;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchIptvBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchIptvBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens separately below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_match_iptv_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchIptvBrandBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Lookup order decides the error: if both pb_loading and tv_title are absent, the message
    // names pb_loading because it is checked first.
    missingId: {
      id = R.id.iptv_brand_list;
      RecyclerView iptvBrandList = ViewBindings.findChildViewById(rootView, id);
      if (iptvBrandList == null) {
        break missingId;
      }

      id = R.id.iv_back_stb;
      ImageView ivBackStb = ViewBindings.findChildViewById(rootView, id);
      if (ivBackStb == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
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

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityMatchIptvBrandBinding((ConstraintLayout) rootView, iptvBrandList, ivBackStb,
          pbLoading, tvTitle, vTitleLine);
    }
    // The message carries the resource name rather than the integer id, e.g. one ending in
    // id/v_title_line when the line view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
