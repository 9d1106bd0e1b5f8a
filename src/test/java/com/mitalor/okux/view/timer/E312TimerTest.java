/*
 * Sets timers on a simulated device by walking from home through the function hub and the timer
 * list to the timer setup screen. bekoPowerPicked does this walk for both tests and leaves the
 * setup screen with a time, the sample TV remote and its power key chosen. One test confirms and
 * then checks the packets the device received, its timer table and mask, and the list saved in
 * Hawk. The other changes the remote after the key is picked and checks that confirm is refused.
 * Both call loadDefaultRemote first, so that the remotes exist to pick.
 */
package com.mitalor.okux.view.timer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mitalor.okux.R;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.RemoteTimerBean;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.function.SmartFunctionActivity;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Connected E312 → its hub → on/off timers → add: time, remote, key, confirm; the key's
 * code and the 0x88 timer reach the device, its answers save the timer and close the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class E312TimerTest {

  @Test
  public void timerReachesTheDeviceAndIsSaved() {
    FirstLaunchUtils.getInstance().loadDefaultRemote(); // the first run's sample remotes
    BleSteps s = new BleSteps("E312", "AA:BB:CC:DD:EE:03").add();
    SingleTimerSetActivity set = bekoPowerPicked(s);
    set.findViewById(R.id.rb_execute_once).performClick();
    // Cleared so that the indexes below count from the confirm's first packet.
    s.device.received.clear();
    set.findViewById(R.id.tv_confirm).performClick();
    assertTrue(BleHelpers.await(set::isFinishing));

    // the key's code went first (format E1, then IR header/body), then the timer in slot 1, switched on
    assertArrayEquals(new byte[] {(byte) 0xE1, 1}, s.device.received.get(1));
    assertEquals(1, s.device.e312Timers[1][4]); // cycle: once
    assertEquals(1, s.device.e312Mask);
    // Timers are saved per device, under a key ending with the connected BLE name; if nothing was
    // saved, the empty default list fails the size check.
    List<RemoteTimerBean> saved = Hawk.get("TimerRemote" + RxBleHelper.getInstance().getConnectedBLEName(), new ArrayList<>());
    assertEquals(1, saved.size());
    // The saved timer records the same slot the device was given.
    assertEquals(1, saved.get(0).getAddressIndex());
  }

  /** A key picked for one remote is not kept when another remote is picked: confirm asks for its key, nothing is set. */
  @Test
  public void keyIsPickedAgainAfterTheRemoteChanges() {
    FirstLaunchUtils.getInstance().loadDefaultRemote(); // the sample TV and AC remotes
    BleSteps s = new BleSteps("E312", "AA:BB:CC:DD:EE:03").add();
    SingleTimerSetActivity set = bekoPowerPicked(s);
    set.findViewById(R.id.re_remote).performClick(); // then the AC remote instead
    BleSteps.run(100);
    assertTrue(BleHelpers.tap(set, "Kolin"));
    set.findViewById(R.id.tv_confirm).performClick();
    // The two-second wait covers any device exchange a confirm would start, so a timer sent late
    // would still show in e312Timers.
    BleSteps.run(2000);

    // The toast is the screen's prompt to pick a key, which shows that the earlier key was
    // dropped.
    assertEquals("请选择遥控器按键", ShadowToast.getTextOfLatestToast());
    assertFalse(set.isFinishing());
    // Slot 1 stays null, so no timer reached the fake device.
    assertNull(s.device.e312Timers[1]);
  }

  /** Home → the E312's hub → on/off timers → add: a time, the sample TV (Beko) and its power key picked. */
  private static SingleTimerSetActivity bekoPowerPicked(BleSteps s) {
    // Goes home from the scan screen and waits, so that the connected device appears in
    // rv_device_list.
    s.returnToHome(s.scanScreen);
    BleSteps.run(2000);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    SmartFunctionActivity hub = Robolectric.buildActivity(SmartFunctionActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup().get();
    BleSteps.run(100);
    BleHelpers.rowAt(hub.findViewById(R.id.rv_remote_function), 1).performClick(); // "on/off timer"
    SingleTimerListActivity list = Robolectric.buildActivity(SingleTimerListActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().get();
    BleSteps.run(300);
    list.findViewById(R.id.iv_add).performClick();
    SingleTimerSetActivity set = Robolectric.buildActivity(SingleTimerSetActivity.class,
        shadowOf(list).getNextStartedActivity()).setup().get();
    // Gives the setup screen's startup work time to run before its rows are tapped.
    BleSteps.run(1000);

    set.findViewById(R.id.re_timer).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    set.findViewById(R.id.re_remote).performClick();
    BleSteps.run(100);
    assertTrue(BleHelpers.tap(set, "Beko")); // the sample TV remote
    // The key list belongs to the picked remote, so the remote has to be chosen first.
    set.findViewById(R.id.re_remote_key).performClick();
    BleSteps.run(100);
    assertTrue(BleHelpers.tap(set, "power"));
    return set;
  }
}
