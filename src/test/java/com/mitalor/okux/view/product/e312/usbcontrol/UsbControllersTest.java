package com.mitalor.okux.view.product.e312.usbcontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mitalor.okux.R;
import com.mitalor.okux.view.home.BleSteps;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The three USB controller screens on a connected E312 (each started on its own; nothing
 * in the app starts them): the air mouse turns the phone's turn rate into a USB mouse report
 * (F3, buttons, dx, dy) on the device, and each screen hands on to the keyboard screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbControllersTest {
  /**
   * Shared connection steps; their device collects every packet it receives, in order.
   */
  private BleSteps s;
  /**
   * Kept in fields because airMouse builds its events from them; the gyroscope object exists even
   * when it is not registered with the sensor manager.
   */
  private Sensor gyro, accel;

  /** Turned by (-1, -1, 2) rad/s, then an accelerometer reading: the moves the device got, all screens alike. */
  private List<byte[]> airMouse() {
    SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    ShadowSensorManager shadow = shadowOf(sm);
    // Emptied first so that only the packets caused by these two readings are counted.
    s.device.received.clear();
    shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[] {-1, -1, 2}).build(), gyro);
    shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {0, 0, 9.8f}).build(), accel);
    // Lets the pending BLE sends reach the device before the list is read.
    BleSteps.run(300);
    // This is the device's own list, not a copy, so a later clear also empties what the caller
    // holds.
    return s.device.received;
  }

  private void movesAndKeyboard(Class<? extends Activity> screen) {
    ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
    List<byte[]> got = airMouse();
    assertEquals(screen.getSimpleName(), 1, got.size());
    assertEquals(7, got.get(0).length);
    // With a turn of (-1, -1, 2) rad/s, every screen reports buttons 0, dx -30 (0xE2) and dy 15;
    // bytes 5 and 6 vary and are checked in the checksum test.
    assertArrayEquals(screen.getSimpleName(), new byte[] {(byte) 0xF3, 0, -30, 15, 0}, Arrays.copyOf(got.get(0), 5));
    if (screen == UsbComputerControllerActivity.class) { // its left click: pressed, then released
      s.device.received.clear();
      c.get().findViewById(R.id.li_lclick).performClick();
      BleSteps.run(300);
      assertEquals(2, s.device.received.size());
      assertArrayEquals(new byte[] {(byte) 0xF3, 1, 0, 0, 0}, Arrays.copyOf(s.device.received.get(0), 5));
      assertArrayEquals(new byte[] {(byte) 0xF3, 0, 0, 0, 0}, Arrays.copyOf(s.device.received.get(1), 5));
    }
    c.get().findViewById(R.id.tv_gotokeyboard).performClick();
    assertEquals(UsbKeyBoradActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    // The full teardown unregisters the screen's sensor listeners, so the next screen's readings
    // reach only that screen.
    c.pause().stop().destroy();
  }

  @Test
  public void airMouseMovesReachTheDeviceAndKeyboardOpens() {
    ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    // Registered before the connection and the screens, so each screen finds both sensors when it
    // starts.
    sensors.addSensor(gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
    sensors.addSensor(accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    s = new BleSteps("E312", "AA:BB:CC:DD:EE:14");
    s.add().returnToHome(s.scanScreen);
    movesAndKeyboard(UsbMouseControlActivity.class);
    movesAndKeyboard(UsbTvControllerActivity.class);
    movesAndKeyboard(UsbComputerControllerActivity.class);
  }

  /** The E312 with the phone's sensors (a gyroscope or not): ready for the air mouse. */
  private void connect(boolean withGyro) {
    ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    // Always created because airMouse refers to it, but only added when withGyro is true; this
    // lets a phone without a gyroscope be simulated.
    gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
    if (withGyro) sensors.addSensor(gyro);
    sensors.addSensor(accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    s = new BleSteps("E312", "AA:BB:CC:DD:EE:14");
    s.add().returnToHome(s.scanScreen);
  }

  @Test
  public void mouseReportsEndInTheHighNibbleOfTheSumAndTheReversedRandomNibble() {
    connect(true);
    for (Class<? extends Activity> screen : List.of(UsbMouseControlActivity.class, UsbTvControllerActivity.class)) {
      ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
      // Sixteen reports per screen give byte 5 a range of values to check the checksum against.
      for (int n = 0; n < 16; n++) {
        byte[] p = airMouse().get(0);
        int sum = 0;
        for (int i = 0; i < 6; i++) sum += p[i] & 0xFF;
        // Example report F3 00 E2 0F 00 03: the complement of 0x03 is 0xFC, bit-reversed to 0x3F,
        // low nibble 0xF. The sum 243+0+226+15+0+3 = 487 (0x1E7) has high nibble 0xE0, so byte 6
        // must be 0xEF.
        int reversed = Integer.reverse(~p[5] & 0xFF) >>> 24;
        assertEquals(screen.getSimpleName() + Arrays.toString(p), (byte) ((sum & 0xF0) + (reversed & 0x0F)), p[6]);
      }
      c.pause().stop().destroy();
    }
  }

  @Test
  public void airMouseScreensSendNoMovesWhileCoveredAndMoveAgainAfter() {
    connect(true);
    for (Class<? extends Activity> screen : List.of(UsbMouseControlActivity.class, UsbTvControllerActivity.class)) {
      ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
      // A stopped screen must send nothing for the readings; after resuming, exactly one report
      // must come again.
      c.pause().stop();
      assertEquals(screen.getSimpleName(), 0, airMouse().size());
      c.restart().start().resume();
      assertEquals(screen.getSimpleName(), 1, airMouse().size());
      c.pause().stop().destroy();
    }
  }

  @Test
  public void mouseDoubleTapReleasesTheFirstClickBeforeTheSecondPress() {
    connect(true);
    ActivityController<UsbMouseControlActivity> c = Robolectric.buildActivity(UsbMouseControlActivity.class).setup();
    s.device.received.clear();
    // Down/up at t and t+50, then down/up at t+100 and t+150: a double tap within 150 ms.
    long t = SystemClock.uptimeMillis();
    c.get().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
    c.get().onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    c.get().onTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 100, 100, 0));
    c.get().onTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 100, 100, 0));
    BleSteps.run(50);
    assertEquals(1, s.device.received.size()); // the first press; the second waits for its release
    BleSteps.run(300);
    // Press, release, press and release: four reports, with the second press sent only after the
    // first release.
    assertEquals(4, s.device.received.size());
    c.pause().stop().destroy();
  }

  @Test
  public void airMouseScreensOpenOnAPhoneWithoutGyroscope() {
    // No gyroscope is registered, so this test checks only that the screens open and hand on to
    // the keyboard; it sends no readings.
    connect(false);
    for (Class<? extends Activity> screen : List.of(UsbMouseControlActivity.class, UsbTvControllerActivity.class)) {
      ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
      c.get().findViewById(R.id.tv_gotokeyboard).performClick();
      assertEquals(UsbKeyBoradActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
      c.pause().stop().destroy();
    }
  }
}
