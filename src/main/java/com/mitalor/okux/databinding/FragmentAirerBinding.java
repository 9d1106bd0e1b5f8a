/*
 * Wraps the fragment_airer layout, giving one final, typed field per required child view. Both
 * inflate overloads create the tree and delegate to bind. bind looks up each child by id in a
 * fixed sequence and either builds the binding or throws, naming the first id it could not find.
 * The layout root has to be a ConstraintLayout, and it is stored twice: privately for getRoot and
 * publicly as rootview.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.VolumeView;

public final class FragmentAirerBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; rootview refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAuto;

  @NonNull
  public final ImageView clDownDelete;

  @NonNull
  public final ImageView clPausDelete;

  @NonNull
  public final ImageView clSpeedDelete;

  @NonNull
  public final ImageView clSterilizationDelete;

  @NonNull
  public final ImageView clUpDelete;

  @NonNull
  public final ImageView ivFan;

  @NonNull
  public final ImageView ivFanDelete;

  @NonNull
  public final ImageView ivLightmodeDelete;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerDelete;

  @NonNull
  public final ImageView ivTiming;

  @NonNull
  public final ImageView ivTimingDelete;

  @NonNull
  public final ImageView ivWindSignalDelete;

  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * Set by bind from the root view itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final ImageView tvAutoDelete;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvLightmode;

  @NonNull
  public final TextView tvPause;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSterilization;

  @NonNull
  public final TextView tvUp;

  /**
   * Only bind calls this, after every view has been found, so each stored reference is non-null.
   */
  private FragmentAirerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAuto,
      @NonNull ImageView clDownDelete, @NonNull ImageView clPausDelete,
      @NonNull ImageView clSpeedDelete, @NonNull ImageView clSterilizationDelete,
      @NonNull ImageView clUpDelete, @NonNull ImageView ivFan, @NonNull ImageView ivFanDelete,
      @NonNull ImageView ivLightmodeDelete, @NonNull ImageView ivMore, @NonNull ImageView ivPower,
      @NonNull ImageView ivPowerDelete, @NonNull ImageView ivTiming,
      @NonNull ImageView ivTimingDelete, @NonNull ImageView ivWindSignalDelete,
      @NonNull VolumeView layoutVolume, @NonNull TextView logoTxtSubTitle,
      @NonNull ConstraintLayout rootview, @NonNull TextView tvAuto,
      @NonNull ImageView tvAutoDelete, @NonNull TextView tvDown, @NonNull TextView tvLightmode,
      @NonNull TextView tvPause, @NonNull TextView tvSpeed, @NonNull TextView tvSterilization,
      @NonNull TextView tvUp) {
    this.rootView = rootView;
    this.clAuto = clAuto;
    this.clDownDelete = clDownDelete;
    this.clPausDelete = clPausDelete;
    this.clSpeedDelete = clSpeedDelete;
    this.clSterilizationDelete = clSterilizationDelete;
    this.clUpDelete = clUpDelete;
    this.ivFan = ivFan;
    this.ivFanDelete = ivFanDelete;
    this.ivLightmodeDelete = ivLightmodeDelete;
    this.ivMore = ivMore;
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.ivTiming = ivTiming;
    this.ivTimingDelete = ivTimingDelete;
    this.ivWindSignalDelete = ivWindSignalDelete;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tvAuto = tvAuto;
    this.tvAutoDelete = tvAutoDelete;
    this.tvDown = tvDown;
    this.tvLightmode = tvLightmode;
    this.tvPause = tvPause;
    this.tvSpeed = tvSpeed;
    this.tvSterilization = tvSterilization;
    this.tvUp = tvUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is detached and carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is this layout's root; when a parent is given
    // it only supplies layout params until the manual addView below.
    View root = inflater.inflate(R.layout.fragment_airer, parent, false);
    if (attachToParent) {
      // A parent must be given whenever attachToParent is true, since addView is invoked on it
      // without a null check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // id is assigned before each lookup and left unchanged on a failed check, so the code after
    // this block knows which view was missing. Reordering the steps changes which id is reported
    // when more than one is absent.
    missingId: {
      id = R.id.cl_auto;
      // A null from findChildViewById means no descendant of rootView has this id. A view of an
      // unexpected class fails the implicit cast with ClassCastException rather than the
      // missing-view error.
      ConstraintLayout clAuto = ViewBindings.findChildViewById(rootView, id);
      if (clAuto == null) {
        break missingId;
      }

      id = R.id.cl_down_delete;
      ImageView clDownDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDownDelete == null) {
        break missingId;
      }

      id = R.id.cl_paus_delete;
      ImageView clPausDelete = ViewBindings.findChildViewById(rootView, id);
      if (clPausDelete == null) {
        break missingId;
      }

      id = R.id.cl_speed_delete;
      ImageView clSpeedDelete = ViewBindings.findChildViewById(rootView, id);
      if (clSpeedDelete == null) {
        break missingId;
      }

      id = R.id.cl_sterilization_delete;
      ImageView clSterilizationDelete = ViewBindings.findChildViewById(rootView, id);
      if (clSterilizationDelete == null) {
        break missingId;
      }

      id = R.id.cl_up_delete;
      ImageView clUpDelete = ViewBindings.findChildViewById(rootView, id);
      if (clUpDelete == null) {
        break missingId;
      }

      id = R.id.iv_fan;
      ImageView ivFan = ViewBindings.findChildViewById(rootView, id);
      if (ivFan == null) {
        break missingId;
      }

      id = R.id.iv_fan_delete;
      ImageView ivFanDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFanDelete == null) {
        break missingId;
      }

      id = R.id.iv_lightmode_delete;
      ImageView ivLightmodeDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivLightmodeDelete == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.iv_power_delete;
      ImageView ivPowerDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerDelete == null) {
        break missingId;
      }

      // Resource ids keep their case, so the layout must declare iv_Timing exactly as written
      // here.
      id = R.id.iv_Timing;
      ImageView ivTiming = ViewBindings.findChildViewById(rootView, id);
      if (ivTiming == null) {
        break missingId;
      }

      id = R.id.iv_Timing_delete;
      ImageView ivTimingDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivTimingDelete == null) {
        break missingId;
      }

      id = R.id.iv_WindSignal_delete;
      ImageView ivWindSignalDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivWindSignalDelete == null) {
        break missingId;
      }

      id = R.id.layout_volume;
      VolumeView layoutVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolume == null) {
        break missingId;
      }

      id = R.id.logo_txt_subTitle;
      TextView logoTxtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoTxtSubTitle == null) {
        break missingId;
      }

      // No id is looked up for this field, so it cannot cause the break. The cast throws
      // ClassCastException if the root is some other kind of view.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_auto_delete;
      ImageView tvAutoDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoDelete == null) {
        break missingId;
      }

      id = R.id.tv_down;
      TextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tv_lightmode;
      TextView tvLightmode = ViewBindings.findChildViewById(rootView, id);
      if (tvLightmode == null) {
        break missingId;
      }

      id = R.id.tv_pause;
      TextView tvPause = ViewBindings.findChildViewById(rootView, id);
      if (tvPause == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_sterilization;
      TextView tvSterilization = ViewBindings.findChildViewById(rootView, id);
      if (tvSterilization == null) {
        break missingId;
      }

      id = R.id.tv_up;
      TextView tvUp = ViewBindings.findChildViewById(rootView, id);
      if (tvUp == null) {
        break missingId;
      }

      // Every local here has passed its null check; the same root object goes in as both rootView
      // and rootview.
      return new FragmentAirerBinding((ConstraintLayout) rootView, clAuto, clDownDelete,
          clPausDelete, clSpeedDelete, clSterilizationDelete, clUpDelete, ivFan, ivFanDelete,
          ivLightmodeDelete, ivMore, ivPower, ivPowerDelete, ivTiming, ivTimingDelete,
          ivWindSignalDelete, layoutVolume, logoTxtSubTitle, rootview, tvAuto, tvAutoDelete, tvDown,
          tvLightmode, tvPause, tvSpeed, tvSterilization, tvUp);
    }
    // Resolves the failing id to its full name. If cl_auto is the missing view, id stays
    // R.id.cl_auto and the name has the form package:id/cl_auto.
    String missingId = rootView.getResources().getResourceName(id);
    // The reported name is appended to a fixed prefix; a NullPointerException ends binding without
    // returning a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
