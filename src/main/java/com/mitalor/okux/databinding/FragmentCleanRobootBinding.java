/*
 * Binds the views of the fragment_clean_roboot layout to typed fields. inflate inflates the layout
 * without attaching it, adds it to parent by hand if asked, then passes the root to bind. bind
 * looks up each required child by ID in a fixed order and builds the holder through the private
 * constructor. If a lookup returns null, bind stops at that view and throws a NullPointerException
 * naming its resource. The root is cast to ConstraintLayout and kept twice: privately for getRoot
 * and publicly as rootview.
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
 * Holds direct references to the layout's views so callers avoid repeated ID lookups; instances
 * are created only by bind, called either directly or through inflate.
 */
public final class FragmentCleanRobootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectKeyBg;

  @NonNull
  public final ConstraintLayout clSelectKeyBgCopy;

  @NonNull
  public final ImageView clSelectKeyBgDelete;

  /**
   * Declared and looked up as a TextView, so the view with this ID must be a TextView or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final TextView ivHomeReboot;

  @NonNull
  public final ImageView ivHomeRebootDelete;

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
  public final ImageView ivSelectKeyBg;

  @NonNull
  public final TextView ivSwapOne;

  @NonNull
  public final ImageView ivSwapOneDelete;

  /**
   * Typed as the project's VolumeView, so the layout_volume view must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  @NonNull
  public final ConstraintLayout rootview;

  private FragmentCleanRobootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectKeyBg, @NonNull ConstraintLayout clSelectKeyBgCopy,
      @NonNull ImageView clSelectKeyBgDelete, @NonNull TextView ivHomeReboot,
      @NonNull ImageView ivHomeRebootDelete, @NonNull ImageView ivKeyDown,
      @NonNull ImageView ivKeyLeft, @NonNull ImageView ivKeyOk, @NonNull ImageView ivKeyRight,
      @NonNull ImageView ivKeyUp, @NonNull ImageView ivMore, @NonNull ImageView ivPower,
      @NonNull ImageView ivPowerDelete, @NonNull ImageView ivSelectKeyBg,
      @NonNull TextView ivSwapOne, @NonNull ImageView ivSwapOneDelete,
      @NonNull VolumeView layoutVolume, @NonNull TextView logoTxtSubTitle,
      @NonNull ConstraintLayout rootview) {
    this.rootView = rootView;
    this.clSelectKeyBg = clSelectKeyBg;
    this.clSelectKeyBgCopy = clSelectKeyBgCopy;
    this.clSelectKeyBgDelete = clSelectKeyBgDelete;
    this.ivHomeReboot = ivHomeReboot;
    this.ivHomeRebootDelete = ivHomeRebootDelete;
    this.ivKeyDown = ivKeyDown;
    this.ivKeyLeft = ivKeyLeft;
    this.ivKeyOk = ivKeyOk;
    this.ivKeyRight = ivKeyRight;
    this.ivKeyUp = ivKeyUp;
    this.ivMore = ivMore;
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.ivSelectKeyBg = ivSelectKeyBg;
    this.ivSwapOne = ivSwapOne;
    this.ivSwapOneDelete = ivSwapOneDelete;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, not a parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentCleanRobootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCleanRobootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned View is the layout root and not parent; a
    // non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_clean_roboot, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentCleanRobootBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    // id is set before each search, so after a break it holds the first missing ID in the order
    // below; if both iv_key_ok and iv_more are absent, iv_key_ok is the one reported.
    missingId: {
      id = R.id.cl_select_key_bg;
      ConstraintLayout clSelectKeyBg = ViewBindings.findChildViewById(rootView, id);
      if (clSelectKeyBg == null) {
        break missingId;
      }

      id = R.id.cl_select_key_bg_copy;
      ConstraintLayout clSelectKeyBgCopy = ViewBindings.findChildViewById(rootView, id);
      if (clSelectKeyBgCopy == null) {
        break missingId;
      }

      id = R.id.cl_select_key_bg_delete;
      ImageView clSelectKeyBgDelete = ViewBindings.findChildViewById(rootView, id);
      if (clSelectKeyBgDelete == null) {
        break missingId;
      }

      id = R.id.iv_home_reboot;
      TextView ivHomeReboot = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeReboot == null) {
        break missingId;
      }

      id = R.id.iv_home_reboot_delete;
      ImageView ivHomeRebootDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeRebootDelete == null) {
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

      id = R.id.iv_select_key_bg;
      ImageView ivSelectKeyBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectKeyBg == null) {
        break missingId;
      }

      id = R.id.iv_swap_one;
      TextView ivSwapOne = ViewBindings.findChildViewById(rootView, id);
      if (ivSwapOne == null) {
        break missingId;
      }

      id = R.id.iv_swap_one_delete;
      ImageView ivSwapOneDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSwapOneDelete == null) {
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

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException instead
      // of the missing-view error.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      return new FragmentCleanRobootBinding((ConstraintLayout) rootView, clSelectKeyBg,
          clSelectKeyBgCopy, clSelectKeyBgDelete, ivHomeReboot, ivHomeRebootDelete, ivKeyDown,
          ivKeyLeft, ivKeyOk, ivKeyRight, ivKeyUp, ivMore, ivPower, ivPowerDelete, ivSelectKeyBg,
          ivSwapOne, ivSwapOneDelete, layoutVolume, logoTxtSubTitle, rootview);
    }
    // Reached only through a break, so id is always assigned; getResourceName gives the full name
    // in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
