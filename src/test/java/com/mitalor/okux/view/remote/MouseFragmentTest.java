/*
 * Binds a mouse reverse remote on a connected E312 and checks that a left click on its page
 * reaches the device. After the binding, the remote list must hold a remote with a non-empty
 * MouseRemoteID. With the received packets cleared, the click must produce exactly two: a 7-byte
 * press report starting with 0xF3 and button byte 1, then a release with button byte 0.
 */
package com.mitalor.okux.view.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Connected E312 with the USB output (battery model 2) → hub → reverse remote → mouse:
 * the mouse remote is created and shown on tab 0; a left click reaches the device as an F3
 * report, pressed then released.
 */
@RunWith(RobolectricTestRunner.class)
public class MouseFragmentTest {

  @Test
  public void mouseRemoteClicksReachTheDevice() {
    BleSteps s = new BleSteps("E312", "AA:BB:CC:DD:EE:06");
    BleHelpers.reverseRemote(s, R.id.tv_two_donwload); // mouse remote
    assertTrue(RemoteModel.getInstance().getAllRemotes().stream().anyMatch(r -> !r.MouseRemoteID.isEmpty()));

    MouseFragment page = s.fragment(MouseFragment.class);
    // Clearing leaves only the click's packets to count.
    s.device.received.clear();
    page.getView().findViewById(R.id.tv_left).performClick();
    BleSteps.run(300);
    assertEquals(2, s.device.received.size());
    byte[] press = s.device.received.get(0), release = s.device.received.get(1);
    assertEquals(7, press.length);
    assertEquals((byte) 0xF3, press[0]);
    assertEquals(1, press[1]); // left button down
    assertEquals(0, release[1]); // then up
  }
}
