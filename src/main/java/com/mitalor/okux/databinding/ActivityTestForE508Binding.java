/*
 * Gives typed access to the views of the activity_test_for_e508 layout, whose root is a
 * ScrollView. Either inflate overload inflates that layout and passes the root to bind. bind looks
 * up every required child by id in a fixed order and only then hands them all to the private
 * constructor. A caller may also call bind directly on a root that is already inflated. The result
 * holds final references only, so it never looks views up again. If any required id is absent,
 * bind stops at the first one and throws instead of returning a partly filled binding.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.VolumeView;

/**
 * Every public field is non-null once an instance exists, because bind checks each lookup before
 * the constructor runs.
 */
public final class ActivityTestForE508Binding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as the public rootview field, since bind passes the
   * one cast root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerAll;

  @NonNull
  public final ImageView ivPowerOff;

  @NonNull
  public final ImageView ivPowerOn;

  @NonNull
  public final ImageView ivPoweroffAll;

  /**
   * Custom widget from the app's own view package; bind only requires a view with this id that can
   * be assigned to this type.
   */
  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final RadioButton rbEveryday;

  @NonNull
  public final RadioButton rbEveryday1;

  @NonNull
  public final RadioButton rbEveryday2;

  @NonNull
  public final RadioButton rbExecuteOnce;

  @NonNull
  public final RadioButton rbExecuteOnce1;

  @NonNull
  public final RadioButton rbExecuteOnce2;

  @NonNull
  public final RadioGroup rgCycle;

  @NonNull
  public final RadioGroup rgCycle1;

  @NonNull
  public final RadioGroup rgCycle2;

  /**
   * Not filled by an id lookup: bind assigns the root view itself here, so this field and
   * getRoot() return the same ScrollView.
   */
  @NonNull
  public final ScrollView rootview;

  @NonNull
  public final Switch swIrTest;

  @NonNull
  public final TextView tvIr;

  @NonNull
  public final TextView tvLightStated;

  @NonNull
  public final TextView tvLopowerNum;

  @NonNull
  public final TextView tvMatch;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumLast;

  @NonNull
  public final TextView tvOrKey;

  /**
   * Typed as EditText despite its prefix, so callers can read and change user-entered text through
   * it.
   */
  @NonNull
  public final EditText tvRemoteid;

  @NonNull
  public final TextView tvSwitchSetting;

  @NonNull
  public final TextView tvSwitchSetting1;

  @NonNull
  public final TextView tvSwitchSetting2;

  @NonNull
  public final TextView tvSwitchSetting3;

  @NonNull
  public final TextView tvSwitchSetting4;

  @NonNull
  public final TextView tvSwitchSetting66;

  @NonNull
  public final TextView tvSwitchSettingOk;

  @NonNull
  public final TextView tvSwitchTest;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check;
   * the constructor itself just stores the references.
   */
  private ActivityTestForE508Binding(@NonNull ScrollView rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivPower, @NonNull ImageView ivPowerAll, @NonNull ImageView ivPowerOff,
      @NonNull ImageView ivPowerOn, @NonNull ImageView ivPoweroffAll,
      @NonNull VolumeView layoutVolume, @NonNull RadioButton rbEveryday,
      @NonNull RadioButton rbEveryday1, @NonNull RadioButton rbEveryday2,
      @NonNull RadioButton rbExecuteOnce, @NonNull RadioButton rbExecuteOnce1,
      @NonNull RadioButton rbExecuteOnce2, @NonNull RadioGroup rgCycle,
      @NonNull RadioGroup rgCycle1, @NonNull RadioGroup rgCycle2, @NonNull ScrollView rootview,
      @NonNull Switch swIrTest, @NonNull TextView tvIr, @NonNull TextView tvLightStated,
      @NonNull TextView tvLopowerNum, @NonNull TextView tvMatch, @NonNull TextView tvNum,
      @NonNull TextView tvNumLast, @NonNull TextView tvOrKey, @NonNull EditText tvRemoteid,
      @NonNull TextView tvSwitchSetting, @NonNull TextView tvSwitchSetting1,
      @NonNull TextView tvSwitchSetting2, @NonNull TextView tvSwitchSetting3,
      @NonNull TextView tvSwitchSetting4, @NonNull TextView tvSwitchSetting66,
      @NonNull TextView tvSwitchSettingOk, @NonNull TextView tvSwitchTest,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPower = ivPower;
    this.ivPowerAll = ivPowerAll;
    this.ivPowerOff = ivPowerOff;
    this.ivPowerOn = ivPowerOn;
    this.ivPoweroffAll = ivPoweroffAll;
    this.layoutVolume = layoutVolume;
    this.rbEveryday = rbEveryday;
    this.rbEveryday1 = rbEveryday1;
    this.rbEveryday2 = rbEveryday2;
    this.rbExecuteOnce = rbExecuteOnce;
    this.rbExecuteOnce1 = rbExecuteOnce1;
    this.rbExecuteOnce2 = rbExecuteOnce2;
    this.rgCycle = rgCycle;
    this.rgCycle1 = rgCycle1;
    this.rgCycle2 = rgCycle2;
    this.rootview = rootview;
    this.swIrTest = swIrTest;
    this.tvIr = tvIr;
    this.tvLightStated = tvLightStated;
    this.tvLopowerNum = tvLopowerNum;
    this.tvMatch = tvMatch;
    this.tvNum = tvNum;
    this.tvNumLast = tvNumLast;
    this.tvOrKey = tvOrKey;
    this.tvRemoteid = tvRemoteid;
    this.tvSwitchSetting = tvSwitchSetting;
    this.tvSwitchSetting1 = tvSwitchSetting1;
    this.tvSwitchSetting2 = tvSwitchSetting2;
    this.tvSwitchSetting3 = tvSwitchSetting3;
    this.tvSwitchSetting4 = tvSwitchSetting4;
    this.tvSwitchSetting66 = tvSwitchSetting66;
    this.tvSwitchSettingOk = tvSwitchSettingOk;
    this.tvSwitchTest = tvSwitchTest;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows the interface's View return type to ScrollView, so callers get the concrete root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityTestForE508Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestForE508Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the call returns the
    // layout's own root rather than the parent. A non-null parent still supplies layout params;
    // attaching happens separately just below.
    View root = inflater.inflate(R.layout.activity_test_for_e508, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestForE508Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each successful lookup falls through toward the return at the end of this block. Any break
    // skips that return and lands on the error path below, with id still holding the failed
    // lookup's id.
    missingId: {
      // Example: if iv_back is found but iv_power is not, id holds R.id.iv_power when the second
      // break runs, and the thrown message names iv_power.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.iv_power_all;
      ImageView ivPowerAll = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerAll == null) {
        break missingId;
      }

      id = R.id.iv_power_off;
      ImageView ivPowerOff = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerOff == null) {
        break missingId;
      }

      id = R.id.iv_power_on;
      ImageView ivPowerOn = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerOn == null) {
        break missingId;
      }

      id = R.id.iv_poweroff_all;
      ImageView ivPoweroffAll = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweroffAll == null) {
        break missingId;
      }

      id = R.id.layout_volume;
      // The generic lookup is assigned as VolumeView, so a view with this id but of another type
      // fails with ClassCastException rather than the missing-view message.
      VolumeView layoutVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolume == null) {
        break missingId;
      }

      id = R.id.rb_everyday;
      RadioButton rbEveryday = ViewBindings.findChildViewById(rootView, id);
      if (rbEveryday == null) {
        break missingId;
      }

      id = R.id.rb_everyday1;
      RadioButton rbEveryday1 = ViewBindings.findChildViewById(rootView, id);
      if (rbEveryday1 == null) {
        break missingId;
      }

      id = R.id.rb_everyday2;
      RadioButton rbEveryday2 = ViewBindings.findChildViewById(rootView, id);
      if (rbEveryday2 == null) {
        break missingId;
      }

      id = R.id.rb_execute_once;
      RadioButton rbExecuteOnce = ViewBindings.findChildViewById(rootView, id);
      if (rbExecuteOnce == null) {
        break missingId;
      }

      id = R.id.rb_execute_once1;
      RadioButton rbExecuteOnce1 = ViewBindings.findChildViewById(rootView, id);
      if (rbExecuteOnce1 == null) {
        break missingId;
      }

      id = R.id.rb_execute_once2;
      RadioButton rbExecuteOnce2 = ViewBindings.findChildViewById(rootView, id);
      if (rbExecuteOnce2 == null) {
        break missingId;
      }

      id = R.id.rg_cycle;
      RadioGroup rgCycle = ViewBindings.findChildViewById(rootView, id);
      if (rgCycle == null) {
        break missingId;
      }

      id = R.id.rg_cycle1;
      RadioGroup rgCycle1 = ViewBindings.findChildViewById(rootView, id);
      if (rgCycle1 == null) {
        break missingId;
      }

      id = R.id.rg_cycle2;
      RadioGroup rgCycle2 = ViewBindings.findChildViewById(rootView, id);
      if (rgCycle2 == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ScrollView therefore fails here with
      // ClassCastException, even if every child is present.
      ScrollView rootview = (ScrollView) rootView;

      id = R.id.sw_ir_test;
      Switch swIrTest = ViewBindings.findChildViewById(rootView, id);
      if (swIrTest == null) {
        break missingId;
      }

      id = R.id.tv_ir;
      TextView tvIr = ViewBindings.findChildViewById(rootView, id);
      if (tvIr == null) {
        break missingId;
      }

      id = R.id.tv_light_stated;
      TextView tvLightStated = ViewBindings.findChildViewById(rootView, id);
      if (tvLightStated == null) {
        break missingId;
      }

      id = R.id.tv_lopower_num;
      TextView tvLopowerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLopowerNum == null) {
        break missingId;
      }

      id = R.id.tv_match;
      TextView tvMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMatch == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_num_last;
      TextView tvNumLast = ViewBindings.findChildViewById(rootView, id);
      if (tvNumLast == null) {
        break missingId;
      }

      id = R.id.tv_or_key;
      TextView tvOrKey = ViewBindings.findChildViewById(rootView, id);
      if (tvOrKey == null) {
        break missingId;
      }

      id = R.id.tv_remoteid;
      // As with the other lookups, only presence is checked by the null test; the assignment to
      // EditText needs the view under this id to be an EditText.
      EditText tvRemoteid = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteid == null) {
        break missingId;
      }

      id = R.id.tv_switch_setting;
      TextView tvSwitchSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchSetting == null) {
        break missingId;
      }

      id = R.id.tv_switch_setting1;
      TextView tvSwitchSetting1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchSetting1 == null) {
        break missingId;
      }

      id = R.id.tv_switch_setting2;
      TextView tvSwitchSetting2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchSetting2 == null) {
        break missingId;
      }

      id = R.id.tv_switch_setting3;
      TextView tvSwitchSetting3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchSetting3 == null) {
        break missingId;
      }

      id = R.id.tv_switch_setting4;
      TextView tvSwitchSetting4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchSetting4 == null) {
        break missingId;
      }

      id = R.id.tv_switch_setting66;
      TextView tvSwitchSetting66 = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchSetting66 == null) {
        break missingId;
      }

      id = R.id.tv_switch_setting_ok;
      TextView tvSwitchSettingOk = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchSettingOk == null) {
        break missingId;
      }

      id = R.id.tv_switch_test;
      TextView tvSwitchTest = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchTest == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 34 child lookups succeeded. The root is cast again for the private
      // field, so the two root fields refer to one object.
      return new ActivityTestForE508Binding((ScrollView) rootView, ivBack, ivPower, ivPowerAll,
          ivPowerOff, ivPowerOn, ivPoweroffAll, layoutVolume, rbEveryday, rbEveryday1, rbEveryday2,
          rbExecuteOnce, rbExecuteOnce1, rbExecuteOnce2, rgCycle, rgCycle1, rgCycle2, rootview,
          swIrTest, tvIr, tvLightStated, tvLopowerNum, tvMatch, tvNum, tvNumLast, tvOrKey,
          tvRemoteid, tvSwitchSetting, tvSwitchSetting1, tvSwitchSetting2, tvSwitchSetting3,
          tvSwitchSetting4, tvSwitchSetting66, tvSwitchSettingOk, tvSwitchTest, tvTitle);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message shows a name such as …:id/iv_power instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so no caller ever holds a binding with an unset field;
    // both inflate overloads pass it on unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
