/*
 * Binds the item_ble_connect layout: a LinearLayout root holding a close image, the hidenE312
 * LinearLayout, a device image and a ProgressBar. inflate optionally attaches the inflated root,
 * then hands it to bind, which must find all four children before the private constructor runs.
 * The references are final and fixed for the binding's life.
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

public final class ItemBleConnectBinding implements ViewBinding {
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

  /**
   * Arguments map one to one onto the fields, and bind passes the looked-up views in this same
   * order.
   */
  private ItemBleConnectBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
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
  public static ItemBleConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as in the one-argument overload, the root gets no layout params from a
    // parent.
    View root = inflater.inflate(R.layout.item_ble_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleConnectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; only a
    // complete set of views reaches the return.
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

      return new ItemBleConnectBinding((LinearLayout) rootView, btnClose, hidenE312, ivDevice,
          progressBar);
    }
    // Turns the numeric id into its resource name for the message, e.g. a missing progress bar
    // yields a name ending in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
