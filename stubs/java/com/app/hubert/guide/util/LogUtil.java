// Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): debug logging.
package com.app.hubert.guide.util;

import android.util.Log;

public final class LogUtil {
  private LogUtil() {
  }

  public static void d(String msg) {
    Log.d("NewbieGuide", String.valueOf(msg));
  }
}
