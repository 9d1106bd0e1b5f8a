/*
 * Pairs a fake device, gives it temperature and humidity readings, and walks from home through its
 * function hub to the temperature screen. Each screen is built from the intent the previous one
 * started. The test checks the single byte the screen sends and how it formats the readings.
 */
package com.mitalor.okux.view.temp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.mitalor.okux.R;
import com.mitalor.okux.view.function.SmartFunctionActivity;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Connected SMARTREMOTE → hub → temperature and humidity: the AA query and the device's reading on screen. */
@RunWith(RobolectricTestRunner.class)
public class TempHumidityActivityTest {

  @Test
  public void deviceReadingIsShown() {
    BleSteps s = new BleSteps("SMARTREMOTE-7", "AA:BB:CC:DD:EE:05").add();
    // Raw values are in tenths, so 218 and 467 must appear as 21.8 and 46.7.
    s.device.temperature = 218;
    s.device.humidity = 467;
    s.returnToHome(s.scanScreen);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    SmartFunctionActivity hub = Robolectric.buildActivity(SmartFunctionActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup().get();
    BleHelpers.rowAt(hub.findViewById(R.id.rv_remote_function), 1).performClick();
    // Cleared just before the screen is built, so that received.get(0) is the screen's first
    // write.
    s.device.received.clear();
    TempHumidityActivity screen = Robolectric.buildActivity(TempHumidityActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().get();
    // Gives the query and the device's reply time to arrive before the text views are read.
    BleSteps.run(500);
    assertArrayEquals(new byte[] {(byte) 0xAA}, s.device.received.get(0));
    assertEquals("21.8", ((TextView) screen.findViewById(R.id.tv_temp)).getText().toString());
    assertEquals("46.7", ((TextView) screen.findViewById(R.id.tv_humidity)).getText().toString());
  }
}
