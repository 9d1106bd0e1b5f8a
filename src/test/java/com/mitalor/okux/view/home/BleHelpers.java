/*
 * Holds extra steps for the BLE tests that BleSteps does not cover, built on its run and row
 * helpers. reverseRemote walks from a connected E312 through its hub screen to the reverse-remote
 * screen, and rowAt lays out lists whose rows fill the screen. press and tap drive views by touch
 * and by text, and await bridges main-looper time and a real worker thread.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.view.function.SmartFunctionActivity;
import com.mitalor.okux.view.product.e312.ReverseRemoteControlActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the BLE tests beside BleSteps: screen-high rows, background streams, popup rows. */
public final class BleHelpers {
  private BleHelpers() {}

  /**
   * The reverse remote: the E312 (battery model 2) is added from home, its hub's reverse-remote
   * screen creates the remote of this download key (USB media, mouse or keyboard), and home shows it.
   */
  public static void reverseRemote(BleSteps s, int downloadKey) {
    // Set before the add, so the value is in place when the device is connected and read.
    s.device.batteryMode = 2;
    s.add().returnToHome(s.scanScreen);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    ActivityController<SmartFunctionActivity> hub = Robolectric.buildActivity(SmartFunctionActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup();
    rowAt(hub.get().findViewById(R.id.rv_remote_function), 2).performClick(); // reverse remote
    ReverseRemoteControlActivity reverse = Robolectric.buildActivity(ReverseRemoteControlActivity.class,
        shadowOf(hub.get()).getNextStartedActivity()).setup().get();
    reverse.findViewById(downloadKey).performClick();
    // The download runs for 0.5 s of looper time before the confirmation popup is tapped; tap
    // returns false, failing the test, when no OK row shows.
    BleSteps.run(500);
    assertTrue(tap(reverse, reverse.getString(R.string.xpopup_ok)));
    BleSteps.run(100);
    // Closes the hub and hands its result to home once the reverse screen has created the remote.
    s.returnToHome(hub);
  }

  /** A short touch (down, up) on a key that acts on touch events. */
  public static void press(View key) {
    long t = SystemClock.uptimeMillis();
    key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    // The up comes 50 ms after the down in event time, which makes a short press; the point (1,1)
    // lies inside any laid-out key.
    key.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    BleSteps.run(100);
  }

  /** Rows are screen high, so one is laid out at a time: scroll to the row, lay out, return it. */
  public static View rowAt(RecyclerView rv, int position) {
    rv.scrollToPosition(position);
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1080, 1920);
    // Unlike BleSteps.row, the height is capped at 1920, so only rows near the scrolled position
    // are bound. Scrolling first makes the wanted row one of them, since
    // findViewHolderForAdapterPosition returns null for unbound rows.
    return rv.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * Code downloads run on an Rx worker that sleeps between packets in real time: run the main
   * looper and wait until done holds (at most 45 s).
   */
  public static boolean await(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 45_000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) return false;
      // Each round advances the looper 50 ms and sleeps 10 ms in real time, giving the worker a
      // chance to post its next packet.
      BleSteps.run(50);
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // An interrupt ends the wait as a failure, just like the timeout.
        return false;
      }
    }
    // One more second of looper time lets callbacks queued after the condition, such as a toast,
    // run.
    BleSteps.run(1000);
    return true;
  }

  /** Taps the shown, clickable text view containing part (a popup's row), topmost window first. */
  public static boolean tap(Activity a, String part) {
    return tap(a.getWindow().getDecorView(), part);
  }

  public static boolean tap(View v, String part) {
    if (v instanceof TextView && ((TextView) v).getText().toString().contains(part) && v.isShown()
        && v.hasOnClickListeners()) {
      return v.performClick();
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      // Children are visited last to first, so views drawn on top, such as a popup added last, are
      // tried before those beneath.
      for (int i = g.getChildCount() - 1; i >= 0; i--) if (tap(g.getChildAt(i), part)) return true;
    }
    return false;
  }
}
