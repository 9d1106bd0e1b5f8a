/*
 * Wraps the view tree inflated from R.layout.fragment_ott_box in one object whose public final
 * fields point at its child views, so callers reach each view without repeated findViewById calls.
 * Both inflate overloads end in bind, which looks up every required id in a fixed order. It then
 * either builds the binding through the private constructor or throws, naming the first id it
 * could not find. Once built, an instance holds no other state and its fields never change.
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

public final class FragmentOttBoxBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot(); it is the same object exposed publicly
   * as rootview.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is assigned once in the constructor with a view that bind has already
   * found, so none of them is null on a built instance.
   */
  @NonNull
  public final ConstraintLayout clSelectKeyBg;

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
  public final ImageView ivBoxMenu;

  @NonNull
  public final ImageView ivBoxMenuDelete;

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
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerDelete;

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
  public final ImageView ivVolDown;

  @NonNull
  public final ImageView ivVolUp;

  /**
   * Typed as VolumeView, so bind requires the view with id layout_volume to be that class or a
   * subclass; otherwise the assignment from the generic findChildViewById fails with a
   * ClassCastException.
   */
  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * Public alias of the private rootView: bind casts the root it is given and hands the same
   * reference to both fields.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final ImageView tvhomeDelete;

  /**
   * Private, so bind is the only way to create an instance; it only stores the references it is
   * given and checks nothing itself.
   */
  private FragmentOttBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectKeyBg, @NonNull ImageView clSelectKeyBgDelete,
      @NonNull ConstraintLayout clSet, @NonNull ConstraintLayout clVolume,
      @NonNull ConstraintLayout clVolumeCopy, @NonNull ImageView clVolumeDelete,
      @NonNull ImageView ivBoxMenu, @NonNull ImageView ivBoxMenuDelete,
      @NonNull ImageView ivKeyDown, @NonNull ImageView ivKeyLeft, @NonNull ImageView ivKeyOk,
      @NonNull ImageView ivKeyRight, @NonNull ImageView ivKeyUp, @NonNull ImageView ivMore,
      @NonNull ImageView ivPower, @NonNull ImageView ivPowerDelete, @NonNull ImageView ivReturn,
      @NonNull ImageView ivReturnDelete, @NonNull ImageView ivSelectKeyBg, @NonNull ImageView ivSet,
      @NonNull ImageView ivSetDelete, @NonNull ImageView ivVolDown, @NonNull ImageView ivVolUp,
      @NonNull VolumeView layoutVolume, @NonNull TextView logoTxtSubTitle,
      @NonNull ConstraintLayout rootview, @NonNull TextView tvHome, @NonNull TextView tvVolume,
      @NonNull ImageView tvhomeDelete) {
    this.rootView = rootView;
    this.clSelectKeyBg = clSelectKeyBg;
    this.clSelectKeyBgDelete = clSelectKeyBgDelete;
    this.clSet = clSet;
    this.clVolume = clVolume;
    this.clVolumeCopy = clVolumeCopy;
    this.clVolumeDelete = clVolumeDelete;
    this.ivBoxMenu = ivBoxMenu;
    this.ivBoxMenuDelete = ivBoxMenuDelete;
    this.ivKeyDown = ivKeyDown;
    this.ivKeyLeft = ivKeyLeft;
    this.ivKeyOk = ivKeyOk;
    this.ivKeyRight = ivKeyRight;
    this.ivKeyUp = ivKeyUp;
    this.ivMore = ivMore;
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.ivReturn = ivReturn;
    this.ivReturnDelete = ivReturnDelete;
    this.ivSelectKeyBg = ivSelectKeyBg;
    this.ivSet = ivSet;
    this.ivSetDelete = ivSetDelete;
    this.ivVolDown = ivVolDown;
    this.ivVolUp = ivVolUp;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tvHome = tvHome;
    this.tvVolume = tvVolume;
    this.tvhomeDelete = tvhomeDelete;
  }

  /**
   * Returns the root passed to bind, which for the inflate overloads is the freshly inflated
   * layout root, not the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and the
   * caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentOttBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOttBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than the parent; parent,
    // when given, still supplies layout parameters for the root, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_ott_box, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Any exception from bind surfaces here after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, provided it is a ConstraintLayout holding every id
   * below; the lookups search the views beneath the root, not the root itself.
   */
  @NonNull
  public static FragmentOttBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The success path returns from inside the block, so the code after it runs only when a break
    // has left id holding the missing view's id.
    missingId: {
      // Lookups run in this order, so the reported id is the first absent one: if iv_more is
      // missing, the thirteen lookups before it succeed, id is set to R.id.iv_more, the break
      // fires, and the message names iv_more even if tv_home is absent too.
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

      id = R.id.iv_box_menu;
      ImageView ivBoxMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxMenu == null) {
        break missingId;
      }

      id = R.id.iv_box_menu_delete;
      ImageView ivBoxMenuDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxMenuDelete == null) {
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

      // A cast rather than a lookup, so there is no break here; a root that is not a
      // ConstraintLayout throws ClassCastException instead, and only once all the lookups above
      // have succeeded.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tvhome_delete;
      ImageView tvhomeDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvhomeDelete == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as the public rootview field.
      return new FragmentOttBoxBinding((ConstraintLayout) rootView, clSelectKeyBg,
          clSelectKeyBgDelete, clSet, clVolume, clVolumeCopy, clVolumeDelete, ivBoxMenu,
          ivBoxMenuDelete, ivKeyDown, ivKeyLeft, ivKeyOk, ivKeyRight, ivKeyUp, ivMore, ivPower,
          ivPowerDelete, ivReturn, ivReturnDelete, ivSelectKeyBg, ivSet, ivSetDelete, ivVolDown,
          ivVolUp, layoutVolume, logoTxtSubTitle, rootview, tvHome, tvVolume, tvhomeDelete);
    }
    // Turns the integer id into its full resource name, such as one ending in id/iv_more, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException rather than a binding with a null field, and no instance
    // is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
