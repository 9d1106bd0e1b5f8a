/*
 * Wraps the root of the activity_e508_ota layout, a ConstraintLayout, and declares no child view
 * fields, so getRoot is all the binding offers. inflate builds the tree and hands its root to
 * bind, which rejects null and casts the root.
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

public final class ActivityE508OtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityE508OtaBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityE508OtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityE508OtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand, so a non-null parent is required
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_e508_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityE508OtaBinding bind(@NonNull View rootView) {
    // With no child lookups to touch rootView, this check is the only thing that rejects a null
    // root, since casting null to ConstraintLayout would succeed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityE508OtaBinding((ConstraintLayout) rootView);
  }
}
