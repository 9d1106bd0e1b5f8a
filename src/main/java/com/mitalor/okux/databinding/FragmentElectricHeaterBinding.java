/*
 * Gathers the views of the fragment_electric_heater layout into one object of final, typed fields.
 * A caller either inflates the layout through one of the two inflate methods, which pass the new
 * root to bind, or hands an already inflated root straight to bind. bind looks up all 14 required
 * ids beneath that root and builds the object only if every one is found, so each public field of
 * a returned instance refers to a view. If any id is missing, it throws instead. getRoot and the
 * public rootview field both return the root itself, typed as ConstraintLayout.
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
 * Holds view references and no other state; the constructor is private, so every instance comes
 * from bind.
 */
public final class FragmentElectricHeaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVolume;

  @NonNull
  public final ConstraintLayout clVolumeCopy;

  @NonNull
  public final ImageView clVolumeDelete;

  @NonNull
  public final ImageView ivFan;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerDelete;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final ImageView ivTimerDelete;

  @NonNull
  public final ImageView ivVolDown;

  @NonNull
  public final ImageView ivVolUp;

  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvVolume;

  /**
   * Stores the views exactly as bind found them and does no checks of its own, relying on bind to
   * pass only non-null values.
   */
  private FragmentElectricHeaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVolume, @NonNull ConstraintLayout clVolumeCopy,
      @NonNull ImageView clVolumeDelete, @NonNull ImageView ivFan, @NonNull ImageView ivMore,
      @NonNull ImageView ivPower, @NonNull ImageView ivPowerDelete, @NonNull ImageView ivTimer,
      @NonNull ImageView ivTimerDelete, @NonNull ImageView ivVolDown, @NonNull ImageView ivVolUp,
      @NonNull VolumeView layoutVolume, @NonNull TextView logoTxtSubTitle,
      @NonNull ConstraintLayout rootview, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.clVolume = clVolume;
    this.clVolumeCopy = clVolumeCopy;
    this.clVolumeDelete = clVolumeDelete;
    this.ivFan = ivFan;
    this.ivMore = ivMore;
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.ivTimer = ivTimer;
    this.ivTimerDelete = ivTimerDelete;
    this.ivVolDown = ivVolDown;
    this.ivVolUp = ivVolUp;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElectricHeaterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and the
    // root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElectricHeaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // that suit parent, yet return the layout's own root rather than parent; bind needs that root
    // to search from.
    View root = inflater.inflate(R.layout.fragment_electric_heater, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a view is missing, the exception comes with
    // the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentElectricHeaterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its id before the lookup, so when a null result breaks out of this labeled
    // block, id still holds the view that was missing. For example, if cl_volume and
    // cl_volume_copy are found but cl_volume_delete is not, id is R.id.cl_volume_delete and the
    // later ids are never looked up.
    missingId: {
      id = R.id.cl_volume;
      ConstraintLayout clVolume = ViewBindings.findChildViewById(rootView, id);
      if (clVolume == null) {
        break missingId;
      }

      id = R.id.cl_volume_copy;
      ConstraintLayout clVolumeCopy = ViewBindings.findChildViewById(rootView, id);
      if (clVolumeCopy == null) {
        break missingId;
      }

      id = R.id.cl_volume_delete;
      ImageView clVolumeDelete = ViewBindings.findChildViewById(rootView, id);
      if (clVolumeDelete == null) {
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

      id = R.id.iv_timer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.iv_timer_delete;
      ImageView ivTimerDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerDelete == null) {
        break missingId;
      }

      id = R.id.iv_vol_down;
      ImageView ivVolDown = ViewBindings.findChildViewById(rootView, id);
      if (ivVolDown == null) {
        break missingId;
      }

      id = R.id.iv_vol_up;
      ImageView ivVolUp = ViewBindings.findChildViewById(rootView, id);
      if (ivVolUp == null) {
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

      // The root itself fills rootview with no lookup. This cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout, but only after every earlier id has been found.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root is cast again for the private rootView
      // field, so both root fields hold the same object.
      return new FragmentElectricHeaterBinding((ConstraintLayout) rootView, clVolume, clVolumeCopy,
          clVolumeDelete, ivFan, ivMore, ivPower, ivPowerDelete, ivTimer, ivTimerDelete, ivVolDown,
          ivVolUp, layoutVolume, logoTxtSubTitle, rootview, tvVolume);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the absent layout id instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
