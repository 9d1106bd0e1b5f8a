/*
 * Binds the popup_select_diy layout to typed fields: inflate builds the view tree and passes its
 * root to bind, which finds eight required descendants by id and stores them, with the root cast
 * to LinearLayout, in a holder whose fields are all final. Callers may inflate a fresh tree or
 * call bind on one they already have, and no instance is made unless every view was found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class PopupSelectDiyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final ConstraintLayout clRight;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final View vSecLine;

  private PopupSelectDiyBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clLeft,
      @NonNull ConstraintLayout clRight, @NonNull ImageView ivBack, @NonNull RecyclerView rvLeft,
      @NonNull RecyclerView rvRight, @NonNull TextView tvLeftTitle,
      @NonNull TextView tvRightTitle, @NonNull View vSecLine) {
    this.rootView = rootView;
    this.clLeft = clLeft;
    this.clRight = clRight;
    this.ivBack = ivBack;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRightTitle = tvRightTitle;
    this.vSecLine = vSecLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectDiyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attaching, so the root's layout_ attributes have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind
    // needs, instead of parent; the parent still supplies layout params and is joined by hand
    // below, and a true attachToParent needs it non-null.
    View root = inflater.inflate(R.layout.popup_select_diy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectDiyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path on the first missing view.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id of the missing view;
    // with several views missing, the first one in this order is the one reported.
    missingId: {
      id = R.id.cl_left;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      id = R.id.cl_right;
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_left;
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.v_sec_line;
      View vSecLine = ViewBindings.findChildViewById(rootView, id);
      if (vSecLine == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PopupSelectDiyBinding((LinearLayout) rootView, clLeft, clRight, ivBack, rvLeft,
          rvRight, tvLeftTitle, tvRightTitle, vSecLine);
    }
    // getResourceName gives the full name, of the form package:id/entry, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
