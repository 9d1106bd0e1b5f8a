/*
 * Binds the views of the activity_single_timer_set layout to typed, final fields, so callers can
 * reach them without their own lookups. Callers either call inflate, which builds the layout and
 * hands its root to bind, or call bind on a root they already hold. bind looks up each of the 22
 * child views by id in a fixed order. Only when all of them are found does it pass them, with the
 * root, to the private constructor. A binding is never built with a missing view: the first absent
 * id ends the search with an exception that names it.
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

/**
 * Holds one reference per required view plus the root. All fields are final and set once in the
 * constructor, so a binding stays tied to the view tree it was built from.
 */
public final class ActivitySingleTimerSetBinding implements ViewBinding {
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
  public final RelativeLayout reRemoteKey;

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
  public final TextView tvRemoteKey;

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
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   * The argument order must match the call in bind exactly, because most parameters share a type
   * and a swapped pair would still compile.
   */
  private ActivitySingleTimerSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout fpConfirm, @NonNull FpShadowLayout fpSelectTimerOff,
      @NonNull FpShadowLayout fpSelectTimerOn, @NonNull ImageView ivBack,
      @NonNull RadioButton rbEveryday, @NonNull RadioButton rbExecuteOnce,
      @NonNull RelativeLayout reRemote, @NonNull RelativeLayout reRemoteKey,
      @NonNull RelativeLayout reTimer, @NonNull RelativeLayout reTimerSw,
      @NonNull RadioGroup rgCycle, @NonNull TextView tvConfirm, @NonNull TextView tvFreq,
      @NonNull TextView tvRemote, @NonNull TextView tvRemoteKey, @NonNull TextView tvSelectTimeOff,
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
    this.reRemoteKey = reRemoteKey;
    this.reTimer = reTimer;
    this.reTimerSw = reTimerSw;
    this.rgCycle = rgCycle;
    this.tvConfirm = tvConfirm;
    this.tvFreq = tvFreq;
    this.tvRemote = tvRemote;
    this.tvRemoteKey = tvRemoteKey;
    this.tvSelectTimeOff = tvSelectTimeOff;
    this.tvSelectTimeOn = tvSelectTimeOn;
    this.tvTimer = tvTimer;
    this.tvTimerOff = tvTimerOff;
    this.tvTimerOn = tvTimerOn;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top view of the bound tree, the one to hand to setContentView or to attach to a
    // parent.
    return rootView;
  }

  @NonNull
  public static ActivitySingleTimerSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleTimerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root.
    // Attaching is always left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_single_timer_set, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySingleTimerSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below. Reaching the
    // return means all 22 views were found.
    missingId: {
      id = R.id.fp_confirm;
      // findChildViewById returns null when no view under the root carries the id. A found view of
      // the wrong class fails on this assignment with a ClassCastException instead.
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

      id = R.id.re_remote_key;
      RelativeLayout reRemoteKey = ViewBindings.findChildViewById(rootView, id);
      if (reRemoteKey == null) {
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

      id = R.id.tv_remote_key;
      TextView tvRemoteKey = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteKey == null) {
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

      // The root is cast here rather than looked up, so it sets no id for the error path.
      return new ActivitySingleTimerSetBinding((ConstraintLayout) rootView, fpConfirm,
          fpSelectTimerOff, fpSelectTimerOn, ivBack, rbEveryday, rbExecuteOnce, reRemote,
          reRemoteKey, reTimer, reTimerSw, rgCycle, tvConfirm, tvFreq, tvRemote, tvRemoteKey,
          tvSelectTimeOff, tvSelectTimeOn, tvTimer, tvTimerOff, tvTimerOn, tvTitle, vTitleLine);
    }
    // id still holds the last id tried, which is the one that failed. getResourceName gives it in
    // package:type/entry form, so a missing tv_freq yields a message ending in :id/tv_freq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
