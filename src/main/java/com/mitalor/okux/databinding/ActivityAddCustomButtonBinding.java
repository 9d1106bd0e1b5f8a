/*
 * Binds the activity_add_custom_button layout to a holder with a LinearLayout root and thirteen
 * typed child references. Both inflate overloads end in bind, which can also be called directly on
 * a view that is already inflated. bind resolves the ids one by one, stops at the first view it
 * cannot find, and throws with that resource name. Only a complete set of views reaches the
 * private constructor, so every public field can be used without a null check.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityAddCustomButtonBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must really be a LinearLayout, because bind casts the passed view to
   * that class without checking.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnStartLearn;

  @NonNull
  public final TextView btnTest;

  @NonNull
  public final EditText etButtonName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llLearnStatus;

  @NonNull
  public final TextView tvLearnStatus;

  @NonNull
  public final TextView tvRemoteButton;

  @NonNull
  public final TextView tvRemoteControl;

  @NonNull
  public final TextView tvSourceType;

  @NonNull
  public final LinearLayout viewRemoteButton;

  @NonNull
  public final LinearLayout viewRemoteControl;

  @NonNull
  public final LinearLayout viewSourceType;

  /**
   * Private, so holders come only from bind, after all lookups have succeeded.
   */
  private ActivityAddCustomButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView btnStartLearn, @NonNull TextView btnTest,
      @NonNull EditText etButtonName, @NonNull ImageView ivBack,
      @NonNull LinearLayout llLearnStatus, @NonNull TextView tvLearnStatus,
      @NonNull TextView tvRemoteButton, @NonNull TextView tvRemoteControl,
      @NonNull TextView tvSourceType, @NonNull LinearLayout viewRemoteButton,
      @NonNull LinearLayout viewRemoteControl, @NonNull LinearLayout viewSourceType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnStartLearn = btnStartLearn;
    this.btnTest = btnTest;
    this.etButtonName = etButtonName;
    this.ivBack = ivBack;
    this.llLearnStatus = llLearnStatus;
    this.tvLearnStatus = tvLearnStatus;
    this.tvRemoteButton = tvRemoteButton;
    this.tvRemoteControl = tvRemoteControl;
    this.tvSourceType = tvSourceType;
    this.viewRemoteButton = viewRemoteButton;
    this.viewRemoteControl = viewRemoteControl;
    this.viewSourceType = viewSourceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCustomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCustomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is
    // deferred to addView so that bind always receives the new root view. A true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_add_custom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCustomButtonBinding bind(@NonNull View rootView) {
    // Records the id being looked up. After a break out of the block it holds the id of the
    // missing view.
    int id;
    // Breaking out of this labeled block skips the constructor call and jumps to the error report
    // below.
    missingId: {
      id = R.id.btn_save;
      // The result is cast to the declared variable type, so a view with this id but of a
      // different class throws ClassCastException instead of returning null.
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_start_learn;
      TextView btnStartLearn = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLearn == null) {
        break missingId;
      }

      id = R.id.btn_test;
      TextView btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.et_button_name;
      EditText etButtonName = ViewBindings.findChildViewById(rootView, id);
      if (etButtonName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Checked in this order; if several views are missing, only the first one in this sequence
      // is reported.
      id = R.id.ll_learn_status;
      LinearLayout llLearnStatus = ViewBindings.findChildViewById(rootView, id);
      if (llLearnStatus == null) {
        break missingId;
      }

      id = R.id.tv_learn_status;
      TextView tvLearnStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnStatus == null) {
        break missingId;
      }

      id = R.id.tv_remote_button;
      TextView tvRemoteButton = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteButton == null) {
        break missingId;
      }

      id = R.id.tv_remote_control;
      TextView tvRemoteControl = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteControl == null) {
        break missingId;
      }

      id = R.id.tv_source_type;
      TextView tvSourceType = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceType == null) {
        break missingId;
      }

      id = R.id.view_remote_button;
      LinearLayout viewRemoteButton = ViewBindings.findChildViewById(rootView, id);
      if (viewRemoteButton == null) {
        break missingId;
      }

      id = R.id.view_remote_control;
      LinearLayout viewRemoteControl = ViewBindings.findChildViewById(rootView, id);
      if (viewRemoteControl == null) {
        break missingId;
      }

      id = R.id.view_source_type;
      LinearLayout viewSourceType = ViewBindings.findChildViewById(rootView, id);
      if (viewSourceType == null) {
        break missingId;
      }

      // All thirteen children were found, so the holder is complete.
      return new ActivityAddCustomButtonBinding((LinearLayout) rootView, btnSave, btnStartLearn,
          btnTest, etButtonName, ivBack, llLearnStatus, tvLearnStatus, tvRemoteButton,
          tvRemoteControl, tvSourceType, viewRemoteButton, viewRemoteControl, viewSourceType);
    }
    // Converts the failing id to its full resource name, for example com.mitalor.okux:id/btn_save,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view; callers get an exception rather than a partly
    // filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
