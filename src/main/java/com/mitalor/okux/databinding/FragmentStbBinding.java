/*
 * Binds the views of the fragment_stb layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload inflates that layout and passes the root to bind,
 * which can also be called directly on a root inflated elsewhere. bind looks up each required
 * child by id in a fixed order. It stops at the first one missing and throws a
 * NullPointerException naming it; otherwise it hands every reference to the private constructor.
 * The object holds no state beyond these final references, and getRoot returns the layout's root
 * ConstraintLayout.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
 * Instances are created only by bind, so each field holds a view found under the same root and
 * none is null.
 */
public final class FragmentStbBinding implements ViewBinding {
  /**
   * Root given to bind and returned by getRoot; the public field rootview holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChannel;

  @NonNull
  public final ImageView clChannelDelete;

  @NonNull
  public final ConstraintLayout clSelectKeyBg;

  @NonNull
  public final ImageView clSelectKeyBgDelete;

  @NonNull
  public final ConstraintLayout clVolume;

  @NonNull
  public final ConstraintLayout clVolumeCopy;

  @NonNull
  public final ImageView clVolumeDelete;

  @NonNull
  public final ImageView ivChannelDown;

  @NonNull
  public final ImageView ivChannelUp;

  @NonNull
  public final ImageView ivKeyDown;

  @NonNull
  public final ImageView ivKeyLeft;

  @NonNull
  public final ImageView ivKeyOk;

  @NonNull
  public final ImageView ivKeyRight;

  @NonNull
  public final ImageView ivKeyUp;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivMuteDelete;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNextDelete;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Typed as a ConstraintLayout rather than an ImageView despite its prefix. bind's lookup must
   * find a ConstraintLayout under R.id.iv_play_copy, or the assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout ivPlayCopy;

  @NonNull
  public final ImageView ivPlayDelete;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerDelete;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivPreviousDelete;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final ImageView ivReturnDelete;

  @NonNull
  public final ImageView ivSelectKeyBg;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final ImageView ivStopDelete;

  /**
   * ImageButton rather than ImageView like the other key views; ImageButton extends ImageView.
   */
  @NonNull
  public final ImageButton ivVolDown;

  @NonNull
  public final ImageButton ivVolUp;

  /**
   * A VolumeView from this app's view.widget package; bind requires the view under
   * R.id.layout_volume to be of this type.
   */
  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same object as rootView
   * and as the value of getRoot().
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tv123;

  @NonNull
  public final TextView tv123Cppy;

  @NonNull
  public final ImageView tv123Delete;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvVolume;

