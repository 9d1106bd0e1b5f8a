/*
 * Drives a connected E508 from the home list through its function hub to the OTA screen, then
 * checks the firmware transfer end to end. The device reports R0.S.7, so the upgrade button starts
 * enabled. Received packets are cleared just before the tap, so only upgrade traffic is compared.
 * The data carried by every 20-byte packet must equal the bundled asset byte for byte, and the
 * finished screen must then start home.
 */
package com.mitalor.okux.view.product.e508;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mitalor.okux.R;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.home.HomeActivityKotlin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Connected E508 → hub → version: the device's older version (R0.S.7) enables the
 * upgrade, which streams the whole bundled E508_R0S8.bin to the OTA characteristic, then home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class E508OtaTest {

  @Test
  public void olderDeviceGetsTheBundledFirmware() throws Exception {
    BleSteps s = new BleSteps("E508-1A2B", "AA:BB:CC:DD:EE:02").add();
    s.returnToHome(s.scanScreen);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    ActivityController<E508FuncListActivity> funcs = Robolectric.buildActivity(E508FuncListActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup();
    funcs.get().findViewById(R.id.btnVersionInfo).performClick();
    E508OTAUpDateActivity ota = Robolectric.buildActivity(E508OTAUpDateActivity.class,
        shadowOf(funcs.get()).getNextStartedActivity()).setup().get();
    // Gives the OTA screen time to read the device's version before the button's enabled state is
    // asserted.
    BleSteps.run(300);
    assertTrue(ota.findViewById(R.id.tv_upgrade).isEnabled()); // R0.S.7 < R0.S.8
    // Clearing here drops the version query's packets, so the reassembly below sees only what the
    // upgrade sent.
    s.device.received.clear();
    ota.findViewById(R.id.tv_upgrade).performClick();
    assertTrue(BleHelpers.await(ota::isFinishing));

    byte[] firmware;
    try (InputStream in = ota.getAssets().open("E508_R0S8.bin")) {
      firmware = in.readAllBytes();
    }
    ByteArrayOutputStream got = new ByteArrayOutputStream();
    // Only 20-byte packets count; from each, bytes 0 and 1 and the last two are dropped and
    // p[2..17] are appended in arrival order. A packet of any other length adds nothing.
    for (byte[] p : s.device.received) if (p.length == 20) got.write(p, 2, 16);
    assertArrayEquals(firmware, got.toByteArray());
    // After the transfer, the next activity the OTA screen started must be home.
    assertEquals(HomeActivityKotlin.class.getName(),
        shadowOf(ota).getNextStartedActivity().getComponent().getClassName());
  }
}
