/*
 * Drives key learning end to end against a simulated E312 over BLE. A VendorServer starts on a
 * free port and the app's base URL is pointed at it before any screen is built. The device is
 * added and the app returns home. The learn-remote screen then opens the key-learning screen, and
 * the start tap puts the device into learning. One pulse pattern is fed through the device, and
 * the test waits until the learning frame has been seen twice. After saving, it checks that the
 * single stored key decodes back to exactly the same durations.
 */
package com.mitalor.okux.view.newlearn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.home.DongleAtHome;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;

import java.util.Arrays;

import okux.host.VendorServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Key learning through a BLE learner: with an E312 connected, a key learned on the device is saved with the remote. */
@RunWith(RobolectricTestRunner.class)
public class KeyLearningBleTest {
  /**
   * Arrays.equals compares whole arrays, so only a received frame of exactly these four bytes is
   * counted.
   */
  private static final byte[] LEARN_ON = {(byte) 0xEC, (byte) 0xEC, (byte) 0xEC, (byte) 0xEC};
  private VendorServer server;

  @After
  public void stop() {
    // The field is still null when VendorServer.start threw, so this guard keeps teardown from
    // adding a NullPointerException on top of that failure.
    if (server != null) server.stop();
  }

  @Test
  public void keyLearnedOnTheBleDeviceIsSavedWithTheRemote() throws Exception {
    server = VendorServer.start(0); // a free port: other suites may hold 8765
    NetworkOkxDB.setBaseUrl(server.baseUrl());
    BleSteps s = new BleSteps("E312", "AA:BB:CC:DD:EE:12");
    s.add().returnToHome(s.scanScreen);
    LearnRemoteActivity learn = DongleAtHome.learnRemote(); // its "learn" tile needs the BLE link here
    Ui.tap(learn, R.id.tv_btn_add);
    KeyLearningActivity keys = Ui.next(learn, KeyLearningActivity.class);
    Ui.tap(keys, R.id.tv_start);
    assertTrue(s.device.learning);
    int[] power = {9008, 4496, 560, 1696, 560, 560, 560, 40000}; // multiples of the device's 16 µs
    // A true result only says the device took the pattern; that it was stored is shown by the
    // frame count and the saved data checked below.
    assertTrue(s.device.learn(power));
    // stored, the screen goes on to learn the next key
    assertTrue(BleHelpers.await(() -> s.device.received.stream().filter(f -> Arrays.equals(LEARN_ON, f)).count() == 2));
    Ui.tap(keys, R.id.tv_save);
    Ui.until(() -> LocalDBIrLearn.getInstance().getAllDiyRemote().size() == 1);
    DiyRemote saved = LocalDBIrLearn.getInstance().getAllDiyRemote().get(0);
    assertEquals(1, saved.getIrDatas().size());
    // The saved bytes are turned back into Integer durations and unboxed, so the assertion fails
    // if storage altered, dropped or reordered any of the eight values.
    Integer[] stored = ArrayUtils.byteArrayToIntArray(saved.getIrDatas().get(0).getIrdata());
    assertArrayEquals(power, Arrays.stream(stored).mapToInt(Integer::intValue).toArray());
  }
}
