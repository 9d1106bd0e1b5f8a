/*
 * Checks how the remote page routes a key press by the chosen output. A press goes out either
 * through the phone's IR emitter, logged by ShadowConsumerIrManager, or through the connected BLE
 * product, logged in the device's received packets. tvPower opens the sample TV remote on tab 0
 * and finds its power key inside RemoteFragment's TvFragment. powerCode rebuilds the expected
 * pulse list from the same sample, so the BLE packets can be compared with ELKBLEProtocol's
 * encoding.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorbevik.ir.host.ShadowConsumerIrManager;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.remote.TvFragment;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import yc.bluetooth.androidble.ELKBLEManager;
import yc.bluetooth.androidble.util.ELKBLEProtocol;

/** The remote page's output choice sends a TV key by the phone or the BLE product; with no transmitter the key shows the no-infrared sheet. */
@RunWith(RobolectricTestRunner.class)
public class BleTransmitterTest {

  /**
   * Set only by the no-transmitter test; the BLE tests' home belongs to BleSteps and is left open.
   */
  private ActivityController<HomeActivityKotlin> homeScreen;

  @After
  public void emitterBackHomeClosed() {
    // The shadow's emitter flag and pattern log are static, so they are reset after each test.
    ShadowConsumerIrManager.reset();
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  /** Tab 0 with the sample TV remote chosen in the drawer; its power key. */
  private static View tvPower(HomeActivityKotlin home) {
    home.findViewById(R.id.v_bottom_remote).performClick();
    BleSteps.run(500);
    // The sample list holds two remotes, and the one of type 2 sits at index 0 or 1 depending on
    // their order.
    int tv = RemoteModel.getInstance().getAllRemotes().get(0).getDeviceType() == 2 ? 0 : 1;
    BleHelpers.rowAt(home.findViewById(R.id.rv_remote_list), tv).findViewById(R.id.cl_left_parent).performClick();
    BleSteps.run(500);
    // The TV page is a child of RemoteFragment, not of the activity, so both fragment levels are
    // searched.
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof RemoteFragment) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
          if (c instanceof TvFragment) return c.getView().findViewById(R.id.iv_power);
        }
      }
    }
    throw new AssertionError("no TV page");
  }

  private static Integer[] powerCode() {
    for (KKRemote r : RemoteModel.getInstance().getAllRemotes()) {
      if (r.getDeviceType() != 2) continue;
      for (com.seldeno.app.data.IrData.IrKey k : r.getRemoteData().keys) {
        // Takes the first remote of type 2 and its key with fid 1; the pulse text is comma
        // separated and trimmed, so " 9000, 4500" becomes {9000, 4500}.
        if (k.fid == 1) return Arrays.stream(k.pulse.split(",")).map(p -> Integer.valueOf(p.trim())).toArray(Integer[]::new);
      }
    }
    return null;
  }

  @Test
  public void outputChoiceSendsByPhoneThenByBle() {
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    BleSteps s = new BleSteps("SMARTREMOTE-3", "AA:BB:CC:DD:EE:21").add();
    s.returnToHome(s.scanScreen);
    View power = tvPower(s.home);
    // Clearing here drops the connection's packets, so the counts below only see key presses.
    s.device.received.clear();

    s.home.findViewById(R.id.iv_drivingdevice).performClick();
    Ui.tapText(s.home, "Mobile phone infrared");
    power.performClick();
    BleSteps.run(500);
    assertEquals(1, ShadowConsumerIrManager.getTransmittedPatterns().size());
    // The phone route sends exactly one pattern and nothing over BLE.
    assertTrue(s.device.received.isEmpty());

    s.home.findViewById(R.id.iv_drivingdevice).performClick();
    Ui.tapText(s.home, "Remote control superman");
    assertEquals(3, OtgModel.getInstance().ConnectedDeviceType);
    power.performClick();
    List<byte[]> expected = ELKBLEProtocol.getSingleIRData(powerCode());
    // Packets arrive from a worker thread in real time, so the wait ends once at least as many as
    // expected are logged; the exact count is checked next.
    assertTrue(BleHelpers.await(() -> s.device.received.size() >= expected.size()));
    assertEquals(expected.size(), s.device.received.size());
    assertEquals(expected.get(0)[0], s.device.received.get(0)[0]);
    // packet 0, the header, also holds RemoteModel's running body offset, which every compression advances
    for (int i = 1; i < expected.size(); i++) assertArrayEquals(expected.get(i), s.device.received.get(i));
    // The count stays at one, so the BLE press did not also go out through the phone.
    assertEquals(1, ShadowConsumerIrManager.getTransmittedPatterns().size());
  }

  /** The same key pressed twice over BLE sends the same packets, its header's body offset included. */
  @Test
  public void sameKeySentTwiceByBleSendsTheSameHeader() {
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    BleSteps s = new BleSteps("SMARTREMOTE-3", "AA:BB:CC:DD:EE:22").add();
    s.returnToHome(s.scanScreen);
    View power = tvPower(s.home);
    s.home.findViewById(R.id.iv_drivingdevice).performClick();
    Ui.tapText(s.home, "Remote control superman");
    s.device.received.clear();
    power.performClick();
    assertTrue(BleHelpers.await(() -> !s.device.received.isEmpty() && !ELKBLEManager.getInstance().isSendingData)); // sent in full
    // n is the packet count of one full press, and the second press must add n more.
    int n = s.device.received.size();
    power.performClick();
    assertTrue(BleHelpers.await(() -> s.device.received.size() >= 2 * n));
    // Packet n is the second press's header, so equal arrays show that its body offset matches the
    // first send.
    assertArrayEquals(s.device.received.get(0), s.device.received.get(n));
  }

  @Test
  public void keyWithoutTransmitterShowsTheNoInfraredSheet() {
    ShadowConsumerIrManager.setHasIrEmitter(false);
    OtgModel.getInstance().ConnectedDeviceType = 0; // the app's singleton outlives each test's Application
    // With no inner device either, no output is available for the key.
    OtgModel.getInstance().hasInnerDevice = false;
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    Hawk.put("AgreePrivateShowkey", false);
    // Home is opened directly with no BLE device, and the consent flag above keeps the dialog
    // away.
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    tvPower(home).performClick();
    BleSteps.run(100);
    // Searches the content view depth first for a NoInfraredView that is shown.
    assertTrue(find(home.findViewById(android.R.id.content)));
    assertTrue(ShadowConsumerIrManager.getTransmittedPatterns().isEmpty());
  }

  private static boolean find(View v) {
    if (v instanceof NoInfraredView && v.isShown()) return true;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i))) return true;
    }
    return false;
  }
}
