/*
 * Registers a speech recogniser service, grants microphone permission and installs a BLE device.
 * It then drives home through privacy consent, BLE pairing, the Me tab's voice switch and the TV
 * remote. The test compares the packet sent for a spoken result with the one sent by a manual
 * volume-up tap. A second test builds SemanticResult objects from JSON that lacks slots or a
 * semantic object and reads them back. idle() and tapRow are static helpers for the screens shown.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.host.BleProductDevice;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.aiui.AIUIModel;
import com.mitalor.okux.model.aiui.SemanticResult;
import com.mitalor.okux.view.ble.BleScanActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Voice mode on in the Me tab; a sentence the recogniser hears (asked for Chinese, the commands' language) presses the shown remote's key. */
@RunWith(RobolectricTestRunner.class)
public class VoiceControlTest {

  /**
   * Ten rounds of draining the main looper with 50 ms sleeps, about half a second in all, so work
   * finishing on another thread can post back and be run.
   */
  static void idle() throws InterruptedException {
    for (int i = 0; i < 10; i++) { // the IR database stand-in answers on its own thread
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
  }

  /** Lays a list out tall enough and taps row n. */
  static void tapRow(RecyclerView list, int n, int id) {
    // Scrolled first, then measured and laid out at exactly 1080 by 4000 so the row's view holder
    // exists. findViewHolderForAdapterPosition returns null for a row that isn't laid out. An id
    // of 0 clicks the whole row; any other id clicks that child.
    list.scrollToPosition(n);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    View row = list.findViewHolderForAdapterPosition(n).itemView;
    (id == 0 ? row : row.findViewById(id)).performClick();
  }

  @Test
  public void spokenCommandSendsTheKeyOfTheShownRemote() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
    // A service answering RecognitionService.SERVICE_INTERFACE makes speech recognition available,
    // and RECORD_AUDIO lets listening start.
    shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
    shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    // The installed device records each packet it receives in e312.received.
    BleProductDevice e312 = BleProductDevice.install(app, "E312-1A2B", "AA:BB:CC:DD:EE:01");

    FragmentActivity home = Robolectric.buildActivity(HomeActivityKotlin.class).setup().get();
    idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_confirg).performClick(); // privacy: agree
    idle();
    FragmentActivity scan = Robolectric.buildActivity(BleScanActivity.class).setup().get(); // smart home "add"
    idle();
    // The first scan result, tapped as a whole row.
    tapRow(scan.findViewById(R.id.rv_scan_results), 0, 0);
    idle();

    home.findViewById(R.id.v_bottom_me).performClick();
    idle();
    ViewGroup me = null;
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof MeFragment) me = (ViewGroup) f.getView();
    }
    me.findViewById(R.id.lv_voice).findViewById(R.id.sw).performClick(); // voice mode on: the voice row's switch, not the one drawn in the list
    idle();
    // Voice mode must be on before the remote tab is used.
    assertTrue(AIUIModel.isAIUIModeShow());

    home.findViewById(R.id.v_bottom_remote).performClick();
    idle();
    // The TV is at row 0 when the first saved remote has device type 2, and at row 1 otherwise.
    int tv = RemoteModel.getInstance().getAllRemotes().get(0).getDeviceType() == 2 ? 0 : 1;
    tapRow(home.findViewById(R.id.rv_remote_list), tv, R.id.cl_left_parent); // the sample TV remote
    idle();
    assertEquals(View.VISIBLE, home.findViewById(R.id.layout_move).getVisibility());
    home.findViewById(R.id.iv_vol_up).performClick(); // the key by hand, for comparison
    idle();
    byte[] byHand = e312.received.get(e312.received.size() - 1); // the key's IR packet

    home.findViewById(R.id.tv_state).performClick(); // start listening
    idle();
    ShadowSpeechRecognizer listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    assertEquals("zh-CN", listening.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE)); // the commands' language, the app's being English
    // Cleared after the manual press, so the packets checked next come only from the spoken
    // result.
    e312.received.clear();
    Bundle heard = new Bundle();
    heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("电视音量加")));
    // Delivers the sentence as the recogniser's result list.
    listening.triggerOnResults(heard);
    idle();
    assertFalse(e312.received.isEmpty());
    // The last packet must equal the manual volume-up packet byte for byte.
    assertArrayEquals(byHand, e312.received.get(e312.received.size() - 1));
  }

  /** A speech-cloud result whose operation carries no slots, and one with neither operation nor semantic, are answered results. */
  @Test
  public void semanticResultsWithoutSlotsOrSemanticAreAnswered() throws Exception {
    // rc 0 with operation OPEN and an empty semantic object. getSemantic still yields an intent of
    // OPEN.
    SemanticResult noSlots = new SemanticResult(new JSONObject("{\"rc\":0,\"service\":\"tv\",\"operation\":\"OPEN\",\"semantic\":{}}"));
    assertEquals(0, noSlots.getRc());
    assertEquals("OPEN", noSlots.getSemantic().optString("intent"));
    // Only rc, service and an answer text are present. rc reads as 0 and service as weather.
    SemanticResult noSemantic = new SemanticResult(new JSONObject("{\"rc\":0,\"service\":\"weather\",\"answer\":{\"text\":\"Sunny\"}}"));
    assertEquals(0, noSemantic.getRc());
    assertEquals("weather", noSemantic.getService());
  }
}
