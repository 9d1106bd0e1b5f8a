/*
 * Binds the activity_usb_select_key layout: a ConstraintLayout root with an ImageView, a
 * RecyclerView, a TextView and a plain View as children, each held in a final public field. The
 * inflate overloads load the layout and pass its root to bind. bind looks up the four children by
 * id and builds the object only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing id.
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

public final class ActivityUsbSelectKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Only the view reference is held; this class sets no adapter or layout manager, which are left
   * to the caller.
   */
  @NonNull
  public final RecyclerView rvRemoteList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  private ActivityUsbSelectKeyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvRemoteList, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvRemoteList = rvRemoteList;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbSelectKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbSelectKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams, and attaching is done by addView below;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_usb_select_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbSelectKeyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id still set to that lookup's id. With iv_back and
    // tv_title both absent, iv_back is reported because it is checked first.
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

      // The root cast comes last, so a non-ConstraintLayout root throws ClassCastException only
      // after all four children are found.
      return new ActivityUsbSelectKeyBinding((ConstraintLayout) rootView, ivBack, rvRemoteList,
          tvTitle, vTitleLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
