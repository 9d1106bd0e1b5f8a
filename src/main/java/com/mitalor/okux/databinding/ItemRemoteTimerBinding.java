/*
 * Wraps the item_remote_timer layout in typed fields: a ConstraintLayout root holding a delete
 * image, a ShadowLayout and a SwitchButton from third-party libraries, four text views and a title
 * line. Either inflate overload builds the tree and passes it to bind, which may also be called on
 * an existing tree. bind looks up the eight children by id in a fixed order; each result must be
 * non-null before the next lookup runs, and the instance is built only after all eight succeed.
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

import com.kyleduo.switchbutton.SwitchButton;
import com.lihang.ShadowLayout;
import com.mitalor.okux.R;

public final class ItemRemoteTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Found by the id re_lowpower_model. The lookup's inferred type is ShadowLayout, so a view of
   * another class under that id fails with ClassCastException.
   */
  @NonNull
  public final ShadowLayout reLowpowerModel;

  @NonNull
  public final SwitchButton switchTimer;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvKeyName;

  @NonNull
  public final TextView tvRemoteName;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final View vTitleLine;

  private ItemRemoteTimerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ShadowLayout reLowpowerModel, @NonNull SwitchButton switchTimer,
      @NonNull TextView tvFrequency, @NonNull TextView tvKeyName, @NonNull TextView tvRemoteName,
      @NonNull TextView tvTimer, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.reLowpowerModel = reLowpowerModel;
    this.switchTimer = switchTimer;
    this.tvFrequency = tvFrequency;
    this.tvKeyName = tvKeyName;
    this.tvRemoteName = tvRemoteName;
    this.tvTimer = tvTimer;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoteTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoteTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_remote_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoteTimerBinding bind(@NonNull View rootView) {
    // Tracks the current lookup, so a break leaves the missing view's id here for the message.
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.re_lowpower_model;
      ShadowLayout reLowpowerModel = ViewBindings.findChildViewById(rootView, id);
      if (reLowpowerModel == null) {
        break missingId;
      }

      // The ids here mix snake_case and camelCase (switchTimer, tvKeyName, tvRemoteName). Each
      // must match the layout's id exactly, since the R.id names are taken from the layout.
      id = R.id.switchTimer;
      SwitchButton switchTimer = ViewBindings.findChildViewById(rootView, id);
      if (switchTimer == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tvKeyName;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.tvRemoteName;
      TextView tvRemoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteName == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      return new ItemRemoteTimerBinding((ConstraintLayout) rootView, ivDelete, reLowpowerModel,
          switchTimer, tvFrequency, tvKeyName, tvRemoteName, tvTimer, vTitleLine);
    }
    // Example: if the first seven views exist but v_title_line does not, id equals
    // R.id.v_title_line and the thrown message ends in id/v_title_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
