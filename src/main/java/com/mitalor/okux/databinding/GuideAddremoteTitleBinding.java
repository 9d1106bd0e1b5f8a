/*
 * Binds guide_addremote_title, a LinearLayout-rooted view holding top and bottom arrow images and
 * four title texts. inflate delegates to bind. bind first casts the root, then requires each child
 * id in turn and throws with the resource name of the first one that is missing. The constructor
 * only stores what bind found. customDialogLayout is the root itself, so it and getRoot return the
 * same LinearLayout.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class GuideAddremoteTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private rootView; bind takes it from the root by cast, because
   * findChildViewById searches only the root's children and their descendants.
   */
  @NonNull
  public final LinearLayout customDialogLayout;

  @NonNull
  public final ImageView ivBottomArrow;

  @NonNull
  public final ImageView ivTopArrow;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView title5;

  private GuideAddremoteTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customDialogLayout, @NonNull ImageView ivBottomArrow,
      @NonNull ImageView ivTopArrow, @NonNull TextView title, @NonNull TextView title3,
      @NonNull TextView title4, @NonNull TextView title5) {
    this.rootView = rootView;
    this.customDialogLayout = customDialogLayout;
    this.ivBottomArrow = ivBottomArrow;
    this.ivTopArrow = ivTopArrow;
    this.title = title;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideAddremoteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideAddremoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for LayoutParams, then attaches by hand, so bind always gets
    // the layout root and never the parent.
    View root = inflater.inflate(R.layout.guide_addremote_title, parent, false);
    // Requires a non-null parent when true; the one-argument overload passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideAddremoteTitleBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any missing child can be reported.
    LinearLayout customDialogLayout = (LinearLayout) rootView;

    // Declared outside the labeled block so that after a break it holds the id of the first view
    // not found.
    int id;
    missingId: {
      id = R.id.iv_bottom_arrow;
      // The type is inferred from the variable, so a non-ImageView under this id throws
      // ClassCastException instead of returning null.
      ImageView ivBottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomArrow == null) {
        break missingId;
      }

      id = R.id.iv_top_arrow;
      ImageView ivTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTopArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      TextView title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      return new GuideAddremoteTitleBinding((LinearLayout) rootView, customDialogLayout,
          ivBottomArrow, ivTopArrow, title, title3, title4, title5);
    }
    // Example: if title3 and title5 are both absent, the break at title3 happens first, so only
    // title3's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
