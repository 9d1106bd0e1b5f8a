/*
 * Walks the add-remote flow from the home screen. A device type and a brand lead to a match screen
 * whose key taps transmit through the shadowed consumer IR manager, and the answers given decide
 * whether a remote is saved. Tests compare the last transmitted pattern with one built from the IR
 * database, and check what RemoteModel stores, which screens finish and, for an AC, its stored
 * state. A match with no working key saves nothing and leads to the failure screen.
 */
package com.mitalor.okux.view.add;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.db.IrDatabase;
import com.lorbevik.ir.host.ShadowConsumerIrManager;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.view.brand.BrandListActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.match.AllMatchActivity;
import com.mitalor.okux.view.match.FailedMatchActivity;
import com.mitalor.okux.view.match.MatchRemoteActivity;
import com.mitalor.okux.view.match.SingleKeyMatchRemoteActivity;
import com.orhanobut.hawk.Hawk;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A remote added by type and brand, matched key by key through the phone's emitter, then saved. */
@RunWith(RobolectricTestRunner.class)
public class AddRemoteTest {
  private HomeActivityKotlin home;
  private AddRemoteActivity add;
  private BrandListActivity brands;

  /**
   * Built before each test, with the privacy value already stored, so home exists before any other
   * screen opens.
   */
  @Before
  public void home() {
    Hawk.put("AgreePrivateShowkey", false);
    home = Robolectric.buildActivity(HomeActivityKotlin.class).setup().get(); // finds the phone's emitter
  }

  /**
   * Runs every task queued on the main looper, so taps and screen starts settle before the next
   * step.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Home's "+" screen, a type, then a brand. */
  private void brand(int type, String brand) {
    // The add screen, the type list and the brand list open in this order, with idle() after each
    // step.
    add = Robolectric.buildActivity(AddRemoteActivity.class).setup().get();
    idle();
    Ui.tapText(add, add.getString(type));
    brands = Ui.next(add, BrandListActivity.class);
    idle();
    Ui.tapText(brands, brand);
    idle();
  }

  @Test
  public void tvMatchedByItsPowerKeyIsSaved() {
    brand(R.string.MachineType_tv, "Beko");
    SingleKeyMatchRemoteActivity match = Ui.next(brands, SingleKeyMatchRemoteActivity.class);
    idle();
    Ui.tap(match, R.id.tv_key_one1);
    Ui.tapText(match, match.getString(R.string.responsive));
    idle();
    Ui.tapText(match, match.getString(R.string.sure));
    idle();

    // The expected power pattern is the first key of remote 3972, with its comma-separated pulse
    // string parsed to ints.
    int[] power = Arrays.stream(IrDatabase.irData(3972).keys.get(0).pulse.split(",")).mapToInt(Integer::parseInt).toArray();
    List<int[]> sent = ShadowConsumerIrManager.getTransmittedPatterns();
    assertArrayEquals(power, sent.get(sent.size() - 1));
    List<KKRemote> saved = RemoteModel.getInstance().getAllRemotes();
    assertEquals(1, saved.size());
    assertEquals(3972, saved.get(0).getRemoteData().rid);
    assertEquals(2, saved.get(0).getDeviceType());
    assertEquals("Beko", saved.get(0).getBrand().ename);
    // Saving closes the match, brand and add screens while home stays open.
    assertTrue(match.isFinishing() && brands.isFinishing() && add.isFinishing());
    assertFalse(home.isFinishing());
  }

  @Test
  public void airConditionerMatchedOnItsFourStateKeysIsSaved() {
    brand(R.string.MachineType_air_conditioner, "Kolin"); // AC auto-pairing (module AUTOPAIR) is not shown by default
    MatchRemoteActivity match = Ui.next(brands, MatchRemoteActivity.class);
    idle();
    // Transmissions are counted before the loop, so only the four key taps are measured.
    int sent = ShadowConsumerIrManager.getTransmittedPatterns().size();
    for (int key : new int[] {R.id.tv_key_one, R.id.tv_key_two, R.id.tv_key_three, R.id.tv_key_four}) {
      Ui.tap(match, key);
      Ui.tapText(match, match.getString(R.string.responsive));
    }
    Ui.tapText(match, match.getString(R.string.sure));

    // Four sends, one per tapped key. The saved remote is 4991, with device type 5.
    assertEquals(sent + 4, ShadowConsumerIrManager.getTransmittedPatterns().size());
    KKRemote saved = RemoteModel.getInstance().getAllRemotes().get(0);
    assertEquals(4991, saved.getRemoteData().rid);
    assertEquals(5, saved.getDeviceType());
    // The AC state is stored under a key built from the remote id, here ACState_4991.
    assertNotNull(Hawk.get("ACState_4991"));
    assertTrue(match.isFinishing() && brands.isFinishing());
  }

  @Test
  public void fastMatchSendsThePowerCodeOfTheRemoteItShows() {
    BrandList.Brand kolin = new BrandList.Brand();
    kolin.brandId = 657;
    // Opened directly with device type 5 and a brand that holds only its id, 657.
    AllMatchActivity match = Robolectric.buildActivity(AllMatchActivity.class, new Intent(home, AllMatchActivity.class).putExtra("ApplianceType", 5).putExtra("Id", kolin)).setup().get();
    idle();
    Ui.tap(match, R.id.iv_match_start); // fast match steps from the first Kolin AC remote to the second, 4992
    idle();

    IrData second = IrDatabase.irData(4992);
    // Builds the expected pattern independently: the second remote's data is loaded and its power
    // state toggled once. The resulting pattern is then compared with the last transmission.
    KKACManagerV2 ac = new KKACManagerV2();
    ac.initIRData(second.rid, second.exts, second.keys);
    ac.changePowerState();
    List<int[]> sent = ShadowConsumerIrManager.getTransmittedPatterns();
    assertArrayEquals(ac.getACIRPatternIntArray(), sent.get(sent.size() - 1));
  }

  @Test
  public void noWorkingKeyLeadsToFailedMatch() {
    brand(R.string.MachineType_projector, "Epson");
    SingleKeyMatchRemoteActivity match = Ui.next(brands, SingleKeyMatchRemoteActivity.class);
    idle();
    // Two rounds of "not responding" on the same key come before the confirmation.
    for (int i = 0; i < 2; i++) {
      Ui.tap(match, R.id.tv_key_one1);
      Ui.tapText(match, match.getString(R.string.not_responding));
      idle();
    }
    Ui.tapText(match, match.getString(R.string.sure));
    FailedMatchActivity failed = Ui.next(match, FailedMatchActivity.class);
    // A failed match saves no remote. From the failure screen, the feedback button opens a web
    // view whose loaded URL is checked.
    assertTrue(RemoteModel.getInstance().getAllRemotes().isEmpty());
    Ui.tap(failed, R.id.tv_gotofeedback); // the feedback survey page
    android.webkit.WebView survey = Ui.next(failed, com.mitalor.okux.view.feedback.FeedbackActivity.class).findViewById(R.id.wv_feedback);
    assertEquals("https://www.wenjuan.com/s/SURVEY_ID/", shadowOf(survey).getLastLoadedUrl());
  }
}
