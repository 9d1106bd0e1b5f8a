/*
 * Binds the views of the fragment_diy_remote layout to typed fields. inflate inflates without
 * attaching, adds the root to parent only when asked, then calls bind. bind uses the root itself
 * as diyRemotRoot, then looks up three children in order and throws a NullPointerException naming
 * the first one missing. getRoot returns the same root view that was passed to bind.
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

/**
 * Instances come only from bind, so every public field is non-null once a binding exists.
 */
public final class FragmentDiyRemoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout diyRemotRoot;

  @NonNull
  public final VolumeView layoutVolume;

  @NonNull
  public final TextView logoTxtSubTitle;

  @NonNull
  public final RecyclerView remoteKey;

  private FragmentDiyRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout diyRemotRoot, @NonNull VolumeView layoutVolume,
      @NonNull TextView logoTxtSubTitle, @NonNull RecyclerView remoteKey) {
    this.rootView = rootView;
    this.diyRemotRoot = diyRemotRoot;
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
  public static FragmentDiyRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind receives the layout root; attachToParent true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_diy_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyRemoteBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // The root is this field, so it needs no lookup. The cast runs before any search, so a root
      // that is not a ConstraintLayout fails with ClassCastException before any ID is checked.
      ConstraintLayout diyRemotRoot = (ConstraintLayout) rootView;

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

      // Checked last, so if remote_key and layout_volume are both absent, the message names
      // layout_volume.
      id = R.id.remote_key;
      RecyclerView remoteKey = ViewBindings.findChildViewById(rootView, id);
      if (remoteKey == null) {
        break missingId;
      }

      return new FragmentDiyRemoteBinding((ConstraintLayout) rootView, diyRemotRoot, layoutVolume,
          logoTxtSubTitle, remoteKey);
    }
    // Only reached through a break, so id holds the missing view's ID, turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
