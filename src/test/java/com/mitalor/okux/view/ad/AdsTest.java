/*
 * Starts one VendorServer for the whole class and points NetworkOkxDB at it. It then checks the ad
 * list in FloatAdActivity and the banner on the home screen: both taps must start a view of the
 * server's /shop link, and the banner click must reach the server. The previous base URL is put
 * back after the class.
 */
package com.mitalor.okux.view.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.NetworkOkxDB;

import okux.host.VendorServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The vendor server's ads show on the remote page and in the product mall, and open their link. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  static VendorServer server;
  static String defaultUrl;

  @BeforeClass
  public static void startServer() throws Exception {
    server = VendorServer.start(0); // before App.onCreate loads the remote page's ad
    defaultUrl = NetworkOkxDB.Companion.getBaseUrl();
    NetworkOkxDB.Companion.setBaseUrl(server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
    NetworkOkxDB.Companion.setBaseUrl(defaultUrl); // other test classes may share this sandbox
  }

  /**
   * Sleeps and drains the main looper ten times, about 500 ms in all. Replies from okhttp's
   * threads that are posted to the main thread then get their turn; a single drain could run
   * before a reply lands.
   */
  static void idle() throws InterruptedException {
    for (int i = 0; i < 10; i++) { // the server answers on okhttp's threads
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void mallListsTheServersAdsAndOpensOne() throws Exception {
    Activity mall = Robolectric.buildActivity(FloatAdActivity.class).setup().get();
    idle();
    RecyclerView list = mall.findViewById(R.id.rv_brand_list);
    assertEquals(1, list.getAdapter().getItemCount());
    // A RecyclerView binds rows only after measure and layout; without them
    // findViewHolderForAdapterPosition finds no holder for row 0.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 2000);
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_connect).performClick(); // "buy"
    Intent shop = shadowOf(mall).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, shop.getAction());
    assertEquals(server.baseUrl() + "/shop", shop.getDataString());
  }

  @Test
  public void remotePageBannerShowsAndReportsItsClick() throws Exception {
    // The first start shows the privacy dialog, so the banner is checked on a second start after
    // agreeing.
    Activity first = Robolectric.buildActivity(HomeActivityKotlin.class).setup().get();
    idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_confirg).performClick(); // privacy: agree, sample remotes
    idle();
    first.finish();
    Activity home = Robolectric.buildActivity(HomeActivityKotlin.class).setup().get(); // next start
    idle();
    assertEquals(View.VISIBLE, home.findViewById(R.id.cl_ad).getVisibility());
    home.findViewById(R.id.tv_ad_image).performClick();
    idle();
    // The server has counted exactly one click for ad 1, and the link's intent is read from the
    // application's started activities.
    assertEquals(1, server.adClicks(1));
    Intent shop = shadowOf(home.getApplication()).getNextStartedActivity();
    assertEquals(server.baseUrl() + "/shop", shop.getDataString());
    assertTrue(home.findViewById(R.id.cl_ad).getVisibility() != View.VISIBLE);
  }
}
