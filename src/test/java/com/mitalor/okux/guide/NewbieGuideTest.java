/*
 * Runs the newbie guide from the home screen to a saved TV remote and back. Guide pages are views
 * added on top of an activity's decor view, and touches go straight to them at the middle of the
 * highlighted view. Between steps the main looper is advanced by fixed amounts, or polled with
 * Ui.until where pages or activities appear later. Each screen that the guide starts is taken from
 * the intent queue with Ui.next. The test ends when the success tips have been tapped and the
 * stored guide flag has been turned off.
 */
package com.mitalor.okux.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** After consent the home overlay starts the newbie guide; its drawer "+" leads through the guide copies to a saved remote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxxhdpi") // the "+" highlight is 55 px smaller than the view on each side: the 32dp placeholder icon needs 4x
public class NewbieGuideTest {

  static void run(long ms) {
    // Advances only the fake main-looper clock, so animations and delayed posts run without any
    // real waiting.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** The guide page on top of the activity's window, or null. */
  static View guide(Activity a) {
    ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
    // The guide is expected to be the last child added to the decor view. Any other top child
    // means no guide is shown.
    View top = decor.getChildAt(decor.getChildCount() - 1);
    return top.getClass().getSimpleName().equals("GuideLayout") ? top : null;
  }

  /**
   * Taps the guide page laid over the activity at the middle of the highlighted view. The touch goes to the
   * guide layer itself: the generated page layout puts its "skip" button over the top-left highlights.
   */
  static void tapHighlight(Activity a, View target) {
    View guide = guide(a);
    int[] t = new int[2];
    int[] g = new int[2];
    target.getLocationInWindow(t);
    guide.getLocationInWindow(g);
    // Both positions are window coordinates. Subtracting the guide's position gives the point in
    // the guide's own coordinates.
    float x = t[0] - g[0] + target.getWidth() / 2f;
    float y = t[1] - g[1] + target.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    guide.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    // A down and an up 50 ms apart form one tap. Running 100 ms afterwards lets the guide react.
    guide.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    run(100);
  }

  @Test
  public void guideRunsFromHomeToASavedRemote() throws Exception {
    ActivityController<HomeActivityKotlin> screen = Robolectric.buildActivity(HomeActivityKotlin.class).setup();
    HomeActivityKotlin home = screen.get();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_confirg).performClick(); // consent
    run(100);
    // The count before the guide lets the new remote be found by index afterwards.
    int before = RemoteModel.getInstance().getAllRemotes().size();
    Ui.tap(home, R.id.guide_home_ok);
    run(100);
    tapHighlight(home, home.findViewById(R.id.iv_menu)); // page 1 of the guide: the first remote's page shows, so its menu
    run(500);
    tapHighlight(home, home.findViewById(R.id.iv_drawer_add)); // page 3: the drawer's "+"
    AddRemoteGuideActivity add = Ui.next(home, AddRemoteGuideActivity.class);
    run(100);
    // The first entry of the remote-type list is the TV type.
    tapHighlight(add, add.<RecyclerView>findViewById(R.id.rv_remote_type).findViewHolderForAdapterPosition(0).itemView); // TV
    BrandListGuideActivity brands = Ui.next(add, BrandListGuideActivity.class);
    // The brand page's guide appears only once its list has loaded, so it is polled for.
    Ui.until(() -> guide(brands) != null);
    tapHighlight(brands, brands.<RecyclerView>findViewById(R.id.rv_brand_list).findViewHolderForAdapterPosition(0).itemView);
    // peekNextStartedActivity leaves the intent in the queue for Ui.next to take.
    Ui.until(() -> shadowOf(brands).peekNextStartedActivity() != null);
    SingleKeyMatchRemoteGuideActivity match = Ui.next(brands, SingleKeyMatchRemoteGuideActivity.class);
    run(100);
    tapHighlight(match, match.findViewById(R.id.tv_key_one1)); // the test key, then "it responds"
    tapHighlight(match, match.findViewById(R.id.confirm_button));
    run(500);
    tapHighlight(match, match.findViewById(R.id.confirm_button_ok)); // matched: save
    Ui.tapText(match, match.getString(android.R.string.ok)); // the sample TV has this rid already: keep the offered name
    run(100);
    List<KKRemote> saved = RemoteModel.getInstance().getAllRemotes();
    assertEquals(before + 1, saved.size());
    // The new remote is appended at index before, and its device type is 2.
    assertEquals(2, saved.get(before).getDeviceType());
    assertTrue(match.isFinishing());

    // Pausing and resuming home continues the guide where it stopped.
    screen.pause().resume(); // back home the guide goes on at its menu page, then tells of success
    run(100);
    tapHighlight(home, home.findViewById(R.id.iv_menu));
    Ui.tapText(home, home.getString(R.string.elk_guide_gotit));
    run(100);
    assertTrue(home.findViewById(R.id.guide_success_tips).isShown());
    tapHighlight(home, home.findViewById(R.id.guide_success_tips));
    // The flag defaults to true, so false means the guide stored its completion.
    assertFalse(Hawk.get("isShowGuide", true));
    assertFalse(home.findViewById(R.id.guide_success_tips).isShown());
  }
}
