/*
 * Checks the rule on the class for the page of each remote device type 1 to 18, and for the E312's
 * scan screen and hub. The tall screen qualifier gives each page the room a phone gives it. The
 * home controller is kept in a field so the After method can destroy it, as with other tests that
 * show RemoteFragment.
 */
package com.mitalor.okux.view.remote;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.function.SmartFunctionActivity;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.RemoteKindsTest;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Each control these screens show has a size and nothing over it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // tall, so that each page has below the Remote tab's header the room a phone gives it (the AC dial is 250 dp)
public class RemotePagesShowTest {

  private ActivityController<HomeActivityKotlin> homeScreen;

  @After
  public void closeHome() {
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  /** The page the Remote tab shows for a matched remote of each device type (5: the AC page). */
  @Test
  public void remotePageOfEachKind() {
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    shadowOf(Looper.getMainLooper()).idle();
    Hawk.put("AgreePrivateShowkey", false);
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    // The same home is reused: each pass saves a remote of the next type and checks the page the
    // Remote tab then shows.
    for (int type = 1; type <= 18; type++) {
      RemoteKindsTest.save(type);
      Ui.assertControlsShow(RemoteKindsTest.page(home).getView());
    }
  }

  /** The BLE scan that found the E312, then the E312's hub. */
  @Test
  public void bleScanAndHub() {
    // scan() is used in place of add(), so the scan screen is still open to be checked before the
    // device is tapped.
    BleSteps s = new BleSteps("E312", "AA:BB:CC:DD:EE:22").scan();
    Ui.assertControlsShow(s.scan.getWindow().getDecorView());
    s.tapDevice();
    s.returnToHome(s.scanScreen);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    // The E312's hub is SmartFunctionActivity, built from the intent home started.
    Ui.assertControlsShow(Ui.next(s.home, SmartFunctionActivity.class).getWindow().getDecorView());
  }
}
