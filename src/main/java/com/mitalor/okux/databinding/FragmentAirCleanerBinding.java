/*
 * Holds typed references to the views of the air-cleaner fragment layout, so callers reach them
 * through fields instead of repeated id lookups. The inflate overloads inflate
 * R.layout.fragment_air_cleaner and hand the resulting root to bind, and bind can also be called
 * directly on a root that is already inflated. bind looks up each child by id in a fixed order and
 * passes the results to the private constructor. If any lookup fails, bind throws and no partial
 * binding is returned. After that the instance only stores references and exposes the root through
 * getRoot.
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

public final class FragmentAirCleanerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object in the public
   * rootview field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btMorekey1;

  @NonNull
  public final ImageView btMorekey1Delete;

  @NonNull
  public final ConstraintLayout clAuto;

  @NonNull
  public final ImageView clAutoDelete;

  @NonNull
  public final ImageView ivFan;

  @NonNull
  public final ImageView ivFanDelete;

  @NonNull
  public final ImageView ivFixedLayout;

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
  public final ImageView ivWindSignal;

  @NonNull
  public final ImageView ivWindSignalDelete;

  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final ImageView tvAutoDelete;

  /**
   * Private, so bind is the only path to an instance; every field is therefore non-null once an
   * instance exists.
   */
  private FragmentAirCleanerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btMorekey1,
      @NonNull ImageView btMorekey1Delete, @NonNull ConstraintLayout clAuto,
      @NonNull ImageView clAutoDelete, @NonNull ImageView ivFan, @NonNull ImageView ivFanDelete,
      @NonNull ImageView ivFixedLayout, @NonNull ImageView ivMore, @NonNull ImageView ivPower,
      @NonNull ImageView ivPowerDelete, @NonNull ImageView ivTiming,
      @NonNull ImageView ivTimingDelete, @NonNull ImageView ivWindSignal,
      @NonNull ImageView ivWindSignalDelete, @NonNull VolumeView layoutVolume,
      @NonNull TextView logoTxtSubTitle, @NonNull ConstraintLayout rootview, @NonNull TextView tvAuto,
      @NonNull ImageView tvAutoDelete) {
    this.rootView = rootView;
    this.btMorekey1 = btMorekey1;
    this.btMorekey1Delete = btMorekey1Delete;
    this.clAuto = clAuto;
    this.clAutoDelete = clAutoDelete;
    this.ivFan = ivFan;
    this.ivFanDelete = ivFanDelete;
    this.ivFixedLayout = ivFixedLayout;
    this.ivMore = ivMore;
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.ivTiming = ivTiming;
    this.ivTimingDelete = ivTimingDelete;
    this.ivWindSignal = ivWindSignal;
    this.ivWindSignalDelete = ivWindSignalDelete;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tvAuto = tvAuto;
    this.tvAutoDelete = tvAutoDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirCleanerBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached hierarchy: with a null parent the inflater has no parent to build layout
    // params from, so any layout params declared on the root element in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirCleanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater only uses parent to build layout params
    // and the attach happens explicitly below, keeping the returned root equal to the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_air_cleaner, parent, false);
    // With attachToParent true, parent must be non-null, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirCleanerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below. id always holds the id
    // just tried, so the message names the first missing view; for example, if bt_morekey1 is
    // found but bt_morekey1_delete is not, id still equals R.id.bt_morekey1_delete at the break.
    missingId: {
      id = R.id.bt_morekey1;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when nothing matches.
      TextView btMorekey1 = ViewBindings.findChildViewById(rootView, id);
      if (btMorekey1 == null) {
        break missingId;
      }

      id = R.id.bt_morekey1_delete;
      ImageView btMorekey1Delete = ViewBindings.findChildViewById(rootView, id);
      if (btMorekey1Delete == null) {
        break missingId;
      }

      id = R.id.cl_auto;
      ConstraintLayout clAuto = ViewBindings.findChildViewById(rootView, id);
      if (clAuto == null) {
        break missingId;
      }

      id = R.id.cl_auto_delete;
      ImageView clAutoDelete = ViewBindings.findChildViewById(rootView, id);
      if (clAutoDelete == null) {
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

      id = R.id.iv_fixed_layout;
      ImageView ivFixedLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivFixedLayout == null) {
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

      id = R.id.iv_WindSignal;
      ImageView ivWindSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivWindSignal == null) {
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

      // No lookup and no change to id: the root is reused for this field. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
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

      // Reached only after every lookup above returned a view.
      return new FragmentAirCleanerBinding((ConstraintLayout) rootView, btMorekey1,
          btMorekey1Delete, clAuto, clAutoDelete, ivFan, ivFanDelete, ivFixedLayout, ivMore,
          ivPower, ivPowerDelete, ivTiming, ivTimingDelete, ivWindSignal, ivWindSignalDelete,
          layoutVolume, logoTxtSubTitle, rootview, tvAuto, tvAutoDelete);
    }
    // Resolves the failing id to its full resource name in "package:type/entry" form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
