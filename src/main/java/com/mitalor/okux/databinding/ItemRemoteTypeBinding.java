/*
 * Holds typed references to the views of one row layout: a head image, two text views and a
 * divider under a ConstraintLayout root. Both inflate overloads end in bind, which looks up each
 * required child by id in a fixed order. It then either builds the holder or throws, naming the
 * first id it could not find. The fields are final, and parent and getRoot() return the same root
 * view.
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

public final class ItemRemoteTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  private ItemRemoteTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull ConstraintLayout parent, @NonNull TextView tvModel, @NonNull TextView tvName,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.parent = parent;
    this.tvModel = tvModel;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoteTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoteTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach turned off lets the parent supply only layout parameters; addView then
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_remote_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoteTypeBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the error path with id still set to the view that was missing;
    // for example, if iv_head and tv_model are found, the message names tv_name.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // The root is taken by casting rather than by id, because findChildViewById looks only
      // inside the root's children; a root of any other type throws ClassCastException here.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemRemoteTypeBinding((ConstraintLayout) rootView, ivHead, parent, tvModel, tvName,
          vLine);
    }
    // getResourceName gives the full package:type/entry name, so the exception text points to the
    // exact view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
