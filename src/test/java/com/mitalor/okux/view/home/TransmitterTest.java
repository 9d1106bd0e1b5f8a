/*
 * Builds the home screen under Robolectric and checks which IR transmitter the shared OtgModel
 * reports as USB dongles come and go: 1 for the phone's own emitter, 2 for a dongle and 0 for
 * none. Each attach or detach is followed by idling the main looper, so the app's handling has run
 * before the model is read. The setup resets the singleton's fields and the teardown resets the
 * emitter shadow, since either would otherwise carry one test's state into the next.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorbevik.ir.host.ShadowConsumerIrManager;
import com.lorbevik.ir.host.UsbIrDongle;
import com.mitalor.okux.R;
import com.mitalor.okux.model.OtgModel;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home picks the phone's emitter, switches to a plugged USB dongle and falls back when it leaves. */
@RunWith(RobolectricTestRunner.class)
public class TransmitterTest {
  private final OtgModel otg = OtgModel.getInstance();

  @Before
  public void returningUser() {
    // Set to false so that home starts as for a returning user, without the privacy consent
    // dialog.
    Hawk.put("AgreePrivateShowkey", false);
    otg.mUsbHostManager = null; // the app's singleton outlives each test's Application
    otg.ConnectedDeviceType = 0;
    otg.isDeviceConnected = false;
  }

  @After
  public void emitterBack() {
    ShadowConsumerIrManager.reset(); // a shadow of robolectric.properties is not reset by Robolectric
  }

  private HomeActivityKotlin home() {
    return Robolectric.buildActivity(HomeActivityKotlin.class).setup().get();
  }

  @Test
  public void phoneEmitterThenDongleAttachedAndDetached() {
    HomeActivityKotlin home = home();
    assertEquals(1, otg.ConnectedDeviceType);

    // The dongle's number becomes the stored current device, so 308 ends up as the string "308"
    // under currentDevice.
    UsbIrDongle dongle = UsbIrDongle.attach(home, 308);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, otg.ConnectedDeviceType);
    assertTrue(otg.isDeviceConnected);
    assertEquals("308", Hawk.get("currentDevice"));

    dongle.detach(home);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, otg.ConnectedDeviceType);
    assertFalse(otg.isDeviceConnected);
  }

  @Test
  public void withoutEmitterDetachLeavesNoneAndUnknownDongleIsRefused() {
    // With no phone emitter, home starts at 0, and detaching a dongle must then return the type to
    // 0 rather than to 1.
    ShadowConsumerIrManager.setHasIrEmitter(false);
    HomeActivityKotlin home = home();
    assertEquals(0, otg.ConnectedDeviceType);

    // 999 is not an accepted dongle, so the type stays 0 and the illegal-device toast is the
    // latest one shown.
    UsbIrDongle.attach(home, 999);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, otg.ConnectedDeviceType);
    assertEquals(home.getString(R.string.illegal_device), ShadowToast.getTextOfLatestToast());

    UsbIrDongle dongle = UsbIrDongle.attach(home, 682);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, otg.ConnectedDeviceType);
    dongle.detach(home);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, otg.ConnectedDeviceType);
  }
}
