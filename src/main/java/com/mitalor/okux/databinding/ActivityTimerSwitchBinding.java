/*
 * Gives typed access to the views of the activity_timer_switch layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout and pass the root to bind. bind
 * resolves fifteen required children by id in a fixed order and only then calls the private
 * constructor. Three children are FpShadowLayout containers from the com.mxy.fpshadowlayout
 * package, and one is held only as a plain View. A missing id makes bind throw with that id's
 * resource name instead of returning a binding.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mxy.fpshadowlayout.FpShadowLayout;
import com.mitalor.okux.R;

public final class ActivityTimerSwitchBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind fills it by casting the view it was given, not by an id
   * lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FpShadowLayout fpConfirm;

  @NonNull
  public final FpShadowLayout fpSelectTimerOff;

  @NonNull
  public final FpShadowLayout fpSelectTimerOn;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton rbEveryday;

  @NonNull
  public final RadioButton rbExecuteOnce;

  @NonNull
  public final RadioGroup rgCycle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final TextView tvSelectTimeOff;

  @NonNull
  public final TextView tvSelectTimeOn;

  @NonNull
  public final TextView tvTimerOff;

  @NonNull
  public final TextView tvTimerOn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as plain View, so any view type under this id is accepted; only its absence makes bind
   * fail.
   */
  @NonNull
  public final View vTitleLine;

  /**
   * Private so that bind is the only caller, and it calls only after all fifteen lookups returned
   * non-null views.
   */
  private ActivityTimerSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FpShadowLayout fpConfirm, @NonNull FpShadowLayout fpSelectTimerOff,
      @NonNull FpShadowLayout fpSelectTimerOn, @NonNull ImageView ivBack,
      @NonNull RadioButton rbEveryday, @NonNull RadioButton rbExecuteOnce,
      @NonNull RadioGroup rgCycle, @NonNull TextView tvConfirm, @NonNull TextView tvFreq,
      @NonNull TextView tvSelectTimeOff, @NonNull TextView tvSelectTimeOn,
      @NonNull TextView tvTimerOff, @NonNull TextView tvTimerOn, @NonNull TextView tvTitle,
      @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.fpConfirm = fpConfirm;
    this.fpSelectTimerOff = fpSelectTimerOff;
    this.fpSelectTimerOn = fpSelectTimerOn;
    this.ivBack = ivBack;
    this.rbEveryday = rbEveryday;
    this.rbExecuteOnce = rbExecuteOnce;
    this.rgCycle = rgCycle;
    this.tvConfirm = tvConfirm;
    this.tvFreq = tvFreq;
    this.tvSelectTimeOff = tvSelectTimeOff;
    this.tvSelectTimeOn = tvSelectTimeOn;
    this.tvTimerOff = tvTimerOff;
    this.tvTimerOn = tvTimerOn;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the layout's own root comes back. A non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_timer_switch, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if fp_confirm is present but fp_select_timer_off is absent, id equals
    // R.id.fp_select_timer_off at the break. The exception then names that entry, and no later ids
    // are checked.
    missingId: {
      id = R.id.fp_confirm;
      FpShadowLayout fpConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fpConfirm == null) {
        break missingId;
      }

      id = R.id.fp_select_timer_off;
      FpShadowLayout fpSelectTimerOff = ViewBindings.findChildViewById(rootView, id);
      if (fpSelectTimerOff == null) {
        break missingId;
      }

      id = R.id.fp_select_timer_on;
      FpShadowLayout fpSelectTimerOn = ViewBindings.findChildViewById(rootView, id);
      if (fpSelectTimerOn == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rb_everyday;
      RadioButton rbEveryday = ViewBindings.findChildViewById(rootView, id);
      if (rbEveryday == null) {
        break missingId;
      }

      id = R.id.rb_execute_once;
      RadioButton rbExecuteOnce = ViewBindings.findChildViewById(rootView, id);
      if (rbExecuteOnce == null) {
        break missingId;
      }

      id = R.id.rg_cycle;
      RadioGroup rgCycle = ViewBindings.findChildViewById(rootView, id);
      if (rgCycle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_freq;
      TextView tvFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvFreq == null) {
        break missingId;
      }

      id = R.id.tv_select_time_off;
      TextView tvSelectTimeOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTimeOff == null) {
        break missingId;
      }

      id = R.id.tv_select_time_on;
      TextView tvSelectTimeOn = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTimeOn == null) {
        break missingId;
      }

      id = R.id.tv_timer_off;
      TextView tvTimerOff = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerOff == null) {
        break missingId;
      }

      id = R.id.tv_timer_on;
      TextView tvTimerOn = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerOn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // The root cast happens only after every lookup passed. A root of another type therefore
      // throws ClassCastException here rather than the missing-view message.
      return new ActivityTimerSwitchBinding((ConstraintLayout) rootView, fpConfirm,
          fpSelectTimerOff, fpSelectTimerOn, ivBack, rbEveryday, rbExecuteOnce, rgCycle, tvConfirm,
          tvFreq, tvSelectTimeOff, tvSelectTimeOn, tvTimerOff, tvTimerOn, tvTitle, vTitleLine);
    }
    // Resolves the id left by the failed lookup to its package:id/entry name, so the
    // NullPointerException message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
