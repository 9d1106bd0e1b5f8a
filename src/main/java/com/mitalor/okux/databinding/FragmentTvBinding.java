/*
 * Ties each required view of the fragment_tv layout to a typed final field, so callers reach every
 * child without their own lookups. Control enters through either inflate overload, which inflates
 * the layout, optionally adds it to a parent and hands the root to bind. bind looks up every
 * required id under that root. It then either builds one instance holding all the views or throws
 * a NullPointerException naming the first id it could not find. Nothing changes after
 * construction, so an instance stays tied to the one view tree it was bound from.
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

/**
 * Implements ViewBinding, whose single method getRoot exposes the top view of the bound layout,
 * the view a host places on screen.
 */
public final class FragmentTvBinding implements ViewBinding {
  /**
   * Backing value for getRoot. bind passes the same cast root object here and to the public
   * rootview field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All fields are public and final and are set once from bind's results. Each one is non-null
   * because bind refuses to construct the binding if any lookup fails.
   */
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
  public final ConstraintLayout clVolumeSynergy;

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
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerDelete;

  @NonNull
  public final ImageView ivSelectKeyBg;

  /**
   * Declared as ImageButton, not ImageView. If the matching element in the layout changes type,
   * the assignment in bind fails with a ClassCastException rather than returning null.
   */
  @NonNull
  public final ImageButton ivVolDown;

  @NonNull
  public final ImageButton ivVolDownSynergy;

  @NonNull
  public final ImageButton ivVolUp;

  @NonNull
  public final ImageButton ivVolUpSynergy;

  /**
   * Holds a custom VolumeView widget from the app's own widget package. Its lookup and cast in
   * bind work the same way as for the platform views.
   */
  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * Refers to the very object held in the private rootView field, because bind passes the cast
   * root twice. It gives callers a typed ConstraintLayout handle without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tv123;

  @NonNull
  public final ImageView tv123Delete;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvI;

  @NonNull
  public final ImageView tvIDelete;

  /**
   * Both tvLearn and tvLearnSwitch are Buttons even though other tv-prefixed fields are TextViews.
   * The declared type, not the name prefix, sets what the layout element must be.
   */
  @NonNull
  public final Button tvLearn;

  @NonNull
  public final Button tvLearnSwitch;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final ConstraintLayout tvMenuCpopy;

  @NonNull
  public final ImageView tvMenudelete;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final ImageView tvQuitDelete;

  @NonNull
  public final TextView tvTvAv;

  @NonNull
  public final ImageView tvTvAvDelete;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvVolumeSynergy;

