/*
 * Holds typed references to the views of the activity_e508_external_bt layout, whose root is a
 * ConstraintLayout. Besides the title, back, help, match and reset controls, the layout has three
 * CardView containers, each with title, option and change views, for single tap, double tap and
 * long press. inflate creates the layout and hands its root to bind, and bind can also be called
 * on a tree that is already inflated. bind looks up every child view by ID in a fixed order and
 * throws on the first one that is absent, so a built instance always has all eighteen child fields
 * set.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mitalor.okux.R;

public final class ActivityE508ExternalBtBinding implements ViewBinding {
  /**
   * The layout root is stored as a ConstraintLayout because bind casts the passed view to that
   * type, and getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The private constructor assigns each public field below once from a view that bind found, so
   * none is null on a built instance.
   */
  @NonNull
  public final ImageView doubleTapChangeButton;

  @NonNull
  public final CardView doubleTapContainer;

  @NonNull
  public final TextView doubleTapOptionButton;

  @NonNull
  public final TextView doubleTapTitle;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView longPressChangeButton;

  @NonNull
  public final CardView longPressContainer;

  @NonNull
  public final TextView longPressOptionButton;

  @NonNull
  public final TextView longPressTitle;

  @NonNull
  public final MaterialButton matchButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final ImageView singleTapChangeButton;

  @NonNull
  public final CardView singleTapContainer;

  @NonNull
  public final TextView singleTapOptionButton;

  @NonNull
  public final TextView singleTapTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  /**
   * Only bind calls this constructor. Many parameters share a type, so the argument order must
   * match the call at the end of bind; a swap would still compile but wire the wrong view to a
   * field.
   */
  private ActivityE508ExternalBtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView doubleTapChangeButton, @NonNull CardView doubleTapContainer,
      @NonNull TextView doubleTapOptionButton, @NonNull TextView doubleTapTitle,
      @NonNull ImageButton helpButton, @NonNull ImageView ivBack,
      @NonNull ImageView longPressChangeButton, @NonNull CardView longPressContainer,
      @NonNull TextView longPressOptionButton, @NonNull TextView longPressTitle,
      @NonNull MaterialButton matchButton, @NonNull Button resetButton,
      @NonNull ImageView singleTapChangeButton, @NonNull CardView singleTapContainer,
      @NonNull TextView singleTapOptionButton, @NonNull TextView singleTapTitle,
      @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.doubleTapChangeButton = doubleTapChangeButton;
    this.doubleTapContainer = doubleTapContainer;
    this.doubleTapOptionButton = doubleTapOptionButton;
    this.doubleTapTitle = doubleTapTitle;
    this.helpButton = helpButton;
    this.ivBack = ivBack;
    this.longPressChangeButton = longPressChangeButton;
    this.longPressContainer = longPressContainer;
    this.longPressOptionButton = longPressOptionButton;
    this.longPressTitle = longPressTitle;
    this.matchButton = matchButton;
    this.resetButton = resetButton;
    this.singleTapChangeButton = singleTapChangeButton;
    this.singleTapContainer = singleTapContainer;
    this.singleTapOptionButton = singleTapOptionButton;
    this.singleTapTitle = singleTapTitle;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is not attached anywhere.
   */
  @NonNull
  public static ActivityE508ExternalBtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater.inflate only so the root gets layout params from it, and
   * attaching is left to the addView below, so bind always receives the layout root. parent must
   * be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityE508ExternalBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_e508_external_bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the child views under rootView with ViewBindings.findChildViewById and passes them to
   * the constructor. The labeled block gives every lookup one shared exit: on the first null
   * result, id still holds that view's ID and control jumps past the block to build the error.
   */
  @NonNull
  public static ActivityE508ExternalBtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported.
    // For example, if both helpButton and matchButton are absent, the exception names helpButton.
    missingId: {
      id = R.id.doubleTapChangeButton;
      ImageView doubleTapChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapChangeButton == null) {
        break missingId;
      }

      id = R.id.doubleTapContainer;
      CardView doubleTapContainer = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapContainer == null) {
        break missingId;
      }

      id = R.id.doubleTapOptionButton;
      TextView doubleTapOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapOptionButton == null) {
        break missingId;
      }

      id = R.id.doubleTapTitle;
      TextView doubleTapTitle = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapTitle == null) {
        break missingId;
      }

      id = R.id.helpButton;
      ImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.longPressChangeButton;
      ImageView longPressChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (longPressChangeButton == null) {
        break missingId;
      }

      id = R.id.longPressContainer;
      CardView longPressContainer = ViewBindings.findChildViewById(rootView, id);
      if (longPressContainer == null) {
        break missingId;
      }

      id = R.id.longPressOptionButton;
      TextView longPressOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (longPressOptionButton == null) {
        break missingId;
      }

      id = R.id.longPressTitle;
      TextView longPressTitle = ViewBindings.findChildViewById(rootView, id);
      if (longPressTitle == null) {
        break missingId;
      }

      id = R.id.matchButton;
      MaterialButton matchButton = ViewBindings.findChildViewById(rootView, id);
      if (matchButton == null) {
        break missingId;
      }

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.singleTapChangeButton;
      ImageView singleTapChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (singleTapChangeButton == null) {
        break missingId;
      }

      id = R.id.singleTapContainer;
      CardView singleTapContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleTapContainer == null) {
        break missingId;
      }

      id = R.id.singleTapOptionButton;
      TextView singleTapOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (singleTapOptionButton == null) {
        break missingId;
      }

      id = R.id.singleTapTitle;
      TextView singleTapTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleTapTitle == null) {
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

      // This is reached only when all eighteen lookups succeeded, and the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityE508ExternalBtBinding((ConstraintLayout) rootView, doubleTapChangeButton,
          doubleTapContainer, doubleTapOptionButton, doubleTapTitle, helpButton, ivBack,
          longPressChangeButton, longPressContainer, longPressOptionButton, longPressTitle,
          matchButton, resetButton, singleTapChangeButton, singleTapContainer,
          singleTapOptionButton, singleTapTitle, tvTitle, vTitleLine);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing help
    // button would appear as com.mitalor.okux:id/helpButton in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws here instead of returning null, so callers of bind and inflate never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
