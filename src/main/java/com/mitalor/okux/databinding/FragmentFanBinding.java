/*
 * Collects the views of the fragment_fan layout into final, typed fields on one object. Both
 * inflate methods create the layout and pass its root to bind; bind can also be called directly on
 * a root inflated elsewhere. bind resolves 15 ids under the root in a fixed order and gives up at
 * the first one it cannot find, throwing a NullPointerException that carries that id's resource
 * name. A returned binding therefore has a view in every public field. The root is stored twice,
 * as the private rootView behind getRoot and as the public rootview.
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

/**
 * An instance only keeps references to views owned by the inflated layout; it never changes them
 * after construction.
 */
public final class FragmentFanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSwing;

  @NonNull
  public final ImageView ivFan;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerDelete;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final ImageView ivSignalDelete;

  @NonNull
  public final ImageView ivSwing;

  @NonNull
  public final ImageView ivSwingDelete;

  @NonNull
  public final ImageView ivTiming;

  @NonNull
  public final ImageView ivTimingDelete;

  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvWindType;

  @NonNull
  public final ImageView tvWindTypeDelete;

  /**
   * Private, so only bind can create a binding, and only after each view argument has passed its
   * null check.
   */
  private FragmentFanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSwing, @NonNull ImageView ivFan, @NonNull ImageView ivMore,
      @NonNull ImageView ivPower, @NonNull ImageView ivPowerDelete, @NonNull ImageView ivSignal,
      @NonNull ImageView ivSignalDelete, @NonNull ImageView ivSwing,
      @NonNull ImageView ivSwingDelete, @NonNull ImageView ivTiming,
      @NonNull ImageView ivTimingDelete, @NonNull VolumeView layoutVolume,
      @NonNull TextView logoTxtSubTitle, @NonNull ConstraintLayout rootview,
      @NonNull TextView tvWindType, @NonNull ImageView tvWindTypeDelete) {
    this.rootView = rootView;
    this.clSwing = clSwing;
    this.ivFan = ivFan;
    this.ivMore = ivMore;
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.ivSignal = ivSignal;
    this.ivSignalDelete = ivSignalDelete;
    this.ivSwing = ivSwing;
    this.ivSwingDelete = ivSwingDelete;
    this.ivTiming = ivTiming;
    this.ivTimingDelete = ivTimingDelete;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tvWindType = tvWindType;
    this.tvWindTypeDelete = tvWindTypeDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false: the root gets
    // no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the layout root itself, not parent, while
    // a non-null parent still supplies layout params. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.fragment_fan, parent, false);
    // A true attachToParent requires a non-null parent, which is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after attaching, so a missing view throws while the root is already a child
    // of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Breaking out of this labeled block skips the constructor call and goes to the error path,
    // where id holds whichever lookup failed last. For example, if cl_swing, iv_fan and iv_more
    // resolve but iv_power does not, id is R.id.iv_power and the remaining eleven lookups never
    // run.
    missingId: {
      id = R.id.cl_swing;
      ConstraintLayout clSwing = ViewBindings.findChildViewById(rootView, id);
      if (clSwing == null) {
        break missingId;
      }

      id = R.id.iv_fan;
      ImageView ivFan = ViewBindings.findChildViewById(rootView, id);
      if (ivFan == null) {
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

      id = R.id.iv_signal;
      ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.iv_signal_delete;
      ImageView ivSignalDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSignalDelete == null) {
        break missingId;
      }

      id = R.id.iv_swing;
      ImageView ivSwing = ViewBindings.findChildViewById(rootView, id);
      if (ivSwing == null) {
        break missingId;
      }

      id = R.id.iv_swing_delete;
      ImageView ivSwingDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSwingDelete == null) {
        break missingId;
      }

      // The id is looked up exactly as spelled, with its capital letter, so the layout must
      // declare it with the same spelling.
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

      // Not looked up: the root becomes rootview through this cast. It throws ClassCastException
      // when the root is not a ConstraintLayout, which is checked only once all earlier views are
      // present.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.tv_wind_type;
      TextView tvWindType = ViewBindings.findChildViewById(rootView, id);
      if (tvWindType == null) {
        break missingId;
      }

      id = R.id.tv_wind_type_delete;
      ImageView tvWindTypeDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvWindTypeDelete == null) {
        break missingId;
      }

      // Every lookup has passed by this point; the root is cast once more for the private field.
      return new FragmentFanBinding((ConstraintLayout) rootView, clSwing, ivFan, ivMore, ivPower,
          ivPowerDelete, ivSignal, ivSignalDelete, ivSwing, ivSwingDelete, ivTiming, ivTimingDelete,
          layoutVolume, logoTxtSubTitle, rootview, tvWindType, tvWindTypeDelete);
    }
    // Converts the failing id to its full package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
