/*
 * Holds typed references to the views of the air-conditioner fragment layout, so callers use
 * fields rather than looking views up by id. Callers get an instance from either inflate overload,
 * which inflates R.layout.fragment_air_conditioner and passes the root to bind, or by calling bind
 * on a root they inflated themselves. bind resolves each child by id in a fixed order and hands
 * the results to the private constructor. A single missing id makes bind throw, so no binding with
 * absent views is ever returned. The instance keeps the references in final fields and returns the
 * root from getRoot.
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
import com.mitalor.okux.view.widget.DragPlateView;
import com.mitalor.okux.view.widget.VolumeView;

public final class FragmentAirConditionerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind also stores this same object in the
   * public rootview field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by its own id; the fields clTemperatureDialCopy and clTemperatureDialDelete are
   * separate views with separate ids.
   */
  @NonNull
  public final ConstraintLayout clTemperatureDial;

  @NonNull
  public final ConstraintLayout clTemperatureDialCopy;

  @NonNull
  public final ImageView clTemperatureDialDelete;

  /**
   * Typed as the project's DragPlateView, so the cast implied by findChildViewById fails if the
   * layout declares a different class under dpv_temp_progress.
   */
  @NonNull
  public final DragPlateView dpvTempProgress;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerDelete;

  @NonNull
  public final ImageView ivTempDown;

  @NonNull
  public final ImageView ivTempUp;

  @NonNull
  public final ImageView ivTemperatureDial;

  @NonNull
  public final ImageView ivTemperatureModel;

  /**
   * Declared as TextView despite the iv prefix; the type comes from the layout, so it must be used
   * as a TextView.
   */
  @NonNull
  public final TextView ivWindDirect;

  @NonNull
  public final ImageView ivWindDirectDelete;

  @NonNull
  public final TextView ivWindSwp;

  @NonNull
  public final ImageView ivWindSwpDelete;

  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * Not resolved by id: bind assigns the root view itself, making it identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView timerDisLabel;

  @NonNull
  public final TextView timerSet;

  @NonNull
  public final ImageView timerSetDelete;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final ImageView tvModelDelete;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureUnit;

  @NonNull
  public final TextView tvWindSpeedKey;

  @NonNull
  public final ImageView tvWindSpeedKeyDelete;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vWindMiddleLine;

  /**
   * Private, so instances come only from bind, which passes non-null views for every parameter.
   */
  private FragmentAirConditionerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTemperatureDial, @NonNull ConstraintLayout clTemperatureDialCopy,
      @NonNull ImageView clTemperatureDialDelete, @NonNull DragPlateView dpvTempProgress,
      @NonNull ImageView ivMore, @NonNull ImageView ivPower, @NonNull ImageView ivPowerDelete,
      @NonNull ImageView ivTempDown, @NonNull ImageView ivTempUp,
      @NonNull ImageView ivTemperatureDial, @NonNull ImageView ivTemperatureModel,
      @NonNull TextView ivWindDirect, @NonNull ImageView ivWindDirectDelete,
      @NonNull TextView ivWindSwp, @NonNull ImageView ivWindSwpDelete,
      @NonNull VolumeView layoutVolume, @NonNull TextView logoTxtSubTitle,
      @NonNull ConstraintLayout rootview, @NonNull TextView timerDisLabel,
      @NonNull TextView timerSet, @NonNull ImageView timerSetDelete, @NonNull TextView tvModel,
      @NonNull ImageView tvModelDelete, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureUnit, @NonNull TextView tvWindSpeedKey,
      @NonNull ImageView tvWindSpeedKeyDelete, @NonNull View vWindMiddleLine) {
    this.rootView = rootView;
    this.clTemperatureDial = clTemperatureDial;
    this.clTemperatureDialCopy = clTemperatureDialCopy;
    this.clTemperatureDialDelete = clTemperatureDialDelete;
    this.dpvTempProgress = dpvTempProgress;
    this.ivMore = ivMore;
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.ivTempDown = ivTempDown;
    this.ivTempUp = ivTempUp;
    this.ivTemperatureDial = ivTemperatureDial;
    this.ivTemperatureModel = ivTemperatureModel;
    this.ivWindDirect = ivWindDirect;
    this.ivWindDirectDelete = ivWindDirectDelete;
    this.ivWindSwp = ivWindSwp;
    this.ivWindSwpDelete = ivWindSwpDelete;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.timerDisLabel = timerDisLabel;
    this.timerSet = timerSet;
    this.timerSetDelete = timerSetDelete;
    this.tvModel = tvModel;
    this.tvModelDelete = tvModelDelete;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.tvWindSpeedKey = tvWindSpeedKey;
    this.tvWindSpeedKeyDelete = tvWindSpeedKeyDelete;
    this.vWindMiddleLine = vWindMiddleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirConditionerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirConditionerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; passing false here lets parent supply layout params while
    // the explicit addView below does the attaching, so the returned root is the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_air_conditioner, parent, false);
    // A null parent combined with attachToParent true fails here, because addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirConditionerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block whose break skips the constructor call and lands on the error path. Because id
    // is set before each lookup, the message names the first missing view; for instance, if
    // cl_temperature_dial resolves but cl_temperature_dial_copy does not, id is
    // R.id.cl_temperature_dial_copy at the break.
    missingId: {
      id = R.id.cl_temperature_dial;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no child has the id.
      ConstraintLayout clTemperatureDial = ViewBindings.findChildViewById(rootView, id);
      if (clTemperatureDial == null) {
        break missingId;
      }

      id = R.id.cl_temperature_dial_copy;
      ConstraintLayout clTemperatureDialCopy = ViewBindings.findChildViewById(rootView, id);
      if (clTemperatureDialCopy == null) {
        break missingId;
      }

      id = R.id.cl_temperature_dial_delete;
      ImageView clTemperatureDialDelete = ViewBindings.findChildViewById(rootView, id);
      if (clTemperatureDialDelete == null) {
        break missingId;
      }

      id = R.id.dpv_temp_progress;
      // Assigned to a DragPlateView variable, so a view of another class with this id fails with
      // ClassCastException instead of returning null.
      DragPlateView dpvTempProgress = ViewBindings.findChildViewById(rootView, id);
      if (dpvTempProgress == null) {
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

      id = R.id.iv_temp_down;
      ImageView ivTempDown = ViewBindings.findChildViewById(rootView, id);
      if (ivTempDown == null) {
        break missingId;
      }

      id = R.id.iv_temp_up;
      ImageView ivTempUp = ViewBindings.findChildViewById(rootView, id);
      if (ivTempUp == null) {
        break missingId;
      }

      id = R.id.iv_temperature_dial;
      ImageView ivTemperatureDial = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperatureDial == null) {
        break missingId;
      }

      id = R.id.iv_temperature_model;
      ImageView ivTemperatureModel = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperatureModel == null) {
        break missingId;
      }

      id = R.id.iv_wind_direct;
      TextView ivWindDirect = ViewBindings.findChildViewById(rootView, id);
      if (ivWindDirect == null) {
        break missingId;
      }

      id = R.id.iv_wind_direct_delete;
      ImageView ivWindDirectDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivWindDirectDelete == null) {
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

      // Reuses the root instead of looking it up and leaves id unchanged. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, after the lookups above have
      // already run.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.timerDisLabel;
      TextView timerDisLabel = ViewBindings.findChildViewById(rootView, id);
      if (timerDisLabel == null) {
        break missingId;
      }

      id = R.id.timerSet;
      TextView timerSet = ViewBindings.findChildViewById(rootView, id);
      if (timerSet == null) {
        break missingId;
      }

      id = R.id.timerSet_delete;
      ImageView timerSetDelete = ViewBindings.findChildViewById(rootView, id);
      if (timerSetDelete == null) {
        break missingId;
      }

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

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureUnit == null) {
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

      id = R.id.v_wind_middle_line;
      // Requested as plain View, so any view class declared under this id is accepted.
      View vWindMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (vWindMiddleLine == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast again for the
      // private rootView field.
      return new FragmentAirConditionerBinding((ConstraintLayout) rootView, clTemperatureDial,
          clTemperatureDialCopy, clTemperatureDialDelete, dpvTempProgress, ivMore, ivPower,
          ivPowerDelete, ivTempDown, ivTempUp, ivTemperatureDial, ivTemperatureModel, ivWindDirect,
          ivWindDirectDelete, ivWindSwp, ivWindSwpDelete, layoutVolume, logoTxtSubTitle, rootview,
          timerDisLabel, timerSet, timerSetDelete, tvModel, tvModelDelete, tvTemperature,
          tvTemperatureUnit, tvWindSpeedKey, tvWindSpeedKeyDelete, vWindMiddleLine);
    }
    // Turns the failing id into its "package:type/entry" resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying that name instead of
    // returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
