/*
 * Binds the views of the fragment_me layout to typed fields so callers can reach them without
 * their own lookups. A caller either inflates the layout through one of the inflate overloads or
 * hands an already inflated root to bind, and both paths end in bind. bind looks up every child
 * view by resource id in a fixed order and builds the binding only if all of them exist. The first
 * absent view aborts construction with an exception naming its id, so a binding object never holds
 * a null field.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

/**
 * Each instance holds final references taken from one inflated view tree, and nothing here
 * reassigns them.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * The tree's top view, as passed to bind and cast there to ConstraintLayout, exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCallphone;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivUsMe;

  @NonNull
  public final LinearLayout lvAbout;

  @NonNull
  public final LinearLayout lvAdvSettings;

  @NonNull
  public final LinearLayout lvCallphone;

  @NonNull
  public final LinearLayout lvChatnow;

  @NonNull
  public final LinearLayout lvFeeback;

  @NonNull
  public final LinearLayout lvLang;

  @NonNull
  public final LinearLayout lvPrivate;

  @NonNull
  public final LinearLayout lvProduct;

  @NonNull
  public final LinearLayout lvQa;

  @NonNull
  public final LinearLayout lvUseHelp;

  @NonNull
  public final LinearLayout lvVoice;

  @NonNull
  public final RecyclerView rvMe;

  @NonNull
  public final TextView settingTV;

  @NonNull
  public final Switch sw;

  @NonNull
  public final TextView tvCallphone;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsMe;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final View vTitleLine;

  /**
   * Private, so bind is the only way in, and it passes views only after confirming that every one
   * was found.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivCallphone, @NonNull ImageView ivEmail, @NonNull ImageView ivUsMe,
      @NonNull LinearLayout lvAbout, @NonNull LinearLayout lvAdvSettings,
      @NonNull LinearLayout lvCallphone, @NonNull LinearLayout lvChatnow,
      @NonNull LinearLayout lvFeeback, @NonNull LinearLayout lvLang,
      @NonNull LinearLayout lvPrivate, @NonNull LinearLayout lvProduct, @NonNull LinearLayout lvQa,
      @NonNull LinearLayout lvUseHelp, @NonNull LinearLayout lvVoice, @NonNull RecyclerView rvMe,
      @NonNull TextView settingTV, @NonNull Switch sw, @NonNull TextView tvCallphone,
      @NonNull TextView tvEmail, @NonNull TextView tvTitle, @NonNull TextView tvUsMe,
      @NonNull TextView tvWelcome, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCallphone = ivCallphone;
    this.ivEmail = ivEmail;
    this.ivUsMe = ivUsMe;
    this.lvAbout = lvAbout;
    this.lvAdvSettings = lvAdvSettings;
    this.lvCallphone = lvCallphone;
    this.lvChatnow = lvChatnow;
    this.lvFeeback = lvFeeback;
    this.lvLang = lvLang;
    this.lvPrivate = lvPrivate;
    this.lvProduct = lvProduct;
    this.lvQa = lvQa;
    this.lvUseHelp = lvUseHelp;
    this.lvVoice = lvVoice;
    this.rvMe = rvMe;
    this.settingTV = settingTV;
    this.sw = sw;
    this.tvCallphone = tvCallphone;
    this.tvEmail = tvEmail;
    this.tvTitle = tvTitle;
    this.tvUsMe = tvUsMe;
    this.tvWelcome = tvWelcome;
    this.vTitleLine = vTitleLine;
  }

  /**
   * Returns the same root object bind received, so callers can put it in a fragment or attach it
   * to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the inflater has no container to build the root's
   * layout params from and the caller must supply them when adding the view.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so a non-null parent still shapes the root's layout params without
    // the inflater attaching it, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing child throws only after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // The block is left either by returning a finished binding or by breaking to the error path
    // below it.
    missingId: {
      // Lookups run in this order and stop at the first absent view, so only that view is reported
      // even if others are also missing.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_callphone;
      ImageView ivCallphone = ViewBindings.findChildViewById(rootView, id);
      if (ivCallphone == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_us_me;
      ImageView ivUsMe = ViewBindings.findChildViewById(rootView, id);
      if (ivUsMe == null) {
        break missingId;
      }

      id = R.id.lv_about;
      LinearLayout lvAbout = ViewBindings.findChildViewById(rootView, id);
      if (lvAbout == null) {
        break missingId;
      }

      id = R.id.lv_adv_settings;
      LinearLayout lvAdvSettings = ViewBindings.findChildViewById(rootView, id);
      if (lvAdvSettings == null) {
        break missingId;
      }

      id = R.id.lv_callphone;
      LinearLayout lvCallphone = ViewBindings.findChildViewById(rootView, id);
      if (lvCallphone == null) {
        break missingId;
      }

      id = R.id.lv_chatnow;
      LinearLayout lvChatnow = ViewBindings.findChildViewById(rootView, id);
      if (lvChatnow == null) {
        break missingId;
      }

      id = R.id.lv_feeback;
      LinearLayout lvFeeback = ViewBindings.findChildViewById(rootView, id);
      if (lvFeeback == null) {
        break missingId;
      }

      id = R.id.lv_lang;
      LinearLayout lvLang = ViewBindings.findChildViewById(rootView, id);
      if (lvLang == null) {
        break missingId;
      }

      id = R.id.lv_private;
      LinearLayout lvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (lvPrivate == null) {
        break missingId;
      }

      id = R.id.lv_product;
      LinearLayout lvProduct = ViewBindings.findChildViewById(rootView, id);
      if (lvProduct == null) {
        break missingId;
      }

      id = R.id.lv_qa;
      LinearLayout lvQa = ViewBindings.findChildViewById(rootView, id);
      if (lvQa == null) {
        break missingId;
      }

      id = R.id.lv_use_help;
      LinearLayout lvUseHelp = ViewBindings.findChildViewById(rootView, id);
      if (lvUseHelp == null) {
        break missingId;
      }

      id = R.id.lv_voice;
      LinearLayout lvVoice = ViewBindings.findChildViewById(rootView, id);
      if (lvVoice == null) {
        break missingId;
      }

      id = R.id.rv_me;
      RecyclerView rvMe = ViewBindings.findChildViewById(rootView, id);
      if (rvMe == null) {
        break missingId;
      }

      id = R.id.settingTV;
      TextView settingTV = ViewBindings.findChildViewById(rootView, id);
      if (settingTV == null) {
        break missingId;
      }

      id = R.id.sw;
      Switch sw = ViewBindings.findChildViewById(rootView, id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.tv_callphone;
      TextView tvCallphone = ViewBindings.findChildViewById(rootView, id);
      if (tvCallphone == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_us_me;
      TextView tvUsMe = ViewBindings.findChildViewById(rootView, id);
      if (tvUsMe == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException instead of the missing-view error.
      return new FragmentMeBinding((ConstraintLayout) rootView, ivBg, ivCallphone, ivEmail, ivUsMe,
          lvAbout, lvAdvSettings, lvCallphone, lvChatnow, lvFeeback, lvLang, lvPrivate, lvProduct,
          lvQa, lvUseHelp, lvVoice, rvMe, settingTV, sw, tvCallphone, tvEmail, tvTitle, tvUsMe,
          tvWelcome, vTitleLine);
    }
    // getResourceName gives the full form package:type/name, for example a missing iv_callphone is
    // reported as com.mitalor.okux:id/iv_callphone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
