/*
 * Holds typed references to the views of the activity_usbcomputer_controller layout, so callers
 * reach them as fields instead of looking each one up. Either inflate overload builds the view
 * tree and passes it to bind. bind finds every required child by id and hands them all to the
 * private constructor in one step, and it can also be called on a tree inflated elsewhere. The
 * object never changes after construction, and the root ConstraintLayout is stored twice, as
 * rootView and as activityListItem. A tree lacking any required id yields no object at all,
 * because bind throws instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityUsbcomputerControllerBinding implements ViewBinding {
  /**
   * Same object as activityListItem, since bind casts the root itself for both arguments; getRoot
   * returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout MouseContainer;

  /**
   * Not found by id: bind takes the root view itself, so the root of the layout is the view
   * carrying this id.
   */
  @NonNull
  public final ConstraintLayout activityListItem;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout liLclick;

  @NonNull
  public final LinearLayout liRclick;

  @NonNull
  public final LinearLayout rolling;

  @NonNull
  public final TextView tvGotokeyboard;

  @NonNull
  public final TextView tvGyroscope;

  @NonNull
  public final TextView tvLaser;

  @NonNull
  public final TextView tvMouse;

  @NonNull
  public final TextView tvMouser;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  /**
   * Private, so the only way to build one is through bind, which has already checked every
   * argument for null.
   */
  private ActivityUsbcomputerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout MouseContainer, @NonNull ConstraintLayout activityListItem,
      @NonNull ImageView ivBack, @NonNull LinearLayout liLclick, @NonNull LinearLayout liRclick,
      @NonNull LinearLayout rolling, @NonNull TextView tvGotokeyboard,
      @NonNull TextView tvGyroscope, @NonNull TextView tvLaser, @NonNull TextView tvMouse,
      @NonNull TextView tvMouser, @NonNull TextView tvMove, @NonNull TextView tvTitle,
      @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.MouseContainer = MouseContainer;
    this.activityListItem = activityListItem;
    this.ivBack = ivBack;
    this.liLclick = liLclick;
    this.liRclick = liRclick;
    this.rolling = rolling;
    this.tvGotokeyboard = tvGotokeyboard;
    this.tvGyroscope = tvGyroscope;
    this.tvLaser = tvLaser;
    this.tvMouse = tvMouse;
    this.tvMouser = tvMouser;
    this.tvMove = tvMove;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the returned root
   * has no parent yet.
   */
  @NonNull
  public static ActivityUsbcomputerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbcomputerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies layout
    // parameters for the root, and attaching by hand below keeps the value passed to bind the new
    // root; with attaching, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_usbcomputer_controller, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView, so attaching needs
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbcomputerControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so control
    // reaches the error code below with id still holding the lookup that failed.
    missingId: {
      id = R.id.Mouse_container;
      // A view found under this id but of another class fails with ClassCastException at this
      // assignment, not with the missing-view error below.
      LinearLayout MouseContainer = ViewBindings.findChildViewById(rootView, id);
      if (MouseContainer == null) {
        break missingId;
      }

      // The root is cast, not searched. A root that is not a ConstraintLayout throws
      // ClassCastException here, and only after the Mouse_container lookup has passed.
      ConstraintLayout activityListItem = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.li_lclick;
      LinearLayout liLclick = ViewBindings.findChildViewById(rootView, id);
      if (liLclick == null) {
        break missingId;
      }

      id = R.id.li_rclick;
      LinearLayout liRclick = ViewBindings.findChildViewById(rootView, id);
      if (liRclick == null) {
        break missingId;
      }

      id = R.id.rolling;
      LinearLayout rolling = ViewBindings.findChildViewById(rootView, id);
      if (rolling == null) {
        break missingId;
      }

      id = R.id.tv_gotokeyboard;
      TextView tvGotokeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvGotokeyboard == null) {
        break missingId;
      }

      id = R.id.tv_gyroscope;
      TextView tvGyroscope = ViewBindings.findChildViewById(rootView, id);
      if (tvGyroscope == null) {
        break missingId;
      }

      id = R.id.tv_laser;
      TextView tvLaser = ViewBindings.findChildViewById(rootView, id);
      if (tvLaser == null) {
        break missingId;
      }

      id = R.id.tv_Mouse;
      TextView tvMouse = ViewBindings.findChildViewById(rootView, id);
      if (tvMouse == null) {
        break missingId;
      }

      id = R.id.tv_mouser;
      TextView tvMouser = ViewBindings.findChildViewById(rootView, id);
      if (tvMouser == null) {
        break missingId;
      }

      id = R.id.tv_move;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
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

      // Reached only when all thirteen lookups found a view; the root is cast again for the
      // private rootView field.
      return new ActivityUsbcomputerControllerBinding((ConstraintLayout) rootView, MouseContainer,
          activityListItem, ivBack, liLclick, liRclick, rolling, tvGotokeyboard, tvGyroscope,
          tvLaser, tvMouse, tvMouser, tvMove, tvTitle, vTitleLine);
    }
    // For example, if li_rclick is absent, id still holds R.id.li_rclick, and getResourceName
    // returns a name of the form package:id/li_rclick that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
