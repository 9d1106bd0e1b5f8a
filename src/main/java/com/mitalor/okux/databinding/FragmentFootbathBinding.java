/*
 * Builds one object of final, typed fields from the views of the fragment_footbath layout. inflate
 * creates the layout, optionally attaches it to a parent, and then calls bind on the new root;
 * bind can also take a root inflated elsewhere. bind searches that root for 21 required ids one
 * after another and constructs the binding only if none is missing. Otherwise it throws a
 * NullPointerException naming the first missing id, so no partly filled binding is ever returned.
 * The root is exposed both through getRoot and as the public rootview field, typed as
 * ConstraintLayout.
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
 * Only holds references to views owned by the inflated layout; all fields are final and set once
 * in the constructor.
 */
public final class FragmentFootbathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clAmassageDelete;

  @NonNull
  public final ConstraintLayout clAuto;

  @NonNull
  public final ImageView clBubbleDelete;

  @NonNull
  public final ImageView clFrequencyDelete;

  /**
   * Typed ImageView, and bind assigns the lookup for R.id.cl_Timing to it, so the layout view with
   * that id must be an ImageView or the assignment fails with a ClassCastException.
   */
  @NonNull
  public final ImageView clTiming;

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
  public final ImageView ivTemperatureDelete;

  @NonNull
  public final ImageView ivTiming;

  @NonNull
  public final ImageView ivTimingDelete;

  /**
   * Uses the app's own VolumeView class, so the layout's layout_volume view must be of that type
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvBubble;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvLightmode;

  @NonNull
  public final TextView tvMassage;

  @NonNull
  public final TextView tvTemperature;

  /**
   * Private, so only bind creates instances, and it calls this only after all 21 lookups returned
   * views. This constructor itself checks nothing.
   */
  private FragmentFootbathBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clAmassageDelete, @NonNull ConstraintLayout clAuto,
      @NonNull ImageView clBubbleDelete, @NonNull ImageView clFrequencyDelete,
      @NonNull ImageView clTiming, @NonNull ImageView ivFan, @NonNull ImageView ivFanDelete,
      @NonNull ImageView ivLightmodeDelete, @NonNull ImageView ivMore, @NonNull ImageView ivPower,
      @NonNull ImageView ivPowerDelete, @NonNull ImageView ivTemperatureDelete,
      @NonNull ImageView ivTiming, @NonNull ImageView ivTimingDelete,
      @NonNull VolumeView layoutVolume, @NonNull TextView logoTxtSubTitle,
      @NonNull ConstraintLayout rootview, @NonNull TextView tvBubble, @NonNull TextView tvFrequency,
      @NonNull TextView tvLightmode, @NonNull TextView tvMassage, @NonNull TextView tvTemperature) {
    this.rootView = rootView;
    this.clAmassageDelete = clAmassageDelete;
    this.clAuto = clAuto;
    this.clBubbleDelete = clBubbleDelete;
    this.clFrequencyDelete = clFrequencyDelete;
    this.clTiming = clTiming;
    this.ivFan = ivFan;
    this.ivFanDelete = ivFanDelete;
    this.ivLightmodeDelete = ivLightmodeDelete;
    this.ivMore = ivMore;
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.ivTemperatureDelete = ivTemperatureDelete;
    this.ivTiming = ivTiming;
    this.ivTimingDelete = ivTimingDelete;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tvBubble = tvBubble;
    this.tvFrequency = tvFrequency;
    this.tvLightmode = tvLightmode;
    this.tvMassage = tvMassage;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFootbathBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is left detached and gets
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFootbathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind must
    // search from. A non-null parent still lets the inflater create layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_footbath, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because the root is attached before the lookups, a failing bind leaves it in parent when the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentFootbathBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before each lookup, so a null result that breaks out of this block leaves the
    // failing id in place for the error message. For example, if the first four ids resolve but
    // cl_Timing does not, id is R.id.cl_Timing and the remaining sixteen ids are never searched
    // for.
    missingId: {
      id = R.id.cl_amassage_delete;
      ImageView clAmassageDelete = ViewBindings.findChildViewById(rootView, id);
      if (clAmassageDelete == null) {
        break missingId;
      }

      id = R.id.cl_auto;
      ConstraintLayout clAuto = ViewBindings.findChildViewById(rootView, id);
      if (clAuto == null) {
        break missingId;
      }

      id = R.id.cl_bubble_delete;
      ImageView clBubbleDelete = ViewBindings.findChildViewById(rootView, id);
      if (clBubbleDelete == null) {
        break missingId;
      }

      id = R.id.cl_frequency_delete;
      ImageView clFrequencyDelete = ViewBindings.findChildViewById(rootView, id);
      if (clFrequencyDelete == null) {
        break missingId;
      }

      // Looked up with this exact capitalised id, which must match the layout's declaration.
      id = R.id.cl_Timing;
      ImageView clTiming = ViewBindings.findChildViewById(rootView, id);
      if (clTiming == null) {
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

      id = R.id.iv_temperature_delete;
      ImageView ivTemperatureDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperatureDelete == null) {
        break missingId;
      }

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

      // The root needs no lookup; this cast fills rootview and throws ClassCastException if the
      // root is not a ConstraintLayout. Any earlier missing view is reported first.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      // The five text views that follow are checked last, so if one of them is absent, every
      // earlier view has already been found.
      id = R.id.tv_bubble;
      TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvBubble == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_lightmode;
      TextView tvLightmode = ViewBindings.findChildViewById(rootView, id);
      if (tvLightmode == null) {
        break missingId;
      }

      id = R.id.tv_massage;
      TextView tvMassage = ViewBindings.findChildViewById(rootView, id);
      if (tvMassage == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view; the second cast gives the private root
      // field the same object as rootview.
      return new FragmentFootbathBinding((ConstraintLayout) rootView, clAmassageDelete, clAuto,
          clBubbleDelete, clFrequencyDelete, clTiming, ivFan, ivFanDelete, ivLightmodeDelete, ivMore,
          ivPower, ivPowerDelete, ivTemperatureDelete, ivTiming, ivTimingDelete, layoutVolume,
          logoTxtSubTitle, rootview, tvBubble, tvFrequency, tvLightmode, tvMassage, tvTemperature);
    }
    // The integer id is turned into its package:type/entry resource name so the message names the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
