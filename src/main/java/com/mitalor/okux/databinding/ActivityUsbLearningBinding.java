/*
 * Binds the activity_usb_learning layout: a ConstraintLayout root holding three Buttons, a
 * TextView and an ImageView, each kept in a final public field. The inflate overloads load the
 * layout and pass its root to bind. bind finds all five children by id before the private
 * constructor runs, so a binding never holds a missing view. The first absent id aborts binding
 * with a NullPointerException that names it.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityUsbLearningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button diyKeyRetry;

  @NonNull
  public final Button diyKeySave;

  @NonNull
  public final Button diyKeyTest;

  @NonNull
  public final TextView diyKeyTips;

  @NonNull
  public final ImageView ivBack;

  private ActivityUsbLearningBinding(@NonNull ConstraintLayout rootView, @NonNull Button diyKeyRetry,
      @NonNull Button diyKeySave, @NonNull Button diyKeyTest, @NonNull TextView diyKeyTips,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.diyKeyRetry = diyKeyRetry;
    this.diyKeySave = diyKeySave;
    this.diyKeyTest = diyKeyTest;
    this.diyKeyTips = diyKeyTips;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbLearningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root's layout_ attributes get no LayoutParams
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbLearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so parent only shapes the root's LayoutParams;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_usb_learning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbLearningBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order here decides which id is reported: if diyKeyRetry and iv_back are both absent, the
    // message names diyKeyRetry, since the first break leaves id at that value.
    missingId: {
      id = R.id.diyKeyRetry;
      Button diyKeyRetry = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyRetry == null) {
        break missingId;
      }

      id = R.id.diyKeySave;
      Button diyKeySave = ViewBindings.findChildViewById(rootView, id);
      if (diyKeySave == null) {
        break missingId;
      }

      id = R.id.diyKeyTest;
      Button diyKeyTest = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyTest == null) {
        break missingId;
      }

      id = R.id.diyKeyTips;
      TextView diyKeyTips = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyTips == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a wrong root type shows up as ClassCastException
      // only after every child lookup has passed.
      return new ActivityUsbLearningBinding((ConstraintLayout) rootView, diyKeyRetry, diyKeySave,
          diyKeyTest, diyKeyTips, ivBack);
    }
    // Converts the failing integer id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
