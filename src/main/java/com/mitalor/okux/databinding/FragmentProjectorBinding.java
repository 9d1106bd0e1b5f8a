/*
 * Turns the inflated fragment_projector layout into an object with one typed, non-null field per
 * required child view, so callers can skip repeated id lookups. Either inflate method builds the
 * view tree and hands its root to bind. bind looks up every child by id in a fixed order and stops
 * at the first one it cannot find. Only when all are found does it call the private constructor,
 * which stores the views unchanged. getRoot then returns the layout's root for the caller to show
 * or attach.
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
 * Instances are immutable holders; every public field is set once in the constructor and refers to
 * a view inside the tree returned by getRoot.
 */
public final class FragmentProjectorBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object that the public
   * rootview field holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProjectorMenu;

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
  public final ConstraintLayout clZoom;

  @NonNull
  public final ImageView clZoomDelete;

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
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerDelete;

  @NonNull
  public final ImageView ivProjectorMenu;

  @NonNull
  public final ImageView ivProjectorMenuDelete;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final ImageView ivReturnDelete;

  @NonNull
  public final ImageView ivSelectKeyBg;

  /**
   * Declared as ImageButton, unlike the ImageView fields around it, so the iv_vol_down and
   * iv_vol_up views in the layout must be ImageButtons or bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageButton ivVolDown;

  @NonNull
  public final ImageButton ivVolUp;

  @NonNull
  public final ImageView ivZoomDown;

  @NonNull
  public final ImageView ivZoomUp;

  /**
   * Custom widget type from the app's own view package; bind requires the layout_volume view to be
   * of this type.
   */
  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * Same instance as the private rootView, set by casting the root in bind rather than by an id
   * lookup, so the two never differ.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvZoom;

  private FragmentProjectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProjectorMenu, @NonNull ConstraintLayout clSelectKeyBg,
      @NonNull ImageView clSelectKeyBgDelete, @NonNull ConstraintLayout clVolume,
      @NonNull ConstraintLayout clVolumeCopy, @NonNull ImageView clVolumeDelete,
      @NonNull ConstraintLayout clZoom, @NonNull ImageView clZoomDelete,
      @NonNull ImageView ivKeyDown, @NonNull ImageView ivKeyLeft, @NonNull ImageView ivKeyOk,
      @NonNull ImageView ivKeyRight, @NonNull ImageView ivKeyUp, @NonNull ImageView ivMore,
      @NonNull ImageView ivMute, @NonNull ImageView ivMuteDelete, @NonNull ImageView ivPower,
      @NonNull ImageView ivPowerDelete, @NonNull ImageView ivProjectorMenu,
      @NonNull ImageView ivProjectorMenuDelete, @NonNull ImageView ivReturn,
      @NonNull ImageView ivReturnDelete, @NonNull ImageView ivSelectKeyBg,
      @NonNull ImageButton ivVolDown, @NonNull ImageButton ivVolUp, @NonNull ImageView ivZoomDown,
      @NonNull ImageView ivZoomUp, @NonNull VolumeView layoutVolume,
      @NonNull TextView logoTxtSubTitle, @NonNull ConstraintLayout rootview,
      @NonNull TextView tvVolume, @NonNull TextView tvZoom) {
    this.rootView = rootView;
    this.clProjectorMenu = clProjectorMenu;
    this.clSelectKeyBg = clSelectKeyBg;
    this.clSelectKeyBgDelete = clSelectKeyBgDelete;
    this.clVolume = clVolume;
    this.clVolumeCopy = clVolumeCopy;
    this.clVolumeDelete = clVolumeDelete;
    this.clZoom = clZoom;
    this.clZoomDelete = clZoomDelete;
    this.ivKeyDown = ivKeyDown;
    this.ivKeyLeft = ivKeyLeft;
    this.ivKeyOk = ivKeyOk;
    this.ivKeyRight = ivKeyRight;
    this.ivKeyUp = ivKeyUp;
    this.ivMore = ivMore;
    this.ivMute = ivMute;
    this.ivMuteDelete = ivMuteDelete;
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.ivProjectorMenu = ivProjectorMenu;
    this.ivProjectorMenuDelete = ivProjectorMenuDelete;
    this.ivReturn = ivReturn;
    this.ivReturnDelete = ivReturnDelete;
    this.ivSelectKeyBg = ivSelectKeyBg;
    this.ivVolDown = ivVolDown;
    this.ivVolUp = ivVolUp;
    this.ivZoomDown = ivZoomDown;
    this.ivZoomUp = ivZoomUp;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tvVolume = tvVolume;
    this.tvZoom = tvZoom;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, which bind's cast guarantees.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must attach it.
   */
  @NonNull
  public static FragmentProjectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because it is used directly to add the root.
   */
  @NonNull
  public static FragmentProjectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the layout's own root rather than the parent,
    // which bind needs; the parent is passed only so the root gets suitable layout params.
    View root = inflater.inflate(R.layout.fragment_projector, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a child is missing the root stays added to parent
      // while the exception propagates.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of a fragment_projector tree and must be a ConstraintLayout;
   * children are found by searching its descendants by id.
   */
  @NonNull
  public static FragmentProjectorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    // Worked case: if cl_projector_menu is found but cl_select_key_bg is not, id still holds
    // R.id.cl_select_key_bg when the break runs, so the message below names that view and no later
    // lookup is tried.
    missingId: {
      id = R.id.cl_projector_menu;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a view with this id but another type throws ClassCastException instead of reaching the
      // null check.
      ConstraintLayout clProjectorMenu = ViewBindings.findChildViewById(rootView, id);
      if (clProjectorMenu == null) {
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

      id = R.id.cl_zoom;
      ConstraintLayout clZoom = ViewBindings.findChildViewById(rootView, id);
      if (clZoom == null) {
        break missingId;
      }

      id = R.id.cl_zoom_delete;
      ImageView clZoomDelete = ViewBindings.findChildViewById(rootView, id);
      if (clZoomDelete == null) {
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

      id = R.id.iv_projector_menu;
      ImageView ivProjectorMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivProjectorMenu == null) {
        break missingId;
      }

      id = R.id.iv_projector_menu_delete;
      ImageView ivProjectorMenuDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivProjectorMenuDelete == null) {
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

      id = R.id.iv_vol_down;
      // The assignment to ImageButton is where a mismatched view type under this id would be
      // rejected.
      ImageButton ivVolDown = ViewBindings.findChildViewById(rootView, id);
      if (ivVolDown == null) {
        break missingId;
      }

      id = R.id.iv_vol_up;
      ImageButton ivVolUp = ViewBindings.findChildViewById(rootView, id);
      if (ivVolUp == null) {
        break missingId;
      }

      id = R.id.iv_zoom_down;
      ImageView ivZoomDown = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomDown == null) {
        break missingId;
      }

      id = R.id.iv_zoom_up;
      ImageView ivZoomUp = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomUp == null) {
        break missingId;
      }

      id = R.id.layout_volume;
      // Same typed lookup, here into the app's VolumeView class.
      VolumeView layoutVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolume == null) {
        break missingId;
      }

      id = R.id.logo_txt_subTitle;
      TextView logoTxtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoTxtSubTitle == null) {
        break missingId;
      }

      // The root itself needs no lookup and cannot be null, so it is only cast; a root that is not
      // a ConstraintLayout throws here, before tv_volume and tv_zoom are checked.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tv_zoom;
      TextView tvZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvZoom == null) {
        break missingId;
      }

      // The root is passed twice, once for the private rootView and once as rootview, so both
      // fields hold the same object.
      return new FragmentProjectorBinding((ConstraintLayout) rootView, clProjectorMenu,
          clSelectKeyBg, clSelectKeyBgDelete, clVolume, clVolumeCopy, clVolumeDelete, clZoom,
          clZoomDelete, ivKeyDown, ivKeyLeft, ivKeyOk, ivKeyRight, ivKeyUp, ivMore, ivMute,
          ivMuteDelete, ivPower, ivPowerDelete, ivProjectorMenu, ivProjectorMenuDelete, ivReturn,
          ivReturnDelete, ivSelectKeyBg, ivVolDown, ivVolUp, ivZoomDown, ivZoomUp, layoutVolume,
          logoTxtSubTitle, rootview, tvVolume, tvZoom);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so a layout missing iv_mute
    // reports that id rather than failing later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
