/*
 * Finds the launcher activity the way the system would, from the package's launch intent, starts
 * it and reads the screen it hands on to. The test launches twice in one app: the first launch
 * must reach the guide and the second must reach home, so the state left by the first run decides
 * the route.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.mitalor.okux.view.guide.GuideActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher named in the manifest hands on to the guide on the first run, to home afterwards. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

  private Intent next() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls =
        (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    Activity launcher = Robolectric.buildActivity(cls, launch).setup().get();
    // The next screen is read from the recorded intent; nothing is actually started.
    return shadowOf(launcher).getNextStartedActivity();
  }

  @Test
  public void firstRunShowsTheGuideThenHome() throws Exception {
    assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName());
    assertEquals(HomeActivityKotlin.class.getName(), next().getComponent().getClassName());
  }
}
