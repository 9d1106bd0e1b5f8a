/*
 * Holds typed references to the root ConstraintLayout and twelve child views of the
 * activity_upgrade layout, so callers read fields instead of looking views up by hand. Both
 * inflate overloads load the layout and hand its root to bind. bind can also be called directly on
 * a view inflated elsewhere. It looks up every child by id in a fixed order and calls the private
 * constructor only when all are found. A binding is immutable: every field is final and set once,
 * and a missing child stops construction with an exception rather than leaving a null field.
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

import com.lihang.ShadowLayout;
import com.mitalor.okux.R;

public final class ActivityUpgradeBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot to satisfy
   * ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ShadowLayout, so the view with id container must be that class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout container;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView otaLogo;

  @NonNull
  public final TextView tvFactoryReset;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvNewVersionNumber;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionNumber;

  @NonNull
  public final View vTitleLine;

  /**
   * Private so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private ActivityUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull ShadowLayout container,
      @NonNull ImageView ivBack, @NonNull ImageView otaLogo, @NonNull TextView tvFactoryReset,
      @NonNull TextView tvNewVersion, @NonNull TextView tvNewVersionNumber,
      @NonNull TextView tvProductName, @NonNull TextView tvTitle, @NonNull TextView tvUpgrade,
      @NonNull TextView tvVersion, @NonNull TextView tvVersionNumber, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.container = container;
    this.ivBack = ivBack;
    this.otaLogo = otaLogo;
    this.tvFactoryReset = tvFactoryReset;
    this.tvNewVersion = tvNewVersion;
    this.tvNewVersionNumber = tvNewVersionNumber;
    this.tvProductName = tvProductName;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
    this.tvVersion = tvVersion;
    this.tvVersionNumber = tvVersionNumber;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into LayoutParams,
    // so whoever adds the root to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's LayoutParams are built for it; attaching is done
    // separately below, and when attachToParent is true parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same child checks run whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the return and falls to
    // the error path with id still holding the id that was not found. Because lookups run in the
    // listed order, if both container and iv_back are absent only container is reported.
    missingId: {
      id = R.id.container;
      // findChildViewById searches the root's descendants, never the root itself, and returns null
      // when nothing matches.
      ShadowLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ota_logo;
      ImageView otaLogo = ViewBindings.findChildViewById(rootView, id);
      if (otaLogo == null) {
        break missingId;
      }

      id = R.id.tv_factory_reset;
      TextView tvFactoryReset = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryReset == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_version_number;
      TextView tvNewVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionNumber == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_number;
      TextView tvVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNumber == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityUpgradeBinding((ConstraintLayout) rootView, container, ivBack, otaLogo,
          tvFactoryReset, tvNewVersion, tvNewVersionNumber, tvProductName, tvTitle, tvUpgrade,
          tvVersion, tvVersionNumber, vTitleLine);
    }
    // getResourceName gives the full package:type/entry form, so the message names the id rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
