/*
 * Plugs a USB IR dongle reporting product 311 into the home screen, picks the second entry of the
 * dialog that then opens, and presses the power key on the projector page that appears. The
 * pattern the dongle sends must match the power array of the rid_10001 asset to within 16 per
 * value. The OtgModel singleton is reset first because it outlives a single test. The After method
 * detaches the dongle before destroying home, because detach is given the home activity.
 */
package com.mitalor.okux.view.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevik.ir.host.UsbIrDongle;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.RemoteFragment;
import com.orhanobut.hawk.Hawk;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** With dongle product 311 and the V2 projector picked, a key press sends the asset's pattern through the dongle. */
@RunWith(RobolectricTestRunner.class)
public class ProjectorKeyTest {
  private ActivityController<HomeActivityKotlin> homeScreen;
  private UsbIrDongle dongle;

  @After
  public void close() {
    // dongle is assigned only after homeScreen, so homeScreen is non-null whenever this line runs.
    if (dongle != null) dongle.detach(homeScreen.get());
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  @Test
  public void powerKeySendsTheAssetPatternThroughTheDongle() throws Exception {
    OtgModel.getInstance().mUsbHostManager = null; // a process singleton: drop a manager of an earlier test
    OtgModel.getInstance().isDeviceConnected = false;
    Hawk.put("AgreePrivateShowkey", false);
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    dongle = UsbIrDongle.attach(home, 311);
    Ui.until(() -> ShadowDialog.getLatestDialog() != null);
    RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
    // Measure and layout make the RecyclerView bind row 1, so the view holder lookup below does
    // not return null.
    options.scrollToPosition(1);
    options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    options.layout(0, 0, 1000, 2000);
    options.findViewHolderForAdapterPosition(1).itemView.performClick(); // "Beecube magic stick V2", rid 10001
    shadowOf(Looper.getMainLooper()).idle();

    View page = null;
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof RemoteFragment) {
        // If no TvCustomRemoteFragment is found, page stays null and the click below throws.
        for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof TvCustomRemoteFragment) page = c.getView();
      }
    }
    page.findViewById(R.id.iv_power).performClick();
    // The send goes through the dongle asynchronously, so the test waits for the first recorded
    // pattern.
    Ui.until(() -> !dongle.sentPatterns.isEmpty());

    String json;
    try (InputStream in = home.getAssets().open("code/rid_10001.json")) {
      // The \A delimiter makes the whole stream one token, so next() returns the full JSON text.
      json = new Scanner(in).useDelimiter("\\A").next();
    }
    JSONArray power = new JSONObject(json).getJSONArray("power");
    int[] expected = new int[power.length()];
    for (int i = 0; i < expected.length; i++) expected[i] = power.getInt(i);
    int[] sent = dongle.lastSentPattern();
    // The lengths must match exactly; each value may differ by up to the delta of 16 given below.
    assertEquals(expected.length, sent.length);
    for (int i = 0; i < sent.length; i++) assertEquals(expected[i], sent[i], 16); // the dongle's codec counts 16 µs units
  }
}
