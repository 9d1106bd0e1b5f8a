package com.mitalor.okux.view.newlearn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.lorbevik.ir.host.UsbIrDongle;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.home.DongleAtHome;
import com.mitalor.okux.view.irlearn.mode.DiyIRData;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.seldeno.app.data.UirIRDataResult;

import java.util.Arrays;
import java.util.List;

import okux.host.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A key learned key by key through the USB dongle stand-in is stored with the remote's pattern
 * and uploaded to the user library of the IR database.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyLearningTest {
  /**
   * The learn-start frame as the dongle receives it; the test counts how many times it arrives to
   * know when a learned key has been stored.
   */
  private static final byte[] LEARN_ON = {(byte) 0xFD, (byte) 0xFD, (byte) 0xFD, (byte) 0xFD, 1};
  private VendorServer server;
  private UsbIrDongle dongle;

  @Before
  public void plugIn() throws Exception {
    // Started before the dongle and stopped after unplugging in the teardown, so the upload query
    // at the end has a server to reach.
    server = VendorServer.start(8765);
    dongle = DongleAtHome.plugIn();
  }

  @After
  public void unplug() {
    DongleAtHome.unplug(dongle);
    server.stop();
  }

  @Test
  public void keyLearnedThroughTheDongleIsSavedWithTheRemote() throws Exception {
    LearnRemoteActivity learn = DongleAtHome.learnRemote();
    Ui.tap(learn, R.id.tv_btn_add);
    KeyLearningActivity keys = Ui.next(learn, KeyLearningActivity.class);
    Ui.tap(keys, R.id.tv_start);
    // The pattern can only be fed once the screen has put the dongle into learning; calling learn
    // earlier would not be answered by the screen.
    Ui.until(dongle::isLearning);
    int[] power = {9008, 4496, 560, 1696, 560, 560, 560, 40000}; // multiples of the dongle's 16 µs
    assertTrue(dongle.learn(power));
    // stored, the screen goes on to learn the next key
    Ui.until(() -> dongle.received.stream().filter(f -> Arrays.equals(LEARN_ON, f)).count() == 2);
    Ui.tap(keys, R.id.tv_save);
    String popup = keys.getString(R.string.ir_learn_save_success); // the save popup, confirmed as soon as it shows
    // The popup may already be showing by the time the save tap returns, so the wait runs only
    // when it is still absent.
    if (Ui.withText(keys, popup) == null) Ui.until(() -> Ui.withText(keys, popup) != null);
    Ui.withText(keys, keys.getString(R.string.ir_learn_save_ok)).performClick();
    Ui.until(() -> LocalDBIrLearn.getInstance().getAllDiyRemote().size() == 1);
    DiyRemote saved = LocalDBIrLearn.getInstance().getAllDiyRemote().get(0);
    List<KKRemote> home = RemoteModel.getInstance().getAllRemotes();
    assertEquals(saved.getId(), home.get(home.size() - 1).diyRemoteUUID); // the home list opens the stored remote
    assertEquals(1, saved.getIrDatas().size());
    DiyIRData key = saved.getIrDatas().get(0);
    // The key's bytes are turned back into ints, and the result must equal the fed pattern value
    // for value, with no scaling.
    Integer[] stored = ArrayUtils.byteArrayToIntArray(key.getIrdata());
    assertArrayEquals(power, Arrays.stream(stored).mapToInt(Integer::intValue).toArray());
    String[] uploaded = new String[1];
    KookongSDK.getUirData(900002, new IRequestResult<UirIRDataResult>() { // the library's first upload after its sample
      @Override
      public void onSuccess(String msg, UirIRDataResult data) {
        uploaded[0] = data.irkeys.get(0).pulse;
      }

      @Override
      public void onFail(Integer code, String msg) {}
    });
    // The callback fills the slot on another path, so the test polls until it is set; onFail
    // leaves it null and the wait does not end.
    Ui.until(() -> uploaded[0] != null);
    assertEquals("9008,4496,560,1696,560,560,560,40000", uploaded[0]);
  }
}
