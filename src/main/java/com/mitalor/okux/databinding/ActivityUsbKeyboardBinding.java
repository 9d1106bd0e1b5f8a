/*
 * Holds typed references to the views of the activity_usb_keyboard layout, so callers can reach
 * each key label, the back image and the key container without repeating id lookups. Control
 * enters through either inflate overload, which inflates R.layout.activity_usb_keyboard and passes
 * the resulting root to bind, or through bind directly for a view tree that already exists. bind
 * looks up every required child by id in a fixed order and calls the private constructor only once
 * all of them are found. The first absent id ends the search with a NullPointerException naming
 * that id. An instance only stores the references it was given, all final, so it is never
 * re-pointed at another tree.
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

/**
 * Every view field is public and final and is assigned once in the constructor, so code holding an
 * instance reads views directly, as in binding.keyboardLeftshift, and cannot replace one later.
 */
public final class ActivityUsbKeyboardBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot as the ViewBinding
   * interface requires; the cast in bind guarantees it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only ImageView field; bind assigns the generic result of findChildViewById to this type,
   * so a view of another class under iv_back throws ClassCastException there rather than being
   * reported as missing.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * Each keyboardN field pairs with the layout id keyboard_N, with the underscore dropped; the
   * number is part of the id as written and this class never interprets it.
   */
  @NonNull
  public final TextView keyboard10;

  @NonNull
  public final TextView keyboard11;

  @NonNull
  public final TextView keyboard12;

  @NonNull
  public final TextView keyboard13;

  @NonNull
  public final TextView keyboard14;

  @NonNull
  public final TextView keyboard15;

  @NonNull
  public final TextView keyboard16;

  @NonNull
  public final TextView keyboard17;

  @NonNull
  public final TextView keyboard18;

  @NonNull
  public final TextView keyboard19;

  @NonNull
  public final TextView keyboard20;

  @NonNull
  public final TextView keyboard21;

  @NonNull
  public final TextView keyboard22;

  @NonNull
  public final TextView keyboard23;

  @NonNull
  public final TextView keyboard24;

  @NonNull
  public final TextView keyboard25;

  @NonNull
  public final TextView keyboard26;

  @NonNull
  public final TextView keyboard27;

  @NonNull
  public final TextView keyboard28;

  @NonNull
  public final TextView keyboard29;

  @NonNull
  public final TextView keyboard30;

  @NonNull
  public final TextView keyboard31;

  @NonNull
  public final TextView keyboard32;

  @NonNull
  public final TextView keyboard33;

  @NonNull
  public final TextView keyboard34;

  @NonNull
  public final TextView keyboard35;

  @NonNull
  public final TextView keyboard36;

  @NonNull
  public final TextView keyboard37;

  @NonNull
  public final TextView keyboard38;

  @NonNull
  public final TextView keyboard39;

  /**
   * keyboard4 follows keyboard39 because fields, constructor parameters and lookups in bind are
   * all ordered by comparing names as text: '3' sorts before '4', and 'keyboard4' sorts before
   * 'keyboard41' because it is the shorter prefix.
   */
  @NonNull
  public final TextView keyboard4;

  @NonNull
  public final TextView keyboard41;

  @NonNull
  public final TextView keyboard42;

  @NonNull
  public final TextView keyboard43;

  @NonNull
  public final TextView keyboard44;

  /**
   * The numbering skips values such as 40, 45 and 46; only the ids declared here are required, so
   * a layout that also holds other keyboard_ views still binds, and those views simply get no
   * field.
   */
  @NonNull
  public final TextView keyboard47;

  @NonNull
  public final TextView keyboard48;

  @NonNull
  public final TextView keyboard49;

  @NonNull
  public final TextView keyboard5;

  @NonNull
  public final TextView keyboard51;

  @NonNull
  public final TextView keyboard54;

  @NonNull
  public final TextView keyboard56;

  @NonNull
  public final TextView keyboard57;

  @NonNull
  public final TextView keyboard58;

  @NonNull
  public final TextView keyboard59;

  @NonNull
  public final TextView keyboard6;

  @NonNull
  public final TextView keyboard60;

  @NonNull
  public final TextView keyboard61;

  @NonNull
  public final TextView keyboard62;

  @NonNull
  public final TextView keyboard63;

  @NonNull
  public final TextView keyboard64;

  @NonNull
  public final TextView keyboard65;

  @NonNull
  public final TextView keyboard66;

  @NonNull
  public final TextView keyboard67;

  @NonNull
  public final TextView keyboard68;

  @NonNull
  public final TextView keyboard69;

  @NonNull
  public final TextView keyboard7;

  /**
   * keyboard79 precedes keyboard8 for the same text-order reason: the ninth characters '7' and '8'
   * decide the order, whatever the lengths.
   */
  @NonNull
  public final TextView keyboard79;

  @NonNull
  public final TextView keyboard8;

  @NonNull
  public final TextView keyboard80;

  @NonNull
  public final TextView keyboard81;

  @NonNull
  public final TextView keyboard82;

  @NonNull
  public final TextView keyboard88;

  @NonNull
  public final TextView keyboard9;

  @NonNull
  public final LinearLayout keyboardContainer;

  /**
   * keyboardLeftctrl, keyboardLeftshift and keyboardMaohao come after keyboardContainer because
   * 'C' sorts before 'L' and 'M'. All letter-suffixed names follow the digit-suffixed ones because
   * digits sort before letters.
   */
  @NonNull
  public final TextView keyboardLeftctrl;

  @NonNull
  public final TextView keyboardLeftshift;

  @NonNull
  public final TextView keyboardMaohao;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check. Adding a view means changing the field list, this parameter list, the
   * assignments and the lookup and call in bind together. The arguments are positional and most
   * share the TextView type, so two swapped arguments would still compile and bind the wrong
   * views.
   */
  private ActivityUsbKeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView keyboard10, @NonNull TextView keyboard11, @NonNull TextView keyboard12,
      @NonNull TextView keyboard13, @NonNull TextView keyboard14, @NonNull TextView keyboard15,
      @NonNull TextView keyboard16, @NonNull TextView keyboard17, @NonNull TextView keyboard18,
      @NonNull TextView keyboard19, @NonNull TextView keyboard20, @NonNull TextView keyboard21,
      @NonNull TextView keyboard22, @NonNull TextView keyboard23, @NonNull TextView keyboard24,
      @NonNull TextView keyboard25, @NonNull TextView keyboard26, @NonNull TextView keyboard27,
      @NonNull TextView keyboard28, @NonNull TextView keyboard29, @NonNull TextView keyboard30,
      @NonNull TextView keyboard31, @NonNull TextView keyboard32, @NonNull TextView keyboard33,
      @NonNull TextView keyboard34, @NonNull TextView keyboard35, @NonNull TextView keyboard36,
      @NonNull TextView keyboard37, @NonNull TextView keyboard38, @NonNull TextView keyboard39,
      @NonNull TextView keyboard4, @NonNull TextView keyboard41, @NonNull TextView keyboard42,
      @NonNull TextView keyboard43, @NonNull TextView keyboard44, @NonNull TextView keyboard47,
      @NonNull TextView keyboard48, @NonNull TextView keyboard49, @NonNull TextView keyboard5,
      @NonNull TextView keyboard51, @NonNull TextView keyboard54, @NonNull TextView keyboard56,
      @NonNull TextView keyboard57, @NonNull TextView keyboard58, @NonNull TextView keyboard59,
      @NonNull TextView keyboard6, @NonNull TextView keyboard60, @NonNull TextView keyboard61,
      @NonNull TextView keyboard62, @NonNull TextView keyboard63, @NonNull TextView keyboard64,
      @NonNull TextView keyboard65, @NonNull TextView keyboard66, @NonNull TextView keyboard67,
      @NonNull TextView keyboard68, @NonNull TextView keyboard69, @NonNull TextView keyboard7,
      @NonNull TextView keyboard79, @NonNull TextView keyboard8, @NonNull TextView keyboard80,
      @NonNull TextView keyboard81, @NonNull TextView keyboard82, @NonNull TextView keyboard88,
      @NonNull TextView keyboard9, @NonNull LinearLayout keyboardContainer,
      @NonNull TextView keyboardLeftctrl, @NonNull TextView keyboardLeftshift,
      @NonNull TextView keyboardMaohao) {
    // Plain assignment with no checks of its own; the androidx @NonNull annotations document the
    // contract but do not enforce it at runtime, so the real guarantee comes from bind leaving
    // before construction on any null.
    this.rootView = rootView;
    this.ivBack = ivBack;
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
    this.keyboard38 = keyboard38;
    this.keyboard39 = keyboard39;
    this.keyboard4 = keyboard4;
    this.keyboard41 = keyboard41;
    this.keyboard42 = keyboard42;
    this.keyboard43 = keyboard43;
    this.keyboard44 = keyboard44;
    this.keyboard47 = keyboard47;
    this.keyboard48 = keyboard48;
    this.keyboard49 = keyboard49;
    this.keyboard5 = keyboard5;
    this.keyboard51 = keyboard51;
    this.keyboard54 = keyboard54;
    this.keyboard56 = keyboard56;
    this.keyboard57 = keyboard57;
    this.keyboard58 = keyboard58;
    this.keyboard59 = keyboard59;
    this.keyboard6 = keyboard6;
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
    this.keyboard7 = keyboard7;
    this.keyboard79 = keyboard79;
    this.keyboard8 = keyboard8;
    this.keyboard80 = keyboard80;
    this.keyboard81 = keyboard81;
    this.keyboard82 = keyboard82;
    this.keyboard88 = keyboard88;
    this.keyboard9 = keyboard9;
    this.keyboardContainer = keyboardContainer;
    this.keyboardLeftctrl = keyboardLeftctrl;
    this.keyboardLeftshift = keyboardLeftshift;
    this.keyboardMaohao = keyboardMaohao;
  }

  /**
   * Returns the ConstraintLayout passed at construction, with a narrower return type than the
   * interface's View, which Java allows in a covariant override.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent, layout parameters for the root
   * are not built from a parent and the root is attached nowhere, so the caller must place
   * getRoot() itself.
   */
  @NonNull
  public static ActivityUsbKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the attach step
   * calls parent.addView directly; with a null parent and true the call ends in a
   * NullPointerException after inflation has already run.
   */
  @NonNull
  public static ActivityUsbKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted, so LayoutInflater returns the layout's own
    // root rather than the parent; parent, when given, still supplies that root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_usb_keyboard, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing id, the root has already
    // been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view handed to bind is the layout's root itself, never the parent, which is what lets
    // bind cast it to ConstraintLayout.
    return bind(root);
  }

  /**
   * Works on any view tree, inflated here or elsewhere, as long as every listed id resolves below
   * rootView with the declared view class and rootView itself is a ConstraintLayout. It returns a
   * fully populated binding or throws, never a partial one, and each call does one search per
   * required id.
   */
  @NonNull
  public static ActivityUsbKeyboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A labeled block rather than a loop: each break jumps past the return to the failure path
    // below, with id still holding the value just searched. Reaching the end of the block without
    // a break means every view was found.
    missingId: {
      // Example: if iv_back is present but keyboard_10 is absent, id becomes R.id.keyboard_10, the
      // lookup returns null, the break fires and the exception names keyboard_10; later ids are
      // never searched.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.keyboard_10;
      TextView keyboard10 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard10 == null) {
        break missingId;
      }

      id = R.id.keyboard_11;
      TextView keyboard11 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard11 == null) {
        break missingId;
      }

      id = R.id.keyboard_12;
      TextView keyboard12 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard12 == null) {
        break missingId;
      }

      id = R.id.keyboard_13;
      TextView keyboard13 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard13 == null) {
        break missingId;
      }

      id = R.id.keyboard_14;
      TextView keyboard14 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard14 == null) {
        break missingId;
      }

      id = R.id.keyboard_15;
      TextView keyboard15 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard15 == null) {
        break missingId;
      }

      id = R.id.keyboard_16;
      TextView keyboard16 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard16 == null) {
        break missingId;
      }

      id = R.id.keyboard_17;
      TextView keyboard17 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard17 == null) {
        break missingId;
      }

      id = R.id.keyboard_18;
      TextView keyboard18 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard18 == null) {
        break missingId;
      }

      id = R.id.keyboard_19;
      TextView keyboard19 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard19 == null) {
        break missingId;
      }

      id = R.id.keyboard_20;
      TextView keyboard20 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard20 == null) {
        break missingId;
      }

      id = R.id.keyboard_21;
      TextView keyboard21 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard21 == null) {
        break missingId;
      }

      id = R.id.keyboard_22;
      TextView keyboard22 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard22 == null) {
        break missingId;
      }

      id = R.id.keyboard_23;
      TextView keyboard23 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard23 == null) {
        break missingId;
      }

      id = R.id.keyboard_24;
      TextView keyboard24 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard24 == null) {
        break missingId;
      }

      id = R.id.keyboard_25;
      TextView keyboard25 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard25 == null) {
        break missingId;
      }

      id = R.id.keyboard_26;
      TextView keyboard26 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard26 == null) {
        break missingId;
      }

      id = R.id.keyboard_27;
      TextView keyboard27 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard27 == null) {
        break missingId;
      }

      id = R.id.keyboard_28;
      TextView keyboard28 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard28 == null) {
        break missingId;
      }

      id = R.id.keyboard_29;
      TextView keyboard29 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard29 == null) {
        break missingId;
      }

      id = R.id.keyboard_30;
      TextView keyboard30 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard30 == null) {
        break missingId;
      }

      id = R.id.keyboard_31;
      TextView keyboard31 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard31 == null) {
        break missingId;
      }

      id = R.id.keyboard_32;
      TextView keyboard32 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard32 == null) {
        break missingId;
      }

      id = R.id.keyboard_33;
      TextView keyboard33 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard33 == null) {
        break missingId;
      }

      id = R.id.keyboard_34;
      TextView keyboard34 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard34 == null) {
        break missingId;
      }

      id = R.id.keyboard_35;
      TextView keyboard35 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard35 == null) {
        break missingId;
      }

      id = R.id.keyboard_36;
      TextView keyboard36 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard36 == null) {
        break missingId;
      }

      id = R.id.keyboard_37;
      TextView keyboard37 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard37 == null) {
        break missingId;
      }

      id = R.id.keyboard_38;
      TextView keyboard38 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard38 == null) {
        break missingId;
      }

      id = R.id.keyboard_39;
      TextView keyboard39 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard39 == null) {
        break missingId;
      }

      // Searched after keyboard_39 and before keyboard_41, matching the text order of the field
      // names; if both keyboard_4 and keyboard_41 were absent, only keyboard_4 would be reported,
      // since the search stops at the first null.
      id = R.id.keyboard_4;
      TextView keyboard4 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard4 == null) {
        break missingId;
      }

      id = R.id.keyboard_41;
      TextView keyboard41 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard41 == null) {
        break missingId;
      }

      id = R.id.keyboard_42;
      TextView keyboard42 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard42 == null) {
        break missingId;
      }

      id = R.id.keyboard_43;
      TextView keyboard43 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard43 == null) {
        break missingId;
      }

      id = R.id.keyboard_44;
      TextView keyboard44 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard44 == null) {
        break missingId;
      }

      id = R.id.keyboard_47;
      TextView keyboard47 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard47 == null) {
        break missingId;
      }

      id = R.id.keyboard_48;
      TextView keyboard48 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard48 == null) {
        break missingId;
      }

      id = R.id.keyboard_49;
      TextView keyboard49 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard49 == null) {
        break missingId;
      }

      id = R.id.keyboard_5;
      TextView keyboard5 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard5 == null) {
        break missingId;
      }

      id = R.id.keyboard_51;
      TextView keyboard51 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard51 == null) {
        break missingId;
      }

      id = R.id.keyboard_54;
      TextView keyboard54 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard54 == null) {
        break missingId;
      }

      id = R.id.keyboard_56;
      TextView keyboard56 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard56 == null) {
        break missingId;
      }

      id = R.id.keyboard_57;
      TextView keyboard57 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard57 == null) {
        break missingId;
      }

      id = R.id.keyboard_58;
      TextView keyboard58 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard58 == null) {
        break missingId;
      }

      id = R.id.keyboard_59;
      TextView keyboard59 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard59 == null) {
        break missingId;
      }

      id = R.id.keyboard_6;
      TextView keyboard6 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard6 == null) {
        break missingId;
      }

      id = R.id.keyboard_60;
      TextView keyboard60 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard60 == null) {
        break missingId;
      }

      id = R.id.keyboard_61;
      TextView keyboard61 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard61 == null) {
        break missingId;
      }

      id = R.id.keyboard_62;
      TextView keyboard62 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard62 == null) {
        break missingId;
      }

      id = R.id.keyboard_63;
      TextView keyboard63 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard63 == null) {
        break missingId;
      }

      id = R.id.keyboard_64;
      TextView keyboard64 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard64 == null) {
        break missingId;
      }

      id = R.id.keyboard_65;
      TextView keyboard65 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard65 == null) {
        break missingId;
      }

      id = R.id.keyboard_66;
      TextView keyboard66 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard66 == null) {
        break missingId;
      }

      id = R.id.keyboard_67;
      TextView keyboard67 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard67 == null) {
        break missingId;
      }

      id = R.id.keyboard_68;
      TextView keyboard68 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard68 == null) {
        break missingId;
      }

      id = R.id.keyboard_69;
      TextView keyboard69 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard69 == null) {
        break missingId;
      }

      id = R.id.keyboard_7;
      TextView keyboard7 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard7 == null) {
        break missingId;
      }

      id = R.id.keyboard_79;
      TextView keyboard79 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard79 == null) {
        break missingId;
      }

      id = R.id.keyboard_8;
      TextView keyboard8 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard8 == null) {
        break missingId;
      }

      id = R.id.keyboard_80;
      TextView keyboard80 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard80 == null) {
        break missingId;
      }

      id = R.id.keyboard_81;
      TextView keyboard81 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard81 == null) {
        break missingId;
      }

      id = R.id.keyboard_82;
      TextView keyboard82 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard82 == null) {
        break missingId;
      }

      id = R.id.keyboard_88;
      TextView keyboard88 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard88 == null) {
        break missingId;
      }

      id = R.id.keyboard_9;
      TextView keyboard9 = ViewBindings.findChildViewById(rootView, id);
      if (keyboard9 == null) {
        break missingId;
      }

      // The only LinearLayout lookup among the TextView lookups; a view of another class under
      // this id throws ClassCastException at this assignment, which skips the missing-id report
      // below.
      id = R.id.keyboard_container;
      LinearLayout keyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContainer == null) {
        break missingId;
      }

      id = R.id.keyboard_leftctrl;
      TextView keyboardLeftctrl = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLeftctrl == null) {
        break missingId;
      }

      id = R.id.keyboard_leftshift;
      TextView keyboardLeftshift = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLeftshift == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every id has resolved and control reaches the
      // constructor call.
      id = R.id.keyboard_maohao;
      TextView keyboardMaohao = ViewBindings.findChildViewById(rootView, id);
      if (keyboardMaohao == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another class throws
      // ClassCastException here even after every child was found, and that failure does not go
      // through the missing-id message.
      return new ActivityUsbKeyboardBinding((ConstraintLayout) rootView, ivBack, keyboard10,
          keyboard11, keyboard12, keyboard13, keyboard14, keyboard15, keyboard16, keyboard17,
          keyboard18, keyboard19, keyboard20, keyboard21, keyboard22, keyboard23, keyboard24,
          keyboard25, keyboard26, keyboard27, keyboard28, keyboard29, keyboard30, keyboard31,
          keyboard32, keyboard33, keyboard34, keyboard35, keyboard36, keyboard37, keyboard38,
          keyboard39, keyboard4, keyboard41, keyboard42, keyboard43, keyboard44, keyboard47,
          keyboard48, keyboard49, keyboard5, keyboard51, keyboard54, keyboard56, keyboard57,
          keyboard58, keyboard59, keyboard6, keyboard60, keyboard61, keyboard62, keyboard63,
          keyboard64, keyboard65, keyboard66, keyboard67, keyboard68, keyboard69, keyboard7,
          keyboard79, keyboard8, keyboard80, keyboard81, keyboard82, keyboard88, keyboard9,
          keyboardContainer, keyboardLeftctrl, keyboardLeftshift, keyboardMaohao);
    }
    // Reached only through a break, so id is the first required id that was not found.
    // getResourceName turns it into the package:type/entry form, for example a name ending in
    // id/keyboard_10, which is easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means the inflate overloads never hand out a binding with
    // absent views; the message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
