// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): a popup whose content sits in a full-width container
// at the bottom of the screen (not draggable).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {
  /**
   * A plain FrameLayout in this stub; in XPopup this field is a SmartDragLayout.
   */
  protected FrameLayout bottomPopupContainer;

  public BottomPopupView(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void initPopupContent() {
    super.initPopupContent();
    bottomPopupContainer = newContainer(Gravity.BOTTOM, LayoutParams.MATCH_PARENT);
    addInnerContent();
  }

  /** Puts the content into bottomPopupContainer; by default inflates getImplLayoutId(). */
  protected void addInnerContent() {
    if (getImplLayoutId() != 0) {
      LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, true);
    }
  }
}
