/*
 * Binds the custom_dialog_layout tree, whose root is a LinearLayout. The result carries final
 * fields for nine required children and for the root. Both inflate overloads build the tree and
 * end in bind. bind checks each child id in order and either returns a fully populated object or
 * throws naming the first absent id. The root is held twice, as rootView and as
 * customDialogLayout, and the two are the same object.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class CustomDialogLayoutBinding implements ViewBinding {
  /**
   * Same object as customDialogLayout, since bind casts the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final TextView cancelButtonTx;

  @NonNull
  public final LinearLayout confirmButton;

  @NonNull
  public final LinearLayout confirmButtonOk;

  @NonNull
  public final TextView confirmButtonTx;

  @NonNull
  public final TextView confirmButtonTxok;

  /**
   * The root view itself, taken by a cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout customDialogLayout;

  @NonNull
  public final LinearLayout noCencel;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationTitle;

  /**
   * Private, so every instance comes from bind with all arguments already checked for null;
   * several share a type, so argument order must match the call in bind.
   */
  private CustomDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelButton, @NonNull TextView cancelButtonTx,
      @NonNull LinearLayout confirmButton, @NonNull LinearLayout confirmButtonOk,
      @NonNull TextView confirmButtonTx, @NonNull TextView confirmButtonTxok,
      @NonNull LinearLayout customDialogLayout, @NonNull LinearLayout noCencel,
      @NonNull TextView notificationContent, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelButtonTx = cancelButtonTx;
    this.confirmButton = confirmButton;
    this.confirmButtonOk = confirmButtonOk;
    this.confirmButtonTx = confirmButtonTx;
    this.confirmButtonTxok = confirmButtonTxok;
    this.customDialogLayout = customDialogLayout;
    this.noCencel = noCencel;
    this.notificationContent = notificationContent;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the returned root is not yet in any view hierarchy.
   */
  @NonNull
  public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate always gets false so that it returns the new root and not the parent; attaching, if
    // asked for, happens just below.
    View root = inflater.inflate(R.layout.custom_dialog_layout, parent, false);
    // A true flag requires a non-null parent; with a null one, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup leaves this block early with id set to the failed lookup, and the code
    // after the block reports it.
    missingId: {
      id = R.id.cancel_button;
      LinearLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_button_tx;
      TextView cancelButtonTx = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonTx == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      LinearLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_button_ok;
      LinearLayout confirmButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonOk == null) {
        break missingId;
      }

      id = R.id.confirm_button_tx;
      TextView confirmButtonTx = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonTx == null) {
        break missingId;
      }

      id = R.id.confirm_button_txok;
      TextView confirmButtonTxok = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonTxok == null) {
        break missingId;
      }

      // The cast comes after six successful lookups, so a root that is not a LinearLayout is only
      // detected once those children are found, and it throws ClassCastException rather than the
      // missing-view error.
      LinearLayout customDialogLayout = (LinearLayout) rootView;

      id = R.id.no_cencel;
      LinearLayout noCencel = ViewBindings.findChildViewById(rootView, id);
      if (noCencel == null) {
        break missingId;
      }

      id = R.id.notification_content;
      TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root is passed twice, cast the same way
      // each time.
      return new CustomDialogLayoutBinding((LinearLayout) rootView, cancelButton, cancelButtonTx,
          confirmButton, confirmButtonOk, confirmButtonTx, confirmButtonTxok, customDialogLayout,
          noCencel, notificationContent, notificationTitle);
    }
    // For example, with no_cencel absent, the id names no_cencel and the message ends in
    // package:id/no_cencel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
