/*
 * Drives the custom-key list through the NEC, self-defined, SIRC, Sharp, RC5 and RC6 protocol
 * screens and the raw timing editor. Each test types a code and timings, taps send, reads the
 * pattern the USB dongle recorded and compares its start with an expected timing list. @Before
 * starts the server and plugs in the dongle before the list opens. The shared names list collects
 * each saved name so assertSavedAsSent can check the adapter, the type 101 store and the way on to
 * the save screen.
 */
package com.mitalor.okux.customirsent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevik.ir.host.UsbIrDongle;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.customirsent.RC5ProtocolActivity;
import com.mitalor.okux.view.customirsent.RC6ProtocolActivity;
import com.mitalor.okux.view.customirsent.SIRCProtocolActivity;
import com.mitalor.okux.view.customirsent.SharpProtocolActivity;
import com.mitalor.okux.view.home.DongleAtHome;
import com.mitalor.okux.view.irlearn.DiyKeyListAdapter;
import com.mitalor.okux.view.irlearn.DiyRemoteSaveActivity;
import com.mitalor.okux.view.irlearn.mode.DiyKey;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.newlearn.LearnRemoteActivity;

import java.util.ArrayList;
import java.util.List;

import okux.host.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the custom-key list each protocol screen, the raw timing editor included, encodes its
 * code, sends it through the USB dongle stand-in and saves it as a key that comes back to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomIrKeyListTest {
  /**
   * Ids of the six timing fields in the order protocol() fills them, so timings[i] goes into
   * TIMINGS[i]. The RC6 test passes no timings, so none of these fields is typed there.
   */
  private static final int[] TIMINGS = {R.id.et_y1, R.id.et_y2, R.id.et_logic1_1, R.id.et_logic1_0, R.id.et_logic0_1, R.id.et_logic0_0};
  private VendorServer server;
  private UsbIrDongle dongle;
  private CustomIrkeyListActivity list;
  /**
   * Names passed to save() in the current test, in order. assertSavedAsSent requires every one of
   * them among the stored keys.
   */
  private final List<String> names = new ArrayList<>();

  /**
   * The server and dongle come up before the learn screen opens. Tapping its custom entry yields
   * the list that every test starts from.
   */
  @Before
  public void open() throws Exception {
    server = VendorServer.start(8765);
    dongle = DongleAtHome.plugIn();
    LearnRemoteActivity learn = DongleAtHome.learnRemote();
    Ui.tap(learn, R.id.tv_custom);
    list = Ui.next(learn, CustomIrkeyListActivity.class);
  }

  @After
  public void unplug() {
    DongleAtHome.unplug(dongle);
    server.stop();
  }

  /** NEC lead, the bytes LSB first (560 mark + 560 or 1690 space), the stop mark. */
  private static List<Integer> nec(int... bytes) {
    // A 9000 µs lead mark and a 4500 µs space. Only the bytes passed in follow, so a call with two
    // bytes builds a prefix that assertStartsWith compares against the start of the sent pattern.
    List<Integer> p = new ArrayList<>(List.of(9000, 4500));
    // Each bit is a 560 mark plus a space chosen by the bit, from bit 0 up. For 0x20, bits 0 to 4
    // give 560 spaces and bit 5 gives 1690.
    for (int b : bytes) for (int i = 0; i < 8; i++) { p.add(560); p.add(((b >> i) & 1) == 1 ? 1690 : 560); }
    p.add(560);
    return p;
  }

  @Test
  public void necCustomNecAndRawTimingsAreSentAndSaved() throws Exception {
    // All six timing fields get 1, yet the expected pattern uses NEC's usual durations.
    Activity nec = protocol(R.string.elk_protocol_nec, NECProtocolCodeActivity.class, "00FF", "1", "1", "1", "1", "1", "1");
    assertStartsWith(nec(0x00, 0xFF), send(nec));
    save(nec, "Power");
    // NEC's own timings typed as a self-defined protocol give NEC
    Activity custom = protocol(R.string.elk_protocol_custom_nec, CustomAgreementIrCodeActivity.class, "20DF", "9000", "4500", "560", "1690", "560", "560");
    // The fields get 9000/4500 for y1 and y2, 560/1690 for the logic-1 pair and 560/560 for the
    // logic-0 pair, exactly what nec() builds. Code 20DF must therefore give nec(0x20, 0xDF).
    assertStartsWith(nec(0x20, 0xDF), send(custom));
    save(custom, "Mute");
    Ui.tap(list, R.id.diyKeytimecode);
    CustomTimeirCodeActivity raw = Ui.next(list, CustomTimeirCodeActivity.class);
    // The raw editor takes comma-separated durations, and the sent pattern must start with them
    // unchanged, the trailing 40000 gap included.
    Ui.type(raw, R.id.irCode, "9000,4500,560,1690,560,40000");
    assertStartsWith(List.of(9000, 4500, 560, 1690, 560, 40000), send(raw));
    save(raw, "Raw");
    assertSavedAsSent(3);
  }

  @Test
  public void sircSharpRc5AndRc6AreSentAndSaved() throws Exception {
    // SIRC 12 bit: start, then command 0x15 LSB first
    Activity sirc = protocol(R.string.elk_protocol_sirc, SIRCProtocolActivity.class, "1501", "1", "1", "1", "1", "1", "1");
    // A 2400/600 start, then 0x15 from bit 0. A 1 is a 1200 mark and a 0 a 600 mark, each followed
    // by a 600 space, which gives 1, 0, 1.
    assertStartsWith(List.of(2400, 600, 1200, 600, 600, 600, 1200, 600), send(sirc));
    save(sirc, "Sony");
    // Sharp: address 1, command 0x15, LSB first, 320 marks
    Activity sharp = protocol(R.string.elk_protocol_sharp, SharpProtocolActivity.class, "0115", "1", "1", "1", "1", "1", "1");
    // Address 1 from bit 0: a 320 mark with a 1680 space for the 1, then a 320 mark with a 680
    // space for the 0.
    assertStartsWith(List.of(320, 1680, 320, 680), send(sharp));
    save(sharp, "Sharp");
    // RC5 at 36 kHz: half bits of 889 µs, start bit 1
    Activity rc5 = protocol(R.string.elk_protocol_rc5, RC5ProtocolActivity.class, "0115", "1", "1", "1", "1", "1", "1");
    assertStartsWith(List.of(889, 889), send(rc5));
    save(rc5, "Philips");
    // RC6: leader of 6t mark and 2t space, then start bit 1 and mode 0 (t = 444 µs at 36 kHz)
    Activity rc6 = protocol(R.string.elk_protocol_rc6, RC6ProtocolActivity.class, "0115");
    // 2664 = 6 × 444 and 888 = 2 × 444. The start bit's 444 space runs into the first half of mode
    // bit 0, which is also a space, so the two show as one 888.
    assertStartsWith(List.of(2664, 888, 444, 888), send(rc6));
    save(rc6, "RC6");
    assertSavedAsSent(4);
  }

  @Test
  public void sentButUnsavedRawCodeAddsNoKey() throws Exception {
    Ui.tap(list, R.id.diyKeytimecode);
    CustomTimeirCodeActivity raw = Ui.next(list, CustomTimeirCodeActivity.class);
    Ui.type(raw, R.id.irCode, "9000,4500,560,1690,560,40000");
    send(raw);
    Ui.tap(raw, R.id.iv_back);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(raw.isFinishing());
    assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_device_list)).getAdapter().getItemCount());
  }

  @Test
  public void rc5SaveCancelledAtTheNameAddsNoKey() throws Exception {
    Activity rc5 = protocol(R.string.elk_protocol_rc5, RC5ProtocolActivity.class, "0115", "1", "1", "1", "1", "1", "1");
    Ui.tap(rc5, R.id.SavediyKey);
    Ui.tapText(rc5, rc5.getString(android.R.string.cancel));
    Ui.tap(rc5, R.id.iv_back);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_device_list)).getAdapter().getItemCount());
  }

  @Test
  public void necCodeWithHexPrefixIsSentAsTyped() throws Exception {
    Activity nec = protocol(R.string.elk_protocol_nec, NECProtocolCodeActivity.class, "0x20DF", "1", "1", "1", "1", "1", "1");
    assertStartsWith(nec(0x20, 0xDF), send(nec));
  }

  @Test
  public void sharpTimingTooLargeForAnIntSendsNothing() throws Exception {
    // The first timing field gets 99999999999, above the Java int maximum of 2147483647.
    Activity sharp = protocol(R.string.elk_protocol_sharp, SharpProtocolActivity.class, "0115", "99999999999", "1", "1", "1", "1", "1");
    // send() can't be used here, because it waits for the count to grow.
    int before = dongle.sentPatterns.size();
    Ui.tap(sharp, R.id.senddiyKey);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(before, dongle.sentPatterns.size());
  }

  /**
   * Opens the protocol chooser, picks the entry by its label and waits for the matching screen
   * class. Timings fill TIMINGS in order, and the code field is typed last.
   */
  private Activity protocol(int name, Class<? extends Activity> cls, String code, String... timings) throws Exception {
    Ui.tap(list, R.id.diyKey);
    Ui.tapText(list, list.getString(name));
    Activity screen = Ui.next(list, cls);
    for (int i = 0; i < timings.length; i++) Ui.type(screen, TIMINGS[i], timings[i]);
    Ui.type(screen, R.id.et_agreement, code);
    return screen;
  }

  /** Taps send; the pattern the dongle got. */
  private int[] send(Activity screen) throws Exception {
    // The count is taken before the tap, so the wait ends only once this tap's pattern arrives.
    // lastSentPattern then returns that pattern.
    int before = dongle.sentPatterns.size();
    Ui.tap(screen, R.id.senddiyKey);
    Ui.until(() -> dongle.sentPatterns.size() > before);
    return dongle.lastSentPattern();
  }

  /** Taps save and names the key in the input popup. */
  private void save(Activity screen, String name) throws Exception {
    names.add(name);
    Ui.tap(screen, R.id.SavediyKey);
    shadowOf(Looper.getMainLooper()).idle();
    // The popup's field is taken as the last EditText in depth-first order under the screen's
    // decor view.
    lastEditText(screen.getWindow().getDecorView()).setText(name);
    Ui.tapText(screen, screen.getString(android.R.string.ok));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.isFinishing());
  }

  /** The list shows each key with the data that was sent, each key is stored under type 101, and the remote goes on to be saved. */
  private void assertSavedAsSent(int keys) throws Exception {
    DiyKeyListAdapter adapter = (DiyKeyListAdapter) ((RecyclerView) list.findViewById(R.id.rv_device_list)).getAdapter();
    assertEquals(keys, adapter.getData().size());
    for (int i = 0; i < keys; i++) {
      // Pairs the i-th sent pattern with the i-th row. This holds only when each key was sent once
      // and saved in that same order. Only the first two durations are compared.
      assertStartsWith(toList(dongle.sentPatterns.get(i)).subList(0, 2), ArrayUtils.byteArrayToIntArray(adapter.getData().get(i).getIrdata()));
    }
    List<String> stored = new ArrayList<>();
    for (DiyKey k : LocalDBIrLearn.getInstance().getDiyTypeById(101).getKeys()) stored.add(k.getName());
    assertTrue(stored + " holds " + names, stored.containsAll(names));
    Ui.tap(list, R.id.tv_download);
    Ui.next(list, DiyRemoteSaveActivity.class);
  }

  /**
   * Searches depth-first, and a later match replaces an earlier one, so the last EditText found is
   * returned, or null if the tree holds none.
   */
  private static EditText lastEditText(View v) {
    EditText found = v instanceof EditText ? (EditText) v : null;
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
      EditText e = lastEditText(((ViewGroup) v).getChildAt(i));
      if (e != null) found = e;
    }
    return found;
  }

  private static List<Integer> toList(int[] a) { List<Integer> l = new ArrayList<>(); for (int x : a) l.add(x); return l; }

  /** The pattern begins with these durations, within the dongle's 16 µs step. */
  private static void assertStartsWith(List<Integer> expected, int[] actual) {
    // Only expected.size() entries are compared, so actual must be at least that long. A gap of 15
    // passes and 16 fails: 889 against 880 is 9 off and passes.
    for (int i = 0; i < expected.size(); i++) {
      assertTrue("at " + i + ": " + expected + " vs " + java.util.Arrays.toString(actual), Math.abs(expected.get(i) - actual[i]) < 16);
    }
  }

  private static void assertStartsWith(List<Integer> expected, Integer[] actual) {
    int[] a = new int[actual.length];
    for (int i = 0; i < a.length; i++) a[i] = actual[i];
    assertStartsWith(expected, a);
  }
}
