/*
 * Connects the activity_rc6_protocol layout to a set of typed final view fields, so each widget is
 * reached through one lookup done up front. Either inflate overload inflates the layout and passes
 * its root to bind, or a caller hands an existing root to bind directly. bind resolves thirty
 * required child IDs in a fixed sequence and constructs the binding only if all of them exist; the
 * first absent one aborts it with an exception naming that ID. No state beyond the view references
 * exists, and getRoot returns the top ConstraintLayout.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

/**
 * Immutable holder whose fields are assigned once in a private constructor, so the only way to
 * obtain an instance is bind, which has already checked every view.
 */
public final class ActivityRc6ProtocolBinding implements ViewBinding {
  /**
   * Layout root kept private and exposed through getRoot; bind casts the root to ConstraintLayout,
   * so the layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field corresponds to one child ID in the layout, and its declared class must agree
   * with the widget there, because the generic lookup result is cast on assignment and a mismatch
   * raises ClassCastException.
   */
  @NonNull
  public final Button SavediyKey;

  @NonNull
  public final TextView center;

  @NonNull
  public final CheckBox checkHight;

  @NonNull
  public final EditText etAgreement;

  /**
   * The logic and Y fields are declared TextView, so callers get only TextView methods on them
   * unless they cast.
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

  /**
   * Eight separate required prompt views, resolved one at a time in numeric order inside bind.
   */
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

  @NonNull
  public final TextView nullprompt8;

  /**
   * A ConstraintLayout child found by its own ID, distinct from rootView, and required to exist
   * like the others.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final Button senddiyKey;

  @NonNull
  public final Spinner spData;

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

  /**
   * Invoked only from bind once all lookups have succeeded, so each non-null parameter is
   * guaranteed; values are stored unchanged.
   */
  private ActivityRc6ProtocolBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button SavediyKey, @NonNull TextView center, @NonNull CheckBox checkHight,
      @NonNull EditText etAgreement, @NonNull TextView etLogic00, @NonNull TextView etLogic01,
      @NonNull TextView etLogic10, @NonNull TextView etLogic11, @NonNull TextView etY1,
      @NonNull TextView etY2, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull TextView nullprompt1, @NonNull TextView nullprompt2, @NonNull TextView nullprompt3,
      @NonNull TextView nullprompt4, @NonNull TextView nullprompt5, @NonNull TextView nullprompt6,
      @NonNull TextView nullprompt7, @NonNull TextView nullprompt8, @NonNull ConstraintLayout parent,
      @NonNull Button senddiyKey, @NonNull Spinner spData, @NonNull TextView tvCarrier,
      @NonNull TextView tvInputTips, @NonNull TextView tvNoCarrier, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3) {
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
    this.nullprompt8 = nullprompt8;
    this.parent = parent;
    this.senddiyKey = senddiyKey;
    this.spData = spData;
    this.tvCarrier = tvCarrier;
    this.tvInputTips = tvInputTips;
    this.tvNoCarrier = tvNoCarrier;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, the same instance on each call, as the ViewBinding
    // interface requires.
    return rootView;
  }

  @NonNull
  public static ActivityRc6ProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the inflated root receives no container layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRc6ProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is supplied for layout params while attachToRoot is always false, so inflate
    // returns the layout root itself and attaching, if wanted, happens separately below.
    View root = inflater.inflate(R.layout.activity_rc6_protocol, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRc6ProtocolBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so once a lookup fails this variable identifies the
    // missing view for the error message.
    int id;
    // Any null lookup breaks out of this labeled block to the throw at its end; only when every
    // view is present does the block return a binding.
    missingId: {
      id = R.id.SavediyKey;
      // findChildViewById returns null when no descendant of the root has the ID, and each result
      // is tested before the next lookup starts.
      Button SavediyKey = ViewBindings.findChildViewById(rootView, id);
      if (SavediyKey == null) {
        break missingId;
      }

      // Because the order is fixed, the error always names the earliest missing view; if center
      // and sp_data are both absent, the message names center.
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

      id = R.id.nullprompt8;
      TextView nullprompt8 = ViewBindings.findChildViewById(rootView, id);
      if (nullprompt8 == null) {
        break missingId;
      }

      // Resolves the layout's own parent ID, which is unrelated to the parent argument taken by
      // inflate.
      id = R.id.parent;
      ConstraintLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.senddiyKey;
      Button senddiyKey = ViewBindings.findChildViewById(rootView, id);
      if (senddiyKey == null) {
        break missingId;
      }

      id = R.id.sp_data;
      Spinner spData = ViewBindings.findChildViewById(rootView, id);
      if (spData == null) {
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

      // Runs only after all thirty views were found; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityRc6ProtocolBinding((ConstraintLayout) rootView, SavediyKey, center,
          checkHight, etAgreement, etLogic00, etLogic01, etLogic10, etLogic11, etY1, etY2, ivBack,
          ivBg, nullprompt1, nullprompt2, nullprompt3, nullprompt4, nullprompt5, nullprompt6,
          nullprompt7, nullprompt8, parent, senddiyKey, spData, tvCarrier, tvInputTips, tvNoCarrier,
          tvTitle, tvTitle1, tvTitle2, tvTitle3);
    }
    // Converts the failed ID, still held in id, into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so no partly built binding ever escapes bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
