package com.mitalor.okux.view.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevik.ir.host.UsbIrDongle;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.home.DongleAtHome;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.RemoteFragment;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.List;

import okux.host.VendorServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import yc.bluetooth.androidble.ELKBLEManager;
import yc.bluetooth.androidble.util.ELKBLEProtocol;

/** The TV page's unbound synergy volume key learns a code through the USB dongle or an E312, or copies a saved remote's key; the volume keys then send it too. */
@RunWith(RobolectricTestRunner.class)
public class TvVolumeBindingTest {
  private VendorServer server;
  private UsbIrDongle dongle;

  @After
  public void unplug() {
    DongleAtHome.unplug(dongle);
    ReflectionHelpers.setStaticField(ELKBLEManager.class, "instance", null); // the BLE test's link outlives its app
    if (server != null) server.stop();
  }

  private static void press(View key) {
    long t = SystemClock.uptimeMillis();
    key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    key.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The sample TV remote chosen in tab 0's drawer: its page. */
  private static TvFragment tvPage(HomeActivityKotlin home) {
    RecyclerView list = home.findViewById(R.id.rv_remote_list);
    int tv = RemoteModel.getInstance().getAllRemotes().get(0).getDeviceType() == 2 ? 0 : 1;
    list.scrollToPosition(tv);
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1000, 2000);
    list.findViewHolderForAdapterPosition(tv).itemView.findViewById(R.id.cl_left_parent).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    TvFragment page = null;
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof RemoteFragment) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof TvFragment) page = (TvFragment) c;
      }
    }
    return page;
  }

  /** The sample remotes of the first consent (Beko TV, Kolin AC) and the dongle plugged in at home. */
  private HomeActivityKotlin homeWithDongle() throws InterruptedException {
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    shadowOf(Looper.getMainLooper()).idle();
    Hawk.put("AgreePrivateShowkey", false);
    dongle = DongleAtHome.plugIn();
    return DongleAtHome.home;
  }

  @Test
  public void volumeKeyLearnedThroughTheDongleIsSentWithTheTvVolume() throws Exception {
    server = VendorServer.start(8765);
    HomeActivityKotlin home = homeWithDongle();
    TvFragment page = tvPage(home);

    press(page.getView().findViewById(R.id.iv_vol_up_synergy)); // unbound: the binding choice
    Ui.tapText(home, home.getString(R.string.elk_usb_learn_ir));
    TvIRLearnActivity learn = Ui.next(home, TvIRLearnActivity.class);
    Ui.until(dongle::isLearning);
    int[] code = {9008, 4496, 560, 560, 560, 1696, 560, 40000}; // multiples of the dongle's 16 µs
    assertTrue(dongle.learn(code));
    Ui.until(() -> Hawk.contains("xiaomi_Learn_vol_up"));
    Integer[] stored = Hawk.get("xiaomi_Learn_vol_up");
    assertArrayEquals(code, Arrays.stream(stored).mapToInt(Integer::intValue).toArray());
    learn.finish();

    int before = dongle.sentPatterns.size();
    press(page.getView().findViewById(R.id.iv_vol_up)); // the TV's own volume key, then the bound code
    Ui.until(() -> dongle.sentPatterns.stream().skip(before).anyMatch(p -> Arrays.equals(code, p)));
    int bound = dongle.sentPatterns.size() - 1;
    assertEquals(38000, (int) dongle.sentCarriers.get(bound));
  }

  /** The unbound volume key bound by copying a key of a saved remote (LearnFromAppActivity → LearnFromAppWithKeysActivity): stored for that key. */
  @Test
  public void volumeKeyCopiedFromASavedRemoteIsStoredForIt() throws Exception {
    HomeActivityKotlin home = homeWithDongle();
    press(tvPage(home).getView().findViewById(R.id.iv_vol_up_synergy)); // unbound: the binding choice
    UsbKeyBindingTest.copyKey(home);
    Integer[] stored = Hawk.get("xiaomi_Learn_vol_up");
    assertTrue(stored != null && stored.length > 0);
  }

  @Test
  public void synergySwitchNamesTheStateItTurnsTo() throws Exception {
    TextView label = tvPage(homeWithDongle()).getView().findViewById(R.id.tv_learn_switch);
    label.performClick(); // synergy starts on
    assertEquals("协同：关", label.getText().toString());
    label.performClick();
    assertEquals("协同：开", label.getText().toString());
  }

  @Test
  public void volumeKeyLearnedThroughAnE312IsSentOverBle() {
    FirstLaunchUtils.getInstance().loadDefaultRemote();
    BleSteps s = new BleSteps("E312", "AA:BB:CC:DD:EE:16");
    s.add().returnToHome(s.scanScreen);
    s.home.findViewById(R.id.v_bottom_remote).performClick();
    BleSteps.run(500);
    TvFragment page = tvPage(s.home);

    press(page.getView().findViewById(R.id.iv_vol_up_synergy)); // unbound: the binding choice
    Ui.tapText(s.home, s.home.getString(R.string.elk_usb_learn_ir));
    TvIRLearnActivity learn = Ui.next(s.home, TvIRLearnActivity.class);
    assertTrue(s.device.learning); // EC EC EC EC reached the E312
    int[] code = {9008, 4496, 560, 1696, 560, 560, 560, 40000}; // multiples of the device's 16 µs
    assertTrue(s.device.learn(code));
    BleSteps.run(300);
    Integer[] stored = Hawk.get("xiaomi_Learn_vol_up");
    assertArrayEquals(code, Arrays.stream(stored).mapToInt(Integer::intValue).toArray());
    learn.finish();

    s.device.received.clear();
    press(page.getView().findViewById(R.id.iv_vol_up_synergy)); // bound: sends the learned code
    List<byte[]> packets = ELKBLEProtocol.getSingleIRData(stored);
    assertTrue(BleHelpers.await(() -> s.device.received.size() >= packets.size()));
    // the header's last two bytes are RemoteModel's running code offset, which this recomputation moved on
    assertArrayEquals(Arrays.copyOf(packets.get(0), 18), Arrays.copyOf(s.device.received.get(0), 18));
    for (int i = 1; i < packets.size(); i++) assertArrayEquals(packets.get(i), s.device.received.get(i));
    assertEquals(packets.size(), s.device.received.size());
  }
}
