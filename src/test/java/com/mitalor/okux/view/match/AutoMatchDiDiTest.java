package com.mitalor.okux.view.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dreamfish.record.AudioRecorder;
import com.lorbevik.ir.host.UsbIrDongle;
import com.mitalor.okux.guide.AutoMatchDiDiGuideActivity;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.view.home.DongleAtHome;
import com.seldeno.app.data.BrandList;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/** AC auto match, offered on a later start; with the USB dongle plugged in, the Kolin AC stays silent at the first candidate's codes and beeps at those of remote 4992: that one is matched and saved. */
@RunWith(RobolectricTestRunner.class)
public class AutoMatchDiDiTest {
  private UsbIrDongle dongle;

  @After
  public void unplug() {
    DongleAtHome.unplug(dongle);
  }

  private static BrandList.Brand kolin() {
    BrandList.Brand kolin = new BrandList.Brand();
    kolin.brandId = 657;
    kolin.cname = "歌林";
    kolin.ename = "Kolin";
    return kolin;
  }

  /** A later start (no consent in this run): the module flags are loaded, so "auto match" offers its sheet, whose button opens the listening screen. */
  @Test
  public void autoMatchIsOfferedOnALaterStart() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    Intent intent = new Intent(app, MatchAirConditionerActivity.class).putExtra("ApplianceType", 5).putExtra("Id", kolin());
    MatchAirConditionerActivity brand = Robolectric.buildActivity(MatchAirConditionerActivity.class, intent).setup().get();
    Ui.tap(brand, R.id.tv_auto_match);
    ViewGroup content = brand.findViewById(android.R.id.content);
    content.getChildAt(content.getChildCount() - 1).findViewById(R.id.ivBack).performClick(); // the sheet's button
    assertEquals(AutoMatchDiDiActivity.class.getName(), shadowOf(brand).getNextStartedActivity().getComponent().getClassName());
  }

  /** The newbie guide's copy of the screen sends each key's code through the dongle as well. */
  @Test
  public void guideCopySendsTheKeysThroughTheDongle() throws Exception {
    dongle = DongleAtHome.plugIn();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoMatchDiDiGuideActivity.class).putExtra("ApplianceType", 5).putExtra("Id", kolin());
    ActivityController<AutoMatchDiDiGuideActivity> guide = Robolectric.buildActivity(AutoMatchDiDiGuideActivity.class, intent).setup();
    try {
      Ui.until(() -> !dongle.sentPatterns.isEmpty());
    } finally {
      guide.destroy(); // ends the recording
    }
  }

  @Test
  public void acBeepMatchesItsRemote() throws Exception {
    dongle = DongleAtHome.plugIn();
    int[] heard = {0};
    // the room as the microphone records it (44.1 kHz 16-bit mono, in real time): a 2.6 kHz beep of 300 ms after each code the AC takes
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      int sample, beepLeft;

      @Override
      public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        if (dongle.sentPatterns.size() > heard[0]) {
          heard[0] = dongle.sentPatterns.size();
          beepLeft = heard[0] > 4 ? 13230 : 0; // the AC answers the second candidate's codes only
        }
        for (int i = 0; i + 1 < size; i += 2, sample++, beepLeft--) {
          short s = (short) (beepLeft > 0 ? 6000 * Math.sin(2 * Math.PI * 2600 * sample / 44100) : 0);
          data[offset + i] = (byte) s;
          data[offset + i + 1] = (byte) (s >> 8);
        }
        try {
          Thread.sleep(Math.max(1, size / 88));
        } catch (InterruptedException e) {
          return -1;
        }
        return size;
      }
    });
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoMatchDiDiActivity.class).putExtra("ApplianceType", 5).putExtra("Id", kolin());
    AutoMatchDiDiActivity match = Robolectric.buildActivity(AutoMatchDiDiActivity.class, intent).setup().get();

    // the screen's clock runs at half the recorder's speed, so each key's 900 ms listening window holds its beep
    for (int i = 0; i < 1500 && Ui.withText(match, match.getString(R.string.sure)) == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(20);
    }
    Ui.tapText(match, match.getString(R.string.sure)); // "matched" confirmation
    List<KKRemote> saved = RemoteModel.getInstance().getAllRemotes();
    assertEquals(1, saved.size());
    assertEquals(4992, saved.get(0).getRemoteData().rid);
    // power, temp+, temp-, mode of each candidate; when a key's beep comes after its window (the host's clock runs
    // ahead of the recorder's first samples), the screen tries the second candidate again
    assertTrue("codes sent: " + dongle.sentPatterns.size(), dongle.sentPatterns.size() >= 8);
  }

  /** Leaving either screen before the remote list or its codes have come: no recording starts afterwards. */
  @Test
  public void closingWhileLoadingStartsNoRecording() throws Exception {
    dongle = DongleAtHome.plugIn();
    for (Class<? extends Activity> screen : List.of(AutoMatchDiDiActivity.class, AutoMatchDiDiGuideActivity.class)) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ApplianceType", 5).putExtra("Id", kolin());
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
      controller.destroy(); // before the database's answers, posted to the main looper, have come
      shadowOf(Looper.getMainLooper()).idle();
      AudioRecorder.Status status = AudioRecorder.getInstance().getStatus();
      if (status != AudioRecorder.Status.STATUS_NO_READY) AudioRecorder.getInstance().stopRecord();
      assertEquals(screen.getSimpleName(), AudioRecorder.Status.STATUS_NO_READY, status);
    }
  }

  /** A brand the IR database has no AC remote of: the remote list request fails, and either screen shows its failure view. */
  @Test
  public void aFailedRemoteListShowsTheFailureView() throws Exception {
    dongle = DongleAtHome.plugIn();
    BrandList.Brand sony = new BrandList.Brand();
    sony.brandId = 10;
    sony.cname = "索尼";
    sony.ename = "Sony";
    for (Class<? extends Activity> screen : List.of(AutoMatchDiDiActivity.class, AutoMatchDiDiGuideActivity.class)) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ApplianceType", 5).putExtra("Id", sony);
      Activity match = Robolectric.buildActivity(screen, intent).setup().get();
      Ui.until(() -> match.findViewById(R.id.cl_match_fail).getVisibility() == View.VISIBLE);
    }
  }
}
