/*
 * Inflates its layout and keeps eleven required child views in public final fields: two
 * FpShadowLayout views, a back ImageView, seven TextViews and one plain View. Three of the
 * TextViews belong to the humidity group and three to the temperature group. The inflate overloads
 * create the view tree and call bind. bind resolves each view by id beneath the root in field
 * order and returns a binding only when all are present; otherwise it throws, naming the first
 * missing id.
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

public final class ActivityTempHumidityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FpShadowLayout fpHumidity;

  @NonNull
  public final FpShadowLayout fpTemp;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvHumidityEndPrompt;

  @NonNull
  public final TextView tvHumidityPrompt;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTempEndPrompt;

  @NonNull
  public final TextView tvTempPrompt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  /**
   * Only bind calls this, once all eleven lookups have succeeded, so each field is non-null for
   * the binding's lifetime.
   */
  private ActivityTempHumidityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FpShadowLayout fpHumidity, @NonNull FpShadowLayout fpTemp,
      @NonNull ImageView ivBack, @NonNull TextView tvHumidity,
      @NonNull TextView tvHumidityEndPrompt, @NonNull TextView tvHumidityPrompt,
      @NonNull TextView tvTemp, @NonNull TextView tvTempEndPrompt, @NonNull TextView tvTempPrompt,
      @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.fpHumidity = fpHumidity;
    this.fpTemp = fpTemp;
    this.ivBack = ivBack;
    this.tvHumidity = tvHumidity;
    this.tvHumidityEndPrompt = tvHumidityEndPrompt;
    this.tvHumidityPrompt = tvHumidityPrompt;
    this.tvTemp = tvTemp;
    this.tvTempEndPrompt = tvTempEndPrompt;
    this.tvTempPrompt = tvTempPrompt;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTempHumidityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no LayoutParams from its XML until it is
    // attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTempHumidityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent, not the new
    // root, and bind needs the root. The parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_temp_humidity, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTempHumidityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if fp_humidity, fp_temp and iv_back are found but tv_humidity is missing, the block
    // is left with id set to R.id.tv_humidity, and the seven lookups after it never run.
    missingId: {
      id = R.id.fp_humidity;
      // A view with this id but of another class fails the cast to the declared type with
      // ClassCastException rather than being reported as missing.
      FpShadowLayout fpHumidity = ViewBindings.findChildViewById(rootView, id);
      if (fpHumidity == null) {
        break missingId;
      }

      id = R.id.fp_temp;
      FpShadowLayout fpTemp = ViewBindings.findChildViewById(rootView, id);
      if (fpTemp == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_humidity_end_prompt;
      TextView tvHumidityEndPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityEndPrompt == null) {
        break missingId;
      }

      id = R.id.tv_humidity_prompt;
      TextView tvHumidityPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityPrompt == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_temp_end_prompt;
      TextView tvTempEndPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvTempEndPrompt == null) {
        break missingId;
      }

      id = R.id.tv_temp_prompt;
      TextView tvTempPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvTempPrompt == null) {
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

      // Requires the layout's outermost element to be a ConstraintLayout; otherwise this cast
      // throws ClassCastException.
      return new ActivityTempHumidityBinding((ConstraintLayout) rootView, fpHumidity, fpTemp,
          ivBack, tvHumidity, tvHumidityEndPrompt, tvHumidityPrompt, tvTemp, tvTempEndPrompt,
          tvTempPrompt, tvTitle, vTitleLine);
    }
    // getResourceName gives the failed id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
