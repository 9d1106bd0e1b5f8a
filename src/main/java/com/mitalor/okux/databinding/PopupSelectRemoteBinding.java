/*
 * Binds the popup_select_remote layout to typed fields: inflate builds the view tree and passes
 * its root to bind, which finds twelve required descendants by id and stores them, with the root
 * cast to LinearLayout, in a holder of final fields. The views are two ConstraintLayouts with
 * their RecyclerViews and title TextViews, an ImageView, an IndexBar, a ProgressBar, two more
 * TextViews and a plain View; bind fails on the first one absent, so a built instance never holds
 * a null view.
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

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.IndexBar;

public final class PopupSelectRemoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final ConstraintLayout clRight;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final View vSecLine;

  /**
   * Private, so only bind builds instances, after checking each argument for null.
   */
  private PopupSelectRemoteBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLeft, @NonNull ConstraintLayout clRight,
      @NonNull IndexBar indexBar, @NonNull ImageView ivBack, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight, @NonNull TextView tvLeftTitle,
      @NonNull TextView tvLoading, @NonNull TextView tvRightTitle, @NonNull TextView tvSelect,
      @NonNull View vSecLine) {
    this.rootView = rootView;
    this.clLeft = clLeft;
    this.clRight = clRight;
    this.indexBar = indexBar;
    this.ivBack = ivBack;
    this.pbLoading = pbLoading;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.tvLeftTitle = tvLeftTitle;
    this.tvLoading = tvLoading;
    this.tvRightTitle = tvRightTitle;
    this.tvSelect = tvSelect;
    this.vSecLine = vSecLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the root's layout_ attributes then have no parent
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root instead of parent, as bind needs; the
    // parent only lends layout params, and attaching happens by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_select_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectRemoteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path on the first missing view.
    int id;
    // id is reassigned before each lookup, so the first missing view in this order is the one
    // reported after a break.
    missingId: {
      id = R.id.cl_left;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      id = R.id.cl_right;
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
        break missingId;
      }

      id = R.id.index_bar;
      // The found view reaches this IndexBar variable through an unchecked generic cast, so a view
      // of another type under this id throws ClassCastException here.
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

      id = R.id.rv_left;
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.v_sec_line;
      View vSecLine = ViewBindings.findChildViewById(rootView, id);
      if (vSecLine == null) {
        break missingId;
      }

      // Only reached when all twelve lookups pass; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new PopupSelectRemoteBinding((LinearLayout) rootView, clLeft, clRight, indexBar,
          ivBack, pbLoading, rvLeft, rvRight, tvLeftTitle, tvLoading, tvRightTitle, tvSelect,
          vSecLine);
    }
    // getResourceName maps the int id to its package:id/entry name so the NullPointerException
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
