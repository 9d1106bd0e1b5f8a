/*
 * Opens home and plugs in the UsbIrDongle so tests can drive the app's USB IR path. plugIn must
 * come first, since learnRemote and unplug rely on the dongle it returns and the home it stores.
 * plugIn waits for OtgModel to mark the device connected and for the dongle to log traffic from
 * the app. learnRemote goes from AddRemoteActivity to LearnRemoteActivity, and unplug detaches the
 * dongle and idles the looper so the detach is delivered.
 */
package com.mitalor.okux.view.home;

import android.app.Application;

import com.lorbevik.ir.host.UsbIrDongle;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.view.add.AddRemoteActivity;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.newlearn.LearnRemoteActivity;
import com.mitalor.okux.model.OtgModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: home open and the USB IR dongle stand-in plugged in, connected through HomeActivityKotlin's UsbHostManager. */
public final class DongleAtHome {
  private DongleAtHome() {}

  /**
   * Home of the latest plugIn, replaced by each call.
   */
  public static HomeActivityKotlin home;

  public static UsbIrDongle plugIn() throws InterruptedException {
    // OtgModel is a process singleton: a manager left by an earlier test belongs to its dead Application
    OtgModel.getInstance().mUsbHostManager = null;
    OtgModel.getInstance().isDeviceConnected = false;
    // Home is opened after the reset, so the manager it connects through belongs to this test's
    // Application.
    home = Robolectric.buildActivity(HomeActivityKotlin.class).setup().get();
    Application app = RuntimeEnvironment.getApplication();
    UsbIrDongle dongle = UsbIrDongle.attach(app, 308);
    // Waiting for traffic as well as the flag means the app has already talked to the dongle when
    // plugIn returns.
    Ui.until(() -> OtgModel.getInstance().isDeviceConnected && !dongle.received.isEmpty());
    return dongle;
  }

  /** Add remote, "learn" (the day's first tap only fetches the DIY types from the vendor server), "learn" again. */
  public static LearnRemoteActivity learnRemote() throws InterruptedException {
    AddRemoteActivity add = Robolectric.buildActivity(AddRemoteActivity.class).setup().get();
    Ui.tap(add, R.id.lv_len);
    // The second tap waits until at least one DIY type is stored.
    Ui.until(() -> LocalDBIrLearn.getInstance().getDiyTypeCount() > 0);
    Ui.tap(add, R.id.lv_len);
    return Ui.next(add, LearnRemoteActivity.class);
  }

  /** Unplugs it; the detach broadcast ends the manager's read thread, which would otherwise read the next test's dongle. */
  public static void unplug(UsbIrDongle dongle) {
    if (dongle != null) dongle.detach(RuntimeEnvironment.getApplication());
    // Runs the queued detach broadcast on the main looper.
    ShadowLooper.idleMainLooper();
  }
}
