/*
 * Wraps the root ConstraintLayout of the E508 timer-list layout and holds no child view
 * references; inflate builds the tree and bind checks and casts its root.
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

public final class ActivityE508TimerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityE508TimerListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityE508TimerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityE508TimerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand when attachToParent is true,
    // and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_e508_timer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityE508TimerListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a ConstraintLayout.
    return new ActivityE508TimerListBinding((ConstraintLayout) rootView);
  }
}
