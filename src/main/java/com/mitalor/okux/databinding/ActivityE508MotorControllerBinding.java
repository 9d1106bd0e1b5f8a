/*
 * Holds typed references to the ten child views of the activity_e508_motor_controller layout.
 * These are the mechanical CardView container with its image and on/off text views, the press
 * CardView container with its switch image, an edit button, and the back, title and title-line
 * views. inflate creates the layout and passes its root to bind, and bind can also be called on a
 * tree that is already inflated. bind looks each view up by ID and throws on the first one
 * missing, so every field of a built instance is non-null.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityE508MotorControllerBinding implements ViewBinding {
  /**
   * The layout root is stored as a ConstraintLayout because bind casts to that type, and getRoot
   * hands it back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button editButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CardView mechanicalContainer;

  @NonNull
  public final ImageView mechanicalImageView;

  @NonNull
  public final TextView mechanicalOffButton;

  @NonNull
  public final TextView mechanicalOnButton;

  @NonNull
  public final CardView pressContainer;

  @NonNull
  public final ImageView pressSwitchButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  /**
   * Only bind calls this constructor. Parameters share types such as ImageView and TextView, so
   * the argument order must match the call in bind, or views would be wired to the wrong fields
   * without a compile error.
   */
  private ActivityE508MotorControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button editButton, @NonNull ImageView ivBack,
      @NonNull CardView mechanicalContainer, @NonNull ImageView mechanicalImageView,
      @NonNull TextView mechanicalOffButton, @NonNull TextView mechanicalOnButton,
      @NonNull CardView pressContainer, @NonNull ImageView pressSwitchButton,
      @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.ivBack = ivBack;
    this.mechanicalContainer = mechanicalContainer;
    this.mechanicalImageView = mechanicalImageView;
    this.mechanicalOffButton = mechanicalOffButton;
    this.mechanicalOnButton = mechanicalOnButton;
    this.pressContainer = pressContainer;
    this.pressSwitchButton = pressSwitchButton;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityE508MotorControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to LayoutInflater.inflate, and attaching happens
   * afterwards with addView. That call requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityE508MotorControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_e508_motor_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityE508MotorControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching, so on the first null result the break
    // leaves that view's ID for the message. If both editButton and pressContainer are missing,
    // only editButton is named.
    missingId: {
      id = R.id.editButton;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mechanicalContainer;
      CardView mechanicalContainer = ViewBindings.findChildViewById(rootView, id);
      if (mechanicalContainer == null) {
        break missingId;
      }

      id = R.id.mechanicalImageView;
      ImageView mechanicalImageView = ViewBindings.findChildViewById(rootView, id);
      if (mechanicalImageView == null) {
        break missingId;
      }

      id = R.id.mechanicalOffButton;
      TextView mechanicalOffButton = ViewBindings.findChildViewById(rootView, id);
      if (mechanicalOffButton == null) {
        break missingId;
      }

      id = R.id.mechanicalOnButton;
      TextView mechanicalOnButton = ViewBindings.findChildViewById(rootView, id);
      if (mechanicalOnButton == null) {
        break missingId;
      }

      id = R.id.pressContainer;
      CardView pressContainer = ViewBindings.findChildViewById(rootView, id);
      if (pressContainer == null) {
        break missingId;
      }

      id = R.id.pressSwitchButton;
      ImageView pressSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (pressSwitchButton == null) {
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

      // This is reached only when all ten views were found, and the cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ActivityE508MotorControllerBinding((ConstraintLayout) rootView, editButton, ivBack,
          mechanicalContainer, mechanicalImageView, mechanicalOffButton, mechanicalOnButton,
          pressContainer, pressSwitchButton, tvTitle, vTitleLine);
    }
    // The numeric ID is turned into its full resource name so the exception text identifies the
    // view, for example an entry ending in id/editButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind never return a binding with any field left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
