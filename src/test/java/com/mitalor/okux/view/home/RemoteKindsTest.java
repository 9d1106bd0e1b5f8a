package com.mitalor.okux.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.hzy.tvmao.db.IrDatabase;
import com.lorbevik.ir.host.ShadowConsumerIrManager;
import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.irlearn.GlobalData;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.mode.ELKUser;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.remote.*;
import com.mitalor.okux.view.remote.diy.*;
import com.orhanobut.hawk.Hawk;
import com.seldeno.app.data.IrData;

import java.util.Arrays;
import java.util.List;

import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A matched remote of each device type (TV and AC have their own tests) opens on its page and its power key sends its pattern; learned remotes open on their pages. */
@RunWith(RobolectricTestRunner.class)
public class RemoteKindsTest {

  // device type -> page fragment RemoteFragment.switchView picks for a plain cloud remote
  private static final Object[][] KINDS = {
      {1, StbFragment.class}, {3, OttBoxFragment.class}, {4, DvdFragment.class}, {6, ProjectorFragment.class},
      {7, AmplifierFragment.class}, {8, FanFragment.class}, {9, CameraFragment.class}, {10, IrSwitchFragment.class},
      {11, AirCleanerFragment.class}, {12, WaterHeaterFragment.class}, {13, ElectricHeaterFragment.class},
      {14, CleanRebotFragment.class}, {15, ElectricBlindFragment.class}, {16, HumidifierFragment.class},
      {17, AirerFragment.class}, {18, FootBathFragment.class}};

  // DIY machine type -> page fragment of a learned remote
  private static final Object[][] LEARNED_KINDS = {
      {1, DiyStbFragment.class}, {3, DiyOttBoxFragment.class}, {6, DiyProjectorFragment.class}, {16, DiyHumidifierFragment.class}};

  private org.robolectric.android.controller.ActivityController<HomeActivityKotlin> homeScreen;

