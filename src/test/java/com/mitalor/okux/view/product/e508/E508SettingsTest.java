/*
 * Covers three E508 screens reached from the function hub: settings, the external 433 button and
 * the manual. The first test preloads the device's six settings bytes, its strength and its 433
 * function. It checks that each screen shows them once it has read them, then changes them through
 * the views and checks the values the device holds. Each activity is built from the intent its hub
 * click started, so every click must come right before its buildActivity call. The manual test
 * needs no connection and checks only the URL its WebView was given.
 */
package com.mitalor.okux.view.product.e508;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mitalor.okux.R;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Connected E508 → hub → settings shows the device's switches, volume and
 * strength, and sends changes; external 433 button: its function is read, set, paired and
 * cleared, each answer shown; manual loads its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class E508SettingsTest {

  @Test
  public void settingsAndExternalButtonReachTheDevice() {
    BleSteps s = new BleSteps("E508-1A2B", "AA:BB:CC:DD:EE:25").add();
    s.returnToHome(s.scanScreen);
    s.device.e508Settings = new byte[] {1, 0, 1, 1, 1, 1}; // voice recognition off, volume low
    s.device.strength = 2;
    s.device.func433 = 2;
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    E508FuncListActivity hub = Robolectric.buildActivity(E508FuncListActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup().get();

    hub.findViewById(R.id.btnSettings).performClick();
    E508SettingsActivity set = Robolectric.buildActivity(E508SettingsActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().get();
    // Lets the settings screen read the switches, volume and strength before their views are
    // checked.
    BleSteps.run(500);
    CompoundButton voice = set.findViewById(R.id.voiceRow).findViewById(R.id.settingSwitch);
    assertFalse(voice.isChecked());
    assertTrue(((CompoundButton) set.findViewById(R.id.indicatorLightRow).findViewById(R.id.settingSwitch)).isChecked());
    assertTrue(((RadioButton) set.findViewById(R.id.volumeLow)).isChecked());
    // A strength of 2 is shown as the high option.
    assertTrue(((RadioButton) set.findViewById(R.id.strengthHigh)).isChecked());
    voice.performClick(); // recognition on
    set.findViewById(R.id.volumeMute).performClick();
    set.findViewById(R.id.strengthLow).performClick();
    // Gives the three changes time to reach the device before its values are asserted.
    BleSteps.run(300);
    // Byte 1 went from 0 to 1 through the voice switch, and byte 5 went from 1 to 0 through the
    // mute option; the other four are unchanged, so each control writes only its own byte.
    assertArrayEquals(new byte[] {1, 1, 1, 1, 1, 0}, s.device.e508Settings);
    // The low option is written as 0, where 2 was read as high.
    assertEquals(0, s.device.strength);

    hub.findViewById(R.id.btnExternalButton).performClick();
    E508ExternalButtonActivity ext = Robolectric.buildActivity(E508ExternalButtonActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().get();
    BleSteps.run(300);
    // This label comes from the func433 value of 2 set before the hub was opened.
    TextView single = ext.findViewById(R.id.singleTapOptionButton);
    assertEquals("空调按钮", single.getText().toString()); // read on start: 2A×4 00 01 → 2A 00 02
    single.performClick();
    BleSteps.run(100);
    assertTrue(BleHelpers.tap(ext, "机械按钮"));
    BleSteps.run(300);
    // Picking that option writes 1 as the device's 433 function, and the button then shows the new
    // choice.
    assertEquals(1, s.device.func433);
    assertEquals("机械按钮", single.getText().toString());
    ext.findViewById(R.id.matchButton).performClick();
    BleSteps.run(300);
    assertTrue(s.device.pairing433);
    assertEquals("433遥控器匹配中", ShadowToast.getTextOfLatestToast());
    // Clearing makes the reset command the first packet the device receives.
    s.device.received.clear();
    ext.findViewById(R.id.resetButton).performClick();
    BleSteps.run(300);
    // The reset is four 0x28 bytes, and it must also end the pairing started by the match button.
    assertArrayEquals(new byte[] {0x28, 0x28, 0x28, 0x28}, s.device.received.get(0));
    assertFalse(s.device.pairing433);
    assertEquals("433遥控器清除配对成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void manualLoadsItsPage() {
    // The hub is built without an intent or a connected device, since the manual only needs its
    // page opened.
    E508FuncListActivity hub = Robolectric.buildActivity(E508FuncListActivity.class).setup().get();
    hub.findViewById(R.id.btnManual).performClick();
    E508ManualActivity manual = Robolectric.buildActivity(E508ManualActivity.class,
        shadowOf(hub).getNextStartedActivity()).create().get(); // not shown: its keyboard listener relayouts without end
    WebView web = manual.findViewById(R.id.wv_feedback);
    // Only the URL the WebView was last asked to load is compared; Robolectric's shadow records it
    // without fetching the page.
    assertEquals("https://app.remote-vendor.example/page1000391", shadowOf(web).getLastLoadedUrl());
  }
}
