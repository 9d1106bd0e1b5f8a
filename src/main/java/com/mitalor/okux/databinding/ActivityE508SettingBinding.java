/*
 * Declares typed fields for the views of the activity_e508_setting layout on top of the
 * data-binding runtime, rather than looking them up itself. Because the class is abstract,
 * instances come only from ViewDataBinding, whose inflateInternal and bind create the binding
 * registered for this layout id, which the methods here return as this type. Five fields hold
 * ItemSettingRowBinding objects instead of views, so their inner views are reached through those
 * nested bindings. Overloads that take a component argument are deprecated, and the others pass
 * DataBindingUtil.getDefaultComponent() to them.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.mitalor.okux.R;

public abstract class ActivityE508SettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView bluetoothButton;

  @NonNull
  public final LinearLayout bluetoothRow;

  @NonNull
  public final SwitchButton bluetoothSwitch;

  /**
   * A nested binding, not a view; the row's own view is broadcastRow.getRoot() and its parts are
   * that binding's fields, which holds for every ItemSettingRowBinding field here.
   */
  @NonNull
  public final ItemSettingRowBinding broadcastRow;

  @NonNull
  public final ImageView disableIcon;

  /**
   * Typed as a plain View, so only View members can be used on it without a cast; vTitleLine is
   * typed the same way.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ItemSettingRowBinding indicatorLightRow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ItemSettingRowBinding remote433Row;

  /**
   * The ScrollView is held as a field, so its scroll position can be read or set through the
   * binding.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RadioButton strengthHigh;

  @NonNull
  public final RadioButton strengthLow;

  @NonNull
  public final RadioButton strengthMedium;

  @NonNull
  public final RadioGroup strengthRadioGroup;

  @NonNull
  public final LinearLayout strengthRow;

  @NonNull
  public final TextView tvControlModeHeader;

  @NonNull
  public final TextView tvDeviceModeHeader;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  @NonNull
  public final ItemSettingRowBinding voiceRow;

  @NonNull
  public final ItemSettingRowBinding voiceWakeupRow;

  @NonNull
  public final RadioButton volumeHigh;

  @NonNull
  public final RadioButton volumeLow;

  @NonNull
  public final RadioButton volumeMedium;

  /**
   * volumeMute gives the volume group a fourth option, where the strength group has three.
   */
  @NonNull
  public final RadioButton volumeMute;

  @NonNull
  public final RadioGroup volumeRadioGroup;

  @NonNull
  public final LinearLayout volumeRow;

  /**
   * Protected, so only a subclass can build an instance; the three leading arguments go to
   * ViewDataBinding and every other argument is stored unchanged in the field of the same name.
   */
  protected ActivityE508SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bluetoothButton, LinearLayout bluetoothRow, SwitchButton bluetoothSwitch,
      ItemSettingRowBinding broadcastRow, ImageView disableIcon, View dividerLine,
      ItemSettingRowBinding indicatorLightRow, ImageView ivBack, ItemSettingRowBinding remote433Row,
      ScrollView scrollView, RadioButton strengthHigh, RadioButton strengthLow,
      RadioButton strengthMedium, RadioGroup strengthRadioGroup, LinearLayout strengthRow,
      TextView tvControlModeHeader, TextView tvDeviceModeHeader, TextView tvTitle, View vTitleLine,
      ItemSettingRowBinding voiceRow, ItemSettingRowBinding voiceWakeupRow, RadioButton volumeHigh,
      RadioButton volumeLow, RadioButton volumeMedium, RadioButton volumeMute,
      RadioGroup volumeRadioGroup, LinearLayout volumeRow) {
    // Java requires the superclass constructor to run before any field is assigned, so the runtime
    // state is set up first.
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetoothButton = bluetoothButton;
    this.bluetoothRow = bluetoothRow;
    this.bluetoothSwitch = bluetoothSwitch;
    this.broadcastRow = broadcastRow;
    this.disableIcon = disableIcon;
    this.dividerLine = dividerLine;
    this.indicatorLightRow = indicatorLightRow;
    this.ivBack = ivBack;
    this.remote433Row = remote433Row;
    this.scrollView = scrollView;
    this.strengthHigh = strengthHigh;
    this.strengthLow = strengthLow;
    this.strengthMedium = strengthMedium;
    this.strengthRadioGroup = strengthRadioGroup;
    this.strengthRow = strengthRow;
    this.tvControlModeHeader = tvControlModeHeader;
    this.tvDeviceModeHeader = tvDeviceModeHeader;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
    this.voiceRow = voiceRow;
    this.voiceWakeupRow = voiceWakeupRow;
    this.volumeHigh = volumeHigh;
    this.volumeLow = volumeLow;
    this.volumeMedium = volumeMedium;
    this.volumeMute = volumeMute;
    this.volumeRadioGroup = volumeRadioGroup;
    this.volumeRow = volumeRow;
  }

  /**
   * Passes the default binding component so callers need not supply one; it ends in the same
   * inflateInternal call as the overload below.
   */
  @NonNull
  public static ActivityE508SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE508SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is returned as this type, so the layout id given here must be the one whose
    // binding class extends this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_e508_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityE508SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and no attachment leaves adding getRoot() to a hierarchy to the
    // caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE508SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation as the four-argument form with a null parent and attachment off.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_e508_setting, null, false, component);
  }

  @NonNull
  public static ActivityE508SettingBinding bind(@NonNull View view) {
    // Binds a view tree that was already inflated, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE508SettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the layout id and narrows the result by cast, so
    // the view passed in must be the root of an activity_e508_setting tree.
    return (ActivityE508SettingBinding)bind(component, view, R.layout.activity_e508_setting);
  }
}
