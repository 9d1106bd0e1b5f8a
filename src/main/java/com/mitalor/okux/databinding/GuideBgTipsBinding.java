/*
 * Binds guide_bg_tips, whose LinearLayout root contains an image and a nested LinearLayout.
 * inflate creates the tree and passes it to bind. bind casts the root, looks up both children, and
 * throws with the resource name of the first one missing. getRoot and customDialogLayout return
 * the same root object.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class GuideBgTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, taken by cast in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout customDialogLayout;

  @NonNull
  public final ImageView gifAirdidi;

  /**
   * Typed LinearLayout, so the view with id massegess_conten must be a LinearLayout or subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout massegessConten;

  private GuideBgTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customDialogLayout, @NonNull ImageView gifAirdidi,
      @NonNull LinearLayout massegessConten) {
    this.rootView = rootView;
    this.customDialogLayout = customDialogLayout;
    this.gifAirdidi = gifAirdidi;
    this.massegessConten = massegessConten;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBgTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBgTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams; attaching is done by hand below so bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.guide_bg_tips, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBgTipsBinding bind(@NonNull View rootView) {
    // Precedes the lookups, so a root that is not a LinearLayout fails before any child is
    // searched.
    LinearLayout customDialogLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.gif_airdidi;
      ImageView gifAirdidi = ViewBindings.findChildViewById(rootView, id);
      if (gifAirdidi == null) {
        break missingId;
      }

      id = R.id.massegess_conten;
      LinearLayout massegessConten = ViewBindings.findChildViewById(rootView, id);
      if (massegessConten == null) {
        break missingId;
      }

      return new GuideBgTipsBinding((LinearLayout) rootView, customDialogLayout, gifAirdidi,
          massegessConten);
    }
    // Example: if gif_airdidi is absent, the block breaks at once with id equal to
    // R.id.gif_airdidi, and massegess_conten is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
