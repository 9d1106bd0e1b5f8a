/*
 * Follows a new user from the launcher activity through the guide, the consent dialog, the emitter
 * choice and home's guide. It then goes on to the add-remote screen and the Me tab, and at each
 * stop calls Ui.assertControlsShow on the whole window. Ui.next hands over the activity the
 * previous one started. run() moves the looper clock forward, so delayed posts between screens
 * also take place.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.view.add.AddRemoteActivity;
import com.mitalor.okux.view.guide.GuideActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From the launcher on, as a new user goes, each window shows its controls, none under another. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen: the remote page needs more than the default 470dp
public class ScreensShowTest {

  private static void run(long ms) {
    // idleFor advances the main looper's clock by ms, so runnables posted with delays up to then
    // run too, which a plain idle would leave queued.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private static View window(Activity a) {
    return a.getWindow().getDecorView();
  }

  @Test
  public void firstRunScreensShowTheirControls() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // The launcher is read from the package's launch intent rather than named, so the test starts
    // wherever the manifest's entry is.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    @SuppressWarnings("unchecked")
    Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    GuideActivity guide = Ui.next(Robolectric.buildActivity(launcher, launch).setup().get(), GuideActivity.class);
    Ui.assertControlsShow(window(guide));
    // Three taps on next page take the guide through to home.
    for (int page = 0; page < 3; page++) Ui.tap(guide, R.id.tv_next_page);

    HomeActivityKotlin home = Ui.next(guide, HomeActivityKotlin.class);
    Dialog consent = ShadowDialog.getLatestDialog();
    assertEquals(home.getString(R.string.privacy_consent_message),
        ((TextView) consent.findViewById(R.id.tv_sava_dialog_message)).getText().toString());
    Ui.assertControlsShow(consent.getWindow().getDecorView());
    consent.findViewById(R.id.tv_sava_dialog_confirg).performClick();
    // Waits until confirming consent has saved the two sample remotes.
    Ui.until(() -> RemoteModel.getInstance().getAllRemotes().size() == 2);
    Ui.tapText(home, home.getString(R.string.confirm)); // the phone's emitter
    Ui.tap(home, R.id.guide_home_ok);
    run(200);
    Ui.tapText(home, "Skip"); // the newbie guide

    ViewGroup page = home.findViewById(R.id.fl_content);
    // The content frame must hold a page, and that page's power key must actually be shown.
    assertTrue(page.getChildCount() > 0 && page.findViewById(R.id.iv_power).isShown()); // the first remote's keys
    Ui.assertControlsShow(window(home));

    Ui.tap(home, R.id.iv_menu);
    Ui.tap(home, R.id.iv_drawer_add);
    Ui.assertControlsShow(window(Ui.next(home, AddRemoteActivity.class)));

    Ui.tap(home, R.id.v_bottom_me);
    run(100);
    Ui.assertControlsShow(window(home));
  }
}
