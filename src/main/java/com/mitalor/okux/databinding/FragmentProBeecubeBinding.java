/*
 * Gives typed, final references to the views of the fragment_pro_beecube layout, so callers need
 * no repeated id lookups. A caller gets an instance either from inflate, which inflates that
 * layout and passes its root on, or by calling bind on a view it already has. bind looks up each
 * required id in a fixed order. At the first id it cannot find, it throws a NullPointerException
 * that names that id's resource, so every instance it returns has all fields non-null. The root
 * view must be a ConstraintLayout, because bind casts it twice.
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
 * Implements ViewBinding by returning the stored root from getRoot; every other member is either a
 * view reference or a way to build an instance.
 */
public final class FragmentProBeecubeBinding implements ViewBinding {
  /**
   * The layout root given to bind; the public rootview field holds the same object, because bind
   * passes one cast root for both.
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
   * Unlike the other iv fields, these two are typed ImageButton, so the views behind iv_vol_down
   * and iv_vol_up must be ImageButtons or bind fails with a ClassCastException.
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
   * VolumeView is the app's own widget; bind finds it by the layout_volume id like any other
   * child.
   */
  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * bind fills this from the root view itself rather than from a child lookup, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvZoom;

  /**
   * Private, so bind is the only way to build an instance; the constructor stores the references
   * as given and checks nothing, relying on bind having rejected nulls.
   */
  private FragmentProBeecubeBinding(@NonNull ConstraintLayout rootView,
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
   * Returns the ConstraintLayout that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is neither attached nor
   * given layout params from a parent.
   */
  @NonNull
  public static FragmentProBeecubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProBeecubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. Passing parent
    // still lets the inflater build layout params suited to that parent; attaching is done by hand
    // on the next lines.
    View root = inflater.inflate(R.layout.fragment_pro_beecube, parent, false);
    // attachToParent true needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if it throws, root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProBeecubeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which the error message below relies on.
    int id;
    // Labeled block: each failed lookup breaks out past the return to the error path; the block
    // never ends normally, because its last statement returns.
    missingId: {
      id = R.id.cl_projector_menu;
      // findChildViewById returns null when it finds no matching view. Its generic result is cast
      // to the declared variable type at the assignment, so a view of the wrong class fails with
      // ClassCastException rather than a null.
      ConstraintLayout clProjectorMenu = ViewBindings.findChildViewById(rootView, id);
      // The first missing view ends the search; later ids are never looked up, so only one missing
      // id is ever reported.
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

      // The lookups run in a fixed order, so with several views missing, the one reported is the
      // first in this sequence.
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
      VolumeView layoutVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolume == null) {
        break missingId;
      }

      id = R.id.logo_txt_subTitle;
      TextView logoTxtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoTxtSubTitle == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly. This cast runs before the tv_volume and
      // tv_zoom checks, so a root that is not a ConstraintLayout fails here with
      // ClassCastException even if those views are missing.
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

      // The root goes in twice, once as the private root and once as rootview, both from the same
      // cast of rootView.
      return new FragmentProBeecubeBinding((ConstraintLayout) rootView, clProjectorMenu,
          clSelectKeyBg, clSelectKeyBgDelete, clVolume, clVolumeCopy, clVolumeDelete, clZoom,
          clZoomDelete, ivKeyDown, ivKeyLeft, ivKeyOk, ivKeyRight, ivKeyUp, ivMore, ivMute,
          ivMuteDelete, ivPower, ivPowerDelete, ivProjectorMenu, ivProjectorMenuDelete, ivReturn,
          ivReturnDelete, ivSelectKeyBg, ivVolDown, ivVolUp, ivZoomDown, ivZoomUp, layoutVolume,
          logoTxtSubTitle, rootview, tvVolume, tvZoom);
    }
    // Reached only through a break, with id set to the failed lookup. For example, if iv_mute is
    // absent, id is R.id.iv_mute, and getResourceName turns it into its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
