// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): screen measuring helpers.
package com.lxj.xpopup.util;

import android.content.Context;

public final class XPopupUtils {
  private XPopupUtils() {
  }

  public static int getAppWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int dp2px(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }
}
