/*
 * Binds a smart-function row: a LinearLayout root with a head image, a name label and a
 * ShadowLayout held in tvUse. Inflation runs through bind, which resolves the three children in
 * order and reports the first one missing. The public parent field and getRoot() both return the
 * root.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.mitalor.okux.R;

public final class ItemSmartFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShadowLayout tvUse;

  private ItemSmartFunctionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull LinearLayout parent, @NonNull TextView tvName, @NonNull ShadowLayout tvUse) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.parent = parent;
    this.tvName = tvName;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it does not attach the view itself; when attachToParent is true,
    // addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.item_smart_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartFunctionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so the break reports iv_head, tv_name or tv_use,
    // whichever fails first in that order.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only below it; a
      // root of another type throws ClassCastException at this point.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_use;
      // tvUse is typed as a ShadowLayout, so the view with this id must be a ShadowLayout or a
      // subclass, or the assignment throws ClassCastException.
      ShadowLayout tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      return new ItemSmartFunctionBinding((LinearLayout) rootView, ivHead, parent, tvName, tvUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
