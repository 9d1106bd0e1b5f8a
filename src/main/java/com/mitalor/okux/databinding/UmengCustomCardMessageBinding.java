/*
 * Binds the umeng_custom_card_message layout, a RelativeLayout root holding an image and two
 * buttons, to typed fields. inflate produces the tree and passes its root to bind. bind finds the
 * three children by id in order and throws a NullPointerException naming the first one absent;
 * only after all three are found does the private constructor store them.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class UmengCustomCardMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button umengCardMessageClose;

  @NonNull
  public final ImageView umengCardMessageImage;

  @NonNull
  public final Button umengCardMessageOk;

  /**
   * Reached only from bind once all three views exist; the fields are final, so the binding never
   * changes afterwards.
   */
  private UmengCustomCardMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button umengCardMessageClose, @NonNull ImageView umengCardMessageImage,
      @NonNull Button umengCardMessageOk) {
    this.rootView = rootView;
    this.umengCardMessageClose = umengCardMessageClose;
    this.umengCardMessageImage = umengCardMessageImage;
    this.umengCardMessageOk = umengCardMessageOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmengCustomCardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmengCustomCardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the add happens separately below,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.umeng_custom_card_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmengCustomCardMessageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to that view's id, which the lines after the
    // block turn into the error message.
    missingId: {
      id = R.id.umeng_card_message_close;
      Button umengCardMessageClose = ViewBindings.findChildViewById(rootView, id);
      if (umengCardMessageClose == null) {
        break missingId;
      }

      id = R.id.umeng_card_message_image;
      ImageView umengCardMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (umengCardMessageImage == null) {
        break missingId;
      }

      id = R.id.umeng_card_message_ok;
      Button umengCardMessageOk = ViewBindings.findChildViewById(rootView, id);
      if (umengCardMessageOk == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; another root type throws ClassCastException here, after
      // the three lookups.
      return new UmengCustomCardMessageBinding((RelativeLayout) rootView, umengCardMessageClose,
          umengCardMessageImage, umengCardMessageOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
