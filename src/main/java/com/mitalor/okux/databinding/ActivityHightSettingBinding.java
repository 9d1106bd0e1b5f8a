/*
 * Binds the settings layout: a ConstraintLayout root with a back ImageView, a title and divider,
 * several switches and their TextView labels, all exposed as final fields. inflate runs the layout
 * through bind, and bind can also be called directly on an existing tree. bind looks up twelve ids
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. Only a fully resolved tree reaches the private constructor, so none of the fields is
 * ever null.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.mitalor.okux.R;

public final class ActivityHightSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the library SwitchButton, unlike sbDarkmodle, sbTemperature and sbVibration, which
   * are platform Switch views. Code that handles the switches together has to treat this one
   * separately.
   */
  @NonNull
  public final SwitchButton sbCode;

  @NonNull
  public final Switch sbDarkmodle;

  @NonNull
  public final Switch sbTemperature;

  @NonNull
  public final Switch sbVibration;

  @NonNull
  public final Switch sw;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvDarkmodle;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVibration;

  @NonNull
  public final View vTitleLine;

  /**
   * Private; bind is the only caller, and it passes the views in the same order it looked them up.
   */
  private ActivityHightSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull SwitchButton sbCode, @NonNull Switch sbDarkmodle,
      @NonNull Switch sbTemperature, @NonNull Switch sbVibration, @NonNull Switch sw,
      @NonNull TextView tvAuto, @NonNull TextView tvDarkmodle, @NonNull TextView tvTemperature,
      @NonNull TextView tvTitle, @NonNull TextView tvVibration, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.sbCode = sbCode;
    this.sbDarkmodle = sbDarkmodle;
    this.sbTemperature = sbTemperature;
    this.sbVibration = sbVibration;
    this.sw = sw;
    this.tvAuto = tvAuto;
    this.tvDarkmodle = tvDarkmodle;
    this.tvTemperature = tvTemperature;
    this.tvTitle = tvTitle;
    this.tvVibration = tvVibration;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only shapes the layout parameters. It then attaches the view
    // with addView when attachToParent is true. That call throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.activity_hight_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHightSettingBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched. Each lookup sets it first, so a break leaves the
    // first missing id in it for the message below.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sb_code;
      SwitchButton sbCode = ViewBindings.findChildViewById(rootView, id);
      if (sbCode == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first gap. If sb_darkmodle is absent, the
      // exception names sb_darkmodle, even if sb_temperature or tv_title are missing too.
      id = R.id.sb_darkmodle;
      Switch sbDarkmodle = ViewBindings.findChildViewById(rootView, id);
      if (sbDarkmodle == null) {
        break missingId;
      }

      id = R.id.sb_temperature;
      Switch sbTemperature = ViewBindings.findChildViewById(rootView, id);
      if (sbTemperature == null) {
        break missingId;
      }

      id = R.id.sb_vibration;
      Switch sbVibration = ViewBindings.findChildViewById(rootView, id);
      if (sbVibration == null) {
        break missingId;
      }

      id = R.id.sw;
      Switch sw = ViewBindings.findChildViewById(rootView, id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_darkmodle;
      TextView tvDarkmodle = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkmodle == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vibration;
      TextView tvVibration = ViewBindings.findChildViewById(rootView, id);
      if (tvVibration == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      // Looked up as a plain View because bind needs only its existence and no widget-specific
      // type.
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all twelve children are
      // found. A root of another type therefore throws ClassCastException rather than the
      // missing-view exception.
      return new ActivityHightSettingBinding((ConstraintLayout) rootView, ivBack, sbCode,
          sbDarkmodle, sbTemperature, sbVibration, sw, tvAuto, tvDarkmodle, tvTemperature, tvTitle,
          tvVibration, vTitleLine);
    }
    // Reached only through a break. getResourceName yields a package:type/entry string, so the
    // error names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
