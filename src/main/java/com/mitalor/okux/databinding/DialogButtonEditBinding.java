/*
 * Binds the views of the dialog_button_edit layout to public final fields: two Buttons, a SeekBar
 * and a TextView, all required children of a LinearLayout root. Callers inflate or bind once and
 * then use the fields directly, and getRoot gives the root view.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class DialogButtonEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnRename;

  @NonNull
  public final SeekBar seekBarSize;

  @NonNull
  public final TextView tvSizeValue;

  private DialogButtonEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnRename, @NonNull SeekBar seekBarSize, @NonNull TextView tvSizeValue) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnRename = btnRename;
    this.seekBarSize = seekBarSize;
    this.tvSizeValue = tvSizeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not parent, while parent is
    // still used for layout parameters. When attaching is asked for, it happens through addView,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_button_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, btnDelete first. The first null stops the rest, so only one
    // missing id is reported even if several are absent.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnRename;
      Button btnRename = ViewBindings.findChildViewById(rootView, id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.seekBarSize;
      SeekBar seekBarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSize == null) {
        break missingId;
      }

      id = R.id.tvSizeValue;
      TextView tvSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeValue == null) {
        break missingId;
      }

      return new DialogButtonEditBinding((LinearLayout) rootView, btnDelete, btnRename, seekBarSize,
          tvSizeValue);
    }
    // id holds the value assigned just before the failed lookup, which is why every step sets it
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
