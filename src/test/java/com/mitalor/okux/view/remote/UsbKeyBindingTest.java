/*
 * Drives the USB media remote of a simulated BLE device: it presses the unbound AV key, copies a
 * key from a saved app remote, and reads the copied code from the USB_Learn Hawk key. It then
 * presses AV again and compares what the fake device received with ELKBLEProtocol's encoding of
 * that stored code. copyKey only works after the AV press, because it expects the binding choice
 * to be showing on home.
 */
package com.mitalor.okux.view.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yc.bluetooth.androidble.util.ELKBLEProtocol;

/**
 * The E312's USB remote (tab 0) has its unbound "AV" key bound by copying a key of a saved
 * TV remote (LearnFromAppActivity → LearnFromAppWithKeysActivity); the key then sends that code to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbKeyBindingTest {

  /** The binding choice's "copy from an app remote": the first key of the sample Beko TV, the only TV saved. */
  static void copyKey(Activity home) {
    // Each Ui.next takes the activity started by the tap before it, so these steps must run in
    // this order.
    Ui.tapText(home, home.getString(R.string.elk_usb_binding_pair));
    LearnFromAppActivity remotes = Ui.next(home, LearnFromAppActivity.class);
    BleSteps.row(remotes.findViewById(R.id.rv_remote_list), 0).performClick();
    LearnFromAppWithKeysActivity keys = Ui.next(remotes, LearnFromAppWithKeysActivity.class);
    BleSteps.row(keys.findViewById(R.id.rv_remote_list), 0).performClick();
    keys.finish();
    remotes.finish();
  }

  @Test
  public void keyCopiedFromAnAppRemoteIsStoredAndSent() {
    // Must run before BleSteps, so that a saved TV remote exists for copyKey to list.
    FirstLaunchUtils.getInstance().loadDefaultRemote(); // the sample Beko TV
    BleSteps s = new BleSteps("E312", "AA:BB:CC:DD:EE:08");
    BleHelpers.reverseRemote(s, R.id.tv_one_donwload); // USB media remote

    USBFragment page = s.fragment(USBFragment.class);
    BleHelpers.press(page.getView().findViewById(R.id.tv_tv_av)); // unbound: the binding choice
    copyKey(s.home);
    // Read only after copyKey, because the copied code is stored under this key; a missing key
    // leaves stored null, and the next check then fails.
    Integer[] stored = Hawk.get("USB_Learn");
    assertTrue(stored != null && stored.length > 0);

    // Cleared so that received holds only this press's packets, with the header at index 0.
    s.device.received.clear();
    BleHelpers.press(page.getView().findViewById(R.id.tv_tv_av)); // bound: sends the stored code
    List<byte[]> packets = ELKBLEProtocol.getSingleIRData(stored);
    // Waits until at least as many packets have arrived as the recomputation has; the count check
    // below then rules out extra packets.
    assertTrue(BleHelpers.await(() -> s.device.received.size() >= packets.size()));
    // the header's last two bytes are RemoteModel's running code offset, which this recomputation moved on
    assertArrayEquals(Arrays.copyOf(packets.get(0), 18), Arrays.copyOf(s.device.received.get(0), 18));
    // The body packets that follow the header must match byte for byte, since only the header
    // carries the offset.
    for (int i = 1; i < packets.size(); i++) assertArrayEquals(packets.get(i), s.device.received.get(i));
    assertEquals(packets.size(), s.device.received.size());
  }
}
