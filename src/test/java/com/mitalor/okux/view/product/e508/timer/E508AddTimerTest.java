/*
 * Adds one timer to a connected E508 through the timed-control list and the add screen. It then
 * checks the record the device holds in slot 0 and that the list shows it. The sample remotes are
 * loaded first so the chooser offers Beko and its power key. The add screen is built from the
 * list's intent and must finish after save. The list is then paused and resumed so it reads the
 * device's timers again.
 */
package com.mitalor.okux.view.product.e508.timer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.product.e508.E508FuncListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Connected E508 → hub → timed control → add: remote, key, save; the key's code and the
 * 18-byte timer reach the device (slot 0), the screen closes and the list reads the timer back.
 */
@RunWith(RobolectricTestRunner.class)
public class E508AddTimerTest {

  @Test
  public void timerIsWrittenToTheDeviceAndListed() {
    FirstLaunchUtils.getInstance().loadDefaultRemote(); // the first run's sample remotes
    BleSteps s = new BleSteps("E508-1A2B", "AA:BB:CC:DD:EE:07").add();
    s.returnToHome(s.scanScreen);
    BleSteps.run(2000);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    E508FuncListActivity hub = Robolectric.buildActivity(E508FuncListActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup().get();
    hub.findViewById(R.id.btnTimedControl).performClick();
    ActivityController<SwitchBotTimerListActivity> list = Robolectric.buildActivity(SwitchBotTimerListActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup();
    BleSteps.run(3000);
    // The add button is pressed only after the list has had time to read the device's timers.
    list.get().findViewById(R.id.iv_add).performClick();
    E508AddTimerActivity add = Robolectric.buildActivity(E508AddTimerActivity.class,
        shadowOf(list.get()).getNextStartedActivity()).setup().get();
    // Lets the add screen read what it needs from the device before the remote chooser is opened.
    BleSteps.run(1000);
    add.findViewById(R.id.actionTypeButton).performClick();
    BleSteps.run(100);
    assertTrue(BleHelpers.tap(add, "Beko"));
    add.findViewById(R.id.keyButton).performClick();
    BleSteps.run(100);
    assertTrue(BleHelpers.tap(add, "power"));
    add.findViewById(R.id.saveButton).performClick();
    assertTrue(BleHelpers.await(add::isFinishing));

    byte[] t = s.device.e508Timers[0]; // ts(4) enabled action weekdays rid(2) type(2) brand(2) key(2), big-endian
    // Byte 4, the enabled flag, must be 1; the timestamp, action and weekday bytes are not
    // checked.
    assertEquals(1, t[4]);
    // Bytes 7–14: rid 0x0F84 = 3972, type 2, brand 0x01BF = 447, and key 1 for power, each two
    // bytes big-endian.
    assertArrayEquals(new byte[] {0x0F, (byte) 0x84, 0, 2, 0x01, (byte) 0xBF, 0, 1}, Arrays.copyOfRange(t, 7, 15));

    list.pause().resume(); // back on the list: it reads the device's timers again
    BleSteps.run(5000);
    // One timer on the device gives exactly one row.
    assertEquals(1, ((RecyclerView) list.get().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
  }
}
