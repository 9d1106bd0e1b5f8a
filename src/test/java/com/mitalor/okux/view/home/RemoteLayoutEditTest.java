/*
 * Tests the sample TV remote's layout editor on the real home activity: hiding and dragging keys,
 * saving, saving as a copy, resetting, recolouring, and adding keys to a switch's page from
 * "more". Hidden keys are read from Hawk as booleans under the remote's EditingRemoteUUID followed
 * by the key's fid. Key positions are read from the SharedPreferences file
 * TvRemoteButtonPositionInfo under a layout id, the fid and "_x". editTv brings home up on the TV
 * remote with the editor open. menu() is also called by the other home tests. The main looper is
 * idled after every tap, and pages are looked up again afterwards rather than kept.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.remote.TvFragment;
import com.mitalor.okux.view.remote.model.CustomButton;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** In the TV remote's layout editor (menu "edit layout") keys are hidden and moved, the layout saved, saved as a copy, reset; "dark colours". */
@RunWith(RobolectricTestRunner.class)
public class RemoteLayoutEditTest {
  /**
   * Kept so closeHome can destroy the activity after each test; null if a test never built home.
   */
  private ActivityController<HomeActivityKotlin> homeScreen;

  @After
  public void closeHome() {
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View tvPage(HomeActivityKotlin home) {
    // Returns the view of the first added TvFragment under any RemoteFragment, or null. Callers
    // look it up after each step, because a View taken before the page is rebuilt would no longer
    // be the shown one.
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof RemoteFragment) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof TvFragment && c.isAdded()) return c.getView();
      }
    }
    return null;
  }

  /** The sample TV remote shown at home, in the layout editor of its menu. */
  private HomeActivityKotlin editTv() {
    // Loaded only when the list is empty, so a test that already loaded the samples and added a
    // button to them keeps that state.
    if (RemoteModel.getInstance().getAllRemotes().isEmpty()) FirstLaunchUtils.getInstance().loadDefaultRemote(); // the two sample remotes of the first consent
    idle();
    Hawk.put("AgreePrivateShowkey", false);
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    idle();
    // Opens the TV remote from its drawer row; its index depends on which sample is listed first.
    RemoteUseTest.row(home.findViewById(R.id.rv_remote_list), tv()).findViewById(R.id.cl_left_parent).performClick();
    idle();
    menu(home, R.string.elk_remote_edit);
    return home;
  }

  private static int tv() {
    // Device type 2 is taken as the TV; if the first saved remote isn't type 2, the TV is the
    // second.
    return RemoteModel.getInstance().getAllRemotes().get(0).getDeviceType() == 2 ? 0 : 1;
  }

  /** Taps the row of the remote's menu (a PopupWindow) showing this text; rows are a screen high: one at a time. */
  static void menu(HomeActivityKotlin home, int text) {
    // tv_download opens the menu, so the latest PopupWindow Robolectric recorded is that menu.
    home.findViewById(R.id.tv_download).performClick();
    RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_menu);
    // Visits every row and clicks each one holding the text. row() scrolls to each position first,
    // since only one row is laid out at a time.
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      View row = RemoteUseTest.row(rows, i);
      if (RemoteUseTest.find(row, TextView.class, home.getString(text)) != null) row.performClick();
    }
    idle();
  }

  private static void touch(View v, int action, float x, float y) {
    // Both times are 0 and the meta state is 0; x and y are local to the view.
    v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  @Test
  public void hiddenKeyIsStoredAndStaysHiddenAndColoursInvert() {
    HomeActivityKotlin home = editTv();
    tvPage(home).findViewById(R.id.iv_power_delete).performClick(); // the key's hide badge
    idle();
    assertEquals(View.GONE, tvPage(home).findViewById(R.id.iv_power).getVisibility());
    home.findViewById(R.id.bt_save).performClick();
    idle();

    // The flag is read under the remote's EditingRemoteUUID with the fid appended. The default
    // true means a missing entry fails the check just like a stored true.
    KKRemote remote = RemoteModel.getInstance().getAllRemotes().get(tv());
    assertFalse(Hawk.get(remote.EditingRemoteUUID + 1, true)); // fid 1: power
    // Still gone after saving, while mute stays visible, so only the hidden key changed.
    assertEquals(View.GONE, tvPage(home).findViewById(R.id.iv_power).getVisibility());
    assertEquals(View.VISIBLE, tvPage(home).findViewById(R.id.iv_mute).getVisibility());

    menu(home, R.string.elk_remote_recolor); // "dark colours": stored, and ColorInverter turns the screen's colours over
    assertTrue(Hawk.get("DarkModel", false));
    // The content background is cast to ColorDrawable; the test fails with a ClassCastException if
    // dark colours put any other drawable there.
    assertEquals(Color.WHITE, ((ColorDrawable) home.findViewById(android.R.id.content).getBackground()).getColor());
  }

  /** A key dragged to a new place keeps it on the rebuilt page; "save as" makes a copy holding the layout; "reset" restores the copy. */
  @Test
  public void movedKeyIsKeptSavedAsACopyAndReset() throws InterruptedException {
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    idle();
    // Gives the TV remote a custom button before home exists, so the reset at the end has a button
    // list to clear.
    RemoteModel.getInstance().addCustomButton(RemoteModel.getInstance().getAllRemotes().get(tv()), new CustomButton());
    HomeActivityKotlin home = editTv();
    String id = RemoteSettingsModel.getInstance().getRemoteId(); // the shown remote's layout id
    KKRemote original = RemoteModel.getInstance().getAllRemotes().get(tv());
    SharedPreferences places = home.getSharedPreferences("TvRemoteButtonPositionInfo", 0);

    View page = tvPage(home), power = page.findViewById(R.id.iv_power);
    // A 1000 x 2000 frame gives the page real coordinates, so getLocationOnScreen and the touch
    // offsets below have meaning.
    page.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    page.layout(0, 0, 1000, 2000); // the generated layout gives the page no height
    int[] at = new int[2];
    // at holds power's screen position before the drag.
    power.getLocationOnScreen(at);
    touch(power, MotionEvent.ACTION_DOWN, 5, 5);
    Thread.sleep(120); // the drag starts after a 100 ms hold
    // Moves 40 right and 60 down from the down point at (5, 5), so the stored x must be at[0] +
    // 40.
    touch(power, MotionEvent.ACTION_MOVE, 45, 65);
    touch(power, MotionEvent.ACTION_UP, 45, 65);
    idle();
    // The key is the layout id, then fid 1, then "_x"; -1 means nothing is stored.
    int x = places.getInt(id + "1_x", -1);
    assertEquals(at[0] + 40, x);
    assertEquals(x, (int) tvPage(home).findViewById(R.id.iv_power).getX()); // the rebuilt page
    // Hides mute as well, so the copy has a hidden key to carry over.
    tvPage(home).findViewById(R.id.iv_mute_delete).performClick();
    idle();

    home.findViewById(R.id.bt_saveas).performClick();
    idle();
    View content = home.findViewById(android.R.id.content);
    RemoteUseTest.find(content, EditText.class, null).setText("TV copy");
    RemoteUseTest.find(content, TextView.class, home.getString(android.R.string.ok)).performClick();
    idle();
    List<KKRemote> all = RemoteModel.getInstance().getAllRemotes();
    // The copy is appended after the two sample remotes, so it sits at index 2.
    KKRemote copy = all.get(2);
    assertEquals("TV copy", copy.reName);
    // Saving as a copy leaves the original's name as it was.
    assertEquals(original.reName, all.get(tv()).reName);
    assertFalse(Hawk.get(copy.EditingRemoteUUID + 106, true)); // the hidden mute key, copied
    assertEquals(x, places.getInt(copy.EditingRemoteUUID + "1_x", -1));
    assertEquals(-1, places.getInt(id + "1_x", -1)); // the original keeps its layout

    menu(home, R.string.elk_remote_edit); // the copy is shown
    home.findViewById(R.id.bt_reset).performClick();
    idle();
    copy = RemoteModel.getInstance().getAllRemotes().get(2);
    // Reset stores true for the mute key; the default false makes a missing entry fail too.
    assertTrue(Hawk.get(copy.EditingRemoteUUID + 106, false));
    assertEquals(-1, places.getInt(copy.EditingRemoteUUID + "1_x", -1));
    // Reset also empties the copy's custom buttons, which came with it from the original.
    assertTrue(copy.getCustomButtonList().isEmpty());
    assertEquals(View.VISIBLE, tvPage(home).findViewById(R.id.iv_mute).getVisibility());
  }

  /** "Save as" confirmed with the name left empty adds no copy. */
  @Test
  public void saveAsWithoutANameAddsNoCopy() {
    HomeActivityKotlin home = editTv();
    int saved = RemoteModel.getInstance().getAllRemotes().size();
    home.findViewById(R.id.bt_saveas).performClick();
    idle();
    // OK is tapped without setText, so the name field keeps what the dialog opened with.
    RemoteUseTest.find(home.findViewById(android.R.id.content), TextView.class, home.getString(android.R.string.ok)).performClick();
    idle();
    assertEquals(saved, RemoteModel.getInstance().getAllRemotes().size());
  }
  /** Keys put on the switch's page from "more" in the editor: each shows once when the page is rebuilt for the next. */
  @Test
  public void keysPutOnThePageFromMoreShowOnce() {
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    idle();
    Hawk.put("AgreePrivateShowkey", false);
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    idle();
    RemoteKindsTest.save(10); // an IR switch: power, and three keys under "more"
    menu(home, R.string.elk_remote_edit);
    // Two rounds, each adding the first row of the "more" list. After round n the page must hold
    // exactly n tv_model views, so a key added earlier isn't shown twice when the page is rebuilt.
    for (int added = 1; added <= 2; added++) {
      RemoteKindsTest.page(home).getView().findViewById(R.id.iv_more).performClick();
      idle();
      RemoteUseTest.row(home.findViewById(R.id.rv_more), 0).findViewById(R.id.tv_more).performClick();
      idle();
      assertEquals(added, count(RemoteKindsTest.page(home).getView(), R.id.tv_model));
    }
  }

  /**
   * Counts every view with this id in the tree, root included, by recursion; findViewById would
   * stop at the first match.
   */
  private static int count(View v, int id) {
    int n = v.getId() == id ? 1 : 0;
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += count(((android.view.ViewGroup) v).getChildAt(i), id);
    }
    return n;
  }
}
