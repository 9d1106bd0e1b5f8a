/*
 * Binds the activity_usbtv_controller layout. It turns the inflated tree into one object with a
 * final field for each required child and for the root. Both inflate overloads end in bind, which
 * checks eighteen ids in a fixed order. bind then builds the object only when every one is
 * present, and otherwise throws naming the first missing id. The root ConstraintLayout is held
 * both as rootView and as activityListItem, so the two fields are always the same object.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityUsbtvControllerBinding implements ViewBinding {
  /**
   * Identical to activityListItem; both come from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself rather than a child, so bind does no id lookup for it.
   */
  @NonNull
  public final ConstraintLayout activityListItem;

  @NonNull
  public final LinearLayout dadadad;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as ImageButton, so the layout's view under iv_vol_down must be an ImageButton or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageButton ivVolDown;

  @NonNull
  public final ImageButton ivVolUp;

  @NonNull
  public final TextView tvGesture;

  @NonNull
  public final TextView tvGotokeyboard;

  @NonNull
  public final TextView tvGyroscope;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvI;

  @NonNull
  public final TextView tvIstv;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvMouse;

  @NonNull
  public final TextView tvMouser;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvRclick;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final View vTitleLine;

  /**
   * Many parameters share the TextView type, so swapping two arguments in the call from bind would
   * still compile but wire fields to the wrong views; the order here must match that call.
   */
  private ActivityUsbtvControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityListItem, @NonNull LinearLayout dadadad,
      @NonNull ImageView ivBack, @NonNull ImageButton ivVolDown, @NonNull ImageButton ivVolUp,
      @NonNull TextView tvGesture, @NonNull TextView tvGotokeyboard, @NonNull TextView tvGyroscope,
      @NonNull TextView tvHome, @NonNull TextView tvI, @NonNull TextView tvIstv,
      @NonNull TextView tvMenu, @NonNull TextView tvMouse, @NonNull TextView tvMouser,
      @NonNull TextView tvMove, @NonNull TextView tvRclick, @NonNull TextView tvTitle,
      @NonNull TextView tvVolume, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.activityListItem = activityListItem;
    this.dadadad = dadadad;
    this.ivBack = ivBack;
    this.ivVolDown = ivVolDown;
    this.ivVolUp = ivVolUp;
    this.tvGesture = tvGesture;
    this.tvGotokeyboard = tvGotokeyboard;
    this.tvGyroscope = tvGyroscope;
    this.tvHome = tvHome;
    this.tvI = tvI;
    this.tvIstv = tvIstv;
    this.tvMenu = tvMenu;
    this.tvMouse = tvMouse;
    this.tvMouser = tvMouser;
    this.tvMove = tvMove;
    this.tvRclick = tvRclick;
    this.tvTitle = tvTitle;
    this.tvVolume = tvVolume;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the caller must add
   * getRoot to a container itself.
   */
  @NonNull
  public static ActivityUsbtvControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbtvControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, whose inflate would then return the parent and hand
    // bind the wrong view; the parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_usbtv_controller, parent, false);
    // A true flag with a null parent throws a NullPointerException here, so attaching requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbtvControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id set to the failed lookup, which the code
    // after it turns into the error message.
    missingId: {
      // Done before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child id is checked.
      ConstraintLayout activityListItem = (ConstraintLayout) rootView;

      id = R.id.dadadad;
      LinearLayout dadadad = ViewBindings.findChildViewById(rootView, id);
      if (dadadad == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_vol_down;
      // findChildViewById returns the view as the declared type, so a view of another class under
      // iv_vol_down throws ClassCastException at this line.
      ImageButton ivVolDown = ViewBindings.findChildViewById(rootView, id);
      if (ivVolDown == null) {
        break missingId;
      }

      id = R.id.iv_vol_up;
      ImageButton ivVolUp = ViewBindings.findChildViewById(rootView, id);
      if (ivVolUp == null) {
        break missingId;
      }

      id = R.id.tv_gesture;
      TextView tvGesture = ViewBindings.findChildViewById(rootView, id);
      if (tvGesture == null) {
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

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_i;
      TextView tvI = ViewBindings.findChildViewById(rootView, id);
      if (tvI == null) {
        break missingId;
      }

      id = R.id.tv_istv;
      TextView tvIstv = ViewBindings.findChildViewById(rootView, id);
      if (tvIstv == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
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

      id = R.id.tv_rclick;
      TextView tvRclick = ViewBindings.findChildViewById(rootView, id);
      if (tvRclick == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the same root is cast again for rootView.
      return new ActivityUsbtvControllerBinding((ConstraintLayout) rootView, activityListItem,
          dadadad, ivBack, ivVolDown, ivVolUp, tvGesture, tvGotokeyboard, tvGyroscope, tvHome, tvI,
          tvIstv, tvMenu, tvMouse, tvMouser, tvMove, tvRclick, tvTitle, tvVolume, vTitleLine);
    }
    // Lookups run in order and stop at the first null, so if tv_home and tv_volume were both
    // absent, id would hold R.id.tv_home and only that name would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
