/*
 * Binds the E508 function-list layout: a root ConstraintLayout, nine CardView buttons, a back
 * icon, a title and a title divider. Callers either inflate the layout, which then delegates to
 * bind, or pass an existing view to bind directly. bind looks up each view by id in a fixed order
 * and stops at the first one that is missing, throwing an exception that names that id. Otherwise
 * every field is set once in the private constructor and never changes.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityE508funclistBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnCustomVoice;

  @NonNull
  public final CardView btnExternalButton;

  @NonNull
  public final CardView btnInfraredRemote;

  @NonNull
  public final CardView btnManual;

  @NonNull
  public final CardView btnMechanicalSwitch;

  @NonNull
  public final CardView btnSettings;

  @NonNull
  public final CardView btnTimedControl;

  @NonNull
  public final CardView btnVersionInfo;

  @NonNull
  public final CardView cardCodelibrary;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityE508funclistBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnCustomVoice, @NonNull CardView btnExternalButton,
      @NonNull CardView btnInfraredRemote, @NonNull CardView btnManual,
      @NonNull CardView btnMechanicalSwitch, @NonNull CardView btnSettings,
      @NonNull CardView btnTimedControl, @NonNull CardView btnVersionInfo,
      @NonNull CardView cardCodelibrary, @NonNull ImageView ivBack, @NonNull TextView tvTitle,
      @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.btnCustomVoice = btnCustomVoice;
    this.btnExternalButton = btnExternalButton;
    this.btnInfraredRemote = btnInfraredRemote;
    this.btnManual = btnManual;
    this.btnMechanicalSwitch = btnMechanicalSwitch;
    this.btnSettings = btnSettings;
    this.btnTimedControl = btnTimedControl;
    this.btnVersionInfo = btnVersionInfo;
    this.cardCodelibrary = cardCodelibrary;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityE508funclistBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityE508funclistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the addView below does the attaching, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_e508funclist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityE508funclistBinding bind(@NonNull View rootView) {
    // missing resource IDs
    int id;
    // Each step sets id before its lookup, so when the first lookup returns null, breaking out of
    // this block leaves id naming the missing view. For example, if btnManual is absent, id holds
    // R.id.btnManual and the later views are never searched.
    missingId: {
      id = R.id.btnCustomVoice;
      // findChildViewById searches the root's descendants, not the root itself.
      CardView btnCustomVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomVoice == null) {
        break missingId;
      }

      id = R.id.btnExternalButton;
      CardView btnExternalButton = ViewBindings.findChildViewById(rootView, id);
      if (btnExternalButton == null) {
        break missingId;
      }

      id = R.id.btnInfraredRemote;
      CardView btnInfraredRemote = ViewBindings.findChildViewById(rootView, id);
      if (btnInfraredRemote == null) {
        break missingId;
      }

      id = R.id.btnManual;
      CardView btnManual = ViewBindings.findChildViewById(rootView, id);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.btnMechanicalSwitch;
      CardView btnMechanicalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnMechanicalSwitch == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      CardView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnTimedControl;
      CardView btnTimedControl = ViewBindings.findChildViewById(rootView, id);
      if (btnTimedControl == null) {
        break missingId;
      }

      id = R.id.btnVersionInfo;
      CardView btnVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnVersionInfo == null) {
        break missingId;
      }

      id = R.id.card_codelibrary;
      CardView cardCodelibrary = ViewBindings.findChildViewById(rootView, id);
      if (cardCodelibrary == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      // Reached only when all twelve lookups found a view; the root cast throws if the layout root
      // is not a ConstraintLayout.
      return new ActivityE508funclistBinding((ConstraintLayout) rootView, btnCustomVoice,
          btnExternalButton, btnInfraredRemote, btnManual, btnMechanicalSwitch, btnSettings,
          btnTimedControl, btnVersionInfo, cardCodelibrary, ivBack, tvTitle, vTitleLine);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so a caller that handles a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
