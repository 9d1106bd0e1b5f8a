package com.mitalor.okux.view.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.view.function.SmartFunctionActivity;
import com.mitalor.okux.view.home.BleJobs;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.product.e312.ReverseRemoteControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 20: connected E312 with the USB output (battery model 2) → hub → reverse remote → mouse:
 * the mouse remote is created and shown on tab 0; a left click reaches the device as an F3
 * report, pressed then released.
 */
@RunWith(RobolectricTestRunner.class)
public class MouseFragmentTest {

  @Test
  public void mouseRemoteClicksReachTheDevice() {
    BleSteps s = new BleSteps("E312", "AA:BB:CC:DD:EE:06");
    s.device.batteryMode = 2;
    s.add().returnToHome(s.scanScreen);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    ActivityController<SmartFunctionActivity> hub = Robolectric.buildActivity(SmartFunctionActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup();
    BleJobs.rowAt(hub.get().findViewById(R.id.rv_remote_function), 2).performClick(); // reverse remote
    ReverseRemoteControlActivity reverse = Robolectric.buildActivity(ReverseRemoteControlActivity.class,
        shadowOf(hub.get()).getNextStartedActivity()).setup().get();
    reverse.findViewById(R.id.tv_two_donwload).performClick();
    BleSteps.run(500);
    assertTrue(BleJobs.tap(reverse, reverse.getString(R.string.xpopup_ok)));
    BleSteps.run(100);
    assertTrue(RemoteModel.getInstance().getAllRemotes().stream().anyMatch(r -> !r.MouseRemoteID.isEmpty()));
    s.returnToHome(hub);

    MouseFragment page = s.fragment(MouseFragment.class);
    s.device.received.clear();
    page.getView().findViewById(R.id.tv_left).performClick();
    BleSteps.run(300);
    assertEquals(2, s.device.received.size());
    byte[] press = s.device.received.get(0), release = s.device.received.get(1);
    assertEquals(7, press.length);
    assertEquals((byte) 0xF3, press[0]);
    assertEquals(1, press[1]); // left button down
    assertEquals(0, release[1]); // then up
  }
}
