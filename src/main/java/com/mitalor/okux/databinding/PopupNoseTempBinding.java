/*
 * Binds the popup_nose_temp layout to typed fields: a RadioGroup with four speed RadioButtons, two
 * SeekBars, an XTabHost and four text views. bind resolves the twelve children one by one in a
 * fixed order and passes them to the private constructor only when all of them exist. Otherwise it
 * throws an exception naming the first missing id. inflate builds the tree from the layout,
 * optionally adds it to a parent and calls bind, so every path to an instance goes through the
 * same checks.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;
import com.mitalor.okux.view.widget.XTabHost;

public final class PopupNoseTempBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four speed buttons are bound separately from rgSpeed. Each one is found by its own id
   * anywhere under the root, not only inside the group.
   */
  @NonNull
  public final RadioButton rbAutoSpeed;

  @NonNull
  public final RadioButton rbHighSpeed;

  @NonNull
  public final RadioButton rbLowSpeed;

  @NonNull
  public final RadioButton rbMediumSpeed;

  @NonNull
  public final RadioGroup rgSpeed;

  @NonNull
  public final SeekBar sbTemp;

  @NonNull
  public final SeekBar sbTime;

  /**
   * Typed as XTabHost, so the view with id tb_view must be an XTabHost or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final XTabHost tbView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTime;

  private PopupNoseTempBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbAutoSpeed, @NonNull RadioButton rbHighSpeed,
      @NonNull RadioButton rbLowSpeed, @NonNull RadioButton rbMediumSpeed,
      @NonNull RadioGroup rgSpeed, @NonNull SeekBar sbTemp, @NonNull SeekBar sbTime,
      @NonNull XTabHost tbView, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTemp, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.rbAutoSpeed = rbAutoSpeed;
    this.rbHighSpeed = rbHighSpeed;
    this.rbLowSpeed = rbLowSpeed;
    this.rbMediumSpeed = rbMediumSpeed;
    this.rgSpeed = rgSpeed;
    this.sbTemp = sbTemp;
    this.sbTime = sbTime;
    this.tbView = tbView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTemp = tvTemp;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoseTempBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout attributes on the layout's root. The caller
    // must supply layout params when adding the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoseTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for its layout params. Adding the root below instead of here keeps
    // root pointing at the layout's top view, which bind expects.
    View root = inflater.inflate(R.layout.popup_nose_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoseTempBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom and each sets id first. If every view through rg_speed is found
    // but sb_temp is absent, the break leaves id at R.id.sb_temp.
    missingId: {
      id = R.id.rb_auto_speed;
      RadioButton rbAutoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rbAutoSpeed == null) {
        break missingId;
      }

      id = R.id.rb_high_speed;
      RadioButton rbHighSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rbHighSpeed == null) {
        break missingId;
      }

      id = R.id.rb_low_speed;
      RadioButton rbLowSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rbLowSpeed == null) {
        break missingId;
      }

      id = R.id.rb_medium_speed;
      RadioButton rbMediumSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rbMediumSpeed == null) {
        break missingId;
      }

      id = R.id.rg_speed;
      RadioGroup rgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rgSpeed == null) {
        break missingId;
      }

      id = R.id.sb_temp;
      SeekBar sbTemp = ViewBindings.findChildViewById(rootView, id);
      if (sbTemp == null) {
        break missingId;
      }

      id = R.id.sb_time;
      SeekBar sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      id = R.id.tb_view;
      XTabHost tbView = ViewBindings.findChildViewById(rootView, id);
      if (tbView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All twelve children were found here. The root cast still throws if the layout's top view
      // is not a ConstraintLayout.
      return new PopupNoseTempBinding((ConstraintLayout) rootView, rbAutoSpeed, rbHighSpeed,
          rbLowSpeed, rbMediumSpeed, rgSpeed, sbTemp, sbTime, tbView, tvCancel, tvConfirm, tvTemp,
          tvTime);
    }
    // Reached only through a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
