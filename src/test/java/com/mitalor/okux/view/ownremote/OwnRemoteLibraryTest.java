/*
 * Walks the own-library TV flow with the phone's emitter. The home screen is set up after the
 * privacy flag is stored as false. The first type row and first brand row are clicked, each next
 * screen being built from the intent the click started. On the match screen every visible test key
 * is sent, the emitted pattern count is checked, and the responsive answer is tapped. Afterwards
 * exactly one remote must be saved, linked to a stored own remote by its UUID. The static helpers
 * poll with the main looper idled, search view trees by text, and force list layout so rows can be
 * clicked.
 */
package com.mitalor.okux.view.ownremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevik.ir.host.ShadowConsumerIrManager;
import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.ownremote.service.LocalDBOwnRemote;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.function.BooleanSupplier;

import okux.host.VendorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A TV remote of the own IR library: type, brand, each test key sent and confirmed, then saved. */
@RunWith(RobolectricTestRunner.class)
public class OwnRemoteLibraryTest {

  /**
   * Polls at most 100 times with 50 ms sleeps, about five seconds. The main looper is idled on
   * each pass so posted callbacks run. It returns silently on timeout, so callers must check the
   * outcome themselves.
   */
  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * Depth-first search that returns the first TextView whose characters equal the given string, or
   * null when no view in the tree matches.
   */
  static TextView text(View root, String text) {
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView v = text(((ViewGroup) root).getChildAt(i), text);
        if (v != null) return v;
      }
    }
    return null;
  }

  /**
   * Items arrive after the screen's setup, so the list is measured and laid out by hand at exactly
   * 1000 by 2000. Without this, findViewHolderForAdapterPosition has no bound holder for position
   * 0 to return.
   */
  static View firstRow(Activity screen, int list) throws InterruptedException {
    RecyclerView rv = screen.findViewById(list);
    await(() -> rv.getAdapter().getItemCount() > 0);
    rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1000, 2000);
    return rv.findViewHolderForAdapterPosition(0).itemView;
  }

  private org.robolectric.android.controller.ActivityController<HomeActivityKotlin> homeScreen;

  @org.junit.After
  public void closeHome() {
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  @Test
  public void ownTvRemoteIsMatchedAndSaved() throws Exception {
    ShadowConsumerIrManager.reset();
    VendorServer server = VendorServer.start(0); // a free port: other suites may hold 8765
    // The current URL is kept so the finally block can restore it for later tests in the same
    // process.
    String url = com.mitalor.okux.view.home.NetworkOkxDB.getBaseUrl();
    com.mitalor.okux.view.home.NetworkOkxDB.setBaseUrl(server.baseUrl());
    try {
      // Stored before the home screen is built so that its setup reads this value.
      Hawk.put("AgreePrivateShowkey", false);
      homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup(); // a returning user: the phone's emitter is chosen
      Activity types = Robolectric.buildActivity(OwnMachineTypeActivity.class).setup().get();
      firstRow(types, R.id.rv_remote_type).performClick();
      Intent next = shadowOf(types).getNextStartedActivity();
      Activity brands = Robolectric.buildActivity(OwnBrandListActivity.class, next).setup().get();
      firstRow(brands, R.id.rv_brand_list).performClick();
      next = shadowOf(brands).getNextStartedActivity();
      Activity match = Robolectric.buildActivity(OwnMatchRemoteActivity.class, next).setup().get();
      await(() -> ((TextView) match.findViewById(R.id.tv_key_one)).length() > 0); // the remotes came: the first key has its name

      int[] keys = {R.id.tv_key_one, R.id.tv_key_two, R.id.tv_key_three, R.id.tv_key_four};
      // The loop stops at the first key that is not visible, so a remote with fewer than four test
      // keys is walked only as far as it shows.
      for (int i = 0; i < keys.length && match.findViewById(keys[i]).getVisibility() == View.VISIBLE; i++) {
        match.findViewById(keys[i]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowConsumerIrManager was reset at the start, so after the i-th click the count must
        // be i + 1. This proves each click emitted exactly one pattern.
        assertEquals(i + 1, ShadowConsumerIrManager.getTransmittedPatterns().size());
        // The responsive answer is given for every key shown, and the saved remote checked after
        // the loop follows from these taps.
        text(match.findViewById(android.R.id.content), match.getString(R.string.responsive)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
      }
      List<KKRemote> saved = RemoteModel.getInstance().getAllRemotes();
      assertEquals(1, saved.size());
      // The saved KKRemote must point back to an entry of the own remote store through its
      // ownRemoteUUID.
      assertNotNull(LocalDBOwnRemote.getInstance().getOwnRemoteById(saved.get(0).ownRemoteUUID));
    } finally {
      // Restored in finally so a failed assertion still leaves the original URL and frees the
      // server port.
      com.mitalor.okux.view.home.NetworkOkxDB.setBaseUrl(url);
      server.stop();
    }
  }
}
