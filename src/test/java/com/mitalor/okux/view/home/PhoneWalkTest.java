/*
 * Walks the app on a 360x740 dp phone, from the manifest's launcher through the guide, the privacy
 * consent and the home screen's first-run prompts, on to each further screen, reaching each one
 * only by touches at a control's centre. Each touch first checks that its target has a size and is
 * the topmost clickable view at that point, then sends a down and an up through the root and runs
 * the main looper for a second while drawing. The order of steps matters, since each touch acts on
 * the screen the one before it left.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.host.BleProductDevice;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.view.about.AboutActivity;
import com.mitalor.okux.view.add.AddRemoteActivity;
import com.mitalor.okux.view.ble.BleScanActivity;
import com.mitalor.okux.view.brand.BrandListActivity;
import com.mitalor.okux.view.guide.GuideActivity;
import com.mitalor.okux.view.irlearn.LogoutActivity;
import com.mitalor.okux.view.language.LanguageSwitchActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** On a phone of 360x740 dp, from the launcher on, each way in is taken by a touch on the screen, and each screen shows its controls on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

  @Test
  public void eachWayInFromTheStartIsTouchedOnThePhonesScreen() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // Permissions are granted before the launcher starts, so code that checks them finds them
    // already allowed.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT); // as the user allows them
    BleProductDevice.install(app, "E312", "AA:BB:CC:DD:EE:31"); // a phone with BLE, a product in range
    // The launcher class is read from the manifest's launch intent, so the walk starts where a tap
    // on the app icon would.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    @SuppressWarnings("unchecked")
    Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    GuideActivity guide = Ui.next(Robolectric.buildActivity(launcher, launch).setup().get(), GuideActivity.class);
    // Each touch runs a second of frames, so the page has changed before the next tap looks for
    // its next control again.
    for (int page = 0; page < 3; page++) touch(shown(guide.getWindow().getDecorView()).findViewById(R.id.tv_next_page));

    HomeActivityKotlin home = Ui.next(guide, HomeActivityKotlin.class);
    touch(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.tv_sava_dialog_confirg)); // the privacy consent
    // The walk goes on only once the model holds two remotes, so the steps below act on a home
    // screen that has them.
    Ui.until(() -> RemoteModel.getInstance().getAllRemotes().size() == 2);
    touch(Ui.withText(home, home.getString(R.string.confirm))); // use the phone's emitter
    touch(home.findViewById(R.id.guide_home_ok));
    touch(Ui.withText(home, "Skip")); // the newbie guide
    shown(home); // the Remote tab with the first remote's page

    touch(home.findViewById(R.id.iv_menu));
    // shown is given the drawer's own view rather than the whole window, so only the part lying
    // over the rest is checked before its add control is touched.
    touch(shown(home.findViewById(R.id.cl_menu)).findViewById(R.id.iv_drawer_add)); // the drawer
    AddRemoteActivity add = Ui.next(home, AddRemoteActivity.class);
    shown(add);
    touch(Ui.withText(add, add.getString(R.string.MachineType_tv)));
    shown(Ui.next(add, BrandListActivity.class));

    touch(home.findViewById(R.id.v_bottom_home));
    touch(shown(home).findViewById(R.id.addButton));
    shown(Ui.next(home, BleScanActivity.class));

    touch(home.findViewById(R.id.v_bottom_me));
    shown(home);
    touch(Ui.withText(home, home.getString(R.string.KeyType_language) + "-Language")); // rows of the Me list
    shown(Ui.next(home, LanguageSwitchActivity.class));
    touch(Ui.withText(home, home.getString(R.string.about)));
    shown(Ui.next(home, AboutActivity.class));
    touch(home.findViewById(R.id.settingTV)); // the account
    shown(Ui.next(home, LogoutActivity.class));
  }

  private static View shown(Activity a) {
    return shown(a.getWindow().getDecorView());
  }

  /** Each control of the window (or of a part over the rest, a drawer) has a size, lies on the screen (or in a list or scroll view) and nothing lies over it. */
  private static View shown(View part) {
    Ui.assertControlsShow(part);
    check(part, part.getRootView().getWidth(), part.getRootView().getHeight());
    return part;
  }

  /**
   * Walks the tree depth first. A hidden view is skipped with everything under it, and so is each
   * scrolling container with all its content, since that content may lie past the screen and still
   * be reached by scrolling. Only views with click listeners must lie wholly inside the root's
   * size: a control at x 300 that is 80 px wide ends at 380 in a 360 px root and fails.
   */
  private static void check(View v, int width, int height) {
    if (!v.isShown() || v instanceof ScrollView || v instanceof NestedScrollView || v instanceof AbsListView || v instanceof RecyclerView) return;
    int[] at = new int[2];
    v.getLocationInWindow(at);
    if (v.hasOnClickListeners() && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > width || at[1] + v.getHeight() > height)) {
      throw new AssertionError("off the screen: " + v.getResources().getResourceEntryName(v.getId()));
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) check(((ViewGroup) v).getChildAt(i), width, height);
    }
  }

  /** A finger on the middle of the view: the touch must reach this view, which then does what a tap does. */
  private static void touch(View target) {
    while (!target.isClickable()) target = (View) target.getParent(); // a word on a row: the row takes the touch
    View root = target.getRootView();
    int[] at = new int[2];
    target.getLocationInWindow(at);
    // The centre in window pixels: a view at (20, 100) that is 200x48 px is touched at (120, 124).
    float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
    assertTrue("0 px: " + target, target.getWidth() > 0 && target.getHeight() > 0);
    // hit must return this very view, so a view drawn over the centre, or a clickable child of the
    // target there, fails the walk before any event is sent.
    assertSame("the touch does not reach " + target, target, hit(root, x, y));
    long now = SystemClock.uptimeMillis();
    // Both events go to the root as the screen would send them, so parent views may intercept
    // them; the up is stamped 50 ms after the down.
    root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    for (int i = 0; i < 20; i++) { // frames, as the screen draws them: a drawer slides in while it is drawn
      // Twenty steps of 50 ms move the looper clock one second ahead and run posted work such as
      // click handlers, and each draw lets frame-driven animations advance.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      root.draw(new Canvas(frame));
    }
  }

  /** The view a touch at (x, y) of the window goes to: the top clickable one there. */
  private static View hit(View v, float x, float y) {
    int[] at = new int[2];
    v.getLocationInWindow(at);
    // The right and bottom edges lie outside the view, and a hidden view hides its children as
    // well.
    if (!v.isShown() || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
    if (v instanceof ViewGroup) {
      // Children are tried from last to first, the order in which later ones draw over earlier
      // ones, and the first hit wins. Where no child takes the point, the group itself takes it if
      // it is clickable.
      for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
        View h = hit(((ViewGroup) v).getChildAt(i), x, y);
        if (h != null) return h;
      }
    }
    return v.isClickable() ? v : null;
  }
}