  @org.junit.After
  public void closeHome() {
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  /** A matched remote of this device type, saved as MatchRemoteActivity.saveAndClose does: the list, then the sticky event home picks up. */
  public static KKRemote save(int type) {
    KKRemote remote = new KKRemote();
    remote.setDeviceType(type);
    remote.setBrand(IrDatabase.brands(type).get(0));
    remote.setRemoteData(IrDatabase.irData(IrDatabase.remoteIds(type, 0).get(0)));
    RemoteModel.getInstance().addRemote(remote);
    EventBus.getDefault().postSticky(new AddRemoteEvent(remote));
    RemoteUseTest.idle();
    return remote;
  }

  /** The remote page the Remote tab shows. */
  public static Fragment page(HomeActivityKotlin home) {
    Fragment page = null;
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof RemoteFragment) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) if (c.isAdded()) page = c;
      }
    }
    return page;
  }

  private HomeActivityKotlin home() {
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    RemoteUseTest.idle();
    Hawk.put("AgreePrivateShowkey", false);
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    RemoteUseTest.idle();
    return home;
  }

  /** The remote, saved and announced to home as its saving screen does; the page home then shows, or null. */
  private static Fragment shown(HomeActivityKotlin home, KKRemote remote, Object kind) {
    RemoteModel.getInstance().addRemote(remote);
    EventBus.getDefault().postSticky(new AddRemoteEvent(remote));
    RemoteUseTest.idle();
    Fragment page = page(home);
    return page != null && page.getClass() == kind ? page : null;
  }

  @Test
  public void eachKindOpensOnItsPageAndSendsItsPowerKey() {
    HomeActivityKotlin home = home();
    for (Object[] kind : KINDS) {
      int type = (Integer) kind[0];
      ShadowConsumerIrManager.reset();
      KKRemote remote = save(type);
      Fragment page = page(home);
      assertEquals("page of type " + type, kind[1], page.getClass());
      int fid = type == 9 ? 9637 : 1; // the camera's only key is its shutter
      page.getView().findViewById(type == 9 ? R.id.iv_camera : R.id.iv_power).performClick();
      RemoteUseTest.idle();
      String pulse = null;
      for (IrData.IrKey k : remote.getRemoteData().keys) if (k.fid == fid) pulse = k.pulse;
      List<int[]> sent = ShadowConsumerIrManager.getTransmittedPatterns();
      assertEquals("type " + type, 1, sent.size());
      assertEquals("type " + type, pulse.replace(",", ", "), Arrays.toString(sent.get(0)).replaceAll("[\\[\\]]", ""));
    }
  }

  /** The DVD page shows its volume-down key, and the key sends its pattern. */
  @Test
  public void dvdVolumeDownShowsAndSends() {
    HomeActivityKotlin home = home();
    ShadowConsumerIrManager.reset();
    KKRemote remote = save(4);
    android.view.View volumeDown = page(home).getView().findViewById(R.id.iv_vol_down);
    assertEquals(android.view.View.VISIBLE, volumeDown.getVisibility());
    volumeDown.performClick();
    RemoteUseTest.idle();
    String pulse = null;
    for (IrData.IrKey k : remote.getRemoteData().keys) if (k.fid == 51) pulse = k.pulse;
    List<int[]> sent = ShadowConsumerIrManager.getTransmittedPatterns();
    assertEquals(1, sent.size());
    assertEquals(pulse.replace(",", ", "), Arrays.toString(sent.get(0)).replaceAll("[\\[\\]]", ""));
  }

  /** The set-top box's digit "1", pressed in its number pad after a key was hidden in the layout editor, is sent once. */
  @Test
  public void stbDigitAfterAHiddenKeyIsSentOnce() {
    HomeActivityKotlin home = home();
    KKRemote remote = save(1);
    RemoteLayoutEditTest.menu(home, R.string.elk_remote_edit);
    page(home).getView().findViewById(R.id.iv_power_delete).performClick(); // hiding a key reloads the page's keys
    RemoteUseTest.idle();
    page(home).getView().findViewById(R.id.tv_123).performClick(); // still in the editor: the number pad is not a placed key
    RemoteUseTest.idle();
    ShadowConsumerIrManager.reset();
    home.getWindow().getDecorView().findViewById(R.id.tv_1).performClick();
    RemoteUseTest.idle();
    String pulse = null;
    for (IrData.IrKey k : remote.getRemoteData().keys) if (k.fid == 61) pulse = k.pulse;
    List<int[]> sent = ShadowConsumerIrManager.getTransmittedPatterns();
    assertEquals(1, sent.size());
    assertEquals(pulse.replace(",", ", "), Arrays.toString(sent.get(0)).replaceAll("[\\[\\]]", ""));
  }

  /** The OTT box's settings key, hidden in the layout editor by its own badge, leaves the page; the power key stays. */
  @Test
  public void ottBoxSettingsKeyHidesByItsOwnBadge() {
    HomeActivityKotlin home = home();
    save(3);
    RemoteLayoutEditTest.menu(home, R.string.elk_remote_edit);
    page(home).getView().findViewById(R.id.iv_set_delete).performClick();
    RemoteUseTest.idle();
    assertEquals(android.view.View.GONE, page(home).getView().findViewById(R.id.iv_set).getVisibility());
    assertEquals(android.view.View.VISIBLE, page(home).getView().findViewById(R.id.iv_power).getVisibility());
  }

  /** A learned (DIY) remote of each kind whose page reads no key list opens on that page. */
  @Test
  public void eachLearnedKindOpensOnItsPage() {
    ELKUser user = new ELKUser();
    user.account = "ann@example.com";
    GlobalData.getInstance().setUserInfo(user); // learned remotes are kept per account
    HomeActivityKotlin home = home();
    for (Object[] kind : LEARNED_KINDS) {
      DiyType type = new DiyType();
      type.setId((Integer) kind[0]);
      DiyRemote learned = new DiyRemote(); // as DiyRemoteSaveActivity stores it
      learned.setId("learned-" + kind[0]);
      learned.setMachineType(type);
      learned.setIrDatas(new RealmList<>());
      LocalDBIrLearn.getInstance().saveDiyRemote(learned);
      KKRemote remote = new KKRemote();
      remote.diyRemoteUUID = learned.getId();
      assertNotNull("learned type " + kind[0], shown(home, remote, kind[1]));
    }
  }

  /** A learned remote whose stored record is gone (deleted) opens on the learned page last shown, and its Light key, always shown there, sends nothing. */
  @Test
  public void aLearnedRemoteWhoseRecordIsGoneOpens() {
    ELKUser user = new ELKUser();
    user.account = "ann@example.com";
    GlobalData.getInstance().setUserInfo(user);
    HomeActivityKotlin home = home();
    DiyType type = new DiyType();
    type.setId(16);
    DiyRemote learned = new DiyRemote();
    learned.setId("learned-kept");
    learned.setMachineType(type);
    learned.setIrDatas(new RealmList<>());
    LocalDBIrLearn.getInstance().saveDiyRemote(learned);
    KKRemote kept = new KKRemote();
    kept.diyRemoteUUID = learned.getId();
    assertNotNull(shown(home, kept, DiyHumidifierFragment.class));
    KKRemote gone = new KKRemote();
    gone.diyRemoteUUID = "learned-gone"; // no stored record has this id
    Fragment page = shown(home, gone, DiyHumidifierFragment.class);
    assertNotNull(page);
    ShadowConsumerIrManager.reset();
    page.getView().findViewById(R.id.tv_light).performClick();
    RemoteUseTest.idle();
    assertEquals(0, ShadowConsumerIrManager.getTransmittedPatterns().size());
  }
}
