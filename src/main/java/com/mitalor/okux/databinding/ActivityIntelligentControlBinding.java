/*
 * Binds the intelligent-control layout: a ConstraintLayout root with a back ImageView, a title and
 * divider, and four FpShadowLayout containers, each paired with a TextView, all kept as final
 * fields. The inflate overloads feed the new tree into bind, which can also wrap a tree inflated
 * elsewhere. bind searches eleven ids in a fixed order, and the first one absent aborts the whole
 * binding with a NullPointerException naming it. The private constructor only ever receives views
 * that were found.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mxy.fpshadowlayout.FpShadowLayout;
import com.mitalor.okux.R;

/**
 * A view binding for the activity_intelligent_control layout file.
 */
public final class ActivityIntelligentControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the FpShadowLayout library container rather than a platform view. The container and
   * its label TextView, tvIcTurnOff, are separate fields. The other three containers follow the
   * same split.
   */
  @NonNull
  public final FpShadowLayout fpIcTurnOff;

  @NonNull
  public final FpShadowLayout fpIcTurnOn;

  @NonNull
  public final FpShadowLayout fpNoseTempOff;

  @NonNull
  public final FpShadowLayout fpSetNoseTemp;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvIcTurnOff;

  @NonNull
  public final TextView tvIcTurnOn;

  @NonNull
  public final TextView tvNoseTempOff;

  @NonNull
  public final TextView tvSetNoseTemp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  /**
   * Private; only bind calls it, passing views in the order it looked them up.
   */
  private ActivityIntelligentControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull FpShadowLayout fpIcTurnOff, @NonNull FpShadowLayout fpIcTurnOn,
      @NonNull FpShadowLayout fpNoseTempOff, @NonNull FpShadowLayout fpSetNoseTemp,
      @NonNull ImageView ivBack, @NonNull TextView tvIcTurnOff, @NonNull TextView tvIcTurnOn,
      @NonNull TextView tvNoseTempOff, @NonNull TextView tvSetNoseTemp, @NonNull TextView tvTitle,
      @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.fpIcTurnOff = fpIcTurnOff;
    this.fpIcTurnOn = fpIcTurnOn;
    this.fpNoseTempOff = fpNoseTempOff;
    this.fpSetNoseTemp = fpSetNoseTemp;
    this.ivBack = ivBack;
    this.tvIcTurnOff = tvIcTurnOff;
    this.tvIcTurnOn = tvIcTurnOn;
    this.tvNoseTempOff = tvNoseTempOff;
    this.tvSetNoseTemp = tvSetNoseTemp;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static ActivityIntelligentControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throw
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is {@code null}.
   */
  @NonNull
  public static ActivityIntelligentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the only attach is the addView below.
    // That call runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_intelligent_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already-inflated view hierarchy to this binding object.
   */
  @NonNull
  public static ActivityIntelligentControlBinding bind(@NonNull View rootView) {
    // Tracks the id being searched. Because each lookup assigns it first, a break out of the
    // labelled block leaves the failing id here for the message.
    int id;
    missingId: {
      id = R.id.fp_ic_turn_off;
      FpShadowLayout fpIcTurnOff = ViewBindings.findChildViewById(rootView, id);
      if (fpIcTurnOff == null) {
        break missingId;
      }

      id = R.id.fp_ic_turn_on;
      FpShadowLayout fpIcTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (fpIcTurnOn == null) {
        break missingId;
      }

      id = R.id.fp_nose_temp_off;
      FpShadowLayout fpNoseTempOff = ViewBindings.findChildViewById(rootView, id);
      if (fpNoseTempOff == null) {
        break missingId;
      }

      id = R.id.fp_set_nose_temp;
      FpShadowLayout fpSetNoseTemp = ViewBindings.findChildViewById(rootView, id);
      if (fpSetNoseTemp == null) {
        break missingId;
      }

      // iv_back, tv_title and v_title_line are also used by the settings binding. Lookups search
      // only under this rootView, so the ids match views in this tree alone.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_ic_turn_off;
      TextView tvIcTurnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvIcTurnOff == null) {
        break missingId;
      }

      id = R.id.tv_ic_turn_on;
      TextView tvIcTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvIcTurnOn == null) {
        break missingId;
      }

      // Order decides the report. If both tv_nose_temp_off and tv_title are absent, only
      // tv_nose_temp_off is named, because the search stops here.
      id = R.id.tv_nose_temp_off;
      TextView tvNoseTempOff = ViewBindings.findChildViewById(rootView, id);
      if (tvNoseTempOff == null) {
        break missingId;
      }

      id = R.id.tv_set_nose_temp;
      TextView tvSetNoseTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNoseTemp == null) {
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

      // The root is cast only after all eleven lookups succeed. A root that is not a
      // ConstraintLayout therefore throws ClassCastException instead of the missing-view
      // exception.
      return new ActivityIntelligentControlBinding((ConstraintLayout) rootView, fpIcTurnOff,
          fpIcTurnOn, fpNoseTempOff, fpSetNoseTemp, ivBack, tvIcTurnOff, tvIcTurnOn, tvNoseTempOff,
          tvSetNoseTemp, tvTitle, vTitleLine);
    }
    // Reached only via break. getResourceName turns the numeric id into a package:type/entry name
    // so the exception is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
