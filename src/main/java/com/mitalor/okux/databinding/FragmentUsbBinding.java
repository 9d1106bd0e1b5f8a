/*
 * Inflates or wraps the fragment_usb layout and keeps typed references to its channel,
 * direction-key, volume, power and text controls, so callers never search the view tree again.
 * Both inflate overloads end in bind. bind looks up each required child by id in a fixed order,
 * stops at the first one that is absent, and otherwise passes all of them to the private
 * constructor. Every field is final and set only there, so a binding never changes after bind
 * returns. getRoot and the public rootview field both expose the layout root.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentUsbBinding implements ViewBinding {
  /**
   * Backing value for getRoot; bind passes the same root object here and into the public rootview
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivSelectKeyBg;

  @NonNull
  public final ImageButton ivVolDown;

  @NonNull
  public final ImageButton ivVolUp;

  /**
   * The lookup result is inferred as VolumeView, so a view of another class under layout_volume
   * makes bind throw ClassCastException instead of reporting the id as missing.
   */
  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * Same instance as the private rootView; bind gets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tv123;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvI;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvQuit;

  /**
   * Declared as Button, so whatever view carries tv_tv_av must be a Button or subclass for bind to
   * succeed.
   */
  @NonNull
  public final Button tvTvAv;

  @NonNull
  public final TextView tvVolume;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private FragmentUsbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChannelDown, @NonNull ImageView ivChannelUp,
      @NonNull ImageView ivKeyDown, @NonNull ImageView ivKeyLeft, @NonNull ImageView ivKeyOk,
      @NonNull ImageView ivKeyRight, @NonNull ImageView ivKeyUp, @NonNull ImageView ivMore,
      @NonNull ImageView ivMute, @NonNull ImageView ivPower, @NonNull ImageView ivSelectKeyBg,
      @NonNull ImageButton ivVolDown, @NonNull ImageButton ivVolUp,
      @NonNull VolumeView layoutVolume, @NonNull TextView logoTxtSubTitle,
      @NonNull ConstraintLayout rootview, @NonNull TextView tv123, @NonNull TextView tvChannel,
      @NonNull TextView tvI, @NonNull TextView tvMenu, @NonNull TextView tvQuit,
      @NonNull Button tvTvAv, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.ivChannelDown = ivChannelDown;
    this.ivChannelUp = ivChannelUp;
    this.ivKeyDown = ivKeyDown;
    this.ivKeyLeft = ivKeyLeft;
    this.ivKeyOk = ivKeyOk;
    this.ivKeyRight = ivKeyRight;
    this.ivKeyUp = ivKeyUp;
    this.ivMore = ivMore;
    this.ivMute = ivMute;
    this.ivPower = ivPower;
    this.ivSelectKeyBg = ivSelectKeyBg;
    this.ivVolDown = ivVolDown;
    this.ivVolUp = ivVolUp;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tv123 = tv123;
    this.tvChannel = tvChannel;
    this.tvI = tvI;
    this.tvMenu = tvMenu;
    this.tvQuit = tvQuit;
    this.tvTvAv = tvTvAv;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to build LayoutParams from, so
   * the inflater drops them.
   */
  @NonNull
  public static FragmentUsbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create LayoutParams of the parent's type without
    // attaching. Inflating with true would return the parent instead of the layout root, which
    // bind cannot take, so attachment is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_usb, parent, false);
    // attachToParent true requires a non-null parent; the one-argument overload passes false, so
    // it never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsbBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each step sets id before searching and breaks out on null; reaching the return inside the
    // block means every required child was found.
    missingId: {
      id = R.id.iv_channel_down;
      // findChildViewById returns a type inferred from the variable, so a view of the wrong class
      // throws ClassCastException here rather than yielding null.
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

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.iv_select_key_bg;
      ImageView ivSelectKeyBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectKeyBg == null) {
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

      // The root is taken by cast, not by lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the earlier lookups have already passed.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.tv_123;
      TextView tv123 = ViewBindings.findChildViewById(rootView, id);
      if (tv123 == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_i;
      TextView tvI = ViewBindings.findChildViewById(rootView, id);
      if (tvI == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_tv_av;
      Button tvTvAv = ViewBindings.findChildViewById(rootView, id);
      if (tvTvAv == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // The root is cast once more for the private field, so rootView and rootview end up as one
      // object.
      return new FragmentUsbBinding((ConstraintLayout) rootView, ivChannelDown, ivChannelUp,
          ivKeyDown, ivKeyLeft, ivKeyOk, ivKeyRight, ivKeyUp, ivMore, ivMute, ivPower,
          ivSelectKeyBg, ivVolDown, ivVolUp, layoutVolume, logoTxtSubTitle, rootview, tv123,
          tvChannel, tvI, tvMenu, tvQuit, tvTvAv, tvVolume);
    }
    // Example: if only iv_mute is absent, the channel, key, more and power lookups pass, the break
    // leaves id equal to R.id.iv_mute, and getResourceName returns a package:type/name string
    // ending in id/iv_mute.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException; only the first missing id is named, because checking stops
    // at the first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
