/*
 * Follows a connected E508 from the home list to its hub and through the mechanical-switch entry
 * back to home, where the SwitchBot page must be visible. A tap on the knob must send one six-byte
 * motor-on packet, the first thing the device receives, and the page must turn on from the
 * device's reply. The page's edit button then opens MotorSettingsActivity from home. Choosing
 * press mode and a press time of 7, then saving, must leave the four motor-mode bytes shown on the
 * last assert. tapKnob supplies the touch sequence the switch reacts to.
 */
package com.mitalor.okux.view.product.e508;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mitalor.okux.R;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.remote.SwitchBotFragment;
import com.mitalor.okux.view.ui.SlideSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Connected E508 → its hub → mechanical switch → the SwitchBot page on tab 0; a tap sends
 * the motor-on packet and the device's answer turns the switch on; edit → MotorSettingsActivity
 * saves its setting to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class E508SwitchTest {

  @Test
  public void switchPageAndMotorSettingsReachTheDevice() {
    BleSteps s = new BleSteps("E508-1A2B", "AA:BB:CC:DD:EE:02").add();
    s.returnToHome(s.scanScreen);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    Intent hub = shadowOf(s.home).getNextStartedActivity();
    // The device row must open the E508 hub and not another product's screen.
    assertEquals(E508FuncListActivity.class.getName(), hub.getComponent().getClassName());
    ActivityController<E508FuncListActivity> funcs = Robolectric.buildActivity(E508FuncListActivity.class, hub).setup();
    funcs.get().findViewById(R.id.btnMechanicalSwitch).performClick();
    // After the mechanical-switch click, home is shown again and the switch page is looked up on
    // it.
    s.returnToHome(funcs);

    SwitchBotFragment page = s.fragment(SwitchBotFragment.class);
    SlideSwitchView sw = page.getView().findViewById(R.id.lightSwitch);
    assertTrue(sw.isShown());
    // Clearing makes the motor-on packet index 0 of what the device receives.
    s.device.received.clear();
    tapKnob(sw);
    BleSteps.run(200);
    // Four 0x25 header bytes, then 1 and 1.
    assertArrayEquals(new byte[] {0x25, 0x25, 0x25, 0x25, 1, 1}, s.device.received.get(0));
    assertEquals(1, s.device.motorState);
    assertTrue(sw.isOn()); // the device's answer 25 01 01

    page.getView().findViewById(R.id.editButton).performClick();
    // The settings screen is started by home, the page's host, so its intent is read from home.
    MotorSettingsActivity settings = Robolectric.buildActivity(MotorSettingsActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup().get();
    // Lets the settings screen read the device's current motor setting before anything is changed.
    BleSteps.run(500);
    settings.findViewById(R.id.pressModeButton).performClick();
    ((android.widget.SeekBar) settings.findViewById(R.id.pressTimeSlider)).setProgress(7);
    settings.findViewById(R.id.saveButton).performClick();
    BleSteps.run(300);
    assertArrayEquals(new byte[] {0, 0, 1, 7}, s.device.motorMode); // press mode, on cw, off ccw, 7
  }

  /** A tap on the switch's knob (the "toggle" button of the page). */
  static void tapKnob(View v) {
    // r is half the view's shorter side, the radius of a knob that fills that side.
    float r = Math.min(v.getWidth(), v.getHeight()) / 2f;
    // x is r in both branches; y is height − r when the view is taller than wide, else r. For
    // example, a 40×100 view gives r = 20 and the point (20, 80), near the bottom end.
    float x = v.getHeight() > v.getWidth() ? r : r, y = v.getHeight() > v.getWidth() ? v.getHeight() - r : r;
    long t = SystemClock.uptimeMillis();
    // Down and up use the same point, and the up's event time is 50 later, so the view sees a tap
    // and not a drag.
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
  }
}
