/*
 * Presets the code counter and days of use in Hawk one step short of the rating prompt. It then
 * connects a UsbIrDongle through a fresh home and opens the sample TV remote. One power press
 * sends the 20th code, and leaving and returning to the remote tab shows the banner. Tapping the
 * banner must start the store page, hide the banner and record that the review was asked for.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorbevik.ir.host.UsbIrDongle;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.remote.TvFragment;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * After three counted days of use and 19 codes, the 20th code sent through dongle 305
 * brings up the rating banner on the remote page; tapping it asks Google Play for the in-app
 * review and, with no Play Store on the phone, opens the app's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
  private ActivityController<HomeActivityKotlin> homeScreen;
  /**
   * Both are kept in fields so close can release them even when an assertion fails partway.
   */
  private UsbIrDongle dongle;

  @After
  public void close() {
    if (dongle != null) dongle.detach(homeScreen.get());
    if (homeScreen != null) homeScreen.pause().stop().destroy();
  }

  @Test
  public void twentiethCodeShowsTheBannerThatOpensTheStore() throws Exception {
    Hawk.put("remote_code_count", 19); // earlier use, as HawkStorage.saveCodeCount counted it
    Hawk.put("Duration_of_use", 3);
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    Hawk.put("AgreePrivateShowkey", false);
    // OtgModel outlives each test's Application, so its manager and flag are cleared before home
    // connects to the dongle.
    OtgModel.getInstance().mUsbHostManager = null;
    OtgModel.getInstance().isDeviceConnected = false;
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    dongle = UsbIrDongle.attach(home, 305);
    Ui.until(() -> OtgModel.getInstance().isDeviceConnected);
    // Of the two sample remotes, the index picks the one of type 2.
    int tv = RemoteModel.getInstance().getAllRemotes().get(0).getDeviceType() == 2 ? 0 : 1;
    RemoteUseTest.row(home.findViewById(R.id.rv_remote_list), tv).findViewById(R.id.cl_left_parent).performClick();
    Ui.until(() -> tvPage(home) != null);
    View banner = home.findViewById(R.id.view_adv);
    // With 19 codes the banner stays hidden, so its later showing comes from the next code.
    assertFalse(banner.isShown());

    tvPage(home).getView().findViewById(R.id.iv_power).performClick();
    // Waits until the dongle has logged a pattern, which means the 20th code was sent.
    Ui.until(() -> !dongle.sentPatterns.isEmpty());
    home.findViewById(R.id.v_bottom_me).performClick();
    // The banner is checked when the remote tab is shown again, so the test switches away and
    // back.
    home.findViewById(R.id.v_bottom_remote).performClick();
    Ui.until(banner::isShown);

    banner.performClick();
    // The review request and its fallback do not start at once, so the wait polls for a started
    // activity before popping it.
    Ui.until(() -> shadowOf(home).peekNextStartedActivity() != null);
    Intent store = shadowOf(home).getNextStartedActivity();
    assertEquals("https://play.google.com/store/apps/details?id=com.mitalor.okux", store.getDataString());
    assertEquals("com.android.vending", store.getPackage()); // the Play Store app
    assertFalse(banner.isShown());
    assertTrue(Hawk.get("triggered_google", false));
  }

  private static TvFragment tvPage(HomeActivityKotlin home) {
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof RemoteFragment) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof TvFragment) return (TvFragment) c;
      }
    }
    return null;
  }
}
