/*
 * Walks a connected E508 from its hub to the code library screen. The device model starts with a
 * preset built-in library value, and the status label must name that brand once the screen's query
 * is answered. Selecting row 1 and pressing the setting button must send the exact choice frame
 * and update the label. Choosing "downloaded" and pressing the setting button again must leave a
 * new stored pair on the device model.
 */
package com.mitalor.okux.view.product.e508;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.mitalor.okux.R;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Connected E508 → hub → code library: the screen shows the device's current built-in
 * brand; choosing Gree sends 29×4 01 00 01 and the device's answer is shown; "downloaded" sends
 * 29×4 01 01 00.
 */
@RunWith(RobolectricTestRunner.class)
public class E508CodeLibraryTest {

  @Test
  public void choiceReachesTheDevice() {
    BleSteps s = new BleSteps("E508-1A2B", "AA:BB:CC:DD:EE:24").add();
    s.returnToHome(s.scanScreen);
    // Set before the device row is tapped, so the library screen's first query is answered with
    // this value.
    s.device.codeLibrary = new byte[] {0, 2}; // built-in AUX
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    E508FuncListActivity hub = Robolectric.buildActivity(E508FuncListActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup().get();
    hub.findViewById(R.id.card_codelibrary).performClick();
    E508CodeLibrarySelectActivity lib = Robolectric.buildActivity(E508CodeLibrarySelectActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().get();
    BleSteps.run(300);
    TextView status = lib.findViewById(R.id.statusLabel);
    assertEquals("当前设置: 奥克斯", status.getText().toString());

    s.device.received.clear();
    // Choosing a row alone sends nothing; the frame is expected only after the setting button is
    // pressed.
    BleHelpers.rowAt(lib.findViewById(R.id.builtInRecyclerView), 1).performClick();
    lib.findViewById(R.id.settingButton).performClick();
    BleSteps.run(300);
    assertArrayEquals(new byte[] {0x29, 0x29, 0x29, 0x29, 1, 0, 1}, s.device.received.get(0));
    // The label changes to the Gree name after the device answers, not just because the row was
    // tapped.
    assertEquals("当前设置: 格力", status.getText().toString());

    lib.findViewById(R.id.downloadRadioButton).performClick();
    lib.findViewById(R.id.settingButton).performClick();
    BleSteps.run(300);
    // Here the value the device model stored is checked instead of the frame sent.
    assertArrayEquals(new byte[] {1, 0}, s.device.codeLibrary);
  }
}
