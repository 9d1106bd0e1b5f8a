/*
 * Binds the views of the fragment_switch_bot layout to typed fields. inflate creates the layout,
 * adds it to a parent if asked, and passes its root to bind, which finds each required child by
 * id. The first id not found stops the lookups and raises a NullPointerException naming it.
 * Otherwise the private constructor stores every reference, and getRoot returns the root
 * ConstraintLayout.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.ui.SlideSwitchView;
import com.mitalor.okux.view.widget.VolumeView;

/**
 * Fields include this app's own SlideSwitchView and VolumeView and two CardView containers; bind
 * requires each id to resolve to a view of the declared type.
 */
public final class FragmentSwitchBotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button editButton;

  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final SlideSwitchView lightSwitch;

  @NonNull
  public final CardView mechanicalContainer;

  @NonNull
  public final ImageView mechanicalImageView;

  @NonNull
  public final TextView mechanicalOffButton;

  @NonNull
  public final TextView mechanicalOnButton;

  @NonNull
  public final CardView pressContainer;

  @NonNull
  public final ImageView pressSwitchButton;

  /**
   * Private, with bind as its only caller, so no field can be null.
   */
  private FragmentSwitchBotBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button editButton, @NonNull VolumeView layoutVolume,
      @NonNull SlideSwitchView lightSwitch, @NonNull CardView mechanicalContainer,
      @NonNull ImageView mechanicalImageView, @NonNull TextView mechanicalOffButton,
      @NonNull TextView mechanicalOnButton, @NonNull CardView pressContainer,
      @NonNull ImageView pressSwitchButton) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.layoutVolume = layoutVolume;
    this.lightSwitch = lightSwitch;
    this.mechanicalContainer = mechanicalContainer;
    this.mechanicalImageView = mechanicalImageView;
    this.mechanicalOffButton = mechanicalOffButton;
    this.mechanicalOnButton = mechanicalOnButton;
    this.pressContainer = pressContainer;
    this.pressSwitchButton = pressSwitchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchBotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_switch_bot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchBotBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run from editButton to pressSwitchButton, and the first null ends the block; for
    // example, with lightSwitch and pressContainer both absent, the error names only lightSwitch.
    missingId: {
      id = R.id.editButton;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.layout_volume;
      VolumeView layoutVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolume == null) {
        break missingId;
      }

      id = R.id.lightSwitch;
      // A view under this id that is not a SlideSwitchView throws ClassCastException here instead
      // of reaching the missing-id path.
      SlideSwitchView lightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lightSwitch == null) {
        break missingId;
      }

      id = R.id.mechanicalContainer;
      CardView mechanicalContainer = ViewBindings.findChildViewById(rootView, id);
      if (mechanicalContainer == null) {
        break missingId;
      }

      id = R.id.mechanicalImageView;
      ImageView mechanicalImageView = ViewBindings.findChildViewById(rootView, id);
      if (mechanicalImageView == null) {
        break missingId;
      }

      id = R.id.mechanicalOffButton;
      TextView mechanicalOffButton = ViewBindings.findChildViewById(rootView, id);
      if (mechanicalOffButton == null) {
        break missingId;
      }

      id = R.id.mechanicalOnButton;
      TextView mechanicalOnButton = ViewBindings.findChildViewById(rootView, id);
      if (mechanicalOnButton == null) {
        break missingId;
      }

      id = R.id.pressContainer;
      CardView pressContainer = ViewBindings.findChildViewById(rootView, id);
      if (pressContainer == null) {
        break missingId;
      }

      id = R.id.pressSwitchButton;
      ImageView pressSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (pressSwitchButton == null) {
        break missingId;
      }

      // The root is cast without a check, so bind still needs a ConstraintLayout root after every
      // child has been found.
      return new FragmentSwitchBotBinding((ConstraintLayout) rootView, editButton, layoutVolume,
          lightSwitch, mechanicalContainer, mechanicalImageView, mechanicalOffButton,
          mechanicalOnButton, pressContainer, pressSwitchButton);
    }
    // id holds the failed lookup, which getResourceName turns into a package:type/entry name, for
    // example com.mitalor.okux:id/pressSwitchButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
