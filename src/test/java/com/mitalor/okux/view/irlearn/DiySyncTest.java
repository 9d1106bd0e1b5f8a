package com.mitalor.okux.view.irlearn;

import static com.mitalor.okux.Ui.next;
import static com.mitalor.okux.Ui.tap;
import static com.mitalor.okux.Ui.tapText;
import static com.mitalor.okux.Ui.type;
import static com.mitalor.okux.Ui.until;
import static com.mitalor.okux.Ui.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorbevik.ir.host.UsbIrDongle;
import com.mitalor.okux.R;
import com.mitalor.okux.view.home.DongleAtHome;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.mitalor.okux.view.irlearn.mode.DiyIRData;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.mode.ELKUser;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.orhanobut.hawk.Hawk;

import io.realm.RealmList;

import okux.host.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/** A key learned through the dongle into a DIY remote of the account uploads; a new log-in keeps it, or on a new phone brings it back. */
@RunWith(RobolectricTestRunner.class)
public class DiySyncTest {
  private static final String PHONE = "13800000001";
  private VendorServer server;
  private UsbIrDongle dongle;

  @Before
  public void start() throws Exception {
    server = VendorServer.start(0);
    NetworkOkxDB.setBaseUrl(server.baseUrl());
    GlobalData.getInstance().deleteUserInfo();
    Hawk.put("AgreePrivateShowkey", false); // privacy accepted on an earlier launch
  }

  @After
  public void stop() {
    server.stop();
    DongleAtHome.unplug(dongle);
  }

  private LoginActivity logIn() throws Exception { return logIn(new Intent()); }

  /** Phone and SMS code; the login then syncs DIY types and remotes. */
  private LoginActivity logIn(Intent intent) throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    tap(login, R.id.telUI);
    type(login, R.id.ed_tel_input, PHONE);
    tap(login, R.id.getCodeBT);
    until(() -> server.lastCode(PHONE) != null);
    type(login, R.id.ed_code_input, server.lastCode(PHONE));
    tap(login, R.id.submitTV);
    until(login::isFinishing);
    return login;
  }

  @Test
  public void learnedRemoteUploadsAndComesBackAfterLoggingInAgain() throws Exception {
    dongle = DongleAtHome.plugIn();

    SelectRemoteTypeActivity select = next(logIn(), SelectRemoteTypeActivity.class);
    tapText(select, select.getString(R.string.stb));
    DiyKeyListActivity keys = next(select, DiyKeyListActivity.class);
    tap(keys, R.id.iv_add);
    LearningActivity learning = next(keys, LearningActivity.class);
    until(dongle::isLearning);
    dongle.learn(new int[] {9000, 4500, 560, 560, 560, 1690, 560, 20000});
    until(() -> learning.findViewById(R.id.diyKeySave).getVisibility() == View.VISIBLE);
    tap(learning, R.id.diyKeySave);
    tapText(learning, "Power");
    until(learning::isFinishing);

    tap(keys, R.id.tv_download);
    DiyRemoteSaveActivity save = next(keys, DiyRemoteSaveActivity.class);
    type(save, R.id.brandET, "Okux");
    type(save, R.id.modelET, "STB-1");
    tap(save, R.id.tv_save_btn);
    DiyRemote saved = LocalDBIrLearn.getInstance().getAllDiyRemoteByAccount().get(0);
    String id = saved.getId();
    byte[] learned = saved.getIrDatas().get(0).getIrdata();

    Robolectric.buildActivity(HomeActivityKotlin.class).setup(); // the next start uploads the account's remotes
    until(() -> server.diyRemoteCount(PHONE) == 1);

    tap(Robolectric.buildActivity(LogoutActivity.class).setup().get(), R.id.logoutTV);
    logIn(); // the learned remote is still on the phone: kept, and the screen moves on
    tap(Robolectric.buildActivity(LogoutActivity.class).setup().get(), R.id.logoutTV);
    LocalDBIrLearn.getInstance().deleteDiyRemoteById(id); // as on a new phone
    logIn();
    until(() -> LocalDBIrLearn.getInstance().getDiyRemoteById(id) != null);
    DiyRemote back = LocalDBIrLearn.getInstance().getDiyRemoteById(id);
    assertEquals("Okux", back.getBrandName());
    assertArrayEquals(learned, back.getIrDatas().get(0).getIrdata());
  }

  /** A first log-in (asked for by "upload to server") only signs in: once the sync has answered, no DIY screen opens. */
  @Test
  public void firstLoginOpensNoDiyScreen() throws Exception {
    ELKUser user = new ELKUser();
    user.account = PHONE;
    GlobalData.getInstance().setUserInfo(user);
    DiyType type = new DiyType();
    type.setId(1);
    DiyRemote kept = new DiyRemote(); // a learned remote on the phone: the sync is done at its first answer
    kept.setId("kept-stb");
    kept.setMachineType(type);
    kept.setIrDatas(new RealmList<>());
    LocalDBIrLearn.getInstance().saveDiyRemote(kept);
    LoginActivity login = logIn(new Intent().putExtra("FirLogin", 1));
    until(() -> withText(login, login.getString(R.string.ir_learn_login_validating)) == null);
    assertNull(shadowOf(login).getNextStartedActivity());
  }

  /** The save screen of a learned remote, turned on its side before saving, shows again instead of crashing. */
  @Test
  public void saveScreenTurnedOnItsSideShowsAgain() {
    ELKUser user = new ELKUser();
    user.account = PHONE;
    GlobalData.getInstance().setUserInfo(user);
    DiyType type = new DiyType();
    type.setId(1);
    DiyRemote learned = new DiyRemote(); // as DiyKeyListActivity hands it to the save screen
    learned.setId("learned-stb");
    learned.setMachineType(type);
    learned.setIrDatas(new RealmList<>());
    learned.getIrDatas().add(new DiyIRData());
    GlobalData.getInstance().tempForSaveDiy = learned;
    ActivityController<DiyRemoteSaveActivity> save = Robolectric.buildActivity(DiyRemoteSaveActivity.class).setup();
    save.recreate();
    assertNotNull(save.get().findViewById(R.id.brandET));
  }
}
