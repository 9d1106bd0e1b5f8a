/*
 * Drives Robolectric UI tests. Ui.until advances the main looper in 20 ms steps while real time
 * passes, so work on background threads can finish. View lookup walks the decor view tree by text.
 * tapText combines that lookup with forced layout of zero-height RecyclerViews, so rows can be
 * found and clicked through their clickable ancestor. next turns the intent last started by an
 * activity into a running activity, and assertControlsShow checks that every clickable view has a
 * size and is not covered by a view drawn later.
 */
package com.mitalor.okux;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Rect;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test helpers: run the main looper until a network answer has arrived; find views; open the screen an activity started. */
public final class Ui {
  private Ui() {}

  /**
   * Each round advances fake time by 20 ms before checking the condition, so posted callbacks run
   * first. The real 20 ms sleep gives other threads time to deliver results. The 15 s limit is
   * measured on the wall clock, not the looper clock.
   */
  public static void until(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 15000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (done.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      Thread.sleep(20);
    }
  }

  /** The shown view whose text is exactly this, or null. */
  public static View withText(Activity a, CharSequence text) {
    return find(a.getWindow().getDecorView(), text.toString());
  }

  private static View find(View v, String text) {
    // isShown is true only when the view and all its ancestors are visible and attached, so text
    // on hidden pages never matches.
    if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
    if (v instanceof ViewGroup) {
      // Children are searched from last to first. Among overlapping matches, the one drawn on top
      // is returned.
      for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
        View f = find(((ViewGroup) v).getChildAt(i), text);
        if (f != null) return f;
      }
    }
    return null;
  }

  /** Waits for the view showing this text and taps it, or the row holding it. */
  public static void tapText(Activity a, CharSequence text) {
    try {
      until(() -> {
        // Lists are laid out again on every poll, because rows added by adapter updates exist only
        // after a layout pass.
        layOutLists(a.getWindow().getDecorView());
        return withText(a, text) != null;
      });
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    View v = withText(a, text);
    while (!v.hasOnClickListeners()) v = (View) v.getParent();
    v.performClick();
  }

  /** The generated layouts give some lists no height: such a list is laid out at the window's size, so its rows exist. */
  private static void layOutLists(View v) {
    // Only a shown list with zero height is forced. Lists that already have a height keep their
    // own layout, and their children are not visited.
    if (v instanceof RecyclerView && v.getHeight() == 0 && v.isShown()) {
      View root = v.getRootView();
      // Both dimensions use EXACTLY with the root's size, so the list creates enough rows to fill
      // the window.
      v.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
      v.layout(0, 0, root.getWidth(), root.getHeight());
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layOutLists(((ViewGroup) v).getChildAt(i));
    }
  }

  public static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

  public static void tap(Activity a, int id) { a.findViewById(id).performClick(); }

  /** Builds the activity that from last started, checking its class. */
  public static <T extends Activity> T next(Activity from, Class<T> cls) {
    // getNextStartedActivity removes the intent from Robolectric's queue, so two calls never
    // return the same start.
    Intent i = shadowOf(from).getNextStartedActivity();
    if (i == null || !cls.getName().equals(i.getComponent().getClassName())) throw new AssertionError("not started: " + cls.getSimpleName() + ", got " + i);
    // The captured intent is reused, so its extras reach the new activity, and setup runs it
    // through create, start and resume.
    return Robolectric.buildActivity(cls, i).setup().get();
  }

  /** Each shown view that can be tapped has a size, and no view drawn after it (outside it, no layout helper) lies over it. */
  public static void assertControlsShow(View root) {
    // collect fills the list in pre-order, which is drawing order, so every view after index i is
    // drawn above or beside drawn[i].
    List<View> drawn = new ArrayList<>();
    collect(root, drawn);
    for (int i = 0; i < drawn.size(); i++) {
      View tap = drawn.get(i);
      if (!tap.hasOnClickListeners()) continue;
      Rect at = onScreen(tap);
      if (at.isEmpty()) throw new AssertionError("0x0: " + name(tap));
      for (View over : drawn.subList(i + 1, drawn.size())) {
        // Parent groups and ConstraintHelper views overlap their children by design, and
        // descendants of the tapped view are part of it. Only the remaining leaf views count as
        // covering.
        if (!(over instanceof ViewGroup) && !(over instanceof ConstraintHelper) && !inside(over, tap) && Rect.intersects(at, onScreen(over))) {
          throw new AssertionError(name(over) + " covers " + name(tap));
        }
      }
    }
  }

  private static void collect(View v, List<View> drawn) {
    // A hidden view is skipped together with its whole subtree.
    if (!v.isShown()) return;
    drawn.add(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), drawn);
    }
  }

  private static Rect onScreen(View v) {
    int[] xy = new int[2];
    v.getLocationOnScreen(xy);
    // Screen coordinates are used, so views in different parents can be compared directly.
    return new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
  }

  private static boolean inside(View v, View parent) {
    // The walk starts at v itself and stops at the first parent that is not a View, such as the
    // view root.
    for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
      if (p == parent) return true;
    }
    return false;
  }

  private static String name(View v) {
    // Views without an id, or with a generated one, are named by their class.
    return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
  }
}
