/*
 * Connects an E508 through BleSteps, returns to home and sends home to the background. It then
 * steps the main looper's clock to bracket the moment the app drops the link. Afterwards it brings
 * home back and checks that the app reconnects on its own, passes the saved user id check and
 * shows the device online in home's list.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mitalor.okux.R;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yc.bluetooth.androidble.ELKBLEManager;

/** The app goes to the background: the E508 link drops 4 s later; back in front, the app links it again. */
@RunWith(RobolectricTestRunner.class)
public class BleBackgroundTest {

  @Test
  public void linkDropsFourSecondsAfterBackgroundAndReturnsInFront() {
    String mac = "AA:BB:CC:DD:EE:32";
    BleSteps s = new BleSteps("E508-3C4D", mac).add();
    s.returnToHome(s.scanScreen);
    s.homeScreen.pause().stop(); // home was the last screen in front
    // The link still holds 3.9 s after stop and has dropped by 4.1 s, so the delay falls between
    // the two.
    BleSteps.run(3900);
    assertTrue(ELKBLEManager.getInstance().isCurConnState());
    BleSteps.run(200);
    assertFalse(ELKBLEManager.getInstance().isCurConnState());
    // The drop clears the current-connection key but keeps the last MAC.
    assertNull(Hawk.get("key_connected"));
    assertEquals(mac, Hawk.get("key_last_connected"));

    // Clearing the log leaves only the packets of the reconnect to search.
    s.device.received.clear();
    s.homeScreen.restart().resume();
    BleSteps.run(3000);
    assertTrue(ELKBLEManager.getInstance().isCurConnState());
    assertEquals(mac, Hawk.get("key_connected"));
    // the device checked the saved user id (0x41) and accepted it
    byte[] check = s.device.received.stream().filter(p -> p[0] == 0x41).findFirst().get();
    // The check packet carries the user id from byte 4 onward, after its four leading bytes.
    assertArrayEquals(s.device.pairedUserId, Arrays.copyOfRange(check, 4, check.length));
    TextView status = BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.tv_status);
    assertEquals(s.home.getString(R.string.device_online), status.getText().toString());
  }
}
