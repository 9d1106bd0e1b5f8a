/*
 * Binds the dialog_edit_macro_action layout, whose LinearLayout root must contain one EditText
 * with id et_interval_time. inflate builds the tree and passes it to bind, which checks for that
 * single child and either returns the binding or throws.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class DialogEditMacroActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etIntervalTime;

  private DialogEditMacroActionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etIntervalTime) {
    this.rootView = rootView;
    this.etIntervalTime = etIntervalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditMacroActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditMacroActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so inflate returns the root rather than parent; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_macro_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditMacroActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, id can only be R.id.et_interval_time when the block is exited early.
    missingId: {
      id = R.id.et_interval_time;
      EditText etIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (etIntervalTime == null) {
        break missingId;
      }

      return new DialogEditMacroActionBinding((LinearLayout) rootView, etIntervalTime);
    }
    // The message ends with the resource name of et_interval_time, since it is the only id
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
