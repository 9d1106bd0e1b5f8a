/*
 * Binds popup_noinfrared_view to seven typed child views; its root is a LinearLayout rather than a
 * ConstraintLayout. bind searches the root's descendants in a fixed order. It either returns a
 * complete binding or throws an exception naming the first id not found. inflate only builds the
 * tree and hands it to bind.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class PopupNoinfraredViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clRight2;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as Button, so the view with id ivBack must be a Button, or bind throws a
   * ClassCastException.
   */
  @NonNull
  public final Button ivBack;

  @NonNull
  public final TextView mobileDec;

  @NonNull
  public final TextView noInfraredTitle;

  @NonNull
  public final TextView noOtgTips;

  @NonNull
  public final TextView taobaoLink;

  private PopupNoinfraredViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clRight2, @NonNull ImageView imageView, @NonNull Button ivBack,
      @NonNull TextView mobileDec, @NonNull TextView noInfraredTitle, @NonNull TextView noOtgTips,
      @NonNull TextView taobaoLink) {
    this.rootView = rootView;
    this.clRight2 = clRight2;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.mobileDec = mobileDec;
    this.noInfraredTitle = noInfraredTitle;
    this.noOtgTips = noOtgTips;
    this.taobaoLink = taobaoLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoinfraredViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoinfraredViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps root as the layout's top view. With attaching set to
    // true, the inflater would return parent, which bind could not cast to LinearLayout.
    View root = inflater.inflate(R.layout.popup_noinfrared_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoinfraredViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order listed. If cl_right2 and imageView are present but ivBack is
    // absent, id still holds R.id.ivBack at the break and the exception names it.
    missingId: {
      id = R.id.cl_right2;
      ConstraintLayout clRight2 = ViewBindings.findChildViewById(rootView, id);
      if (clRight2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      Button ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mobileDec;
      TextView mobileDec = ViewBindings.findChildViewById(rootView, id);
      if (mobileDec == null) {
        break missingId;
      }

      id = R.id.noInfraredTitle;
      TextView noInfraredTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInfraredTitle == null) {
        break missingId;
      }

      id = R.id.no_otg_tips;
      TextView noOtgTips = ViewBindings.findChildViewById(rootView, id);
      if (noOtgTips == null) {
        break missingId;
      }

      id = R.id.taobaoLink;
      TextView taobaoLink = ViewBindings.findChildViewById(rootView, id);
      if (taobaoLink == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or the cast throws even after every child was
      // found.
      return new PopupNoinfraredViewBinding((LinearLayout) rootView, clRight2, imageView, ivBack,
          mobileDec, noInfraredTitle, noOtgTips, taobaoLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
