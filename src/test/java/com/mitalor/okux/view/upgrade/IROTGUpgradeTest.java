/*
 * Drives the app under Robolectric against a simulated IR dongle attached in upgrade mode to check
 * the firmware upgrade screen. Each test attaches the dongle, waits for home to start the upgrade
 * activity and taps the upgrade button. One test expects the success toast and the bundled image
 * in the dongle's flash. The other blocks the cache copy and expects a load-failure toast with
 * nothing flashed.
 */
package com.mitalor.okux.view.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorbevik.ir.host.UsbIrDongle;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.view.home.DongleAtHome;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The dongle plugged in upgrade mode (PID 256) says 00 01, home opens the upgrade screen;
 * "upgrade" erases, writes and verifies the whole CH32X035 image on it and reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class IROTGUpgradeTest {

  @Test
  public void dongleInUpgradeModeGetsTheWholeImage() throws Exception {
    DongleAtHome.unplug(DongleAtHome.plugIn()); // in use, then plugged back in upgrade mode
    // Drains activities home has already started, so the peek below sees only the one started for
    // the newly attached dongle.
    while (shadowOf(DongleAtHome.home).getNextStartedActivity() != null) {}
    UsbIrDongle dongle = UsbIrDongle.attach(RuntimeEnvironment.getApplication(), 256);
    try {
      Ui.until(() -> shadowOf(DongleAtHome.home).peekNextStartedActivity() != null);
      IROTGUpgradeActivity screen = Ui.next(DongleAtHome.home, IROTGUpgradeActivity.class);
      Ui.tap(screen, R.id.tv_upgrade);
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
      Ui.until(() -> "固件升级成功".equals(ShadowToast.getTextOfLatestToast()));
      assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog closes
      byte[] image;
      try (InputStream in = screen.getAssets().open("CH32X035_2511R7_305_306.bin")) {
        image = in.readAllBytes();
      }
      // flashEnd matching the image length shows nothing was written past the image; the next line
      // compares every written byte.
      assertEquals(image.length, dongle.flashEnd);
      assertArrayEquals(image, Arrays.copyOf(dongle.flash, dongle.flashEnd));
    } finally {
      DongleAtHome.unplug(dongle);
    }
  }

  @Test
  public void firmwareThatCannotBeCopiedToTheCacheIsToldNotLoaded() throws Exception {
    DongleAtHome.unplug(DongleAtHome.plugIn());
    while (shadowOf(DongleAtHome.home).getNextStartedActivity() != null) {}
    UsbIrDongle dongle = UsbIrDongle.attach(RuntimeEnvironment.getApplication(), 256);
    try {
      Ui.until(() -> shadowOf(DongleAtHome.home).peekNextStartedActivity() != null);
      IROTGUpgradeActivity screen = Ui.next(DongleAtHome.home, IROTGUpgradeActivity.class);
      // A directory created where the copy goes is what makes that write fail.
      assertTrue(new File(screen.getCacheDir(), "CH32X035_2511R7_305_306.bin").mkdirs()); // the copy cannot be written
      Ui.tap(screen, R.id.tv_upgrade);
      assertEquals("固件加载失败", ShadowToast.getTextOfLatestToast());
      // A flashEnd of 0 shows the failed load stopped before anything reached the dongle.
      assertEquals(0, dongle.flashEnd);
    } finally {
      DongleAtHome.unplug(dongle);
    }
  }
}
