/*
 * Binds the popup_select_projector layout, whose root is a FrameLayout, to typed fields: inflate
 * builds the tree and passes its root to bind, which finds seven required descendants by id and
 * stores them in a holder of final fields. The popupRoot field is not looked up but is the root
 * itself, so it and getRoot return the same object.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class PopupSelectProjectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CardView popupCard;

  @NonNull
  public final View popupOverlay;

  @NonNull
  public final FrameLayout popupRoot;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  private PopupSelectProjectorBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull CardView popupCard, @NonNull View popupOverlay, @NonNull FrameLayout popupRoot,
      @NonNull RecyclerView rvItems, @NonNull TextView tvMsg, @NonNull TextView tvTitle,
      @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.popupCard = popupCard;
    this.popupOverlay = popupOverlay;
    this.popupRoot = popupRoot;
    this.rvItems = rvItems;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectProjectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectProjectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false inflate returns the layout's root, which bind needs; a parent only
    // lends its layout params, and attachToParent true adds the root by hand, so it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_select_projector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectProjectorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path on the first missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.popup_card;
      CardView popupCard = ViewBindings.findChildViewById(rootView, id);
      if (popupCard == null) {
        break missingId;
      }

      id = R.id.popup_overlay;
      // Typed as plain View, so any kind of view under this id is accepted.
      View popupOverlay = ViewBindings.findChildViewById(rootView, id);
      if (popupOverlay == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, not the root, so the root is cast here;
      // this throws ClassCastException if it is not a FrameLayout.
      FrameLayout popupRoot = (FrameLayout) rootView;

      id = R.id.rv_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // rootView and popupRoot are the same object passed twice, once as the binding root and once
      // as the named field.
      return new PopupSelectProjectorBinding((FrameLayout) rootView, ivClose, popupCard,
          popupOverlay, popupRoot, rvItems, tvMsg, tvTitle, vTitleLine);
    }
    // Reached after a break: id still holds the failed lookup's id, turned here into its full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
