/*
 * Learns an IR code for the USB remote's unbound AV key from a simulated device, checks that it is
 * stored under USB_Learn in Hawk, and checks that a later press sends it. The learn screen is
 * reached from the binding choice that the first AV press opens. The fake device's learn call
 * feeds the pulse list back, and the sent packets are compared with ELKBLEProtocol's own encoding
 * of the stored code.
 */
package com.mitalor.okux.view.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yc.bluetooth.androidble.util.ELKBLEProtocol;

/** The E312's USB remote binds its unbound "AV" key by learning it on the device (USBIRLearnActivity); the key then sends it. */
@RunWith(RobolectricTestRunner.class)
public class UsbKeyLearnTest {

  @Test
  public void keyLearnedOnTheDeviceIsStoredAndSent() {
    BleSteps s = new BleSteps("E312", "AA:BB:CC:DD:EE:11");
    BleHelpers.reverseRemote(s, R.id.tv_one_donwload); // USB media remote

    USBFragment page = s.fragment(USBFragment.class);
    BleHelpers.press(page.getView().findViewById(R.id.tv_tv_av)); // unbound: the binding choice
    Ui.tapText(s.home, s.home.getString(R.string.elk_usb_learn_ir));
    USBIRLearnActivity learn = Ui.next(s.home, USBIRLearnActivity.class);
    assertTrue(s.device.learning); // EC EC EC EC reached the device
    int[] code = {9008, 4496, 560, 1696, 560, 560, 560, 40000}; // multiples of the device's 16 µs
    // BleSteps.run(300) then gives the app time to receive and store the code before Hawk is read.
    assertTrue(s.device.learn(code));
    BleSteps.run(300);
    Integer[] stored = Hawk.get("USB_Learn");
    // The stored Integer array must equal the learned pulses exactly, with the same length and
    // order.
    assertArrayEquals(code, Arrays.stream(stored).mapToInt(Integer::intValue).toArray());
    // Saving must finish the learn screen; the second AV press relies on the key now being bound.
    learn.findViewById(R.id.diyKeySave).performClick();
    assertTrue(learn.isFinishing());

    // Cleared so that received.get(0) is the header of this press.
    s.device.received.clear();
    BleHelpers.press(page.getView().findViewById(R.id.tv_tv_av)); // bound: sends the learned code
    List<byte[]> packets = ELKBLEProtocol.getSingleIRData(stored);
    assertTrue(BleHelpers.await(() -> s.device.received.size() >= packets.size()));
    // the header's last two bytes are RemoteModel's running code offset, which this recomputation moved on
    assertArrayEquals(Arrays.copyOf(packets.get(0), 18), Arrays.copyOf(s.device.received.get(0), 18));
    for (int i = 1; i < packets.size(); i++) assertArrayEquals(packets.get(i), s.device.received.get(i));
    assertEquals(packets.size(), s.device.received.size());
  }
}
