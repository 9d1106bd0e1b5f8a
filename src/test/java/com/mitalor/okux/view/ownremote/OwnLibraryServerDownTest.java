/*
 * Checks that the own-library match screen finishes loading even when its server disappears
 * mid-flow. Types and brands come from a VendorServer on a free port. The server is stopped right
 * after the brand tap, and the match screen is built from the intent that tap started. The test
 * then waits until no loading popup is attached to the content frame and expects the first key
 * label to be empty.
 */
package com.mitalor.okux.view.ownremote;

import static com.mitalor.okux.Ui.tapText;
import static com.mitalor.okux.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.mitalor.okux.R;
import com.mitalor.okux.view.home.NetworkOkxDB;

import okux.host.VendorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Own IR library client: the server gone once the brand is chosen, the remote screen ends its loading and offers no key. */
@RunWith(RobolectricTestRunner.class)
public class OwnLibraryServerDownTest {

  /**
   * Only the direct children of the content frame are scanned, so a popup attached anywhere deeper
   * would not count as loading.
   */
  private static boolean loading(Activity a) {
    ViewGroup content = a.findViewById(android.R.id.content);
    for (int i = 0; i < content.getChildCount(); i++) if (content.getChildAt(i) instanceof LoadingPopupView) return true;
    return false;
  }

  @Test
  public void serverDownEndsTheLoadingWithNoRemote() throws Exception {
    VendorServer server = VendorServer.start(0);
    NetworkOkxDB.setBaseUrl(server.baseUrl());
    Activity types = Robolectric.buildActivity(OwnMachineTypeActivity.class).setup().get();
    tapText(types, types.getString(R.string.MachineType_tv));
    Activity brands = Robolectric.buildActivity(OwnBrandListActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
    tapText(brands, "Okux");
    // Stopped after the brand tap but before the match screen exists, so only the match screen's
    // own requests meet a dead server.
    server.stop();
    Activity match = Robolectric.buildActivity(OwnMatchRemoteActivity.class, shadowOf(brands).getNextStartedActivity()).setup().get();
    until(() -> !loading(match));
    // This is read only once the loading popup is gone, so the empty label is the settled result
    // and not a screen still waiting for data.
    assertEquals("", ((TextView) match.findViewById(R.id.tv_key_one)).getText().toString());
  }
}
