/*
 * Binds the activity_necprotocol_code layout: its ConstraintLayout root plus twenty-nine public
 * final fields, including two Buttons, a CheckBox and an EditText. Both inflate overloads lead
 * into bind, which looks twenty-eight children up by id under the root in the order the fields are
 * declared and builds the object only once all are found. The remaining field, parent, is not
 * looked up at all but filled with the root itself, so it and getRoot() return the same object. A
 * missing id ends the lookups and is reported by resource name in a NullPointerException.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ActivityNecprotocolCodeBinding implements ViewBinding {
  /**
   * Held as the ConstraintLayout that bind casts the root to; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button SavediyKey;

  @NonNull
  public final TextView center;

  @NonNull
  public final CheckBox checkHight;

  @NonNull
  public final EditText etAgreement;

  /**
   * Typed as TextView, so the view found under et_logic0_0 must be a TextView or a subclass of it
   * for bind to succeed.
   */
  @NonNull
  public final TextView etLogic00;

  @NonNull
  public final TextView etLogic01;

  @NonNull
  public final TextView etLogic10;

  @NonNull
  public final TextView etLogic11;

  @NonNull
  public final TextView etY1;

  @NonNull
  public final TextView etY2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView nullprompt1;

  @NonNull
  public final TextView nullprompt2;

  @NonNull
  public final TextView nullprompt3;

  @NonNull
  public final TextView nullprompt4;

  @NonNull
  public final TextView nullprompt5;

  @NonNull
  public final TextView nullprompt6;

  @NonNull
  public final TextView nullprompt7;

  /**
   * Refers to the root itself, not to a child, so any change made through it shows through
   * getRoot() as well.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final Button senddiyKey;

  @NonNull
  public final TextView tvCarrier;

  @NonNull
  public final TextView tvInputTips;

  @NonNull
  public final TextView tvNoCarrier;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView unit;

  /**
   * Private; reached only from bind, where parent and rootView are given the same reference.
   */
  private ActivityNecprotocolCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button SavediyKey, @NonNull TextView center, @NonNull CheckBox checkHight,
      @NonNull EditText etAgreement, @NonNull TextView etLogic00, @NonNull TextView etLogic01,
      @NonNull TextView etLogic10, @NonNull TextView etLogic11, @NonNull TextView etY1,
      @NonNull TextView etY2, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull TextView nullprompt1, @NonNull TextView nullprompt2, @NonNull TextView nullprompt3,
      @NonNull TextView nullprompt4, @NonNull TextView nullprompt5, @NonNull TextView nullprompt6,
      @NonNull TextView nullprompt7, @NonNull ConstraintLayout parent, @NonNull Button senddiyKey,
      @NonNull TextView tvCarrier, @NonNull TextView tvInputTips, @NonNull TextView tvNoCarrier,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3, @NonNull TextView unit) {
    this.rootView = rootView;
    this.SavediyKey = SavediyKey;
    this.center = center;
    this.checkHight = checkHight;
    this.etAgreement = etAgreement;
    this.etLogic00 = etLogic00;
    this.etLogic01 = etLogic01;
    this.etLogic10 = etLogic10;
    this.etLogic11 = etLogic11;
    this.etY1 = etY1;
    this.etY2 = etY2;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.nullprompt1 = nullprompt1;
    this.nullprompt2 = nullprompt2;
    this.nullprompt3 = nullprompt3;
    this.nullprompt4 = nullprompt4;
    this.nullprompt5 = nullprompt5;
    this.nullprompt6 = nullprompt6;
    this.nullprompt7 = nullprompt7;
    this.parent = parent;
    this.senddiyKey = senddiyKey;
    this.tvCarrier = tvCarrier;
    this.tvInputTips = tvInputTips;
    this.tvNoCarrier = tvNoCarrier;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and the caller must
   * place it.
   */
  @NonNull
  public static ActivityNecprotocolCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNecprotocolCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; passing false keeps the inflater from
    // attaching it, so the next step alone decides that.
    View root = inflater.inflate(R.layout.activity_necprotocol_code, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; here the cast happens partway through the lookups as well
   * as at the end.
   */
  @NonNull
  public static ActivityNecprotocolCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // On any null the block is left with id still holding the failing id; e.g. if nullprompt4 is
    // absent, id equals R.id.nullprompt4 at the throw and nullprompt5 onward are never checked.
    missingId: {
      id = R.id.SavediyKey;
      // Each generic lookup is cast to the declared type on assignment, so a view with this id of
      // the wrong class throws ClassCastException here rather than being reported as missing.
      Button SavediyKey = ViewBindings.findChildViewById(rootView, id);
      if (SavediyKey == null) {
        break missingId;
      }

      id = R.id.center;
      TextView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.check_hight;
      CheckBox checkHight = ViewBindings.findChildViewById(rootView, id);
      if (checkHight == null) {
        break missingId;
      }

      id = R.id.et_agreement;
      EditText etAgreement = ViewBindings.findChildViewById(rootView, id);
      if (etAgreement == null) {
        break missingId;
      }

      id = R.id.et_logic0_0;
      TextView etLogic00 = ViewBindings.findChildViewById(rootView, id);
      if (etLogic00 == null) {
        break missingId;
      }

      id = R.id.et_logic0_1;
      TextView etLogic01 = ViewBindings.findChildViewById(rootView, id);
      if (etLogic01 == null) {
        break missingId;
      }

      id = R.id.et_logic1_0;
      TextView etLogic10 = ViewBindings.findChildViewById(rootView, id);
      if (etLogic10 == null) {
        break missingId;
      }

      id = R.id.et_logic1_1;
      TextView etLogic11 = ViewBindings.findChildViewById(rootView, id);
      if (etLogic11 == null) {
        break missingId;
      }

      id = R.id.et_y1;
      TextView etY1 = ViewBindings.findChildViewById(rootView, id);
      if (etY1 == null) {
        break missingId;
      }

      id = R.id.et_y2;
      TextView etY2 = ViewBindings.findChildViewById(rootView, id);
      if (etY2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.nullprompt1;
      TextView nullprompt1 = ViewBindings.findChildViewById(rootView, id);
      if (nullprompt1 == null) {
        break missingId;
      }

      id = R.id.nullprompt2;
      TextView nullprompt2 = ViewBindings.findChildViewById(rootView, id);
      if (nullprompt2 == null) {
        break missingId;
      }

      id = R.id.nullprompt3;
      TextView nullprompt3 = ViewBindings.findChildViewById(rootView, id);
      if (nullprompt3 == null) {
        break missingId;
      }

      id = R.id.nullprompt4;
      TextView nullprompt4 = ViewBindings.findChildViewById(rootView, id);
      if (nullprompt4 == null) {
        break missingId;
      }

      id = R.id.nullprompt5;
      TextView nullprompt5 = ViewBindings.findChildViewById(rootView, id);
      if (nullprompt5 == null) {
        break missingId;
      }

      id = R.id.nullprompt6;
      TextView nullprompt6 = ViewBindings.findChildViewById(rootView, id);
      if (nullprompt6 == null) {
        break missingId;
      }

      id = R.id.nullprompt7;
      TextView nullprompt7 = ViewBindings.findChildViewById(rootView, id);
      if (nullprompt7 == null) {
        break missingId;
      }

      // No lookup: the root fills parent, so this step cannot take the missing-view branch, but
      // the cast throws at once if the root is not a ConstraintLayout, before senddiyKey and the
      // later ids are checked.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.senddiyKey;
      Button senddiyKey = ViewBindings.findChildViewById(rootView, id);
      if (senddiyKey == null) {
        break missingId;
      }

      id = R.id.tv_carrier;
      TextView tvCarrier = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrier == null) {
        break missingId;
      }

      id = R.id.tv_input_tips;
      TextView tvInputTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTips == null) {
        break missingId;
      }

      id = R.id.tv_no_carrier;
      TextView tvNoCarrier = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCarrier == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The cast root and parent are the same reference, passed twice.
      return new ActivityNecprotocolCodeBinding((ConstraintLayout) rootView, SavediyKey, center,
          checkHight, etAgreement, etLogic00, etLogic01, etLogic10, etLogic11, etY1, etY2, ivBack,
          ivBg, nullprompt1, nullprompt2, nullprompt3, nullprompt4, nullprompt5, nullprompt6,
          nullprompt7, parent, senddiyKey, tvCarrier, tvInputTips, tvNoCarrier, tvTitle, tvTitle1,
          tvTitle2, tvTitle3, unit);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_carrier yields a message
    // ending in id/tv_carrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
