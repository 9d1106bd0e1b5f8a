/*
 * Binds the item_key_delete layout: a LinearLayout root holding one ImageView, tvModelDelete.
 * inflate creates the view tree and passes it to bind. bind finds that ImageView by id and wraps
 * both views; if the ImageView is absent, bind throws instead of returning.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ItemKeyDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tvModelDelete;

  private ItemKeyDeleteBinding(@NonNull LinearLayout rootView, @NonNull ImageView tvModelDelete) {
    this.rootView = rootView;
    this.tvModelDelete = tvModelDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params. Attaching happens through addView
    // below, so passing true with a null parent is not a valid call.
    View root = inflater.inflate(R.layout.item_key_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_model_delete;
      ImageView tvModelDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvModelDelete == null) {
        break missingId;
      }

      return new ItemKeyDeleteBinding((LinearLayout) rootView, tvModelDelete);
    }
    // The only break comes from tv_model_delete, so the message always names that id as a full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
