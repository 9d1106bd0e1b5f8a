/*
 * Binds the activity_usb_mouser_control layout: a ConstraintLayout root and twenty-one child
 * views, each kept in a final public field. The children are four LinearLayouts, two ImageButtons,
 * an ImageView, thirteen TextViews and a plain View. activityListItem is not looked up like the
 * others; it is the root view itself, so it and getRoot return the same object. The inflate
 * overloads load the layout and pass its root to bind. bind finds every child by id in a fixed
 * order before the private constructor runs, and the first id not found ends binding with a
 * NullPointerException naming it.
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

public final class ActivityUsbMouserControlBinding implements ViewBinding {
  /**
   * Same object as activityListItem; both are filled from the one root view in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capital M comes from the Mouse_container id; code referring to this field must use
   * MouseContainer as written.
   */
  @NonNull
  public final LinearLayout MouseContainer;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by an id
   * lookup; setting a property on one changes the other.
   */
  @NonNull
  public final ConstraintLayout activityListItem;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as ImageButton, so if iv_vol_down is a plain ImageView in the layout, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton ivVolDown;

  @NonNull
  public final ImageButton ivVolUp;

  @NonNull
  public final LinearLayout liLclick;

  @NonNull
  public final LinearLayout liRclick;

  @NonNull
  public final LinearLayout rolling;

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
   * activityListItem arrives as its own argument even though bind passes the root view for it, so
   * two fields point at one view.
   */
  private ActivityUsbMouserControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout MouseContainer, @NonNull ConstraintLayout activityListItem,
      @NonNull ImageView ivBack, @NonNull ImageButton ivVolDown, @NonNull ImageButton ivVolUp,
      @NonNull LinearLayout liLclick, @NonNull LinearLayout liRclick, @NonNull LinearLayout rolling,
      @NonNull TextView tvGesture, @NonNull TextView tvGotokeyboard, @NonNull TextView tvGyroscope,
      @NonNull TextView tvHome, @NonNull TextView tvI, @NonNull TextView tvIstv,
      @NonNull TextView tvMenu, @NonNull TextView tvMouse, @NonNull TextView tvMouser,
      @NonNull TextView tvMove, @NonNull TextView tvRclick, @NonNull TextView tvTitle,
      @NonNull TextView tvVolume, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.MouseContainer = MouseContainer;
    this.activityListItem = activityListItem;
    this.ivBack = ivBack;
    this.ivVolDown = ivVolDown;
    this.ivVolUp = ivVolUp;
    this.liLclick = liLclick;
    this.liRclick = liRclick;
    this.rolling = rolling;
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

  @NonNull
  public static ActivityUsbMouserControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout_ attributes are not resolved into
    // LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbMouserControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attaching happens in the next step, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_usb_mouser_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbMouserControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any failed lookup skips the return and lands on the error path with id still
    // set to the missing id. Lookups run top to bottom, so if Mouse_container and tv_title are
    // both absent, only Mouse_container is reported.
    missingId: {
      id = R.id.Mouse_container;
      // findChildViewById searches only the root's descendants and returns null on no match, which
      // is what triggers the break.
      LinearLayout MouseContainer = ViewBindings.findChildViewById(rootView, id);
      if (MouseContainer == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which skips the root itself, so it is taken
      // by a direct cast. This cast runs before the remaining lookups: a root that is not a
      // ConstraintLayout throws ClassCastException even when later children are missing, instead
      // of the missing-view NullPointerException.
      ConstraintLayout activityListItem = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_vol_down;
      ImageButton ivVolDown = ViewBindings.findChildViewById(rootView, id);
      if (ivVolDown == null) {
        break missingId;
      }

      id = R.id.iv_vol_up;
      ImageButton ivVolUp = ViewBindings.findChildViewById(rootView, id);
      if (ivVolUp == null) {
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

      // tv_Mouse and tv_mouser are distinct ids; the case of the M is part of the id, and each
      // maps to its own field.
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

      // Casting rootView again cannot fail here, since the same cast already succeeded when
      // activityListItem was assigned.
      return new ActivityUsbMouserControlBinding((ConstraintLayout) rootView, MouseContainer,
          activityListItem, ivBack, ivVolDown, ivVolUp, liLclick, liRclick, rolling, tvGesture,
          tvGotokeyboard, tvGyroscope, tvHome, tvI, tvIstv, tvMenu, tvMouse, tvMouser, tvMove,
          tvRclick, tvTitle, tvVolume, vTitleLine);
    }
    // Turns the failing integer id into its package:type/entry name so the exception text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
