/*
 * Holds typed references to the views of one keyboard screen, whose root is a ConstraintLayout
 * holding an ImageView, a TextView, a plain View, a LinearLayout container and a set of Buttons.
 * Callers get an instance only through inflate or bind. inflate builds the hierarchy from
 * R.layout.custom_keyboard_view and hands the root to bind. bind looks up every child by resource
 * id, fails with an exception naming the first id it cannot find, and otherwise passes all views
 * to the private constructor. Every reference is final and is set once, so a binding never changes
 * after creation and stays tied to the hierarchy it was built from.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

/**
 * Instances exist only after every required child view has been found, so callers can use any
 * field without a null check.
 */
public final class CustomKeyboardViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.iv_back; bind looks this id up first, so a layout missing it fails before any
   * other view is checked.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * Fields are declared in the constructor's parameter order, not in numeric order or in the order
   * bind looks the ids up, so keyboard4 sits among the thirties here.
   */
  @NonNull
  public final Button keyboard38;

  @NonNull
  public final Button keyboard39;

  @NonNull
  public final Button keyboard4;

  @NonNull
  public final Button keyboard41;

  @NonNull
  public final Button keyboard5;

  @NonNull
  public final Button keyboard6;

  @NonNull
  public final Button keyboard7;

  @NonNull
  public final Button keyboard8;

  @NonNull
  public final Button keyboard9;

  /**
   * Bound to R.id.keyboard_container and typed LinearLayout, so the layout element with that id
   * must be a LinearLayout or the assignment in bind fails.
   */
  @NonNull
  public final LinearLayout keyboardContainer;

  /**
   * Bound to R.id.tv_title; only the TextView type is relied on here.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Bound to R.id.v_title_line and typed as a plain View, so any view class in the layout
   * satisfies it.
   */
  @NonNull
  public final View vTitleLine;

  /**
   * Bound to R.id.keyboard_, whose resource name ends in an underscore with no number after it.
   */
  @NonNull
  public final Button keyboard;

  @NonNull
  public final Button keyboard10;

  @NonNull
  public final Button keyboard11;

  @NonNull
  public final Button keyboard12;

  @NonNull
  public final Button keyboard13;

  @NonNull
  public final Button keyboard14;

  @NonNull
  public final Button keyboard15;

  @NonNull
  public final Button keyboard16;

  @NonNull
  public final Button keyboard17;

  @NonNull
  public final Button keyboard18;

  @NonNull
  public final Button keyboard19;

  @NonNull
  public final Button keyboard20;

  @NonNull
  public final Button keyboard21;

  @NonNull
  public final Button keyboard22;

  @NonNull
  public final Button keyboard23;

  @NonNull
  public final Button keyboard24;

  @NonNull
  public final Button keyboard25;

  @NonNull
  public final Button keyboard26;

  @NonNull
  public final Button keyboard27;

  @NonNull
  public final Button keyboard28;

  @NonNull
  public final Button keyboard29;

  @NonNull
  public final Button keyboard30;

  @NonNull
  public final Button keyboard31;

  @NonNull
  public final Button keyboard32;

  @NonNull
  public final Button keyboard33;

  @NonNull
  public final Button keyboard34;

  @NonNull
  public final Button keyboard35;

  @NonNull
  public final Button keyboard36;

  @NonNull
  public final Button keyboard37;

  @NonNull
  public final Button keyboard43;

  @NonNull
  public final Button keyboard44;

  @NonNull
  public final Button keyboard47;

  @NonNull
  public final Button keyboard48;

  @NonNull
  public final Button keyboard49;

  @NonNull
  public final Button keyboard51;

  @NonNull
  public final Button keyboard54;

  @NonNull
  public final Button keyboard57;

  @NonNull
  public final Button keyboard58;

  @NonNull
  public final Button keyboard59;

  @NonNull
  public final Button keyboard60;

  @NonNull
  public final Button keyboard61;

  @NonNull
  public final Button keyboard62;

  @NonNull
  public final Button keyboard63;

  @NonNull
  public final Button keyboard64;

  @NonNull
  public final Button keyboard65;

  @NonNull
  public final Button keyboard66;

  @NonNull
  public final Button keyboard67;

  @NonNull
  public final Button keyboard68;

  @NonNull
  public final Button keyboard69;

  @NonNull
  public final Button keyboard79;

  @NonNull
  public final Button keyboard80;

  @NonNull
  public final Button keyboard81;

  @NonNull
  public final Button keyboard82;

  @NonNull
  public final Button keyboard88;

  /**
   * Bound to R.id.keyboard_maohao and placed last, both in the constructor and among the lookups
   * bind makes for Buttons.
   */
  @NonNull
  public final Button keyboardMaohao;

  /**
   * Private, so bind is the only caller, and it calls only after every lookup returned non-null.
   * Many parameters share the Button type and are passed by position, so swapping two arguments
   * here or in bind still compiles but stores one button under the other's name.
   */
  private CustomKeyboardViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull Button keyboard38, @NonNull Button keyboard39, @NonNull Button keyboard4,
      @NonNull Button keyboard41, @NonNull Button keyboard5, @NonNull Button keyboard6,
      @NonNull Button keyboard7, @NonNull Button keyboard8, @NonNull Button keyboard9,
      @NonNull LinearLayout keyboardContainer, @NonNull TextView tvTitle, @NonNull View vTitleLine,
      @NonNull Button keyboard, @NonNull Button keyboard10, @NonNull Button keyboard11,
      @NonNull Button keyboard12, @NonNull Button keyboard13, @NonNull Button keyboard14,
      @NonNull Button keyboard15, @NonNull Button keyboard16, @NonNull Button keyboard17,
      @NonNull Button keyboard18, @NonNull Button keyboard19, @NonNull Button keyboard20,
      @NonNull Button keyboard21, @NonNull Button keyboard22, @NonNull Button keyboard23,
      @NonNull Button keyboard24, @NonNull Button keyboard25, @NonNull Button keyboard26,
      @NonNull Button keyboard27, @NonNull Button keyboard28, @NonNull Button keyboard29,
      @NonNull Button keyboard30, @NonNull Button keyboard31, @NonNull Button keyboard32,
      @NonNull Button keyboard33, @NonNull Button keyboard34, @NonNull Button keyboard35,
      @NonNull Button keyboard36, @NonNull Button keyboard37, @NonNull Button keyboard43,
      @NonNull Button keyboard44, @NonNull Button keyboard47, @NonNull Button keyboard48,
      @NonNull Button keyboard49, @NonNull Button keyboard51, @NonNull Button keyboard54,
      @NonNull Button keyboard57, @NonNull Button keyboard58, @NonNull Button keyboard59,
      @NonNull Button keyboard60, @NonNull Button keyboard61, @NonNull Button keyboard62,
      @NonNull Button keyboard63, @NonNull Button keyboard64, @NonNull Button keyboard65,
      @NonNull Button keyboard66, @NonNull Button keyboard67, @NonNull Button keyboard68,
      @NonNull Button keyboard69, @NonNull Button keyboard79, @NonNull Button keyboard80,
      @NonNull Button keyboard81, @NonNull Button keyboard82, @NonNull Button keyboard88,
      @NonNull Button keyboardMaohao) {
    // Each argument is stored unchanged in the field of the same name; no view is copied or
    // wrapped.
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.keyboard38 = keyboard38;
    this.keyboard39 = keyboard39;
    this.keyboard4 = keyboard4;
    this.keyboard41 = keyboard41;
    this.keyboard5 = keyboard5;
    this.keyboard6 = keyboard6;
    this.keyboard7 = keyboard7;
    this.keyboard8 = keyboard8;
    this.keyboard9 = keyboard9;
    this.keyboardContainer = keyboardContainer;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
    this.keyboard = keyboard;
    this.keyboard10 = keyboard10;
    this.keyboard11 = keyboard11;
    this.keyboard12 = keyboard12;
    this.keyboard13 = keyboard13;
    this.keyboard14 = keyboard14;
    this.keyboard15 = keyboard15;
    this.keyboard16 = keyboard16;
    this.keyboard17 = keyboard17;
    this.keyboard18 = keyboard18;
    this.keyboard19 = keyboard19;
    this.keyboard20 = keyboard20;
    this.keyboard21 = keyboard21;
    this.keyboard22 = keyboard22;
    this.keyboard23 = keyboard23;
    this.keyboard24 = keyboard24;
    this.keyboard25 = keyboard25;
    this.keyboard26 = keyboard26;
    this.keyboard27 = keyboard27;
    this.keyboard28 = keyboard28;
    this.keyboard29 = keyboard29;
    this.keyboard30 = keyboard30;
    this.keyboard31 = keyboard31;
    this.keyboard32 = keyboard32;
    this.keyboard33 = keyboard33;
    this.keyboard34 = keyboard34;
    this.keyboard35 = keyboard35;
    this.keyboard36 = keyboard36;
    this.keyboard37 = keyboard37;
    this.keyboard43 = keyboard43;
    this.keyboard44 = keyboard44;
    this.keyboard47 = keyboard47;
    this.keyboard48 = keyboard48;
    this.keyboard49 = keyboard49;
    this.keyboard51 = keyboard51;
    this.keyboard54 = keyboard54;
    this.keyboard57 = keyboard57;
    this.keyboard58 = keyboard58;
    this.keyboard59 = keyboard59;
    this.keyboard60 = keyboard60;
    this.keyboard61 = keyboard61;
    this.keyboard62 = keyboard62;
    this.keyboard63 = keyboard63;
    this.keyboard64 = keyboard64;
    this.keyboard65 = keyboard65;
    this.keyboard66 = keyboard66;
    this.keyboard67 = keyboard67;
    this.keyboard68 = keyboard68;
    this.keyboard69 = keyboard69;
    this.keyboard79 = keyboard79;
    this.keyboard80 = keyboard80;
    this.keyboard81 = keyboard81;
    this.keyboard82 = keyboard82;
    this.keyboard88 = keyboard88;
    this.keyboardMaohao = keyboardMaohao;
  }

  /**
   * Returns the ConstraintLayout bind received, which is the view to add to a parent or set as
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the root element's own
   * layout parameters have nothing to be resolved against, so the caller sets them when it adds
   * the root somewhere.
   */
  @NonNull
  public static CustomKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With a parent and attachToParent false,
   * the parent only shapes the root's layout parameters and the root is not added to it.
   */
  @NonNull
  public static CustomKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag, so the inflater returns the layout's own root rather
    // than the parent, and bind receives the view it expects.
    View root = inflater.inflate(R.layout.custom_keyboard_view, parent, false);
    // A true flag with a null parent reaches parent.addView and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a required child is missing the root is already in
    // the parent when bind throws.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, or at least a ConstraintLayout containing every id
   * below; another view type passes every lookup but fails the cast at the return with a
   * ClassCastException.
   */
  @NonNull
  public static CustomKeyboardViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the code below the block knows
    // which view was missing.
    int id;
    // A labeled block: any break skips the return and falls through to the throw, giving one error
    // path for every lookup.
    missingId: {
      // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
      // no view with that id is found.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Lookups run in order of resource name, not numeric order, and stop at the first miss. If
      // both keyboard_10 and keyboard_9 were missing, the message would name keyboard_10, since it
      // is checked first.
      id = R.id.keyboard_;
      Button keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.keyboard_10;
      Button keyboard10 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard10 == null) {
        break missingId;
      }

      id = R.id.keyboard_11;
      Button keyboard11 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard11 == null) {
        break missingId;
      }

      id = R.id.keyboard_12;
      Button keyboard12 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard12 == null) {
        break missingId;
      }

      id = R.id.keyboard_13;
      Button keyboard13 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard13 == null) {
        break missingId;
      }

      id = R.id.keyboard_14;
      Button keyboard14 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard14 == null) {
        break missingId;
      }

      id = R.id.keyboard_15;
      Button keyboard15 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard15 == null) {
        break missingId;
      }

      id = R.id.keyboard_16;
      Button keyboard16 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard16 == null) {
        break missingId;
      }

      id = R.id.keyboard_17;
      Button keyboard17 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard17 == null) {
        break missingId;
      }

      id = R.id.keyboard_18;
      Button keyboard18 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard18 == null) {
        break missingId;
      }

      id = R.id.keyboard_19;
      Button keyboard19 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard19 == null) {
        break missingId;
      }

      id = R.id.keyboard_20;
      Button keyboard20 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard20 == null) {
        break missingId;
      }

      id = R.id.keyboard_21;
      Button keyboard21 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard21 == null) {
        break missingId;
      }

      id = R.id.keyboard_22;
      Button keyboard22 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard22 == null) {
        break missingId;
      }

      id = R.id.keyboard_23;
      Button keyboard23 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard23 == null) {
        break missingId;
      }

      id = R.id.keyboard_24;
      Button keyboard24 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard24 == null) {
        break missingId;
      }

      id = R.id.keyboard_25;
      Button keyboard25 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard25 == null) {
        break missingId;
      }

      id = R.id.keyboard_26;
      Button keyboard26 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard26 == null) {
        break missingId;
      }

      id = R.id.keyboard_27;
      Button keyboard27 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard27 == null) {
        break missingId;
      }

      id = R.id.keyboard_28;
      Button keyboard28 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard28 == null) {
        break missingId;
      }

      id = R.id.keyboard_29;
      Button keyboard29 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard29 == null) {
        break missingId;
      }

      id = R.id.keyboard_30;
      Button keyboard30 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard30 == null) {
        break missingId;
      }

      id = R.id.keyboard_31;
      Button keyboard31 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard31 == null) {
        break missingId;
      }

      id = R.id.keyboard_32;
      Button keyboard32 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard32 == null) {
        break missingId;
      }

      id = R.id.keyboard_33;
      Button keyboard33 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard33 == null) {
        break missingId;
      }

      id = R.id.keyboard_34;
      Button keyboard34 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard34 == null) {
        break missingId;
      }

      id = R.id.keyboard_35;
      Button keyboard35 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard35 == null) {
        break missingId;
      }

      id = R.id.keyboard_36;
      Button keyboard36 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard36 == null) {
        break missingId;
      }

      id = R.id.keyboard_37;
      Button keyboard37 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard37 == null) {
        break missingId;
      }

      id = R.id.keyboard_38;
      Button keyboard38 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard38 == null) {
        break missingId;
      }

      id = R.id.keyboard_39;
      Button keyboard39 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard39 == null) {
        break missingId;
      }

      // keyboard_4 is checked after keyboard_39 because names compare character by character:
      // "keyboard_39" sorts before "keyboard_4".
      id = R.id.keyboard_4;
      Button keyboard4 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard4 == null) {
        break missingId;
      }

      id = R.id.keyboard_41;
      Button keyboard41 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard41 == null) {
        break missingId;
      }

      id = R.id.keyboard_43;
      Button keyboard43 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard43 == null) {
        break missingId;
      }

      id = R.id.keyboard_44;
      Button keyboard44 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard44 == null) {
        break missingId;
      }

      id = R.id.keyboard_47;
      Button keyboard47 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard47 == null) {
        break missingId;
      }

      id = R.id.keyboard_48;
      Button keyboard48 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard48 == null) {
        break missingId;
      }

      id = R.id.keyboard_49;
      Button keyboard49 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard49 == null) {
        break missingId;
      }

      // Same ordering rule: keyboard_5 follows keyboard_49 and precedes keyboard_51.
      id = R.id.keyboard_5;
      Button keyboard5 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard5 == null) {
        break missingId;
      }

      id = R.id.keyboard_51;
      Button keyboard51 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard51 == null) {
        break missingId;
      }

      id = R.id.keyboard_54;
      Button keyboard54 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard54 == null) {
        break missingId;
      }

      id = R.id.keyboard_57;
      Button keyboard57 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard57 == null) {
        break missingId;
      }

      id = R.id.keyboard_58;
      Button keyboard58 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard58 == null) {
        break missingId;
      }

      id = R.id.keyboard_59;
      Button keyboard59 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard59 == null) {
        break missingId;
      }

      id = R.id.keyboard_6;
      Button keyboard6 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard6 == null) {
        break missingId;
      }

      id = R.id.keyboard_60;
      Button keyboard60 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard60 == null) {
        break missingId;
      }

      id = R.id.keyboard_61;
      Button keyboard61 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard61 == null) {
        break missingId;
      }

      id = R.id.keyboard_62;
      Button keyboard62 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard62 == null) {
        break missingId;
      }

      id = R.id.keyboard_63;
      Button keyboard63 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard63 == null) {
        break missingId;
      }

      id = R.id.keyboard_64;
      Button keyboard64 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard64 == null) {
        break missingId;
      }

      id = R.id.keyboard_65;
      Button keyboard65 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard65 == null) {
        break missingId;
      }

      id = R.id.keyboard_66;
      Button keyboard66 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard66 == null) {
        break missingId;
      }

      id = R.id.keyboard_67;
      Button keyboard67 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard67 == null) {
        break missingId;
      }

      id = R.id.keyboard_68;
      Button keyboard68 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard68 == null) {
        break missingId;
      }

      id = R.id.keyboard_69;
      Button keyboard69 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard69 == null) {
        break missingId;
      }

      // keyboard_7 lands between keyboard_69 and keyboard_79, and keyboard_8 and keyboard_9 follow
      // the same rule below.
      id = R.id.keyboard_7;
      Button keyboard7 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard7 == null) {
        break missingId;
      }

      id = R.id.keyboard_79;
      Button keyboard79 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard79 == null) {
        break missingId;
      }

      id = R.id.keyboard_8;
      Button keyboard8 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard8 == null) {
        break missingId;
      }

      id = R.id.keyboard_80;
      Button keyboard80 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard80 == null) {
        break missingId;
      }

      id = R.id.keyboard_81;
      Button keyboard81 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard81 == null) {
        break missingId;
      }

      id = R.id.keyboard_82;
      Button keyboard82 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard82 == null) {
        break missingId;
      }

      id = R.id.keyboard_88;
      Button keyboard88 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard88 == null) {
        break missingId;
      }

      id = R.id.keyboard_9;
      Button keyboard9 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard9 == null) {
        break missingId;
      }

      // The container is checked after all numbered buttons because "keyboard_c" sorts after the
      // digit suffixes; a missing container is reported only if every button before it was found.
      id = R.id.keyboard_container;
      LinearLayout keyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContainer == null) {
        break missingId;
      }

      // Checked after the container because "keyboard_m" sorts after "keyboard_c".
      id = R.id.keyboard_maohao;
      Button keyboardMaohao = ViewBindings.findChildViewById(rootView, id);
      if (keyboardMaohao == null) {
        break missingId;
      }

      // The title views come last because their names start with t and v.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Once this lookup succeeds, every id has been found and control reaches the return.
      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // The cast is unchecked until run time, and it is the only point where rootView's own type
      // matters. Arguments are in constructor order, not lookup order.
      return new CustomKeyboardViewBinding((ConstraintLayout) rootView, ivBack, keyboard38,
          keyboard39, keyboard4, keyboard41, keyboard5, keyboard6, keyboard7, keyboard8, keyboard9,
          keyboardContainer, tvTitle, vTitleLine, keyboard, keyboard10, keyboard11, keyboard12,
          keyboard13, keyboard14, keyboard15, keyboard16, keyboard17, keyboard18, keyboard19,
          keyboard20, keyboard21, keyboard22, keyboard23, keyboard24, keyboard25, keyboard26,
          keyboard27, keyboard28, keyboard29, keyboard30, keyboard31, keyboard32, keyboard33,
          keyboard34, keyboard35, keyboard36, keyboard37, keyboard43, keyboard44, keyboard47,
          keyboard48, keyboard49, keyboard51, keyboard54, keyboard57, keyboard58, keyboard59,
          keyboard60, keyboard61, keyboard62, keyboard63, keyboard64, keyboard65, keyboard66,
          keyboard67, keyboard68, keyboard69, keyboard79, keyboard80, keyboard81, keyboard82,
          keyboard88, keyboardMaohao);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    // getResourceName gives the full name in package:type/entry form, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never receive a binding with a null field. The exception type is
    // NullPointerException even though the cause is a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
