/*
 * Inflates its layout resource and keeps its twenty required child views in public final fields,
 * so callers can reach them without doing their own lookups. Either inflate overload inflates the
 * layout without attaching it, adds it to the parent if asked, then hands the root to bind. bind
 * looks up every view by id in field order and passes them all to the private constructor.
 * Instances are created only through bind, which either returns a binding with every field set or
 * throws, naming the first id it could not find.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.mxy.fpshadowlayout.FpShadowLayout;
import com.mitalor.okux.R;

public final class ActivitySwitchbotTimerSetBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so the layout's outermost element has to be one or bind fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout fpConfirm;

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
  public final RelativeLayout reRemote;

  @NonNull
  public final RelativeLayout reTimer;

  @NonNull
  public final RelativeLayout reTimerSw;

  @NonNull
  public final RadioGroup rgCycle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final TextView tvRemote;

  @NonNull
  public final TextView tvSelectTimeOff;

  @NonNull
  public final TextView tvSelectTimeOn;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTimerOff;

  @NonNull
  public final TextView tvTimerOn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  /**
   * Private, so instances come only from bind, which calls this after every lookup has succeeded;
   * no field is ever null.
   */
  private ActivitySwitchbotTimerSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout fpConfirm, @NonNull FpShadowLayout fpSelectTimerOff,
      @NonNull FpShadowLayout fpSelectTimerOn, @NonNull ImageView ivBack,
      @NonNull RadioButton rbEveryday, @NonNull RadioButton rbExecuteOnce,
      @NonNull RelativeLayout reRemote, @NonNull RelativeLayout reTimer,
      @NonNull RelativeLayout reTimerSw, @NonNull RadioGroup rgCycle, @NonNull TextView tvConfirm,
      @NonNull TextView tvFreq, @NonNull TextView tvRemote, @NonNull TextView tvSelectTimeOff,
      @NonNull TextView tvSelectTimeOn, @NonNull TextView tvTimer, @NonNull TextView tvTimerOff,
      @NonNull TextView tvTimerOn, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.fpConfirm = fpConfirm;
    this.fpSelectTimerOff = fpSelectTimerOff;
    this.fpSelectTimerOn = fpSelectTimerOn;
    this.ivBack = ivBack;
    this.rbEveryday = rbEveryday;
    this.rbExecuteOnce = rbExecuteOnce;
    this.reRemote = reRemote;
    this.reTimer = reTimer;
    this.reTimerSw = reTimerSw;
    this.rgCycle = rgCycle;
    this.tvConfirm = tvConfirm;
    this.tvFreq = tvFreq;
    this.tvRemote = tvRemote;
    this.tvSelectTimeOff = tvSelectTimeOff;
    this.tvSelectTimeOn = tvSelectTimeOn;
    this.tvTimer = tvTimer;
    this.tvTimerOff = tvTimerOff;
    this.tvTimerOn = tvTimerOn;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  /**
   * Returns the view that was passed to bind, the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from its XML attributes until
   * something attaches it.
   */
  @NonNull
  public static ActivitySwitchbotTimerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchbotTimerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the inflated root and bind would be handed the parent. Passing the parent still
    // lets the root's LayoutParams be built from its XML attributes.
    View root = inflater.inflate(R.layout.activity_switchbot_timer_set, parent, false);
    // parent may be null only when attachToParent is false; true with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the twenty views by id beneath rootView and stops at the first one that is absent. On
   * success it builds the binding; otherwise it throws.
   */
  @NonNull
  public static ActivitySwitchbotTimerSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if fp_confirm is found but fp_select_timer_off is not, id still holds
    // R.id.fp_select_timer_off at the break, so the exception names that id and the eighteen later
    // lookups are skipped.
    missingId: {
      id = R.id.fp_confirm;
      // The found view is cast to the declared type, so a view of another class under this id
      // throws ClassCastException instead of counting as missing.
      ShadowLayout fpConfirm = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.re_remote;
      RelativeLayout reRemote = ViewBindings.findChildViewById(rootView, id);
      if (reRemote == null) {
        break missingId;
      }

      id = R.id.re_timer;
      RelativeLayout reTimer = ViewBindings.findChildViewById(rootView, id);
      if (reTimer == null) {
        break missingId;
      }

      id = R.id.re_timer_sw;
      RelativeLayout reTimerSw = ViewBindings.findChildViewById(rootView, id);
      if (reTimerSw == null) {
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

      id = R.id.tv_remote;
      TextView tvRemote = ViewBindings.findChildViewById(rootView, id);
      if (tvRemote == null) {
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

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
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

      // Every lookup above has succeeded by the time this line runs.
      return new ActivitySwitchbotTimerSetBinding((ConstraintLayout) rootView, fpConfirm,
          fpSelectTimerOff, fpSelectTimerOn, ivBack, rbEveryday, rbExecuteOnce, reRemote, reTimer,
          reTimerSw, rgCycle, tvConfirm, tvFreq, tvRemote, tvSelectTimeOff, tvSelectTimeOn, tvTimer,
          tvTimerOff, tvTimerOn, tvTitle, vTitleLine);
    }
    // id holds the last value assigned, the lookup that returned null. getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller ever receives a binding with unset views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
