// Stand-in for Toaster (com.hjq.toast, not served on Maven Central): shows texts as Android Toasts from any thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
  private static Application sApp;
  private static Integer sGravity;
  private static int sX, sY;

  private Toaster() {
  }

  public static void init(Application application) {
    sApp = application;
  }

  public static void setGravity(int gravity, int xOffset, int yOffset) {
    sGravity = gravity;
    sX = xOffset;
    sY = yOffset;
  }

  /** Long texts stay longer on screen. */
  public static void show(CharSequence text) {
    toast(text, text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
  }

  public static void show(int id) {
    if (sApp != null) show(sApp.getString(id));
  }

  public static void showShort(CharSequence text) {
    toast(text, Toast.LENGTH_SHORT);
  }

  public static void showShort(int id) {
    if (sApp != null) showShort(sApp.getString(id));
  }

  private static void toast(CharSequence text, int duration) {
    // Before init a toast is dropped without a word, unlike Toaster, which throws an
    // IllegalStateException when it has not been initialized.
    if (sApp == null) return;
    Runnable r = () -> {
      Toast toast = Toast.makeText(sApp, text, duration);
      if (sGravity != null) toast.setGravity(sGravity, sX, sY);
      toast.show();
    };
    if (Looper.myLooper() == Looper.getMainLooper()) r.run();
    else new Handler(Looper.getMainLooper()).post(r);
  }
}
