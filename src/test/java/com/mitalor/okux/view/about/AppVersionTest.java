/*
 * Points the home screen at a local VendorServer, reads the about screen's version text, then runs
 * the private update check twice by reflection. An older server version must raise no dialog and a
 * newer one must. The server answers asynchronously, so each step waits with Ui.until before it
 * asserts.
 */
package com.mitalor.okux.view.about;

import static com.mitalor.okux.Ui.until;
import static com.mitalor.okux.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.mitalor.okux.R;
import com.mitalor.okux.view.home.HomeActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.orhanobut.hawk.Hawk;

import okux.host.VendorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** About shows the app's version; the update check (behind module VERSIONUPDATE) offers a newer server version only. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionTest {

  @Test
  public void aboutShowsTheVersionAndOnlyANewerOneIsOffered() throws Exception {
    VendorServer server = VendorServer.start(0);
    NetworkOkxDB.setBaseUrl(server.baseUrl());
    Hawk.put("AgreePrivateShowkey", false); // privacy accepted on an earlier launch
    HomeActivityKotlin home = Robolectric.buildActivity(HomeActivityKotlin.class).setup().get();
    TextView version = Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.tv_version); // the Me tab's "about"
    assertEquals("v1.0", version.getText().toString());

    // The expected dialog title is the update title string plus "-v" and the server's version, so
    // a 1.1 answer gives that title followed by "-v1.1".
    String title = home.getString(R.string.version_update_title) + "-v";
    server.setVersion(1, "0.9", "", "", server.baseUrl() + "/shop");
    ReflectionHelpers.callInstanceMethod(HomeActivity.class, home, "getVersionUpdateInfo"); // the check of the 4 s timer
    // The log line under this tag is awaited first, so the null check below cannot pass just
    // because the answer has not arrived yet.
    until(() -> !ShadowLog.getLogsForTag("HomeActivity Version").isEmpty()); // the answer compared
    assertNull(withText(home, title + "0.9"));

    server.setVersion(1, "1.1", "", "", server.baseUrl() + "/shop");
    ReflectionHelpers.callInstanceMethod(HomeActivity.class, home, "getVersionUpdateInfo");
    until(() -> withText(home, title + "1.1") != null);
    server.stop();
  }
}
