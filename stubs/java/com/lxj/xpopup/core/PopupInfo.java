// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): the options an XPopup.Builder gives its popup.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
  /** The context the builder was made with; its activity hosts the popup. */
  public Context context;
  public int maxWidth;
  public int maxHeight;
  public boolean isDismissOnBackPressed = true;
  public boolean isDismissOnTouchOutside = true;
  public boolean hasShadowBg = true;
  public boolean isDestroyOnDismiss;
  public boolean autoOpenSoftInput;
  public View atView;
  public XPopupCallback xPopupCallback;
}
