/*
 * Opens the sample Kolin AC's page from the home screen's remote list. It checks that its keys and
 * its temperature dial change both the shown temperature and the IR pattern recorded by
 * ShadowConsumerIrManager. Each test resets the recorded patterns before the page is opened.
 * acPage loads the sample remotes, sets the AgreePrivateShowkey Hawk value to false and builds
 * home. It lays out the list by hand, taps the AC row and finds the AirConditionerFragment inside
 * RemoteFragment. The home controller is kept in a field so the After method can destroy it.
 */
package com.mitalor.okux.view.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevik.ir.host.ShadowConsumerIrManager;
import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.RemoteFragment;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sample Kolin AC (rid 4991) on its page: each key changes the state and the pattern sent; the dial sets the temperature. */
@RunWith(RobolectricTestRunner.class)
public class AirConditionerPageTest {

  private static void idle() {
    // Runs every task posted to the main looper, so a click's posted work and its IR send are done
    // before anything is read.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static int[] press(View page, int id) {
    page.findViewById(id).performClick();
    idle();
    List<int[]> sent = ShadowConsumerIrManager.getTransmittedPatterns();
    // Returns the newest recorded pattern; if the press sent nothing and the list is empty,
    // get(-1) throws IndexOutOfBoundsException.
    return sent.get(sent.size() - 1);
  }

  private static void touch(View v, int action, float x, float y) {
    long t = SystemClock.uptimeMillis();
    // Down time and event time are equal; callers send the down, move and up steps themselves.
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
  }

  private org.robolectric.android.controller.ActivityController<HomeActivityKotlin> homeScreen;

  @org.junit.After
  public void closeHome() {
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  /** The up key, stopped at the top temperature, works again once the temperature has gone down. */
  @Test
  public void upWorksAgainAfterTheTopAndADown() {
    ShadowConsumerIrManager.reset();
    View page = acPage();
    TextView temperature = page.findViewById(R.id.tv_temperature);
    // Starting from 24, six presses reach 30 and the last two meet the limit.
    for (int i = 0; i < 8; i++) press(page, R.id.iv_temp_up); // 24 -> 30, then it stops
    // Non-digit characters, such as any unit text, are removed before comparing.
    assertEquals("30", temperature.getText().toString().replaceAll("\\D", ""));
    press(page, R.id.iv_temp_down);
    assertEquals("29", temperature.getText().toString().replaceAll("\\D", ""));
    // The count is taken so exactly one new pattern can be required after the tap.
    int before = ShadowConsumerIrManager.getTransmittedPatterns().size();
    page.findViewById(R.id.iv_temp_up).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)); // a tap, as a finger gives it
    page.findViewById(R.id.iv_temp_up).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    idle();
    assertEquals("30", temperature.getText().toString().replaceAll("\\D", ""));
    // The tap after the limit had been reached and left again must send exactly one new pattern.
    assertEquals(before + 1, ShadowConsumerIrManager.getTransmittedPatterns().size());
  }

  /** The sample AC's page, opened from the home screen's list. */
  private View acPage() {
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    idle();
    Hawk.put("AgreePrivateShowkey", false);
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    idle();
    // The sample list holds the AC and one other remote; the AC is row 0 when the first remote's
    // device type is 5, else row 1.
    int ac = RemoteModel.getInstance().getAllRemotes().get(0).getDeviceType() == 5 ? 0 : 1;
    RecyclerView list = home.findViewById(R.id.rv_remote_list);
    list.scrollToPosition(ac);
    // Without a measure and layout, the RecyclerView binds no rows, and
    // findViewHolderForAdapterPosition would return null.
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1000, 2000);
    list.findViewHolderForAdapterPosition(ac).itemView.findViewById(R.id.cl_left_parent).performClick();
    idle();
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof RemoteFragment) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof AirConditionerFragment) return c.getView();
      }
    }
    // Reached when no AC page exists; the caller's first findViewById then fails with a
    // NullPointerException.
    return null;
  }

  @Test
  public void keysChangeTheStateAndItsPattern() {
    ShadowConsumerIrManager.reset();
    View page = acPage();

    int[] warmer = press(page, R.id.iv_temp_up); // 24 -> 25 degrees
    TextView temperature = page.findViewById(R.id.tv_temperature);
    assertEquals("25", temperature.getText().toString().replaceAll("\\D", ""));
    int[] off = press(page, R.id.iv_power);
    int[] on = press(page, R.id.iv_power);
    // Raising the temperature and switching off must send different patterns.
    assertFalse(Arrays.equals(warmer, off));
    // Turning back on must send a pattern different from the off one.
    assertFalse(Arrays.equals(off, on));
    int[] cooler = press(page, R.id.iv_temp_down);
    // Lowering the temperature after power-on must send a pattern different from the earlier
    // warmer one.
    assertFalse(Arrays.equals(warmer, cooler));

    // drag the dial's knob to the top of its arc: the middle of 16..30 degrees
    View dial = page.findViewById(R.id.dpv_temp_progress);
    // A fixed 400×400 layout gives the touches known coordinates: (200, 20) is the horizontal
    // centre, near the top edge.
    dial.layout(0, 0, 400, 400);
    int before = ShadowConsumerIrManager.getTransmittedPatterns().size();
    // Down, move and up at the same point give a drag that ends at the top of the arc.
    touch(dial, MotionEvent.ACTION_DOWN, 200, 20);
    touch(dial, MotionEvent.ACTION_MOVE, 200, 20);
    touch(dial, MotionEvent.ACTION_UP, 200, 20);
    idle();
    // The top of the arc gives (16 + 30) / 2 = 23.
    assertEquals("23", temperature.getText().toString().replaceAll("\\D", ""));
    // The whole drag must send one pattern, not one per touch event.
    assertEquals(before + 1, ShadowConsumerIrManager.getTransmittedPatterns().size());
  }
}
