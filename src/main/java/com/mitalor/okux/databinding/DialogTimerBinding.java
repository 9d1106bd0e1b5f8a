/*
 * Binds the views of the dialog_timer layout to public final fields: an ImageView, a ProgressBar
 * and two TextViews under a LinearLayout root. Callers get an instance only from inflate or bind.
 * bind checks each child in turn, and the private constructor runs only when all four were found,
 * so no field of a returned binding is null.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class DialogTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivdialogclose;

  @NonNull
  public final ProgressBar pbdialogprogress;

  @NonNull
  public final TextView tvDialogStatus;

  @NonNull
  public final TextView tvdialogtitle;

  private DialogTimerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivdialogclose,
      @NonNull ProgressBar pbdialogprogress, @NonNull TextView tvDialogStatus,
      @NonNull TextView tvdialogtitle) {
    this.rootView = rootView;
    this.ivdialogclose = ivdialogclose;
    this.pbdialogprogress = pbdialogprogress;
    this.tvDialogStatus = tvDialogStatus;
    this.tvdialogtitle = tvdialogtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, returning a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the inflated root rather than parent, which
    // bind relies on. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, after a break, it names the missing view. If
    // ivdialogclose and pbdialogprogress exist but tvDialogStatus does not, id ends as
    // R.id.tvDialogStatus and tvdialogtitle is never searched.
    missingId: {
      id = R.id.ivdialogclose;
      ImageView ivdialogclose = ViewBindings.findChildViewById(rootView, id);
      if (ivdialogclose == null) {
        break missingId;
      }

      id = R.id.pbdialogprogress;
      ProgressBar pbdialogprogress = ViewBindings.findChildViewById(rootView, id);
      if (pbdialogprogress == null) {
        break missingId;
      }

      id = R.id.tvDialogStatus;
      TextView tvDialogStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogStatus == null) {
        break missingId;
      }

      id = R.id.tvdialogtitle;
      TextView tvdialogtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvdialogtitle == null) {
        break missingId;
      }

      return new DialogTimerBinding((LinearLayout) rootView, ivdialogclose, pbdialogprogress,
          tvDialogStatus, tvdialogtitle);
    }
    // getResourceName expands the failing id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
