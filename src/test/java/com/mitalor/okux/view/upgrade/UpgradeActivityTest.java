/*
 * Walks a paired fake device from home through its function hub and settings to the upgrade
 * screen, taps upgrade and waits for the screen to finish. It then reads the same bundled firmware
 * asset and rebuilds the stream the device received from it: two opening packets, one packet per
 * 16-byte block, and a closing packet. Finally it checks that home is started next.
 */
package com.mitalor.okux.view.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mitalor.okux.R;
import com.mitalor.okux.view.function.SmartFunctionActivity;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.product.e312.BleSettingsActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Connected E312 → hub → equipment → upgrade: the bundled firmware streams to the
 * device's OTA characteristic (start, 16-byte blocks with their index, end), then home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

  @Test
  public void firmwareStreamsToTheE312() throws Exception {
    BleSteps s = new BleSteps("E312", "AA:BB:CC:DD:EE:04").add();
    s.returnToHome(s.scanScreen);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    SmartFunctionActivity hub = Robolectric.buildActivity(SmartFunctionActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup().get();
    BleHelpers.rowAt(hub.findViewById(R.id.rv_remote_function), 3).performClick(); // "equipment"
    BleSettingsActivity settings = Robolectric.buildActivity(BleSettingsActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().get();
    settings.findViewById(R.id.re_upversion).performClick();
    UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class,
        shadowOf(settings).getNextStartedActivity()).setup().get();
    BleSteps.run(300);
    // Cleared so that received.get(0) is the first upgrade packet.
    s.device.received.clear();
    upgrade.findViewById(R.id.tv_upgrade).performClick();
    assertTrue(BleHelpers.await(upgrade::isFinishing));

    byte[] firmware;
    try (InputStream in = upgrade.getAssets().open("E312_R1S1_250704.bin")) {
      firmware = in.readAllBytes();
    }
    assertArrayEquals(new byte[] {0, (byte) 0xFF}, s.device.received.get(0));
    assertArrayEquals(new byte[] {1, (byte) 0xFF}, s.device.received.get(1));
    ByteArrayOutputStream got = new ByteArrayOutputStream();
    // Integer division, so only whole blocks are counted: 100 bytes give 6 blocks, or 96 bytes.
    // Any remainder left over makes the firmware comparison below fail.
    int blocks = firmware.length / 16;
    for (int i = 0; i < blocks; i++) {
      byte[] p = s.device.received.get(2 + i);
      // The first two bytes are the block index, little-endian, so block 300 arrives as 0x2C,
      // 0x01.
      assertEquals(i, (p[0] & 0xFF) | (p[1] & 0xFF) << 8);
      // The 16 data bytes follow the index; any bytes after them in the packet are not checked.
      got.write(p, 2, 16);
    }
    assertArrayEquals(firmware, got.toByteArray());
    byte[] end = s.device.received.get(2 + blocks);
    // The closing packet carries the last index as a single byte, so 300 blocks give (byte) 299,
    // which is 43. Only its first four bytes are compared.
    assertArrayEquals(new byte[] {2, (byte) 0xFF, (byte) (blocks - 1), 0}, Arrays.copyOf(end, 4));
    Intent next = shadowOf(upgrade).getNextStartedActivity();
    assertEquals(HomeActivityKotlin.class.getName(), next.getComponent().getClassName());
  }
}
