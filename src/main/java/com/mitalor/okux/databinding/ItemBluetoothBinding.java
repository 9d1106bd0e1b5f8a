/*
 * Binds item_bluetooth, whose root is a ConstraintLayout exposed both through getRoot and as the
 * field parent. bind looks up the head image and then three text views, tvAdd, tvAddress and
 * tvName, in that order, so the first absent one is the one named in the exception.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ItemBluetoothBinding implements ViewBinding {
  /**
   * Same object as parent; kept private and handed out through getRoot as the layout's top view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  private ItemBluetoothBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull ConstraintLayout parent, @NonNull TextView tvAdd, @NonNull TextView tvAddress,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.parent = parent;
    this.tvAdd = tvAdd;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; attaching, if requested, is a separate addView on
    // the caller's parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // Taken from rootView by a cast because the root is the layout's own top view, which the
      // child search cannot return.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      // Each lookup overwrites id first; if tv_address fails, id holds tv_address, not tv_add.
      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemBluetoothBinding((ConstraintLayout) rootView, ivHead, parent, tvAdd, tvAddress,
          tvName);
    }
    // getResourceName turns the int id into a readable name so the thrown message identifies which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
