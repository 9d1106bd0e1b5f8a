/*
 * Pairs a fake SMARTREMOTE through BleSteps, opens its hub SmartFunctionActivity, and moves
 * between screens by hand. fromHub taps a hub row, open builds the next activity from the intent
 * the previous one started, and back hands a finished screen's result down as the system would.
 * The device's received list is cleared just before the target screen opens, so packet indices
 * count from that screen's own start. Hub rows 2, 3 and 4 lead to smart mode, the timer and DIY
 * keys, and each test checks Hawk and the packets together.
 */
package com.mitalor.okux.view.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.model.DiyHelper;
import com.mitalor.okux.model.bean.DiyMoreBean;
import com.mitalor.okux.view.diy.DiyAddActivity;
import com.mitalor.okux.view.diy.DiyFunctionActivity;
import com.mitalor.okux.view.diy.DiyLearnActivity;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.intelligent.IntelligentControlActivity;
import com.mitalor.okux.view.intelligent.SetNoseTempActivity;
import com.mitalor.okux.view.timer.TimerSwitchActivity;
import com.orhanobut.hawk.Hawk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** On a connected SMARTREMOTE's hub: smart mode and nose care, the on/off timer, DIY keys learned or copied and a DIY group. */
@RunWith(RobolectricTestRunner.class)
public class SmartRemoteFunctionsTest {
  private BleSteps s;

  /** Home → add the SMARTREMOTE → tap it → hub → tap row; the screen it opens, the hub stopped as the system does. */
  private <T extends Activity> ActivityController<T> fromHub(int row, Class<T> cls) {
    ReflectionHelpers.setStaticField(DiyHelper.class, "instance", null); // its slot bits are read from this test's Hawk
    ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null); // no subscriber of an earlier test
    s = new BleSteps("SMARTREMOTE-7", "AA:BB:CC:DD:EE:18").add();
    s.returnToHome(s.scanScreen);
    // Tapping the row's left part makes home start the hub, which is then built from that very
    // intent.
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    ActivityController<SmartFunctionActivity> hub = Robolectric.buildActivity(SmartFunctionActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup();
    BleHelpers.rowAt(hub.get().findViewById(R.id.rv_remote_function), row).performClick();
    // Clearing before open keeps the screen's start-up packets, such as the timer's clock setting,
    // at index 0.
    s.device.received.clear();
    return open(hub, cls);
  }

