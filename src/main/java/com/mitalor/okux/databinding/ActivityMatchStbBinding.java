/*
 * Gives typed access to the six children of the activity_match_stb layout, among them a
 * RecyclerView and a ProgressBar, on top of its ConstraintLayout root. The inflate overloads build
 * the tree and pass its root to bind, which is also the entry point for a root inflated elsewhere.
 * bind resolves each id in declaration order and hands all six views to the private constructor,
 * or throws a NullPointerException naming the first id it cannot find.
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

public final class ActivityMatchStbBinding implements ViewBinding {
  /**
   * The same object bind receives, narrowed to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackStb;

  @NonNull
  public final TextView manualChoose;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView stbList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  private ActivityMatchStbBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackStb,
      @NonNull TextView manualChoose, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView stbList, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.ivBackStb = ivBackStb;
    this.manualChoose = manualChoose;
    this.pbLoading = pbLoading;
    this.stbList = stbList;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchStbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchStbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the next step, and a true
    // attachToParent there needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_match_stb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchStbBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null from any lookup leaves the block early, skipping the return, with id naming the
    // absent view; e.g. with pb_loading missing, the lookups for stb_list, tv_title and
    // v_title_line never run.
    missingId: {
      id = R.id.iv_back_stb;
      // The generic lookup is cast to the declared type on assignment, so a view with this id of
      // another class throws ClassCastException here instead of being reported as missing.
      ImageView ivBackStb = ViewBindings.findChildViewById(rootView, id);
      if (ivBackStb == null) {
        break missingId;
      }

      id = R.id.manualChoose;
      TextView manualChoose = ViewBindings.findChildViewById(rootView, id);
      if (manualChoose == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.stb_list;
      RecyclerView stbList = ViewBindings.findChildViewById(rootView, id);
      if (stbList == null) {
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityMatchStbBinding((ConstraintLayout) rootView, ivBackStb, manualChoose,
          pbLoading, stbList, tvTitle, vTitleLine);
    }
    // The message carries the full resource name, e.g. one ending in id/stb_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
