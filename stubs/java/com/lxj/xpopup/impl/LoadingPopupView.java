// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): a centred spinner with an optional title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
  private CharSequence title;
  private TextView titleView;

  public LoadingPopupView(@NonNull Context context) {
    super(context);
  }

  public LoadingPopupView setTitle(CharSequence title) {
    this.title = title;
    if (titleView != null) {
      titleView.setText(title);
      titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }
    return this;
  }

  @Override
  protected void addInnerContent() {
    LinearLayout card = Views.card(getContext());
    card.setOrientation(LinearLayout.HORIZONTAL);
    card.setGravity(Gravity.CENTER_VERTICAL);
    card.addView(new ProgressBar(getContext()));
    titleView = Views.text(getContext(), null, 15);
    card.addView(titleView);
    setTitle(title);
    centerPopupContainer.addView(card, new FrameLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }

  /** The spinner box only wraps its content. */
  @Override
  protected int getMaxWidth() {
    return popupInfo.maxWidth;
  }
}
