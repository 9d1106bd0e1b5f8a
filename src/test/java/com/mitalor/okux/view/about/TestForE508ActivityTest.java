/*
 * Connects a fake E508 through BleSteps, opens TestForE508Activity, enters a loop count of 2 and
 * starts the loop. It then advances the fake BLE clock and filters the device's received packets
 * down to the motor writes.
 */
package com.mitalor.okux.view.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mitalor.okux.R;
import com.mitalor.okux.view.home.BleSteps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The E508 test screen's loop switches the connected E508's motor on and off the number of times typed. */
@RunWith(RobolectricTestRunner.class)
public class TestForE508ActivityTest {

  @Test
  public void loopSwitchesTheMotorOnAndOff() {
    BleSteps s = new BleSteps("E508-1A2B", "AA:BB:CC:DD:EE:08").add();
    TestForE508Activity screen = Robolectric.buildActivity(TestForE508Activity.class).setup().get();
    BleSteps.run(1000);
    // Clearing drops the packets from the connection and the screen's start, so only the loop's
    // writes are counted.
    s.device.received.clear();
    ((TextView) screen.findViewById(R.id.tv_remoteid)).setText("2");
    screen.findViewById(R.id.iv_power_all).performClick();
    BleSteps.run(5000);
    List<byte[]> writes = new ArrayList<>();
    // A motor write is six bytes: 0x25 four times, then 1, then the state, which is 1 for on and 0
    // for off.
    for (byte[] p : s.device.received) if (p.length == 6 && p[0] == 0x25 && p[4] == 1) writes.add(p);
    assertEquals(4, writes.size()); // on, off, on, off
    for (int i = 0; i < 4; i++) assertArrayEquals(new byte[] {0x25, 0x25, 0x25, 0x25, 1, (byte) (i % 2 == 0 ? 1 : 0)}, writes.get(i));
    assertEquals(0, s.device.motorState);
    assertEquals("2 / 2", ((TextView) screen.findViewById(R.id.tv_lopower_num)).getText().toString());
  }
}
