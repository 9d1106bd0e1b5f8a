/*
 * Binds the fragment_water_heater layout and exposes typed fields for its heat, more, power and
 * power-delete images, the volume widget and the subtitle text. inflate builds the view tree and
 * hands it to bind. bind checks each required child in a fixed order and throws with the first
 * absent id. Only when every check passes does the private constructor store the references, and
 * rootview and the private rootView are the same object.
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

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.VolumeView;

public final class FragmentWaterHeaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeat;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerDelete;

  /**
   * Inferred as VolumeView during the lookup, so a view of a different class with this id causes
   * ClassCastException in bind.
   */
  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  /**
   * The layout root itself, taken in bind by cast rather than by an id search.
   */
  @NonNull
  public final ConstraintLayout rootview;

  private FragmentWaterHeaterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHeat,
      @NonNull ImageView ivMore, @NonNull ImageView ivPower, @NonNull ImageView ivPowerDelete,
      @NonNull VolumeView layoutVolume, @NonNull TextView logoTxtSubTitle,
      @NonNull ConstraintLayout rootview) {
    this.rootView = rootView;
    this.ivHeat = ivHeat;
    this.ivMore = ivMore;
    this.ivPower = ivPower;
    this.ivPowerDelete = ivPowerDelete;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterHeaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterHeaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create LayoutParams; attaching is left to the explicit addView so
    // that bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_water_heater, parent, false);
    // A true flag needs a non-null parent; the one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterHeaterBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it can still read the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.iv_heat;
      ImageView ivHeat = ViewBindings.findChildViewById(rootView, id);
      if (ivHeat == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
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

      id = R.id.layout_volume;
      VolumeView layoutVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolume == null) {
        break missingId;
      }

      id = R.id.logo_txt_subTitle;
      TextView logoTxtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoTxtSubTitle == null) {
        break missingId;
      }

      // Cast after every lookup has passed; if the root is not a ConstraintLayout,
      // ClassCastException is thrown here.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      return new FragmentWaterHeaterBinding((ConstraintLayout) rootView, ivHeat, ivMore, ivPower,
          ivPowerDelete, layoutVolume, logoTxtSubTitle, rootview);
    }
    // Example: if only iv_power_delete is missing, the heat, more and power lookups pass, id holds
    // R.id.iv_power_delete, and the message ends in id/iv_power_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
