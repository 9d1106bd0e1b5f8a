/*
 * Builds the guide screen's binding, whose root is itself a NewFeatureView, and holds that root
 * and a next-page TextView as final fields. Both inflate overloads end in bind, and callers can
 * also pass an already-inflated tree straight to bind. A missing tv_next_page ends in a
 * NullPointerException that names the id.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.NewFeatureView;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final NewFeatureView rootView;

  @NonNull
  public final NewFeatureView newFeatureView;

  @NonNull
  public final TextView tvNextPage;

  /**
   * Private, so instances come only from bind, and only after the required child has been found.
   */
  private ActivityGuideBinding(@NonNull NewFeatureView rootView,
      @NonNull NewFeatureView newFeatureView, @NonNull TextView tvNextPage) {
    this.rootView = rootView;
    this.newFeatureView = newFeatureView;
    this.tvNextPage = tvNextPage;
  }

  @Override
  @NonNull
  public NewFeatureView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent only supplies layout parameters. The single
    // attach happens in addView below, and only when requested. With attachToParent true and a
    // null parent, that addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // The root is cast without any id lookup, so newFeatureView and rootView are the same object.
    // A root of any other type throws ClassCastException here, before tv_next_page is searched.
    NewFeatureView newFeatureView = (NewFeatureView) rootView;

    int id;
    missingId: {
      id = R.id.tv_next_page;
      TextView tvNextPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPage == null) {
        break missingId;
      }

      return new ActivityGuideBinding((NewFeatureView) rootView, newFeatureView, tvNextPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
