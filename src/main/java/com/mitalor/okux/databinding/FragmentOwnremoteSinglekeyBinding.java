/*
 * Binds R.layout.fragment_ownremote_singlekey to an object whose final fields hold its VolumeView,
 * TextView and RecyclerView children. The inflate overloads inflate the layout, attach it only on
 * request, and hand the root to bind. bind checks three ids in a fixed order and either builds the
 * instance through the private constructor or throws, naming the first id it could not find.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.VolumeView;

public final class FragmentOwnremoteSinglekeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  @NonNull
  public final RecyclerView remoteKey;

  private FragmentOwnremoteSinglekeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull VolumeView layoutVolume, @NonNull TextView logoTxtSubTitle,
      @NonNull RecyclerView remoteKey) {
    this.rootView = rootView;
    this.layoutVolume = layoutVolume;
    this.logoTxtSubTitle = logoTxtSubTitle;
    this.remoteKey = remoteKey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOwnremoteSinglekeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOwnremoteSinglekeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root; parent only lends
    // layout parameters, and attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_ownremote_singlekey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOwnremoteSinglekeyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked as layout_volume, then logo_txt_subTitle, then remote_key: if
    // logo_txt_subTitle and remote_key are both missing, id stops at R.id.logo_txt_subTitle and
    // only that name is reported.
    missingId: {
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

      id = R.id.remote_key;
      RecyclerView remoteKey = ViewBindings.findChildViewById(rootView, id);
      if (remoteKey == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout.
      return new FragmentOwnremoteSinglekeyBinding((ConstraintLayout) rootView, layoutVolume,
          logoTxtSubTitle, remoteKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
