/*
 * Drives the first-run screens in a Robolectric test app. The guide is paged with its next button
 * until it hands on to home. Home is then opened fresh to check the privacy consent dialog: the
 * test reads the dialog Robolectric showed last, taps its rows and buttons, and checks both the
 * screens started and the flags kept in Hawk. Started screens are only recorded, never launched,
 * so each check pops the next recorded intent.
 */
package com.mitalor.okux.view.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.view.feedback.PrivateActivity;
import com.mitalor.okux.view.feedback.UsePolicyActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first-run pages lead home; home holds the privacy consent until it is agreed to. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

  @Test
  public void guidePagesLeadHome() {
    GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
    Ui.tap(guide, R.id.tv_next_page);
    Ui.tap(guide, R.id.tv_next_page);
    // Two taps only turn pages, so nothing may be started until the third tap on the last page.
    assertNull(shadowOf(guide).getNextStartedActivity());
    Ui.tap(guide, R.id.tv_next_page);
    Ui.next(guide, HomeActivityKotlin.class);
    // The guide closes itself once home is started, so back does not return to it.
    assertTrue(guide.isFinishing());
  }

  /**
   * getNextStartedActivity removes the intent it returns, so each call checks a new start; when
   * nothing was started it returns null and getComponent throws.
   */
  private static String started(HomeActivityKotlin home) {
    return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void consentPagesThenAgreeOrRefuse() {
    HomeActivityKotlin home = Robolectric.buildActivity(HomeActivityKotlin.class).setup().get();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // Opening a policy page must leave the dialog up, which the check after both taps proves.
    dialog.findViewById(R.id.ll_read_priavate).performClick();
    assertEquals(UsePolicyActivity.class.getName(), started(home));
    dialog.findViewById(R.id.ll_read_priavate2).performClick();
    assertEquals(PrivateActivity.class.getName(), started(home));
    assertTrue(dialog.isShowing());
    dialog.findViewById(R.id.tv_sava_dialog_confirg).performClick();
    // Dismissal and saving are posted to the main looper; without idling, the dialog would still
    // show.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    // The defaults passed to get are the opposite of the expected values, so a key that was never
    // written fails too.
    assertFalse(Hawk.get("AgreePrivateShowkey", true));
    assertTrue(Hawk.get("AgreePrivacyPolicy", false));
    assertEquals(2, RemoteModel.getInstance().getAllRemotes().size()); // the two sample remotes
    assertFalse(home.isFinishing());

    // Setting the show key back to true makes the next home show the dialog again, and refusing it
    // closes home.
    Hawk.put("AgreePrivateShowkey", true);
    home = Robolectric.buildActivity(HomeActivityKotlin.class).setup().get();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_cancel).performClick();
    assertTrue(home.isFinishing());
  }
}
