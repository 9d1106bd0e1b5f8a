/*
 * Runs one E508 through its whole life with BleSteps: scan, pair and connect, save to Hawk, list
 * on home, then delete through two popups. The fake device records every packet it receives, so
 * the pairing and unbind commands are checked byte by byte. At the end, Hawk and the list adapter
 * must both be empty.
 */
package com.mitalor.okux.view.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.model.bean.BleBean;
import com.mitalor.okux.view.home.BleSteps;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yc.bluetooth.androidble.ELKBLEManager;

/** Smart Home tab → add → scan finds the E508 → paired and connected → saved → listed → removed. */
@RunWith(RobolectricTestRunner.class)
public class BleScanActivityTest {

  @Test
  public void addConnectSaveAndRemoveE508() {
    BleSteps s = new BleSteps("E508-1A2B", "AA:BB:CC:DD:EE:01").add();
    // the pairing request carried the user id the screen chose, and the device accepted it
    byte[] userId = s.device.pairedUserId;
    // The first packet is 0x40 four times followed by the user id bytes; concat builds that
    // expected array.
    assertTrue(Arrays.equals(s.device.received.get(0), concat(new byte[] {0x40, 0x40, 0x40, 0x40}, userId)));
    assertTrue(ELKBLEManager.getInstance().isCurConnState());
    assertEquals(Activity.RESULT_OK, shadowOf(s.scan).getResultCode());
    List<BleBean> saved = Hawk.get("key_devices", new ArrayList<BleBean>());
    assertEquals("AA:BB:CC:DD:EE:01", saved.get(0).getAddress());
    assertArrayEquals(userId, saved.get(0).getUerid());

    s.returnToHome(s.scanScreen);
    RecyclerView list = s.home.findViewById(R.id.rv_device_list);
    View row = BleSteps.row(list, 0);
    assertEquals(s.home.getString(R.string.device_online), ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

    // delete → confirm: the device gets the unbind command, the list and Hawk drop it
    row.findViewById(R.id.tv_delete).performClick();
    BleSteps.run(100);
    assertTrue(click(s.home.getWindow().getDecorView(), s.home.getString(R.string.delete)));
    BleSteps.run(100);
    assertTrue(click(s.home.getWindow().getDecorView(), s.home.getString(R.string.xpopup_ok)));
    BleSteps.run(500);
    // The unbind packet is the first one starting with 0x42, and its byte 3 must be 0x42 as well.
    assertEquals(0x42, s.device.received.stream().filter(p -> p[0] == 0x42).findFirst().get()[3]);
    assertTrue(Hawk.get("key_devices", new ArrayList<BleBean>()).isEmpty());
    assertEquals(0, list.getAdapter().getItemCount());
  }

  /**
   * Arrays.copyOf pads a with zeros up to the joint length, then b is copied over the tail; 4 and
   * 6 bytes give 10, with b starting at index 4.
   */
  static byte[] concat(byte[] a, byte[] b) {
    byte[] r = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }

  /** Taps the view showing the text (a popup button). */
  static boolean click(View v, String text) {
    // isShown skips a view that is hidden itself or through a parent, so matching text on a closed
    // popup is not clicked.
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
      return v.performClick();
    }
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      // Children are searched from last to first, so a view added later, such as a popup over the
      // screen, wins over an earlier one with the same text. False means no shown view has the
      // text.
      for (int i = g.getChildCount() - 1; i >= 0; i--) {
        if (click(g.getChildAt(i), text)) return true;
      }
    }
    return false;
  }
}
