/*
 * Binds the views of the dialog_ble_connect layout to four typed public fields plus the
 * LinearLayout root. The inflate overloads create the tree and delegate to bind. bind looks up
 * btn_close, hiden_e312, iv_device and progress_bar in that order and builds the binding only when
 * all four are found.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class DialogBleConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout hidenE312;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ProgressBar progressBar;

  private DialogBleConnectBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout hidenE312, @NonNull ImageView ivDevice,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.hidenE312 = hidenE312;
    this.ivDevice = ivDevice;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBleConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBleConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root instead of the parent, which bind
    // needs. The manual addView below then attaches it, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_ble_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBleConnectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id just
    // searched for, which skips the constructor call.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.hiden_e312;
      LinearLayout hidenE312 = ViewBindings.findChildViewById(rootView, id);
      if (hidenE312 == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the bound view has a different type.
      return new DialogBleConnectBinding((LinearLayout) rootView, btnClose, hidenE312, ivDevice,
          progressBar);
    }
    // Turns the failing id into its resource name; for example, a layout lacking iv_device yields
    // a message naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