  /**
   * Private, so bind is the only way to build an instance; its parameter order must match the
   * argument list bind passes.
   */
  private FragmentStbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChannel, @NonNull ImageView clChannelDelete,
      @NonNull ConstraintLayout clSelectKeyBg, @NonNull ImageView clSelectKeyBgDelete,
      @NonNull ConstraintLayout clVolume, @NonNull ConstraintLayout clVolumeCopy,
      @NonNull ImageView clVolumeDelete, @NonNull ImageView ivChannelDown,
      @NonNull ImageView ivChannelUp, @NonNull ImageView ivKeyDown, @NonNull ImageView ivKeyLeft,
      @NonNull ImageView ivKeyOk, @NonNull ImageView ivKeyRight, @NonNull ImageView ivKeyUp,
      @NonNull ImageView ivMore, @NonNull ImageView ivMute, @NonNull ImageView ivMuteDelete,
      @NonNull ImageView ivNext, @NonNull ImageView ivNextDelete, @NonNull ImageView ivPlay,
      @NonNull ConstraintLayout ivPlayCopy, @NonNull ImageView ivPlayDelete,
      @NonNull ImageView ivPower, @NonNull ImageView ivPowerDelete, @NonNull ImageView ivPrevious,
      @NonNull ImageView ivPreviousDelete, @NonNull ImageView ivReturn,
      @NonNull ImageView ivReturnDelete, @NonNull ImageView ivSelectKeyBg,
      @NonNull ImageView ivStop, @NonNull ImageView ivStopDelete, @NonNull ImageButton ivVolDown,
      @NonNull ImageButton ivVolUp, @NonNull VolumeView layoutVolume,
      @NonNull TextView logoTxtSubTitle, @NonNull ConstraintLayout rootview, @NonNull TextView tv123,
      @NonNull TextView tv123Cppy, @NonNull ImageView tv123Delete, @NonNull TextView tvChannel,
      @NonNull TextView tvVolume) {
    // Assignments only; no view is read or changed during construction.
    this.rootView = rootView;
    this.clChannel = clChannel;
    this.clChannelDelete = clChannelDelete;
    this.clSelectKeyBg = clSelectKeyBg;
    this.clSelectKeyBgDelete = clSelectKeyBgDelete;
    this.clVolume = clVolume;
    this.clVolumeCopy = clVolumeCopy;
    this.clVolumeDelete = clVolumeDelete;
    this.ivChannelDown = ivChannelDown;
    this.ivChannelUp = ivChannelUp;
    this.ivKeyDown = ivKeyDown;
    this.ivKeyLeft = ivKeyLeft;
    this.ivKeyOk = ivKeyOk;
    this.ivKeyRight = ivKeyRight;
    this.ivKeyUp = ivKeyUp;
    this.ivMore = ivMore;
    this.ivMute = ivMute;
    this.ivMuteDelete = ivMuteDelete;
    this.ivNext = ivNext;
    this.ivNextDelete = ivNextDelete;
    this.ivPlay = ivPlay;
    this.ivPlayCopy = ivPlayCopy;
    this.ivPlayDelete = ivPlayDelete;
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.ivPrevious = ivPrevious;
    this.ivPreviousDelete = ivPreviousDelete;
    this.ivReturn = ivReturn;
    this.ivReturnDelete = ivReturnDelete;
    this.ivSelectKeyBg = ivSelectKeyBg;
    this.ivStop = ivStop;
    this.ivStopDelete = ivStopDelete;
    this.ivVolDown = ivVolDown;
    this.ivVolUp = ivVolUp;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tv123 = tv123;
    this.tv123Cppy = tv123Cppy;
    this.tv123Delete = tv123Delete;
    this.tvChannel = tvChannel;
    this.tvVolume = tvVolume;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params; use the
   * three-argument overload when the container is known.
   */
  @NonNull
  public static FragmentStbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but always with attachToRoot false, so the parent only shapes
   * the root's layout params, and attaching is done afterwards by addView. When attachToParent is
   * true, parent must be non-null, since addView is called on it. bind then runs on the fresh
   * root, so a layout lacking a required id fails here with bind's NullPointerException.
   */
  @NonNull
  public static FragmentStbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind expects exactly the ids and view types of R.layout.fragment_stb; changing an id or type
    // in that layout needs a matching change in bind.
    View root = inflater.inflate(R.layout.fragment_stb, parent, false);
    if (attachToParent) {
      // addView with no index appends the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root already inflated from fragment_stb. The root must be a ConstraintLayout,
   * because it is cast without a check.
   */
  @NonNull
  public static FragmentStbBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.cl_channel;
      // findChildViewById searches below the root and returns null when no view carries the id.
      // Its result is assigned without an explicit cast, so a view of another type under this id
      // throws ClassCastException rather than taking the missing-view path.
      ConstraintLayout clChannel = ViewBindings.findChildViewById(rootView, id);
      // Ids are checked one at a time in this order, so when several views are missing only the
      // first in the sequence is reported; for example, with both iv_mute and tv_volume absent,
      // the error names iv_mute.
      if (clChannel == null) {
        break missingId;
      }

      id = R.id.cl_channel_delete;
      ImageView clChannelDelete = ViewBindings.findChildViewById(rootView, id);
      if (clChannelDelete == null) {
        break missingId;
      }

      id = R.id.cl_select_key_bg;
      ConstraintLayout clSelectKeyBg = ViewBindings.findChildViewById(rootView, id);
      if (clSelectKeyBg == null) {
        break missingId;
      }

      id = R.id.cl_select_key_bg_delete;
      ImageView clSelectKeyBgDelete = ViewBindings.findChildViewById(rootView, id);
      if (clSelectKeyBgDelete == null) {
        break missingId;
      }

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

      id = R.id.iv_channel_down;
      ImageView ivChannelDown = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelDown == null) {
        break missingId;
      }

      id = R.id.iv_channel_up;
      ImageView ivChannelUp = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelUp == null) {
        break missingId;
      }

      id = R.id.iv_key_down;
      ImageView ivKeyDown = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyDown == null) {
        break missingId;
      }

      id = R.id.iv_key_left;
      ImageView ivKeyLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyLeft == null) {
        break missingId;
      }

      id = R.id.iv_key_ok;
      ImageView ivKeyOk = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyOk == null) {
        break missingId;
      }

      id = R.id.iv_key_right;
      ImageView ivKeyRight = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyRight == null) {
        break missingId;
      }

      id = R.id.iv_key_up;
      ImageView ivKeyUp = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyUp == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_mute_delete;
      ImageView ivMuteDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteDelete == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_next_delete;
      ImageView ivNextDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivNextDelete == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_copy;
      ConstraintLayout ivPlayCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCopy == null) {
        break missingId;
      }

      id = R.id.iv_play_delete;
      ImageView ivPlayDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayDelete == null) {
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

      id = R.id.iv_previous;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.iv_previous_delete;
      ImageView ivPreviousDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousDelete == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.iv_return_delete;
      ImageView ivReturnDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnDelete == null) {
        break missingId;
      }

      id = R.id.iv_select_key_bg;
      ImageView ivSelectKeyBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectKeyBg == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.iv_stop_delete;
      ImageView ivStopDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivStopDelete == null) {
        break missingId;
      }

      id = R.id.iv_vol_down;
      ImageButton ivVolDown = ViewBindings.findChildViewById(rootView, id);
      if (ivVolDown == null) {
        break missingId;
      }

      id = R.id.iv_vol_up;
      ImageButton ivVolUp = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast here, between the lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException after logo_txt_subTitle is found and before tv_123 is searched.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.tv_123;
      TextView tv123 = ViewBindings.findChildViewById(rootView, id);
      if (tv123 == null) {
        break missingId;
      }

      id = R.id.tv_123_cppy;
      TextView tv123Cppy = ViewBindings.findChildViewById(rootView, id);
      if (tv123Cppy == null) {
        break missingId;
      }

      id = R.id.tv_123_delete;
      ImageView tv123Delete = ViewBindings.findChildViewById(rootView, id);
      if (tv123Delete == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments must follow the constructor's
      // parameter order: many neighbours share a type, so a swap such as ivNext with ivNextDelete,
      // both ImageView, would still compile.
      return new FragmentStbBinding((ConstraintLayout) rootView, clChannel, clChannelDelete,
          clSelectKeyBg, clSelectKeyBgDelete, clVolume, clVolumeCopy, clVolumeDelete, ivChannelDown,
          ivChannelUp, ivKeyDown, ivKeyLeft, ivKeyOk, ivKeyRight, ivKeyUp, ivMore, ivMute,
          ivMuteDelete, ivNext, ivNextDelete, ivPlay, ivPlayCopy, ivPlayDelete, ivPower,
          ivPowerDelete, ivPrevious, ivPreviousDelete, ivReturn, ivReturnDelete, ivSelectKeyBg,
          ivStop, ivStopDelete, ivVolDown, ivVolUp, layoutVolume, logoTxtSubTitle, rootview, tv123,
          tv123Cppy, tv123Delete, tvChannel, tvVolume);
    }
    // id still holds the id whose lookup returned null, so the message names that exact entry, for
    // example "Missing required view with ID: com.mitalor.okux:id/tv_volume".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means no caller ever receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
