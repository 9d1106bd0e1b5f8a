/*
 * Binds the float-ads list layout: a root ConstraintLayout with an IndexBar, a back icon, a
 * loading progress bar and loading text, a RecyclerView, three more TextViews and a title divider.
 * inflate and bind share one path: the layout is inflated unattached, optionally added to the
 * parent, and then bind finds all nine child views by id. bind throws if any of them is absent. A
 * successful bind yields final references that stay valid as long as the view tree does.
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
import com.mitalor.okux.view.widget.IndexBar;

public final class ActivityFloatAdsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup returns this type without checking it, so a different view class under index_bar
   * fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvBrandList;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvNoDataTips;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  private ActivityFloatAdsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndexBar indexBar, @NonNull ImageView ivBack, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvBrandList, @NonNull TextView tvLoading,
      @NonNull TextView tvNoDataTips, @NonNull TextView tvSelect, @NonNull TextView tvTitle,
      @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.indexBar = indexBar;
    this.ivBack = ivBack;
    this.pbLoading = pbLoading;
    this.rvBrandList = rvBrandList;
    this.tvLoading = tvLoading;
    this.tvNoDataTips = tvNoDataTips;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFloatAdsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFloatAdsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand below when attachToParent is true, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_float_ads_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFloatAdsListBinding bind(@NonNull View rootView) {
    // missing resource IDs
    int id;
    // Lookups run in a fixed order with id set first, so the first null result breaks out with id
    // naming that view. If both rv_brand_list and tv_select were missing, only rv_brand_list would
    // be reported.
    missingId: {
      id = R.id.index_bar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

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

      id = R.id.rv_brand_list;
      RecyclerView rvBrandList = ViewBindings.findChildViewById(rootView, id);
      if (rvBrandList == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_no_data_tips;
      TextView tvNoDataTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataTips == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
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

      // Reached only after all nine views were found; the root cast throws if it is not a
      // ConstraintLayout.
      return new ActivityFloatAdsListBinding((ConstraintLayout) rootView, indexBar, ivBack,
          pbLoading, rvBrandList, tvLoading, tvNoDataTips, tvSelect, tvTitle, vTitleLine);
    }
    // Resource name of the missing id, used in the exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
