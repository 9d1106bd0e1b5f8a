/*
 * Binds the activity_usb_select_remote layout: a ConstraintLayout root with an ImageView, a
 * RecyclerView, two TextViews and a plain View as children, each in a final public field. The
 * inflate overloads load the layout and pass its root to bind. bind finds the five children by id
 * in a fixed order and calls the private constructor only when all exist. The first missing id
 * ends binding with a NullPointerException that names it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityUsbSelectRemoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvRemoteList;

  /**
   * Bound alongside rvRemoteList, but this class sets no visibility on either, so switching
   * between the list and tvNoData is left to the caller.
   */
  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  private ActivityUsbSelectRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvRemoteList, @NonNull TextView tvNoData,
      @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvRemoteList = rvRemoteList;
    this.tvNoData = tvNoData;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbSelectRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // until it joins a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbSelectRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false builds LayoutParams for it without adding the view;
    // attaching then happens only through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_usb_select_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbSelectRemoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any failed lookup skips the return with id still holding that lookup's id. If
    // rv_remote_list and tv_no_data are both absent, rv_remote_list is reported because it is
    // checked first.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_remote_list;
      RecyclerView rvRemoteList = ViewBindings.findChildViewById(rootView, id);
      if (rvRemoteList == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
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

      // The root is cast to ConstraintLayout only after every child is found; any other root type
      // throws ClassCastException here.
      return new ActivityUsbSelectRemoteBinding((ConstraintLayout) rootView, ivBack, rvRemoteList,
          tvNoData, tvTitle, vTitleLine);
    }
    // getResourceName gives the package:type/entry form, so the exception names the missing view's
    // id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