  /**
   * Private, so the only way in is bind. That guarantees every argument was found and cast before
   * an instance exists.
   */
  private FragmentTvBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clChannel,
      @NonNull ImageView clChannelDelete, @NonNull ConstraintLayout clSelectKeyBg,
      @NonNull ImageView clSelectKeyBgDelete, @NonNull ConstraintLayout clVolume,
      @NonNull ConstraintLayout clVolumeCopy, @NonNull ImageView clVolumeDelete,
      @NonNull ConstraintLayout clVolumeSynergy, @NonNull ImageView ivChannelDown,
      @NonNull ImageView ivChannelUp, @NonNull ImageView ivKeyDown, @NonNull ImageView ivKeyLeft,
      @NonNull ImageView ivKeyOk, @NonNull ImageView ivKeyRight, @NonNull ImageView ivKeyUp,
      @NonNull ImageView ivMore, @NonNull ImageView ivMute, @NonNull ImageView ivMuteDelete,
      @NonNull ImageView ivPower, @NonNull ImageView ivPowerDelete,
      @NonNull ImageView ivSelectKeyBg, @NonNull ImageButton ivVolDown,
      @NonNull ImageButton ivVolDownSynergy, @NonNull ImageButton ivVolUp,
      @NonNull ImageButton ivVolUpSynergy, @NonNull VolumeView layoutVolume,
      @NonNull TextView logoTxtSubTitle, @NonNull ConstraintLayout rootview, @NonNull TextView tv123,
      @NonNull ImageView tv123Delete, @NonNull TextView tvChannel, @NonNull TextView tvI,
      @NonNull ImageView tvIDelete, @NonNull Button tvLearn, @NonNull Button tvLearnSwitch,
      @NonNull TextView tvMenu, @NonNull ConstraintLayout tvMenuCpopy,
      @NonNull ImageView tvMenudelete, @NonNull TextView tvQuit, @NonNull ImageView tvQuitDelete,
      @NonNull TextView tvTvAv, @NonNull ImageView tvTvAvDelete, @NonNull TextView tvVolume,
      @NonNull TextView tvVolumeSynergy) {
    // Each parameter is stored in the field of the same name. Many parameters share a type, such
    // as over twenty ImageViews, so swapping two arguments in bind's call would still compile and
    // would silently wire the wrong views.
    this.rootView = rootView;
    this.clChannel = clChannel;
    this.clChannelDelete = clChannelDelete;
    this.clSelectKeyBg = clSelectKeyBg;
    this.clSelectKeyBgDelete = clSelectKeyBgDelete;
    this.clVolume = clVolume;
    this.clVolumeCopy = clVolumeCopy;
    this.clVolumeDelete = clVolumeDelete;
    this.clVolumeSynergy = clVolumeSynergy;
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
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.ivSelectKeyBg = ivSelectKeyBg;
    this.ivVolDown = ivVolDown;
    this.ivVolDownSynergy = ivVolDownSynergy;
    this.ivVolUp = ivVolUp;
    this.ivVolUpSynergy = ivVolUpSynergy;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
    this.tv123 = tv123;
    this.tv123Delete = tv123Delete;
    this.tvChannel = tvChannel;
    this.tvI = tvI;
    this.tvIDelete = tvIDelete;
    this.tvLearn = tvLearn;
    this.tvLearnSwitch = tvLearnSwitch;
    this.tvMenu = tvMenu;
    this.tvMenuCpopy = tvMenuCpopy;
    this.tvMenudelete = tvMenudelete;
    this.tvQuit = tvQuit;
    this.tvQuitDelete = tvQuitDelete;
    this.tvTvAv = tvTvAv;
    this.tvTvAvDelete = tvTvAvDelete;
    this.tvVolume = tvVolume;
    this.tvVolumeSynergy = tvVolumeSynergy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Without a parent, LayoutInflater cannot build
    // layout params for the root, so the root's layout_ attributes from the XML are not applied
    // until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent still lets the
    // inflater create matching layout params for the root. With true, LayoutInflater would return
    // the parent instead of the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_tv, parent, false);
    // Attachment happens by hand after inflation, so the returned binding always wraps the layout
    // root. Passing attachToParent as true requires a non-null parent, since addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so when a lookup fails the view may already sit in the
    // parent before the exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentTvBinding bind(@NonNull View rootView) {
    // Holds the id most recently attempted. When a lookup fails, the code after the labelled block
    // reads it to build the error message.
    int id;
    // A labelled block lets any failed lookup jump with break past the return straight to the
    // throw at the end. Only a full run through every check reaches the constructor.
    missingId: {
      id = R.id.cl_channel;
      // ViewBindings.findChildViewById searches below rootView for the id. Its result is assigned
      // to the declared type, so a view that is found but has the wrong class raises a
      // ClassCastException here instead of failing the null check.
      ConstraintLayout clChannel = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in this fixed order and stop at the first miss, so later ids are never
      // checked. For example, if cl_channel exists but cl_channel_delete does not, id still holds
      // R.id.cl_channel_delete at the break, and the message names that id alone.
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

      id = R.id.cl_volume_synergy;
      ConstraintLayout clVolumeSynergy = ViewBindings.findChildViewById(rootView, id);
      if (clVolumeSynergy == null) {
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

      id = R.id.iv_vol_down;
      ImageButton ivVolDown = ViewBindings.findChildViewById(rootView, id);
      if (ivVolDown == null) {
        break missingId;
      }

      id = R.id.iv_vol_down_synergy;
      ImageButton ivVolDownSynergy = ViewBindings.findChildViewById(rootView, id);
      if (ivVolDownSynergy == null) {
        break missingId;
      }

      id = R.id.iv_vol_up;
      ImageButton ivVolUp = ViewBindings.findChildViewById(rootView, id);
      if (ivVolUp == null) {
        break missingId;
      }

      id = R.id.iv_vol_up_synergy;
      ImageButton ivVolUpSynergy = ViewBindings.findChildViewById(rootView, id);
      if (ivVolUpSynergy == null) {
        break missingId;
      }

      id = R.id.layout_volume;
      // Same lookup-then-null-check pattern, with the result assigned to the custom VolumeView
      // type.
      VolumeView layoutVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolume == null) {
        break missingId;
      }

      id = R.id.logo_txt_subTitle;
      TextView logoTxtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoTxtSubTitle == null) {
        break missingId;
      }

      // Not looked up: rootview is the root itself, cast directly. There is no null check because
      // rootView is non-null, but a root of another class throws ClassCastException at this point,
      // after all the earlier lookups have succeeded.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.tv_123;
      TextView tv123 = ViewBindings.findChildViewById(rootView, id);
      if (tv123 == null) {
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

      id = R.id.tv_i;
      TextView tvI = ViewBindings.findChildViewById(rootView, id);
      if (tvI == null) {
        break missingId;
      }

      id = R.id.tv_i_delete;
      ImageView tvIDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvIDelete == null) {
        break missingId;
      }

      id = R.id.tv_learn;
      // A Button lookup. An element of another class with this id would throw ClassCastException
      // here, not a missing-id NullPointerException.
      Button tvLearn = ViewBindings.findChildViewById(rootView, id);
      if (tvLearn == null) {
        break missingId;
      }

      id = R.id.tv_learn_switch;
      Button tvLearnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnSwitch == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_menu_cpopy;
      // Assigned to ConstraintLayout, so the element with id tv_menu_cpopy must be a
      // ConstraintLayout or a subclass of it.
      ConstraintLayout tvMenuCpopy = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuCpopy == null) {
        break missingId;
      }

      id = R.id.tv_menudelete;
      ImageView tvMenudelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMenudelete == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_quit_delete;
      ImageView tvQuitDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitDelete == null) {
        break missingId;
      }

      id = R.id.tv_tv_av;
      TextView tvTvAv = ViewBindings.findChildViewById(rootView, id);
      if (tvTvAv == null) {
        break missingId;
      }

      id = R.id.tv_tv_av_delete;
      ImageView tvTvAvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvTvAvDelete == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tv_volume_synergy;
      // Last required lookup. Reaching the next statement means all forty-four looked-up views
      // exist with compatible types.
      TextView tvVolumeSynergy = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeSynergy == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root appears twice, as the
      // private rootView and as the public rootview, so both fields refer to one object.
      return new FragmentTvBinding((ConstraintLayout) rootView, clChannel, clChannelDelete,
          clSelectKeyBg, clSelectKeyBgDelete, clVolume, clVolumeCopy, clVolumeDelete,
          clVolumeSynergy, ivChannelDown, ivChannelUp, ivKeyDown, ivKeyLeft, ivKeyOk, ivKeyRight,
          ivKeyUp, ivMore, ivMute, ivMuteDelete, ivPower, ivPowerDelete, ivSelectKeyBg, ivVolDown,
          ivVolDownSynergy, ivVolUp, ivVolUpSynergy, layoutVolume, logoTxtSubTitle, rootview, tv123,
          tv123Delete, tvChannel, tvI, tvIDelete, tvLearn, tvLearnSwitch, tvMenu, tvMenuCpopy,
          tvMenudelete, tvQuit, tvQuitDelete, tvTvAv, tvTvAvDelete, tvVolume, tvVolumeSynergy);
    }
    // Reached only through a break, when id holds the id that failed. getResourceName turns it
    // into the package:type/entry form, so a missing tv_quit yields a name ending in id/tv_quit.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps bind's @NonNull contract. Callers see a
    // NullPointerException whose message carries the readable resource name instead of a bare
    // integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
