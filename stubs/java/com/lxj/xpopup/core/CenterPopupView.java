// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): a popup whose content sits in a centred container.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {
  protected FrameLayout centerPopupContainer;

  public CenterPopupView(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void initPopupContent() {
    super.initPopupContent();
    centerPopupContainer = newContainer(Gravity.CENTER, LayoutParams.WRAP_CONTENT);
    addInnerContent();
  }

  /** Puts the content into centerPopupContainer; by default inflates getImplLayoutId(). */
  protected void addInnerContent() {
    if (getImplLayoutId() != 0) {
      LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, true);
    }
  }

  /** Without a set maximum a centred popup takes 80% of the screen width. */
  @Override
  protected int getMaxWidth() {
    return popupInfo.maxWidth == 0 ? (int) (XPopupUtils.getAppWidth(getContext()) * 0.8f) : popupInfo.maxWidth;
  }
}
