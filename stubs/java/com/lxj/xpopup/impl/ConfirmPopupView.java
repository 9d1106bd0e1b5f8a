// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): a centred dialog with title, message, an optional
// input field and cancel/confirm buttons that call the given listeners.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
  private final CharSequence title, content, cancelText, confirmText;
  private final OnConfirmListener confirmListener;
  private final OnCancelListener cancelListener;
  private final boolean isHideCancel;
  private OnInputConfirmListener inputListener;
  private CharSequence inputContent, hint;
  private EditText input;

  /**
   * XPopup's ConfirmPopupView is built from a context and a layout id and gets its texts and
   * listeners through setters; this stub takes them all here.
   */
  public ConfirmPopupView(@NonNull Context context, CharSequence title, CharSequence content, CharSequence cancelText,
      CharSequence confirmText, OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
    super(context);
    this.title = title;
    this.content = content;
    this.cancelText = cancelText != null ? cancelText : context.getString(android.R.string.cancel);
    this.confirmText = confirmText != null ? confirmText : context.getString(android.R.string.ok);
    this.confirmListener = confirmListener;
    this.cancelListener = cancelListener;
    this.isHideCancel = isHideCancel;
  }

  /** Adds an input field, filled with inputContent and showing hint; confirm hands its text to the listener. */
  public ConfirmPopupView withInput(CharSequence inputContent, CharSequence hint, OnInputConfirmListener listener) {
    // XPopup puts the input field in a separate InputConfirmPopupView subclass rather than in this
    // class.
    this.inputContent = inputContent;
    this.hint = hint;
    this.inputListener = listener;
    return this;
  }

  @Override
  protected void addInnerContent() {
    Context c = getContext();
    LinearLayout card = Views.card(c);
    if (!TextUtils.isEmpty(title)) {
      TextView t = Views.text(c, title, 18);
      t.setTypeface(Typeface.DEFAULT_BOLD);
      card.addView(t);
    }
    if (!TextUtils.isEmpty(content)) card.addView(Views.text(c, content, 15));
    if (inputListener != null) {
      input = new EditText(c);
      input.setText(inputContent);
      input.setHint(hint);
      if (inputContent != null) input.setSelection(input.getText().length());
      card.addView(input);
    }
    LinearLayout buttons = new LinearLayout(c);
    buttons.setGravity(Gravity.END);
    if (!isHideCancel) {
      TextView cancel = Views.text(c, cancelText, 16);
      cancel.setOnClickListener(v -> {
        if (cancelListener != null) cancelListener.onCancel();
        dismiss();
      });
      buttons.addView(cancel);
    }
    TextView confirm = Views.text(c, confirmText, 16);
    confirm.setTextColor(0xFF3F7FFF);
    confirm.setOnClickListener(v -> {
      if (inputListener != null) inputListener.onConfirm(input.getText().toString());
      else if (confirmListener != null) confirmListener.onConfirm();
      dismiss();
    });
    buttons.addView(confirm);
    card.addView(buttons);
    centerPopupContainer.addView(card);
  }

  @Override
  public BasePopupView show() {
    super.show();
    if (input != null && popupInfo.autoOpenSoftInput) {
      input.post(() -> {
        input.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
      });
    }
    return this;
  }
}
