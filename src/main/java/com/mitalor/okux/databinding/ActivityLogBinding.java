/*
 * Holds typed references to the views of the activity_log layout: a LinearLayout root with six
 * buttons, a back image, a RecyclerView, two spinners and three text views. Callers either inflate
 * the layout through one of the two inflate overloads or pass an already inflated tree to bind.
 * Both routes end in bind, which looks up every child by id and then either builds the instance or
 * throws. Every field is final and set once in the private constructor, so a binding never changes
 * after it is created.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityLogBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, while the child views are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnClearDevice;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnLoad;

  @NonNull
  public final Button btnRealTimeLoad;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerViewLogs;

  @NonNull
  public final Spinner spinnerDevice;

  @NonNull
  public final Spinner spinnerLevel;

  @NonNull
  public final TextView tvFilterInfo;

  @NonNull
  public final TextView tvLogCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private ActivityLogBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnClearDevice, @NonNull Button btnExport, @NonNull Button btnLoad,
      @NonNull Button btnRealTimeLoad, @NonNull Button btnSave, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerViewLogs, @NonNull Spinner spinnerDevice,
      @NonNull Spinner spinnerLevel, @NonNull TextView tvFilterInfo, @NonNull TextView tvLogCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnClearDevice = btnClearDevice;
    this.btnExport = btnExport;
    this.btnLoad = btnLoad;
    this.btnRealTimeLoad = btnRealTimeLoad;
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.recyclerViewLogs = recyclerViewLogs;
    this.spinnerDevice = spinnerDevice;
    this.spinnerLevel = spinnerLevel;
    this.tvFilterInfo = tvFilterInfo;
    this.tvLogCount = tvLogCount;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout to match the layout's top
   * element.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params declared on the XML root are not resolved against any
   * container until the caller attaches the view.
   */
  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, because inflating with
    // true would return the parent instead of the layout root. The view is added by hand next, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the descendants of rootView, so the root itself is never one of the
   * looked-up views.
   */
  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order and the first missing id wins. If both btnExport and
      // tv_title are absent, the error names only btnExport.
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnClearDevice;
      Button btnClearDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnClearDevice == null) {
        break missingId;
      }

      id = R.id.btnExport;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnLoad;
      Button btnLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.btnRealTimeLoad;
      Button btnRealTimeLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnRealTimeLoad == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // This id and tv_title are snake_case resource names while the fields are camelCase, so
      // renaming an id in the layout means changing the R.id reference here, not the field.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerViewLogs;
      RecyclerView recyclerViewLogs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLogs == null) {
        break missingId;
      }

      id = R.id.spinnerDevice;
      Spinner spinnerDevice = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDevice == null) {
        break missingId;
      }

      id = R.id.spinnerLevel;
      Spinner spinnerLevel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLevel == null) {
        break missingId;
      }

      id = R.id.tvFilterInfo;
      TextView tvFilterInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterInfo == null) {
        break missingId;
      }

      id = R.id.tvLogCount;
      TextView tvLogCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLogCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root element throws
      // ClassCastException here, after all child checks have passed.
      return new ActivityLogBinding((LinearLayout) rootView, btnClear, btnClearDevice, btnExport,
          btnLoad, btnRealTimeLoad, btnSave, ivBack, recyclerViewLogs, spinnerDevice, spinnerLevel,
          tvFilterInfo, tvLogCount, tvTitle);
    }
    // Reached only through a break, so id still holds the last id tried. getResourceName turns it
    // into a readable package:id/entry name; for example, a missing save button gives a message
    // ending in id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller that gets a binding can use every
    // field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
