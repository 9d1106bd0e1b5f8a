package com.mitalor.okux.view.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

/** Helpers of the BLE job tests 18-25 beside BleSteps: screen-high rows, background streams, popup rows. */
public final class BleJobs {
  private BleJobs() {}

  /** Rows are screen high, so one is laid out at a time: scroll to the row, lay out, return it. */
  public static View rowAt(RecyclerView rv, int position) {
    rv.scrollToPosition(position);
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1080, 1920);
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
      BleSteps.run(50);
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        return false;
      }
    }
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
      for (int i = g.getChildCount() - 1; i >= 0; i--) if (tap(g.getChildAt(i), part)) return true;
    }
    return false;
  }
}
