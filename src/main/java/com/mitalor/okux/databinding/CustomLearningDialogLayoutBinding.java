/*
 * Binds the views of the custom_learning_dialog_layout layout to typed final fields, so callers
 * reach them without their own id lookups. Either inflate overload builds the view tree and passes
 * it to bind. bind finds each required child by id and creates the binding through the private
 * constructor. The LinearLayout root is returned by getRoot and is also stored as
 * customDialogLayout, so both name the same view. A missing child makes bind throw rather than
 * return a partly filled binding.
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

public final class CustomLearningDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout confirmButtonOk;

  @NonNull
  public final TextView confirmButtonTxok;

  /**
   * Set by bind to the root view itself, not to a looked-up child, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout customDialogLayout;

  @NonNull
  public final LinearLayout lvMkey;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final TextView tvLearnSuccess;

  @NonNull
  public final TextView tvMkey;

  @NonNull
  public final TextView tvMkeyTitle;

  private CustomLearningDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmButtonOk, @NonNull TextView confirmButtonTxok,
      @NonNull LinearLayout customDialogLayout, @NonNull LinearLayout lvMkey,
      @NonNull TextView notificationContent, @NonNull TextView notificationTitle,
      @NonNull TextView tvLearnSuccess, @NonNull TextView tvMkey, @NonNull TextView tvMkeyTitle) {
    this.rootView = rootView;
    this.confirmButtonOk = confirmButtonOk;
    this.confirmButtonTxok = confirmButtonTxok;
    this.customDialogLayout = customDialogLayout;
    this.lvMkey = lvMkey;
    this.notificationContent = notificationContent;
    this.notificationTitle = notificationTitle;
    this.tvLearnSuccess = tvLearnSuccess;
    this.tvMkey = tvMkey;
    this.tvMkeyTitle = tvMkeyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLearningDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLearningDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout parameters be generated for it, while false keeps
    // inflate returning the new root rather than the parent; attaching happens below instead. A
    // true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.custom_learning_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLearningDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found.
    // For example, if both confirm views exist but lv_mkey does not, the block exits with id equal
    // to R.id.lv_mkey.
    missingId: {
      id = R.id.confirm_button_ok;
      LinearLayout confirmButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonOk == null) {
        break missingId;
      }

      id = R.id.confirm_button_txok;
      TextView confirmButtonTxok = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonTxok == null) {
        break missingId;
      }

      // The root needs no lookup; this cast throws ClassCastException if the bound view is not a
      // LinearLayout.
      LinearLayout customDialogLayout = (LinearLayout) rootView;

      id = R.id.lv_mkey;
      LinearLayout lvMkey = ViewBindings.findChildViewById(rootView, id);
      if (lvMkey == null) {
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

      id = R.id.tv_learn_success;
      TextView tvLearnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnSuccess == null) {
        break missingId;
      }

      id = R.id.tv_mkey;
      TextView tvMkey = ViewBindings.findChildViewById(rootView, id);
      if (tvMkey == null) {
        break missingId;
      }

      id = R.id.tv_mkey_title;
      TextView tvMkeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMkeyTitle == null) {
        break missingId;
      }

      return new CustomLearningDialogLayoutBinding((LinearLayout) rootView, confirmButtonOk,
          confirmButtonTxok, customDialogLayout, lvMkey, notificationContent, notificationTitle,
          tvLearnSuccess, tvMkey, tvMkeyTitle);
    }
    // Reached only by a break; the message ends with the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