  private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> cls) {
    Intent i = shadowOf(from.get()).getNextStartedActivity();
    assertEquals(cls.getName(), i.getComponent().getClassName());
    // The lower screen is paused and stopped, as it would be under the new one; back restarts it
    // later.
    from.pause().stop();
    ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
    // 300 ms of BLE steps let the new screen's first exchanges with the device finish before the
    // test acts.
    BleSteps.run(300);
    return c;
  }

  /** The screen finished with a result: back to the one below it, as the system does. */
  private static void back(ActivityController<?> from, ActivityController<?> to) {
    Activity a = from.get();
    assertTrue(a.isFinishing());
    from.pause().stop().destroy();
    // Restart, then receiveResult, then resume follows the system's order, so the lower screen
    // handles the result before it resumes.
    to.restart();
    shadowOf(to.get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    to.resume();
    BleSteps.run(100);
  }

  /**
   * The lookup goes through the window's decor view rather than the content view, so views
   * attached beside the content are found too.
   */
  private static View in(Activity a, int id) {
    return a.getWindow().getDecorView().findViewById(id);
  }

  /**
   * Collects every NumberPicker depth-first in layout order, so index 0 and index 1 are the first
   * and second wheels.
   */
  private static void wheels(View v, List<NumberPicker> out) {
    if (v instanceof NumberPicker) out.add((NumberPicker) v);
    else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
  }

  @Test
  public void smartModeAndNoseCareReachTheDevice() {
    ActivityController<IntelligentControlActivity> icc = fromHub(2, IntelligentControlActivity.class);
    IntelligentControlActivity ic = icc.get();
    ic.findViewById(R.id.tv_ic_turn_on).performClick();
    BleSteps.run(100);
    ((ViewGroup) in(ic, R.id.tb_view)).getChildAt(1).performClick(); // heat, 10 min, 24 °C as shown
    assertTrue(BleHelpers.tap(ic, ic.getString(R.string.confirm)));
    BleSteps.run(300);
    // Packet 0x99 ends with the temperature 24 and then the 10 minutes.
    assertArrayEquals(new byte[] {(byte) 0x99, 1, 1, 24, 10}, s.device.received.get(0));
    assertEquals(ic.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());

    ic.findViewById(R.id.tv_set_nose_temp).performClick();
    ActivityController<SetNoseTempActivity> nose = open(icc, SetNoseTempActivity.class);
    nose.get().findViewById(R.id.tv_model_1).performClick();
    BleSteps.run(100);
    ((ViewGroup) in(nose.get(), R.id.tb_view)).getChildAt(3).performClick(); // cool: 120 min, 24 °C, auto wind
    assertTrue(BleHelpers.tap(nose.get(), ic.getString(R.string.confirm))); // the popup's, above the screen's
    ((SeekBar) nose.get().findViewById(R.id.sb_close_time)).setProgress(30);
    // Shifts bind tighter than |. The saved int packs 3 in the low four bits, 4 in the next four,
    // 24 in bits 8 to 15 and 120 from bit 16: 3 + 64 + 6144 + 7864320 = 7870531.
    assertEquals(3 | 4 << 4 | 24 << 8 | 120 << 16, (int) Hawk.get("nose_model_1"));
    assertEquals(30, (int) Hawk.get("close_time"));
    nose.get().findViewById(R.id.tv_confirm).performClick();
    BleSteps.run(300);
    // The nose-care packet 0x96 carries the same 3, 24, 120 and 4, with the close time 30 at index
    // 9.
    assertArrayEquals(new byte[] {(byte) 0x96, 1, 10, 3, 24, 120, 0, 4, -1, 30, 0, 0, -1}, s.device.received.get(1));
    assertNotNull(s.device.noseCare);
    assertTrue(nose.get().isFinishing());
  }

  /**
   * Opens the time dialog, sets its first wheel to the hour and its second to the minute,
   * confirms, and gives the device 100 ms.
   */
  private void pickTime(TimerSwitchActivity t, int id, int hour, int minute) {
    t.findViewById(id).performClick();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    List<NumberPicker> w = new ArrayList<>();
    wheels(d.getWindow().getDecorView(), w);
    w.get(0).setValue(hour);
    w.get(1).setValue(minute);
    d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    BleSteps.run(100);
  }

  @Test
  public void timerSwitchSendsNextOnAndOff() {
    TimerSwitchActivity t = fromHub(3, TimerSwitchActivity.class).get();
    // Taken before the timer is set, so the on time must fall after it and within the next 24
    // hours.
    long now = System.currentTimeMillis() / 1000;
    assertEquals((byte) 0x86, s.device.received.get(0)[0]); // the device's clock is set first
    pickTime(t, R.id.tv_select_time_on, 7, 30);
    pickTime(t, R.id.tv_select_time_off, 6, 15); // before on: the next day
    t.findViewById(R.id.rb_execute_once).performClick();
    t.findViewById(R.id.tv_confirm).performClick();
    BleSteps.run(300);
    // The 14-byte 0x88 packet is read little-endian. The on time sits in bytes 5 to 8 and the off
    // time in bytes 9 to 12, both in seconds like now above; the once flag is byte 13.
    ByteBuffer p = ByteBuffer.wrap(s.device.received.get(1)).order(ByteOrder.LITTLE_ENDIAN);
    assertEquals(14, p.capacity());
    assertEquals((byte) 0x88, p.get(0));
    long on = p.getInt(5), off = p.getInt(9);
    // 06:15 on the day after 07:30 is 24 h minus 1 h 15 min, that is 22 h 45 min or 81900 s.
    assertEquals(22 * 3600 + 45 * 60, off - on);
    assertTrue(on > now && on <= now + 86400);
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(on * 1000);
    // Converted back in the local zone, the on time must read 07:30.
    assertEquals(7 * 60 + 30, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
    assertEquals(1, p.get(13)); // once
    assertTrue(t.isFinishing()); // the device's echo
  }

  /** DIY "open" key: learned on the device into the first free slot; nothing caught first = failed, nothing kept. */
  @Test
  public void diyKeyLearnedOnTheDevice() {
    ActivityController<DiyFunctionActivity> diy = fromHub(4, DiyFunctionActivity.class);
    RecyclerView rv = diy.get().findViewById(R.id.rv_diy);
    BleHelpers.rowAt(rv, 0).findViewById(R.id.tv_learn).performClick();
    ActivityController<DiyLearnActivity> learn = open(diy, DiyLearnActivity.class);
    // With no code in front of the device, the learn command {0x73, 0} goes out but nothing is
    // caught, so the screen stays open and no slot is stored.
    s.device.irInFront = null;
    learn.get().findViewById(R.id.tv_start_learn).performClick();
    BleSteps.run(300);
    assertArrayEquals(new byte[] {0x73, 0}, s.device.received.get(0));
    assertFalse(learn.get().isFinishing());
    assertFalse(Hawk.contains("diy_index_open"));

    s.device.irInFront = new int[] {9000, 4500, 560, 1690};
    learn.get().findViewById(R.id.tv_start_learn).performClick();
    assertTrue(BleHelpers.await(() -> learn.get().isFinishing()));
    assertEquals(0, (int) Hawk.get("diy_index_open"));
    // Counted from the screen's opening, this is the third packet: 0x70, then 0, four -1 bytes and
    // three zeros.
    assertArrayEquals(new byte[] {0x70, 0, -1, -1, -1, -1, 0, 0, 0}, s.device.received.get(2)); // the slot table
    back(learn, diy);
    // After back hands the result to the DIY list, its row 0 offers delete.
    assertEquals(View.VISIBLE, BleHelpers.rowAt(rv, 0).findViewById(R.id.tv_diy_delete).getVisibility());
  }

  /** DIY group "open all": its list screen gives one row per free slot; a code learned there joins the group. */
  @SuppressWarnings("unchecked")
  @Test
  public void diyGroupGetsALearnedCode() {
    ActivityController<DiyFunctionActivity> diy = fromHub(4, DiyFunctionActivity.class);
    BleHelpers.rowAt(diy.get().findViewById(R.id.rv_diy), 5).findViewById(R.id.tv_to_set).performClick();
    ActivityController<DiyAddActivity> add = open(diy, DiyAddActivity.class);
    RecyclerView rv = add.get().findViewById(R.id.rv_diy);
    assertEquals(13, rv.getAdapter().getItemCount());
    BleHelpers.rowAt(rv, 0).findViewById(R.id.tv_learn).performClick();
    ActivityController<DiyLearnActivity> learn = open(add, DiyLearnActivity.class);
    learn.get().findViewById(R.id.tv_start_learn).performClick();
    assertTrue(BleHelpers.await(() -> learn.get().isFinishing()));

    List<DiyMoreBean> group = Hawk.get("diy_index_open_all");
    assertEquals(1, group.size());
    assertEquals(0, group.get(0).getIndex());
    // Here the table is the second packet, and its last byte is the group's interval: 1 now, 3
    // after the edit below.
    assertArrayEquals(new byte[] {0x70, -1, -1, -1, -1, -1, 1, 0, 0, 0, 1}, s.device.received.get(1));
    back(learn, add);
    assertEquals(View.VISIBLE, BleHelpers.rowAt(rv, 0).findViewById(R.id.tv_diy_delete).getVisibility());

    ((EditText) BleHelpers.rowAt(rv, 0).findViewById(R.id.et_interval)).setText("3"); // its interval
    // Typing the interval alone sends a new table without any confirm tap, so the test waits for a
    // third packet.
    assertTrue(BleHelpers.await(() -> s.device.received.size() > 2));
    assertEquals(3, ((List<DiyMoreBean>) Hawk.get("diy_index_open_all")).get(0).getInterval());
    assertArrayEquals(new byte[] {0x70, -1, -1, -1, -1, -1, 1, 0, 0, 0, 3}, s.device.received.get(2));
  }
}
