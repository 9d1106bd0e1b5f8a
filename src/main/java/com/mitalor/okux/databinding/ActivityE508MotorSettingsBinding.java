/*
 * Gives typed access to the views of the activity_e508_motor_settings layout, holding each
 * required control in a public final field so callers skip repeated id lookups. The constructor is
 * private, so an instance comes only from bind, either directly on an existing view tree or
 * through inflate, which builds the tree from the layout and then binds its root. bind looks up
 * every required id in a fixed order and either returns a binding with all fields filled or
 * throws, so a returned binding never holds a null field. The tree's root must be a LinearLayout,
 * because bind casts it to one.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.mitalor.okux.R;
import com.mitalor.okux.view.ui.PillSlider;

public final class ActivityE508MotorSettingsBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and handed out through getRoot; every public field below
   * holds one of its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is found by bind under the id that matches its name, with snake case
   * ids turned to camel case, so iv_back fills ivBack and text_pressModeButton fills
   * textPressModeButton.
   */
  @NonNull
  public final ImageView batteryIconView;

  @NonNull
  public final TextView batteryValueLabel;

  @NonNull
  public final LinearLayout buttonStack;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final CardView directionCard;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout lvTest;

  @NonNull
  public final TextView mechanicalOffButton;

  @NonNull
  public final TextView mechanicalOnButton;

  @NonNull
  public final CardView modeCard;

  @NonNull
  public final ImageView modeIconView;

  @NonNull
  public final TextView modeTitleLabel;

  @NonNull
  public final SwitchButton openDirectionSwitch;

  @NonNull
  public final TextView openDirectionTitle;

  @NonNull
  public final Button pressModeButton;

  @NonNull
  public final TextView pressTimeHeaderLabel;

  @NonNull
  public final PillSlider pressTimeSlider;

  @NonNull
  public final TextView pressTimeValueLabel;

  @NonNull
  public final TextView rotationHeaderLabel;

  @NonNull
  public final PillSlider rotationSlider;

  @NonNull
  public final TextView rotationValueLabel;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final CardView strengthCard;

  /**
   * The three strength buttons are looked up by their own ids from the root, not read out of
   * strengthRadioGroup, so each must carry its id wherever it sits in the tree.
   */
  @NonNull
  public final RadioButton strengthHigh;

  @NonNull
  public final RadioButton strengthLow;

  @NonNull
  public final RadioButton strengthMedium;

  @NonNull
  public final RadioGroup strengthRadioGroup;

  @NonNull
  public final TextView strengthTitle;

  @NonNull
  public final Button switchModeButton;

  @NonNull
  public final LinearLayout textPressModeButton;

  @NonNull
  public final LinearLayout textSwitchModeButton;

  @NonNull
  public final CardView tuningCard;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * known to be non-null.
   */
  private ActivityE508MotorSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView batteryIconView, @NonNull TextView batteryValueLabel,
      @NonNull LinearLayout buttonStack, @NonNull MaterialButton cancelButton,
      @NonNull CardView directionCard, @NonNull ImageView ivBack, @NonNull LinearLayout lvTest,
      @NonNull TextView mechanicalOffButton, @NonNull TextView mechanicalOnButton,
      @NonNull CardView modeCard, @NonNull ImageView modeIconView,
      @NonNull TextView modeTitleLabel, @NonNull SwitchButton openDirectionSwitch,
      @NonNull TextView openDirectionTitle, @NonNull Button pressModeButton,
      @NonNull TextView pressTimeHeaderLabel, @NonNull PillSlider pressTimeSlider,
      @NonNull TextView pressTimeValueLabel, @NonNull TextView rotationHeaderLabel,
      @NonNull PillSlider rotationSlider, @NonNull TextView rotationValueLabel,
      @NonNull MaterialButton saveButton, @NonNull CardView strengthCard,
      @NonNull RadioButton strengthHigh, @NonNull RadioButton strengthLow,
      @NonNull RadioButton strengthMedium, @NonNull RadioGroup strengthRadioGroup,
      @NonNull TextView strengthTitle, @NonNull Button switchModeButton,
      @NonNull LinearLayout textPressModeButton, @NonNull LinearLayout textSwitchModeButton,
      @NonNull CardView tuningCard, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.batteryIconView = batteryIconView;
    this.batteryValueLabel = batteryValueLabel;
    this.buttonStack = buttonStack;
    this.cancelButton = cancelButton;
    this.directionCard = directionCard;
    this.ivBack = ivBack;
    this.lvTest = lvTest;
    this.mechanicalOffButton = mechanicalOffButton;
    this.mechanicalOnButton = mechanicalOnButton;
    this.modeCard = modeCard;
    this.modeIconView = modeIconView;
    this.modeTitleLabel = modeTitleLabel;
    this.openDirectionSwitch = openDirectionSwitch;
    this.openDirectionTitle = openDirectionTitle;
    this.pressModeButton = pressModeButton;
    this.pressTimeHeaderLabel = pressTimeHeaderLabel;
    this.pressTimeSlider = pressTimeSlider;
    this.pressTimeValueLabel = pressTimeValueLabel;
    this.rotationHeaderLabel = rotationHeaderLabel;
    this.rotationSlider = rotationSlider;
    this.rotationValueLabel = rotationValueLabel;
    this.saveButton = saveButton;
    this.strengthCard = strengthCard;
    this.strengthHigh = strengthHigh;
    this.strengthLow = strengthLow;
    this.strengthMedium = strengthMedium;
    this.strengthRadioGroup = strengthRadioGroup;
    this.strengthTitle = strengthTitle;
    this.switchModeButton = switchModeButton;
    this.textPressModeButton = textPressModeButton;
    this.textSwitchModeButton = textSwitchModeButton;
    this.tuningCard = tuningCard;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view to add to a hierarchy or
   * show to display the layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityE508MotorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityE508MotorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; passing the parent still lets it build layout params that suit that parent.
    View root = inflater.inflate(R.layout.activity_e508_motor_settings, parent, false);
    // Attaching is done here by hand, which makes a non-null parent a precondition whenever
    // attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so the fields are filled from the same tree that the
    // parent now holds.
    return bind(root);
  }

  @NonNull
  public static ActivityE508MotorSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the return and falls through
    // to the error below; the lookups run in the order of the field names, so if both modeCard and
    // saveButton were absent, modeCard would be the one reported.
    missingId: {
      id = R.id.batteryIconView;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null when no descendant has the id; a descendant of the wrong type fails with
      // ClassCastException at the assignment instead.
      ImageView batteryIconView = ViewBindings.findChildViewById(rootView, id);
      if (batteryIconView == null) {
        break missingId;
      }

      id = R.id.batteryValueLabel;
      TextView batteryValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (batteryValueLabel == null) {
        break missingId;
      }

      id = R.id.buttonStack;
      LinearLayout buttonStack = ViewBindings.findChildViewById(rootView, id);
      if (buttonStack == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.directionCard;
      CardView directionCard = ViewBindings.findChildViewById(rootView, id);
      if (directionCard == null) {
        break missingId;
      }

      // The id uses underscores while the field uses camel case; the id name is what must match
      // the layout.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lv_test;
      LinearLayout lvTest = ViewBindings.findChildViewById(rootView, id);
      if (lvTest == null) {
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

      id = R.id.modeCard;
      CardView modeCard = ViewBindings.findChildViewById(rootView, id);
      if (modeCard == null) {
        break missingId;
      }

      id = R.id.modeIconView;
      ImageView modeIconView = ViewBindings.findChildViewById(rootView, id);
      if (modeIconView == null) {
        break missingId;
      }

      id = R.id.modeTitleLabel;
      TextView modeTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (modeTitleLabel == null) {
        break missingId;
      }

      id = R.id.openDirectionSwitch;
      SwitchButton openDirectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (openDirectionSwitch == null) {
        break missingId;
      }

      id = R.id.openDirectionTitle;
      TextView openDirectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (openDirectionTitle == null) {
        break missingId;
      }

      id = R.id.pressModeButton;
      Button pressModeButton = ViewBindings.findChildViewById(rootView, id);
      if (pressModeButton == null) {
        break missingId;
      }

      id = R.id.pressTimeHeaderLabel;
      TextView pressTimeHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (pressTimeHeaderLabel == null) {
        break missingId;
      }

      id = R.id.pressTimeSlider;
      PillSlider pressTimeSlider = ViewBindings.findChildViewById(rootView, id);
      if (pressTimeSlider == null) {
        break missingId;
      }

      id = R.id.pressTimeValueLabel;
      TextView pressTimeValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (pressTimeValueLabel == null) {
        break missingId;
      }

      id = R.id.rotationHeaderLabel;
      TextView rotationHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (rotationHeaderLabel == null) {
        break missingId;
      }

      id = R.id.rotationSlider;
      PillSlider rotationSlider = ViewBindings.findChildViewById(rootView, id);
      if (rotationSlider == null) {
        break missingId;
      }

      id = R.id.rotationValueLabel;
      TextView rotationValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (rotationValueLabel == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.strengthCard;
      CardView strengthCard = ViewBindings.findChildViewById(rootView, id);
      if (strengthCard == null) {
        break missingId;
      }

      id = R.id.strengthHigh;
      RadioButton strengthHigh = ViewBindings.findChildViewById(rootView, id);
      if (strengthHigh == null) {
        break missingId;
      }

      id = R.id.strengthLow;
      RadioButton strengthLow = ViewBindings.findChildViewById(rootView, id);
      if (strengthLow == null) {
        break missingId;
      }

      id = R.id.strengthMedium;
      RadioButton strengthMedium = ViewBindings.findChildViewById(rootView, id);
      if (strengthMedium == null) {
        break missingId;
      }

      id = R.id.strengthRadioGroup;
      RadioGroup strengthRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (strengthRadioGroup == null) {
        break missingId;
      }

      id = R.id.strengthTitle;
      TextView strengthTitle = ViewBindings.findChildViewById(rootView, id);
      if (strengthTitle == null) {
        break missingId;
      }

      id = R.id.switchModeButton;
      Button switchModeButton = ViewBindings.findChildViewById(rootView, id);
      if (switchModeButton == null) {
        break missingId;
      }

      id = R.id.text_pressModeButton;
      LinearLayout textPressModeButton = ViewBindings.findChildViewById(rootView, id);
      if (textPressModeButton == null) {
        break missingId;
      }

      id = R.id.text_switchModeButton;
      LinearLayout textSwitchModeButton = ViewBindings.findChildViewById(rootView, id);
      if (textSwitchModeButton == null) {
        break missingId;
      }

      id = R.id.tuningCard;
      CardView tuningCard = ViewBindings.findChildViewById(rootView, id);
      if (tuningCard == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityE508MotorSettingsBinding((LinearLayout) rootView, batteryIconView,
          batteryValueLabel, buttonStack, cancelButton, directionCard, ivBack, lvTest,
          mechanicalOffButton, mechanicalOnButton, modeCard, modeIconView, modeTitleLabel,
          openDirectionSwitch, openDirectionTitle, pressModeButton, pressTimeHeaderLabel,
          pressTimeSlider, pressTimeValueLabel, rotationHeaderLabel, rotationSlider,
          rotationValueLabel, saveButton, strengthCard, strengthHigh, strengthLow, strengthMedium,
          strengthRadioGroup, strengthTitle, switchModeButton, textPressModeButton,
          textSwitchModeButton, tuningCard, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, for example
    // com.mitalor.okux:id/saveButton, which is clearer in the message than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes out of both inflate overloads without their callers
    // declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
