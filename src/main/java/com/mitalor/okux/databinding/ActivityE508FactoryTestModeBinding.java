/*
 * Wraps the activity_e508_factory_test_mode layout, whose root must be a ConstraintLayout. It
 * binds no child views, so an instance holds only that root, reached through getRoot.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalor.okux.R;

public final class ActivityE508FactoryTestModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityE508FactoryTestModeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityE508FactoryTestModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityE508FactoryTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind always receives the layout root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_e508_factory_test_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityE508FactoryTestModeBinding bind(@NonNull View rootView) {
    // This check is needed because the cast below lets null through and would store it as the
    // root, since no child lookup touches rootView first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityE508FactoryTestModeBinding((ConstraintLayout) rootView);
  }
}
