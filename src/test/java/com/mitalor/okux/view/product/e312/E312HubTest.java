/*
 * Exercises two gates of a connected E312's reverse remote, chosen by battery mode, plus the
 * equipment guide page. In mode 1 the reverse remote row starts no screen and shows an info popup.
 * The equipment settings' "use" entry then opens a web guide loaded from assets. In mode 2 a first
 * visit creates the USB remote. A second visit shows the "use" label, adds nothing, sets the USB
 * type to 1, finishes and goes home.
 */
package com.mitalor.okux.view.product.e312;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.view.function.SmartFunctionActivity;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.home.HomeActivityKotlin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** On a connected E312's hub: the reverse remote's two gates (USB output, remote already made) and the guide pages. */
@RunWith(RobolectricTestRunner.class)
public class E312HubTest {
  private BleSteps s;

  /**
   * The battery mode decides which gate the reverse remote meets: 1 leads to the info popup, and 2
   * lets the reverse remote screen open.
   */
  private SmartFunctionActivity hub(int batteryMode) {
    s = new BleSteps("E312", "AA:BB:CC:DD:EE:13");
    s.device.batteryMode = batteryMode;
    s.add().returnToHome(s.scanScreen);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    return Robolectric.buildActivity(SmartFunctionActivity.class, shadowOf(s.home).getNextStartedActivity()).setup().get();
  }

  /**
   * Row 2 of the hub's function list is the reverse remote; its screen is built from the intent
   * that the click started.
   */
  private ReverseRemoteControlActivity reverse(SmartFunctionActivity hub) {
    BleHelpers.rowAt(hub.findViewById(R.id.rv_remote_function), 2).performClick();
    return Robolectric.buildActivity(ReverseRemoteControlActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
  }

  /** Battery model 1 (no USB output): the reverse remote only shows the info popup; equipment → "use" opens the guide page. */
  @Test
  public void withoutUsbOutputOnlyInfoThenGuidePages() {
    SmartFunctionActivity hub = hub(1);
    BleHelpers.rowAt(hub.findViewById(R.id.rv_remote_function), 2).performClick();
    BleSteps.run(500);
    // getNextStartedActivity consumes started intents, so null here shows that the click started
    // no screen at all.
    assertNull(shadowOf(hub).getNextStartedActivity());
    // The popup is looked up from the window's decor view because it is not part of the activity's
    // own content layout.
    assertNotNull(hub.getWindow().getDecorView().findViewById(R.id.tv_content)); // the bottom info popup

    BleHelpers.rowAt(hub.findViewById(R.id.rv_remote_function), 3).performClick(); // equipment
    BleSettingsActivity settings = Robolectric.buildActivity(BleSettingsActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().get();
    settings.findViewById(R.id.re_user).performClick();
    BLEUseActivity guide = Robolectric.buildActivity(BLEUseActivity.class,
        shadowOf(settings).getNextStartedActivity()).setup().get();
    assertEquals(guide.getString(R.string.use_instructions), ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
    String url = shadowOf((WebView) guide.findViewById(R.id.wv_feedback)).getLastLoadedUrl();
    // Either of the two asset pages is accepted, and the URL is passed as the failure message so a
    // mismatch shows what was loaded.
    assertTrue(url, url.matches("file:///android_asset/test0[13]\\.html"));
  }

  /** A second visit finds the USB remote made: "use" goes home to it, no second remote is added. */
  @Test
  public void existingUsbRemoteIsOpenedNotAddedAgain() {
    SmartFunctionActivity hub = hub(2);
    ReverseRemoteControlActivity first = reverse(hub);
    first.findViewById(R.id.tv_one_donwload).performClick();
    BleSteps.run(500);
    // Confirming the first visit's popup creates the USB remote whose count is captured next.
    assertTrue(BleHelpers.tap(first, first.getString(R.string.xpopup_ok)));
    BleSteps.run(100);
    int count = RemoteModel.getInstance().getAllRemotes().size();
    // Reset to 0 so that the second visit's change to 1 is visible.
    RemoteModel.getInstance().setUSBType(0);

    ReverseRemoteControlActivity again = reverse(hub);
    assertEquals(again.getString(R.string.elk_to_use), ((TextView) again.findViewById(R.id.tv_one_donwload_tx)).getText().toString());
    again.findViewById(R.id.tv_one_donwload).performClick();
    BleSteps.run(500);
    // The remote count is unchanged, so the second visit opened the existing remote instead of
    // adding another.
    assertEquals(count, RemoteModel.getInstance().getAllRemotes().size());
    assertEquals(1, RemoteModel.getInstance().getUSBType());
    assertTrue(again.isFinishing());
    // The second visit both finishes the reverse screen and starts the home screen.
    assertEquals(HomeActivityKotlin.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
  }
}
