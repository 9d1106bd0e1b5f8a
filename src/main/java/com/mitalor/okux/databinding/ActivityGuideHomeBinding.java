/*
 * Binds the guide-home layout: a ConstraintLayout root holding an OK Button and three title
 * TextViews, each exposed as a final field. Inflation and binding of an existing tree both funnel
 * into bind. bind resolves every required child before the constructor runs, so a binding object
 * never exists with a missing view. ActivityHomeBinding reuses bind to wrap its included
 * guide_home_page view.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

/**
 * A view binding for the activity_guide_home layout file.
 */
public final class ActivityGuideHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button guideHomeOk;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleThree;

  @NonNull
  public final TextView titleTwo;

  /**
   * Private; only bind calls this, after all four lookups have succeeded.
   */
  private ActivityGuideHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button guideHomeOk, @NonNull TextView titleOne, @NonNull TextView titleThree,
      @NonNull TextView titleTwo) {
    this.rootView = rootView;
    this.guideHomeOk = guideHomeOk;
    this.titleOne = titleOne;
    this.titleThree = titleThree;
    this.titleTwo = titleTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static ActivityGuideHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throw
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is {@code null}.
   */
  @NonNull
  public static ActivityGuideHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so that the view is added to parent at most once, by the
    // addView call, rather than also by the inflater.
    View root = inflater.inflate(R.layout.activity_guide_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already-inflated view hierarchy to this binding object.
   */
  @NonNull
  public static ActivityGuideHomeBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup returns null and breaks out of the
    // labelled block, id still holds the id that was missing. For example, if title_one is absent,
    // the message names title_one, and title_three and title_two are never searched.
    int id;
    missingId: {
      id = R.id.guide_home_ok;
      Button guideHomeOk = ViewBindings.findChildViewById(rootView, id);
      if (guideHomeOk == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.title_three;
      TextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.title_two;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // The root cast happens only here, after every child was found, so a non-ConstraintLayout
      // root with all ids present fails with ClassCastException, not the missing-view exception.
      return new ActivityGuideHomeBinding((ConstraintLayout) rootView, guideHomeOk, titleOne,
          titleThree, titleTwo);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the exception message. It is reached only by breaking out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
