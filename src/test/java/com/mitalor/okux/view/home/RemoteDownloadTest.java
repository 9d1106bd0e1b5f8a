/*
 * Connects an E508 through BleSteps, opens the sample AC on the remote tab and starts a download
 * from the page's menu popup. It then waits for the success toast and checks the packet log. The
 * log must start with the fixed five-byte prefix, follow with the format packet and then hold only
 * code packets.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.utils.FirstLaunchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * E508 connected, the sample AC on tab 0 → menu → download: the E508 prefix, the storage
 * format (answered ok) and the remote's whole code stream reach the device; "download success".
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDownloadTest {

  @Test
  public void acRemoteCodesGoIntoTheE508() {
    FirstLaunchUtils.getInstance().loadDefaultRemote(); // the sample Kolin AC and Beko TV
    BleSteps s = new BleSteps("E508-1A2B", "AA:BB:CC:DD:EE:09").add();
    s.returnToHome(s.scanScreen);
    s.home.findViewById(R.id.v_bottom_remote).performClick();
    BleSteps.run(500);
    // Of the two samples, the AC is the one of type 5, found at index 0 or 1.
    int ac = RemoteModel.getInstance().getAllRemotes().get(0).getDeviceType() == 5 ? 0 : 1;
    BleHelpers.rowAt(s.home.findViewById(R.id.rv_remote_list), ac).findViewById(R.id.cl_left_parent).performClick();
    BleSteps.run(500);
    // Clearing drops the connection's packets, so received.get(0) is the download's first packet.
    s.device.received.clear();
    RemoteFragment remotes = s.fragment(RemoteFragment.class);
    remotes.getView().findViewById(R.id.tv_download).performClick();
    // The menu is a PopupWindow outside home's views, so it is read from the application shadow's
    // latest popup.
    PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    RecyclerView items = menu.getContentView().findViewById(R.id.rv_menu);
    android.view.View download = BleHelpers.rowAt(items, 0); // first item for an AC while an E508 is connected
    assertTrue(((android.widget.TextView) download.findViewById(R.id.tv_menu_text)).getText().toString()
        .equals(s.home.getString(R.string.download)));
    download.performClick();
    String done = s.home.getString(R.string.download_success);
    // The download runs on a worker in real time, so await polls until the latest toast reads the
    // success text, for at most 45 s.
    assertTrue(BleHelpers.await(() -> done.equals(ShadowToast.getTextOfLatestToast())));

    assertArrayEquals(new byte[] {(byte) 0xE2, (byte) 0xE2, (byte) 0xE2, (byte) 0xE2, 1}, s.device.received.get(0));
    assertEquals((byte) 0xE1, s.device.received.get(1)[0]); // format, then the code packets
    // The mask keeps the high four bits: 0xE3 & 0xF0 is 0xE0 and passes, while 0x41 & 0xF0 is 0x40
    // and fails.
    assertTrue(s.device.received.stream().skip(2).allMatch(p -> (p[0] & 0xF0) == 0xE0));
    // More than ten packets shows that the code stream went out, not only the prefix and format.
    assertTrue(s.device.received.size() > 10);
  }
}
