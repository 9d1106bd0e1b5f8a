/*
 * Wraps the activity_learnremote layout in an object with one typed field per required child: a
 * capture button, brand and model text inputs, brand and device-type spinners, several text views
 * and a title divider. inflate creates the layout and forwards the root to bind. bind fills the
 * fields through ID lookups under that root and fails fast on the first one missing. Once built,
 * the fields and root do not change, because they are final and set only in the constructor.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityLearnremoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCaptureRemote;

  @NonNull
  public final EditText etBrand;

  /**
   * Typed as TextView, unlike the EditText fields etBrand and etModel, so only TextView methods
   * are available on it without a cast.
   */
  @NonNull
  public final TextView etDeviceType;

  @NonNull
  public final EditText etModel;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Spinner spBrand;

  @NonNull
  public final Spinner spDeviceType;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView tvBtnAdd;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  private ActivityLearnremoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCaptureRemote, @NonNull EditText etBrand, @NonNull TextView etDeviceType,
      @NonNull EditText etModel, @NonNull ImageView ivBack, @NonNull Spinner spBrand,
      @NonNull Spinner spDeviceType, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView tvBtnAdd, @NonNull TextView tvCustom, @NonNull TextView tvTitle,
      @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.btnCaptureRemote = btnCaptureRemote;
    this.etBrand = etBrand;
    this.etDeviceType = etDeviceType;
    this.etModel = etModel;
    this.ivBack = ivBack;
    this.spBrand = spBrand;
    this.spDeviceType = spDeviceType;
    this.title1 = title1;
    this.title2 = title2;
    this.tvBtnAdd = tvBtnAdd;
    this.tvCustom = tvCustom;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnremoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the layout is built unattached, and the caller adds
    // getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnremoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root only when not attaching, so attach stays false and
    // addView below does the attaching; that call requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_learnremote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnremoteBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID whose view was not found.
    int id;
    missingId: {
      id = R.id.btn_capture_remote;
      Button btnCaptureRemote = ViewBindings.findChildViewById(rootView, id);
      if (btnCaptureRemote == null) {
        break missingId;
      }

      id = R.id.et_brand;
      EditText etBrand = ViewBindings.findChildViewById(rootView, id);
      if (etBrand == null) {
        break missingId;
      }

      id = R.id.et_device_type;
      // The target type is TextView, so an EditText with this ID also passes, since EditText
      // extends TextView.
      TextView etDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceType == null) {
        break missingId;
      }

      id = R.id.et_model;
      EditText etModel = ViewBindings.findChildViewById(rootView, id);
      if (etModel == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sp_brand;
      // If this ID belongs to a widget that is not a Spinner, the cast throws ClassCastException,
      // and the missing-view message is never built.
      Spinner spBrand = ViewBindings.findChildViewById(rootView, id);
      if (spBrand == null) {
        break missingId;
      }

      id = R.id.sp_device_type;
      Spinner spDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (spDeviceType == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.tv_btn_add;
      TextView tvBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnAdd == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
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

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // here, after all thirteen children were found.
      return new ActivityLearnremoteBinding((ConstraintLayout) rootView, btnCaptureRemote, etBrand,
          etDeviceType, etModel, ivBack, spBrand, spDeviceType, title1, title2, tvBtnAdd, tvCustom,
          tvTitle, vTitleLine);
    }
    // With btn_capture_remote, et_brand, et_device_type, et_model and iv_back found but sp_brand
    // absent, this gives com.mitalor.okux:id/sp_brand, which is appended to the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
