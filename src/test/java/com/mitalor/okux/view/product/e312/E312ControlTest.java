/*
 * Exercises a connected E312 with USB output and the TV flag set. The first test goes from the hub
 * to equipment settings and the low-power screen. It picks the "all" output and checks the frame
 * the device received, the mode it stored and the label shown. The second test reaches the
 * keyboard remote through the reverse remote and checks that one key tap becomes a press frame
 * followed by a release frame. BleSteps.run lets queued BLE work finish between steps.
 */
package com.mitalor.okux.view.product.e312;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.mitalor.okux.R;
import com.mitalor.okux.view.function.SmartFunctionActivity;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.product.e312.usbcontrol.UsbKeyBoradActivity;
import com.mitalor.okux.view.remote.KeyboardFragmen;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** On a connected E312 (USB output, TV on): its hub's settings and keyboard remote. */
@RunWith(RobolectricTestRunner.class)
public class E312ControlTest {
  private BleSteps s;

  /**
   * Builds the device with battery mode 2 and usbTv 1, adds it and returns home. It then taps the
   * first device row and builds the hub from the intent that tap started. Only the first test uses
   * this helper.
   */
  private ActivityController<SmartFunctionActivity> hub() {
    s = new BleSteps("E312", "AA:BB:CC:DD:EE:07");
    s.device.batteryMode = 2;
    s.device.usbTv = 1;
    s.add().returnToHome(s.scanScreen);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    return Robolectric.buildActivity(SmartFunctionActivity.class, shadowOf(s.home).getNextStartedActivity()).setup();
  }

  /** Equipment → low-power mode → output "all": the 0x23 set frame reaches the device, its answer shows. */
  @Test
  public void emitterModeIsSetOnTheDevice() {
    SmartFunctionActivity hub = hub().get();
    BleHelpers.rowAt(hub.findViewById(R.id.rv_remote_function), 3).performClick(); // equipment
    BleSettingsActivity settings = Robolectric.buildActivity(BleSettingsActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().get();
    settings.findViewById(R.id.re_lowpower_model).performClick();
    LowPowerModeActivity low = Robolectric.buildActivity(LowPowerModeActivity.class,
        shadowOf(settings).getNextStartedActivity()).setup().get();
    // Lets the screen's query for the current output be answered before its label is read.
    BleSteps.run(300);
    assertEquals(low.getString(R.string.ble_transmitter_Above), ((TextView) low.findViewById(R.id.tv_output)).getText().toString());
    low.findViewById(R.id.re_output).performClick();
    BleSteps.run(500);
    assertTrue(BleHelpers.tap(low, low.getString(R.string.ble_transmitter_all)));
    BleSteps.run(300);
    // The frame's last byte, 3, matches the lowPowerMode the device model stores, which is checked
    // next.
    assertTrue(s.device.received.stream().anyMatch(p -> Arrays.equals(p, new byte[] {0x23, 0x23, 0x23, 0x23, 1, 3})));
    assertEquals(3, s.device.lowPowerMode);
    // After the device answers, the label shows the chosen output instead of the earlier one.
    assertEquals(low.getString(R.string.ble_transmitter_all), ((TextView) low.findViewById(R.id.tv_output)).getText().toString());
  }

  /** Reverse remote → keyboard remote on tab 0 → keyboard screen: a key tap reaches the device, pressed then released. */
  @Test
  public void keyboardKeyReachesTheDevice() {
    // Built without hub(), so battery mode keeps the BleSteps default; BleHelpers.reverseRemote
    // takes the device to the keyboard remote page itself.
    s = new BleSteps("E312", "AA:BB:CC:DD:EE:07");
    s.device.usbTv = 1;
    BleHelpers.reverseRemote(s, R.id.tv_three_donwload); // keyboard remote

    KeyboardFragmen page = s.fragment(KeyboardFragmen.class);
    page.getView().findViewById(R.id.cl_keyboard_bt).performClick();
    UsbKeyBoradActivity keys = Robolectric.buildActivity(UsbKeyBoradActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup().get();
    BleSteps.run(300);
    // Cleared after the keyboard screen has settled, so only frames caused by the key tap are
    // counted.
    s.device.received.clear();
    keys.findViewById(R.id.keyboard_4).performClick(); // "a"
    BleSteps.run(300);
    assertEquals(2, s.device.received.size());
    byte[] press = s.device.received.get(0), release = s.device.received.get(1);
    // Only the first three bytes are compared. The press carries 4 for the keyboard_4 key and the
    // release carries 0, and the last two of the five bytes are not checked.
    assertArrayEquals(new byte[] {(byte) 0xF1, 0, 4}, Arrays.copyOf(press, 3));
    assertArrayEquals(new byte[] {(byte) 0xF1, 0, 0}, Arrays.copyOf(release, 3));
    assertEquals(5, press.length);
  }
}
