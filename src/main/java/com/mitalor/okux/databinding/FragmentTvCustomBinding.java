/*
 * Binds the views of the fragment_tv_custom layout to typed final fields, so callers reach them
 * without repeated lookups. A binding comes either from inflate, which inflates the layout and
 * hands its root to bind, or from bind called directly on a root that is already inflated. bind
 * looks up each required child id in a fixed order and casts it to its field type. The private
 * constructor runs only when every lookup succeeds; the first missing id ends the lookups and
 * raises a NullPointerException that names it. The fields never change after construction, and
 * getRoot returns the same root that bind received.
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

public final class FragmentTvCustomBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The same object is also exposed as the public rootview field, so the
   * two names differ only by letter case.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPower;

  @NonNull
  public final ConstraintLayout clProjectorMenu;

  @NonNull
  public final ConstraintLayout clSelectKeyBg;

  /**
   * Typed ImageView although its name starts with cl like the ConstraintLayout fields. bind casts
   * to the declared type, not to anything the name prefix suggests.
   */
  @NonNull
  public final ImageView clSelectKeyBgDelete;

  @NonNull
  public final ConstraintLayout clSet;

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
  public final ImageView ivBleSoundBoxDelete;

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

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivSetDelete;

  @NonNull
  public final ImageView ivVoic;

  @NonNull
  public final ImageView ivVoicDelete;

  /**
   * ImageButton rather than ImageView, as is ivVolUp below, so the layout elements with these ids
   * must be ImageButtons or subclasses for bind's assignments to succeed.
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
   * Typed as the app's own VolumeView, so the layout element with id layout_volume must be that
   * class or a subclass.
   */
  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * Not looked up by id. bind fills it with the root itself cast to ConstraintLayout, so it is the
   * same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvBleSoundBox;

  @NonNull
  public final TextView tvHdmi;

  @NonNull
  public final ImageView tvHdmiDelete;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final ImageView tvHomeDelete;

  /**
   * Typed ImageView although most neighbouring fields named tv are TextViews. Changing the class
   * of the layout element requires changing this type too.
   */
  @NonNull
  public final ImageView tvMouse;

  @NonNull
  public final ImageView tvMouseDelete;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvZoom;

  /**
   * Reached only from bind, after every lookup has succeeded, and stores each reference as given.
   * Many parameters share a type, so two swapped arguments at the call site would still compile;
   * the argument order there must match this list exactly.
   */
  private FragmentTvCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPower, @NonNull ConstraintLayout clProjectorMenu,
      @NonNull ConstraintLayout clSelectKeyBg, @NonNull ImageView clSelectKeyBgDelete,
      @NonNull ConstraintLayout clSet, @NonNull ConstraintLayout clVolume,
      @NonNull ConstraintLayout clVolumeCopy, @NonNull ImageView clVolumeDelete,
      @NonNull ConstraintLayout clZoom, @NonNull ImageView clZoomDelete,
      @NonNull ImageView ivBleSoundBoxDelete, @NonNull ImageView ivKeyDown,
      @NonNull ImageView ivKeyLeft, @NonNull ImageView ivKeyOk, @NonNull ImageView ivKeyRight,
      @NonNull ImageView ivKeyUp, @NonNull ImageView ivMore, @NonNull ImageView ivMute,
      @NonNull ImageView ivMuteDelete, @NonNull ImageView ivPower, @NonNull ImageView ivPowerDelete,
      @NonNull ImageView ivProjectorMenu, @NonNull ImageView ivProjectorMenuDelete,
      @NonNull ImageView ivReturn, @NonNull ImageView ivReturnDelete,
      @NonNull ImageView ivSelectKeyBg, @NonNull ImageView ivSet, @NonNull ImageView ivSetDelete,
      @NonNull ImageView ivVoic, @NonNull ImageView ivVoicDelete,
      @NonNull ImageButton ivVolDown, @NonNull ImageButton ivVolUp,
      @NonNull ImageView ivZoomDown, @NonNull ImageView ivZoomUp,
      @NonNull VolumeView layoutVolume, @NonNull TextView logoTxtSubTitle,
      @NonNull ConstraintLayout rootview, @NonNull TextView tvBleSoundBox,
      @NonNull TextView tvHdmi, @NonNull ImageView tvHdmiDelete, @NonNull TextView tvHome,
      @NonNull ImageView tvHomeDelete, @NonNull ImageView tvMouse,
      @NonNull ImageView tvMouseDelete, @NonNull TextView tvVolume, @NonNull TextView tvZoom) {
    this.rootView = rootView;
    this.clPower = clPower;
    this.clProjectorMenu = clProjectorMenu;
    this.clSelectKeyBg = clSelectKeyBg;
    this.clSelectKeyBgDelete = clSelectKeyBgDelete;
    this.clSet = clSet;
    this.clVolume = clVolume;
    this.clVolumeCopy = clVolumeCopy;
    this.clVolumeDelete = clVolumeDelete;
    this.clZoom = clZoom;
    this.clZoomDelete = clZoomDelete;
    this.ivBleSoundBoxDelete = ivBleSoundBoxDelete;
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
    this.ivSet = ivSet;
    this.ivSetDelete = ivSetDelete;
    this.ivVoic = ivVoic;
    this.ivVoicDelete = ivVoicDelete;
    this.ivVolDown = ivVolDown;
    this.ivVolUp = ivVolUp;
    this.ivZoomDown = ivZoomDown;
    this.ivZoomUp = ivZoomUp;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tvBleSoundBox = tvBleSoundBox;
    this.tvHdmi = tvHdmi;
    this.tvHdmiDelete = tvHdmiDelete;
    this.tvHome = tvHome;
    this.tvHomeDelete = tvHomeDelete;
    this.tvMouse = tvMouse;
    this.tvMouseDelete = tvMouseDelete;
    this.tvVolume = tvVolume;
    this.tvZoom = tvZoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored at construction, the same ConstraintLayout that bind received,
    // whether or not it has been attached anywhere.
    return rootView;
  }

  @NonNull
  public static FragmentTvCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and is left
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater never attaches the root itself. A non-null
    // parent is still used to build the root's layout params, and attachment happens explicitly
    // below.
    View root = inflater.inflate(R.layout.fragment_tv_custom, parent, false);
    // Precondition: attachToParent true requires a non-null parent, because addView is called on
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw if the layout lacks a required id. With attachToParent true, the root has
    // already been added to parent by that point.
    return bind(root);
  }

  /**
   * Works on any inflated view, not only those from inflate, as long as the root is a
   * ConstraintLayout that contains every required id.
   */
  @NonNull
  public static FragmentTvCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and falling through
    // to the throw with id still holding the failing id. Only a run that finds every view reaches
    // the constructor.
    missingId: {
      id = R.id.cl_power;
      // findChildViewById searches beneath rootView and returns null when nothing matches. Its
      // generic result is cast to ConstraintLayout at this assignment, so a match of another class
      // throws ClassCastException instead of taking the missing-id path.
      ConstraintLayout clPower = ViewBindings.findChildViewById(rootView, id);
      if (clPower == null) {
        break missingId;
      }

      // Example: if cl_power exists but cl_projector_menu does not, id is left as
      // R.id.cl_projector_menu, the break runs, and the message names that entry in the form
      // package:id/cl_projector_menu. Lookups stop at the first miss, so any later missing ids go
      // unreported.
      id = R.id.cl_projector_menu;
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

      id = R.id.cl_set;
      ConstraintLayout clSet = ViewBindings.findChildViewById(rootView, id);
      if (clSet == null) {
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

      id = R.id.iv_ble_sound_box_delete;
      ImageView ivBleSoundBoxDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivBleSoundBoxDelete == null) {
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

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.iv_set_delete;
      ImageView ivSetDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSetDelete == null) {
        break missingId;
      }

      id = R.id.iv_voic;
      ImageView ivVoic = ViewBindings.findChildViewById(rootView, id);
      if (ivVoic == null) {
        break missingId;
      }

      id = R.id.iv_voic_delete;
      ImageView ivVoicDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivVoicDelete == null) {
        break missingId;
      }

      // Assigned to ImageButton, so a plain ImageView under this id fails with ClassCastException
      // rather than with the missing-id message.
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

      // The same rule applies here: the view found must be a VolumeView, or the assignment throws
      // before the null check runs.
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

      // The root itself is taken by a cast rather than by id lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.tv_ble_sound_box;
      TextView tvBleSoundBox = ViewBindings.findChildViewById(rootView, id);
      if (tvBleSoundBox == null) {
        break missingId;
      }

      id = R.id.tv_hdmi;
      TextView tvHdmi = ViewBindings.findChildViewById(rootView, id);
      if (tvHdmi == null) {
        break missingId;
      }

      id = R.id.tv_hdmi_delete;
      ImageView tvHdmiDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvHdmiDelete == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_home_delete;
      ImageView tvHomeDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDelete == null) {
        break missingId;
      }

      // Assigned as ImageView even though most of the tv lookups around it yield TextViews, so the
      // layout element for tv_mouse must be an ImageView.
      id = R.id.tv_mouse;
      ImageView tvMouse = ViewBindings.findChildViewById(rootView, id);
      if (tvMouse == null) {
        break missingId;
      }

      id = R.id.tv_mouse_delete;
      ImageView tvMouseDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMouseDelete == null) {
        break missingId;
      }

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

      // Casts rootView to ConstraintLayout again for the private field; the earlier cast for
      // rootview has already shown that this succeeds. The arguments must stay in constructor
      // parameter order.
      return new FragmentTvCustomBinding((ConstraintLayout) rootView, clPower, clProjectorMenu,
          clSelectKeyBg, clSelectKeyBgDelete, clSet, clVolume, clVolumeCopy, clVolumeDelete, clZoom,
          clZoomDelete, ivBleSoundBoxDelete, ivKeyDown, ivKeyLeft, ivKeyOk, ivKeyRight, ivKeyUp,
          ivMore, ivMute, ivMuteDelete, ivPower, ivPowerDelete, ivProjectorMenu,
          ivProjectorMenuDelete, ivReturn, ivReturnDelete, ivSelectKeyBg, ivSet, ivSetDelete,
          ivVoic, ivVoicDelete, ivVolDown, ivVolUp, ivZoomDown, ivZoomUp, layoutVolume,
          logoTxtSubTitle, rootview, tvBleSoundBox, tvHdmi, tvHdmiDelete, tvHome, tvHomeDelete,
          tvMouse, tvMouseDelete, tvVolume, tvZoom);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate or bind receive it without declaring it; it marks a layout
    // that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
