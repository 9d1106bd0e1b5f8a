/*
 * Wraps the fragment_air_conditioner_other layout so a caller gets one typed reference per child
 * view instead of repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind, which finds each required child by id in a fixed order and hands them all to the
 * private constructor. bind can also be called directly on a tree that was inflated elsewhere. A
 * binding is only produced when every listed view exists, so no field is null, and the root must
 * be a ConstraintLayout. The object keeps nothing beyond these final view references.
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

public final class FragmentAirConditionerOtherBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the same object is also exposed publicly as
   * rootview.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTempOther;

  @NonNull
  public final ConstraintLayout clTempOtherCopy;

  @NonNull
  public final ImageView clTempOtherDelete;

  @NonNull
  public final ImageView ivCool;

  @NonNull
  public final ImageView ivCoolDelete;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ImageView ivHotDelete;

  /**
   * The view with id iv_more must be a TextView or a subclass of it; any other class makes the
   * assignment in bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextView ivMore;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerCopy;

  @NonNull
  public final ImageView ivPowerDelete;

  @NonNull
  public final ImageView ivTempDownOther;

  @NonNull
  public final ImageView ivTempUpOther;

  @NonNull
  public final TextView ivWindDirect;

  @NonNull
  public final TextView ivWindDirectCopy;

  @NonNull
  public final ImageView ivWindDirectDelete;

  @NonNull
  public final ImageView ivWindSpeedShow;

  @NonNull
  public final TextView ivWindSwp;

  @NonNull
  public final ImageView ivWindSwpDelete;

  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * Not looked up among the children: bind fills this with the root itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final ImageView tvModelDelete;

  @NonNull
  public final TextView tvTempOther;

  @NonNull
  public final TextView tvWindSpeedKey;

  @NonNull
  public final ImageView tvWindSpeedKeyDelete;

  @NonNull
  public final View vSpeedMiddleLine;

  @NonNull
  public final View vWindMiddleLine;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * it only stores the references.
   */
  private FragmentAirConditionerOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTempOther, @NonNull ConstraintLayout clTempOtherCopy,
      @NonNull ImageView clTempOtherDelete, @NonNull ImageView ivCool,
      @NonNull ImageView ivCoolDelete, @NonNull ImageView ivHot, @NonNull ImageView ivHotDelete,
      @NonNull TextView ivMore, @NonNull ImageView ivPower, @NonNull ImageView ivPowerCopy,
      @NonNull ImageView ivPowerDelete, @NonNull ImageView ivTempDownOther,
      @NonNull ImageView ivTempUpOther, @NonNull TextView ivWindDirect,
      @NonNull TextView ivWindDirectCopy, @NonNull ImageView ivWindDirectDelete,
      @NonNull ImageView ivWindSpeedShow, @NonNull TextView ivWindSwp,
      @NonNull ImageView ivWindSwpDelete, @NonNull VolumeView layoutVolume,
      @NonNull TextView logoTxtSubTitle, @NonNull ConstraintLayout rootview,
      @NonNull TextView tvModel, @NonNull ImageView tvModelDelete, @NonNull TextView tvTempOther,
      @NonNull TextView tvWindSpeedKey, @NonNull ImageView tvWindSpeedKeyDelete,
      @NonNull View vSpeedMiddleLine, @NonNull View vWindMiddleLine) {
    this.rootView = rootView;
    this.clTempOther = clTempOther;
    this.clTempOtherCopy = clTempOtherCopy;
    this.clTempOtherDelete = clTempOtherDelete;
    this.ivCool = ivCool;
    this.ivCoolDelete = ivCoolDelete;
    this.ivHot = ivHot;
    this.ivHotDelete = ivHotDelete;
    this.ivMore = ivMore;
    this.ivPower = ivPower;
    this.ivPowerCopy = ivPowerCopy;
    this.ivPowerDelete = ivPowerDelete;
    this.ivTempDownOther = ivTempDownOther;
    this.ivTempUpOther = ivTempUpOther;
    this.ivWindDirect = ivWindDirect;
    this.ivWindDirectCopy = ivWindDirectCopy;
    this.ivWindDirectDelete = ivWindDirectDelete;
    this.ivWindSpeedShow = ivWindSpeedShow;
    this.ivWindSwp = ivWindSwp;
    this.ivWindSwpDelete = ivWindSwpDelete;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tvModel = tvModel;
    this.tvModelDelete = tvModelDelete;
    this.tvTempOther = tvTempOther;
    this.tvWindSpeedKey = tvWindSpeedKey;
    this.tvWindSpeedKeyDelete = tvWindSpeedKeyDelete;
    this.vSpeedMiddleLine = vSpeedMiddleLine;
    this.vWindMiddleLine = vWindMiddleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirConditionerOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirConditionerOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so this call returns
    // the layout's own root rather than the parent; the parent is still passed so the root's
    // layout params are generated from it.
    View root = inflater.inflate(R.layout.fragment_air_conditioner_other, parent, false);
    if (attachToParent) {
      // A caller that passes attachToParent as true must also supply a non-null parent, because
      // addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirConditionerOtherBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Each step writes id before its lookup, so when a break leaves the block, id still holds the
    // id that was not found. The checks run in the order written, so if several views are missing
    // only the first in this sequence is reported.
    missingId: {
      id = R.id.cl_temp_other;
      // findChildViewById searches the tree under rootView and returns null when no view carries
      // the id. Its result is cast to the declared type on assignment, so a view of the wrong
      // class throws ClassCastException here and never reaches the missing-id path.
      ConstraintLayout clTempOther = ViewBindings.findChildViewById(rootView, id);
      if (clTempOther == null) {
        break missingId;
      }

      id = R.id.cl_temp_other_copy;
      ConstraintLayout clTempOtherCopy = ViewBindings.findChildViewById(rootView, id);
      if (clTempOtherCopy == null) {
        break missingId;
      }

      id = R.id.cl_temp_other_delete;
      ImageView clTempOtherDelete = ViewBindings.findChildViewById(rootView, id);
      if (clTempOtherDelete == null) {
        break missingId;
      }

      id = R.id.iv_cool;
      ImageView ivCool = ViewBindings.findChildViewById(rootView, id);
      if (ivCool == null) {
        break missingId;
      }

      id = R.id.iv_cool_delete;
      ImageView ivCoolDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCoolDelete == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.iv_hot_delete;
      ImageView ivHotDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivHotDelete == null) {
        break missingId;
      }

      id = R.id.iv_more;
      TextView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.iv_power_copy;
      ImageView ivPowerCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerCopy == null) {
        break missingId;
      }

      id = R.id.iv_power_delete;
      ImageView ivPowerDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerDelete == null) {
        break missingId;
      }

      id = R.id.iv_temp_down_other;
      ImageView ivTempDownOther = ViewBindings.findChildViewById(rootView, id);
      if (ivTempDownOther == null) {
        break missingId;
      }

      id = R.id.iv_temp_up_other;
      ImageView ivTempUpOther = ViewBindings.findChildViewById(rootView, id);
      if (ivTempUpOther == null) {
        break missingId;
      }

      id = R.id.iv_wind_direct;
      TextView ivWindDirect = ViewBindings.findChildViewById(rootView, id);
      if (ivWindDirect == null) {
        break missingId;
      }

      id = R.id.iv_wind_direct_copy;
      TextView ivWindDirectCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivWindDirectCopy == null) {
        break missingId;
      }

      id = R.id.iv_wind_direct_delete;
      ImageView ivWindDirectDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivWindDirectDelete == null) {
        break missingId;
      }

      id = R.id.iv_wind_speed_show;
      ImageView ivWindSpeedShow = ViewBindings.findChildViewById(rootView, id);
      if (ivWindSpeedShow == null) {
        break missingId;
      }

      id = R.id.iv_wind_swp;
      TextView ivWindSwp = ViewBindings.findChildViewById(rootView, id);
      if (ivWindSwp == null) {
        break missingId;
      }

      id = R.id.iv_wind_swp_delete;
      ImageView ivWindSwpDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivWindSwpDelete == null) {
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

      // The root itself is used here with no lookup and no change to id, so this step can never
      // trigger the missing-view break. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_model_delete;
      ImageView tvModelDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvModelDelete == null) {
        break missingId;
      }

      id = R.id.tv_temp_other;
      TextView tvTempOther = ViewBindings.findChildViewById(rootView, id);
      if (tvTempOther == null) {
        break missingId;
      }

      id = R.id.tv_wind_speed_key;
      TextView tvWindSpeedKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWindSpeedKey == null) {
        break missingId;
      }

      id = R.id.tv_wind_speed_key_delete;
      ImageView tvWindSpeedKeyDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvWindSpeedKeyDelete == null) {
        break missingId;
      }

      id = R.id.v_speed_middle_line;
      View vSpeedMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (vSpeedMiddleLine == null) {
        break missingId;
      }

      id = R.id.v_wind_middle_line;
      View vWindMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (vWindMiddleLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, once for the private
      // rootView and once for rootview.
      return new FragmentAirConditionerOtherBinding((ConstraintLayout) rootView, clTempOther,
          clTempOtherCopy, clTempOtherDelete, ivCool, ivCoolDelete, ivHot, ivHotDelete, ivMore,
          ivPower, ivPowerCopy, ivPowerDelete, ivTempDownOther, ivTempUpOther, ivWindDirect,
          ivWindDirectCopy, ivWindDirectDelete, ivWindSpeedShow, ivWindSwp, ivWindSwpDelete,
          layoutVolume, logoTxtSubTitle, rootview, tvModel, tvModelDelete, tvTempOther,
          tvWindSpeedKey, tvWindSpeedKeyDelete, vSpeedMiddleLine, vWindMiddleLine);
    }
    // Turns the numeric id into its full resource name. For example, if tv_model is absent while
    // every earlier view is present, id is still R.id.tv_model and the name has the form
    // package:id/tv_model.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing name is appended to a fixed prefix; no binding is returned, so the caller never
    // sees a half-filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
