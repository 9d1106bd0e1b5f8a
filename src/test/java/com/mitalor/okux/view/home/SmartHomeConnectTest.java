/*
 * Reconnects saved Bluetooth devices in home through BleSteps, which adds a device via the scan
 * screen and leaves home and the device to the test. Connection state is read in two places:
 * ELKBLEManager's isCurConnState, and the Hawk key key_connected, which holds the linked address
 * or nothing. BleSteps.run passes time so connect and disconnect steps can finish before rows are
 * read again. Rows are fetched anew after every step rather than kept.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevik.ir.host.ShadowConsumerIrManager;
import com.mitalor.okux.R;
import com.mitalor.okux.host.BleProductDevice;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.ble.BleScanActivity;
import com.mitalor.okux.view.widget.dialog.BleConnectionDialog;
import com.mitalor.okux.view.widget.dialog.ConnectionDialog;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import yc.bluetooth.androidble.ELKBLEManager;

/** A saved device is connected again from its Smart Home row (connect dialog) or from the remote tab's banner. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeConnectTest {

  /** The row's button disconnects the E312, then connects it through the E312 dialog. */
  @Test
  public void savedE312IsDisconnectedAndConnectedFromItsRow() {
    BleSteps s = new BleSteps("E312", "AA:BB:CC:DD:EE:31").add();
    s.returnToHome(s.scanScreen);
    RecyclerView list = s.home.findViewById(R.id.rv_device_list);
    // Right after adding, the row offers Disconnect, so the E312 starts out linked.
    assertEquals(s.home.getString(R.string.disconnect), text(BleSteps.row(list, 0), R.id.tv_connect));

    BleSteps.row(list, 0).findViewById(R.id.tv_connect).performClick(); // "Disconnect"
    BleSteps.run(1500);
    assertFalse(ELKBLEManager.getInstance().isCurConnState());
    // Disconnecting clears the stored address as well as the manager's state.
    assertNull(Hawk.get("key_connected"));
    assertEquals(s.home.getString(R.string.device_offline), text(BleSteps.row(list, 0), R.id.tv_status));

    BleSteps.row(list, 0).findViewById(R.id.tv_connect).performClick(); // "Connect"
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The E312 gets a plain ConnectionDialog, not its BleConnectionDialog subclass, and it must be
    // showing.
    assertTrue(dialog instanceof ConnectionDialog && !(dialog instanceof BleConnectionDialog) && dialog.isShowing());
    BleSteps.run(3000);
    // The dialog closes by itself once the link is made within the 3 seconds run.
    assertFalse(dialog.isShowing());
    assertEquals("AA:BB:CC:DD:EE:31", Hawk.get("key_connected"));
    View row = BleSteps.row(list, 0);
    assertEquals(s.home.getString(R.string.device_online), text(row, R.id.tv_status));
    assertEquals(s.home.getString(R.string.disconnect), text(row, R.id.tv_connect));
  }

  /** A saved SMARTREMOTE and an E312, the E312 connected: "connect" on the SMARTREMOTE drops the E312, then links the SMARTREMOTE, whose row shows it online. */
  @Test
  public void connectingAnotherSavedDeviceDropsTheConnectedOne() {
    BleSteps s = new BleSteps("SMARTREMOTE-3", "AA:BB:CC:DD:EE:34").add(); // it reports no battery level
    s.returnToHome(s.scanScreen);
    // Puts a second, unsaved E312 in range for the scan started below.
    BleProductDevice.install(s.home, "E312", "AA:BB:CC:DD:EE:35");
    s.fragment(SmartHomeFragment.class).getView().findViewById(R.id.addButton).performClick();
    ActivityController<BleScanActivity> scan = Robolectric.buildActivity(BleScanActivity.class, shadowOf(s.home).getNextStartedActivity()).setup();
    BleSteps.run(100);
    RecyclerView found = scan.get().findViewById(R.id.rv_scan_results);
    // Scan results come in no fixed order, so the new device's row is picked by its address.
    int second = text(BleHelpers.rowAt(found, 0), R.id.tv_address).equals("AA:BB:CC:DD:EE:35") ? 0 : 1;
    BleHelpers.rowAt(found, second).performClick(); // the new one
    BleSteps.run(3000);
    s.returnToHome(scan);
    assertEquals("AA:BB:CC:DD:EE:35", Hawk.get("key_connected"));

    RecyclerView list = s.home.findViewById(R.id.rv_device_list);
    // Row 0 is the SMARTREMOTE added first; tapping connect must drop the E312 linked above.
    BleSteps.row(list, 0).findViewById(R.id.tv_connect).performClick();
    BleSteps.run(3000);
    assertEquals("AA:BB:CC:DD:EE:34", Hawk.get("key_connected"));
    assertEquals(s.home.getString(R.string.device_online), text(BleSteps.row(list, 0), R.id.tv_status));
    // The E312's row is read through BleHelpers.rowAt and must now show offline.
    assertEquals(s.home.getString(R.string.device_offline), text(BleHelpers.rowAt(list, 1), R.id.tv_status));
  }

  /** A phone without IR emitter: the E508 goes out of range; the remote tab's "connect" banner links the saved device again. */
  @Test
  public void remoteTabBannerConnectsTheSavedDevice() {
    // Without a phone emitter, keys go out through the BLE device, which is what makes the remote
    // tab show its connect banner.
    ShadowConsumerIrManager.setHasIrEmitter(false);
    FirstLaunchUtils.getInstance().loadDefaultRemote(); // the two sample remotes of the first consent
    BleSteps s = new BleSteps("E508-5E6F", "AA:BB:CC:DD:EE:33").add();
    s.returnToHome(s.scanScreen);
    // Drops the link from the device's side, as if it had gone out of range.
    s.device.dropLink();
    BleSteps.run(500);
    assertFalse(ELKBLEManager.getInstance().isCurConnState());
    s.home.findViewById(R.id.v_bottom_remote).performClick();
    BleSteps.run(100);
    View page = s.fragment(RemoteFragment.class).getView();
    assertEquals(View.VISIBLE, page.findViewById(R.id.cl_connect).getVisibility());
    assertEquals(View.VISIBLE, page.findViewById(R.id.tv_connect).getVisibility());

    page.findViewById(R.id.tv_connect).performClick();
    BleSteps.run(3000);
    assertTrue(ELKBLEManager.getInstance().isCurConnState());
    assertEquals("AA:BB:CC:DD:EE:33", Hawk.get("key_connected"));
    assertEquals(View.INVISIBLE, page.findViewById(R.id.cl_connect).getVisibility()); // BLE output: no banner
  }

  static String text(View row, int id) {
    // Reads a TextView's text from a row; it throws if the id names no TextView in that row.
    return ((TextView) row.findViewById(id)).getText().toString();
  }
}
