/*
 * Drives home with the two sample remotes. It picks the TV remote in the drawer, presses power,
 * and compares what the shadow IR manager sent with the remote's stored pulse and frequency. Then
 * it renames and deletes drawer rows, and checks that the shown remote follows those list changes.
 * The class also holds the helpers the other home tests share: idle runs queued main-looper work,
 * find searches a view tree, and row binds and returns one RecyclerView row. Each test keeps the
 * activity controller so closeHome can destroy it afterwards.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevik.ir.host.ShadowConsumerIrManager;
import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.remote.TvFragment;
import com.orhanobut.hawk.Hawk;
import com.seldeno.app.data.IrData;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The saved sample TV remote, chosen in the drawer, sends its key's pattern through the phone emitter; rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class RemoteUseTest {

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static <T extends View> T find(View root, Class<T> type, String text) {
    // Depth-first: the root is checked before its children, which are checked in order; null text
    // matches any view of the type. When text is given the view is cast to TextView, so the type
    // passed must be TextView or a subclass.
    if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) return type.cast(root);
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        T v = find(((ViewGroup) root).getChildAt(i), type, text);
        if (v != null) return v;
      }
    }
    return null;
  }

  static View row(RecyclerView list, int position) {
    // Scrolling plus a fixed 1000 x 2000 measure and layout make the RecyclerView bind this row.
    // Without the layout pass findViewHolderForAdapterPosition returns null and itemView throws.
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1000, 2000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * Kept so closeHome can destroy the activity; null if a test never built home.
   */
  private org.robolectric.android.controller.ActivityController<HomeActivityKotlin> homeScreen;

  @org.junit.After
  public void closeHome() {
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  /** Home with the two sample remotes of the first consent, for a returning user. */
  private HomeActivityKotlin home() {
    // The samples are saved before setup, so the drawer list is filled when the activity starts.
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    idle();
    Hawk.put("AgreePrivateShowkey", false);
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    idle();
    return home;
  }

  /** Renames the drawer row's remote through the rename dialog. */
  private static void rename(HomeActivityKotlin home, RecyclerView list, int position, String name) {
    row(list, position).findViewById(R.id.tv_rename).performClick();
    idle();
    View content = home.findViewById(android.R.id.content);
    // Fills the first EditText of the dialog, then taps the first TextView reading the platform's
    // OK text.
    find(content, EditText.class, null).setText(name);
    find(content, TextView.class, home.getString(android.R.string.ok)).performClick();
    idle();
  }

  @Test
  public void tvKeySendsItsPatternAndTheListIsManaged() {
    // Cleared before home is built, so anything sent during startup can't reach the size check
    // below.
    ShadowConsumerIrManager.reset();
    HomeActivityKotlin home = home();
    RecyclerView list = home.findViewById(R.id.rv_remote_list);
    List<KKRemote> saved = RemoteModel.getInstance().getAllRemotes();
    // Device type 2 is taken as the TV; otherwise the TV is the second sample.
    int tv = saved.get(0).getDeviceType() == 2 ? 0 : 1;
    row(list, tv).findViewById(R.id.cl_left_parent).performClick();
    idle();

    // Keeps the last TvFragment found among RemoteFragment's children.
    TvFragment page = null;
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof RemoteFragment) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof TvFragment) page = (TvFragment) c;
      }
    }
    page.getView().findViewById(R.id.iv_power).performClick();
    idle();
    IrData data = saved.get(tv).getRemoteData();
    String power = null;
    for (IrData.IrKey k : data.keys) if (k.fid == 1) power = k.pulse;
    List<int[]> sent = ShadowConsumerIrManager.getTransmittedPatterns();
    assertEquals(1, sent.size());
    // The stored pulse is comma separated without spaces, so it is matched against
    // Arrays.toString's text with the brackets removed.
    assertEquals(power.replace(",", ", "), Arrays.toString(sent.get(0)).replaceAll("[\\[\\]]", ""));
    // The frequency passed with the first transmit must be the remote data's fre.
    assertEquals(data.fre, (int) ShadowConsumerIrManager.getTransmittedFrequencies().get(0));

    rename(home, list, tv, "Living room");
    assertEquals("Living room", RemoteModel.getInstance().getAllRemotes().get(tv).reName);

    row(list, tv).findViewById(R.id.tv_delete).performClick();
    idle();
    List<KKRemote> left = RemoteModel.getInstance().getAllRemotes();
    // One sample is left, and it's not the type-2 TV.
    assertEquals(1, left.size());
    assertFalse(left.get(0).getDeviceType() == 2);
  }

  /** The shown remote stays current when another row is renamed (a swipe goes on from it) and after it is deleted (the menu's rename names the one shown next). */
  @Test
  public void listPositionFollowsTheShownRemote() {
    HomeActivityKotlin home = home();
    RecyclerView list = home.findViewById(R.id.rv_remote_list);
    // Shows the first remote, then renames the second row, which isn't the one on show.
    row(list, 0).findViewById(R.id.cl_left_parent).performClick();
    idle();
    rename(home, list, 1, "Bedroom");
    View page = home.findViewById(R.id.rootview);
    // Five events 10 ms apart at y 300, with x going 800, 650, 500, 350, 200: a 600-pixel drag to
    // the left.
    long t = SystemClock.uptimeMillis();
    for (int i = 0; i <= 4; i++) { // a swipe to the left: the next remote
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 800 - 150 * i, 300, 0));
    }
    idle();
    // After the swipe the renamed remote is current, so the rename didn't move the list position
    // away from the first remote.
    assertEquals("Bedroom", RemoteModel.getInstance().getLastUseRemote().reName);

    // Deletes the remote now shown; the menu's rename must then prefill the name of the remaining
    // remote.
    row(list, 1).findViewById(R.id.tv_delete).performClick();
    idle();
    RemoteLayoutEditTest.menu(home, R.string.elk_remote_rename);
    KKRemote left = RemoteModel.getInstance().getAllRemotes().get(0);
    assertEquals(RemoteModel.getInstance().getRemoteName(left, home), find(home.findViewById(android.R.id.content), EditText.class, null).getText().toString());
  }
}
