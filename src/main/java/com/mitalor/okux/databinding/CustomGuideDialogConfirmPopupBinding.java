/*
 * Binds the custom_guide_dialog_confirm_popup layout, whose root is a RelativeLayout. It exposes
 * four required children as final fields. The inflate overloads build the tree and delegate to
 * bind. bind returns an object only if all four ids are present, and otherwise throws with the
 * first missing id's name.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class CustomGuideDialogConfirmPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as Button, so the layout's tv_cancel must be a Button or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button tvCancel;

  @NonNull
  public final Button tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private CustomGuideDialogConfirmPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button tvCancel, @NonNull Button tvConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGuideDialogConfirmPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomGuideDialogConfirmPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so inflate returns the new root for bind; a given parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.custom_guide_dialog_confirm_popup, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomGuideDialogConfirmPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still set to that lookup, which the code after the block
    // uses for the message.
    missingId: {
      id = R.id.tv_cancel;
      Button tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      Button tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a missing child is reported first.
      return new CustomGuideDialogConfirmPopupBinding((RelativeLayout) rootView, tvCancel,
          tvConfirm, tvContent, tvTitle);
    }
    // For example, a layout without tv_content gives a message ending in package:id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
