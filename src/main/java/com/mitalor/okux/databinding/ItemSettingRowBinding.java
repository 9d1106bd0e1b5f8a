/*
 * Binds a settings row made of a RelativeLayout root holding a TextView and a SwitchButton.
 * inflate builds the view tree and bind checks both children, returning a holder or throwing with
 * the name of the missing id.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.mitalor.okux.R;

public final class ItemSettingRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView settingButton;

  @NonNull
  public final SwitchButton settingSwitch;

  private ItemSettingRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView settingButton, @NonNull SwitchButton settingSwitch) {
    this.rootView = rootView;
    this.settingButton = settingButton;
    this.settingSwitch = settingSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so layout parameters come from parent; the manual addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_setting_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingRowBinding bind(@NonNull View rootView) {
    int id;
    // settingButton is checked before settingSwitch, so if both are absent only settingButton is
    // named in the exception.
    missingId: {
      id = R.id.settingButton;
      TextView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.settingSwitch;
      SwitchButton settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // RelativeLayout fails with ClassCastException rather than the missing-view error.
      return new ItemSettingRowBinding((RelativeLayout) rootView, settingButton, settingSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
