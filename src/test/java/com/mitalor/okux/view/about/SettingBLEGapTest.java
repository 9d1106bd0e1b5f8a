/*
 * Feeds one synthetic PCM beep to NativeLib's detector twice. Before each run, DiDiMode is forced
 * to be rebuilt so that it reads the current setting: the first run uses the default sensitivity,
 * the second comes after 4 is entered and submitted on SettingBLEGapActivity.
 */
package com.mitalor.okux.view.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrorix.cplib.NativeLib;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.DiDiMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The auto-match sensitivity entered on SettingBLEGapActivity is what the beep detector (DiDiMode) is set up with. */
@RunWith(RobolectricTestRunner.class)
public class SettingBLEGapTest {

  /** 200 ms of a faint 2600 Hz beep under a louder 1000 Hz hum (beep share 0.2), 16-bit PCM at 44.1 kHz. */
  private static byte[] faintBeep() {
    // 8820 samples is 0.2 s at 44100 Hz, with two bytes per sample; peaks stay within 3000 + 6000
    // = 9000, well inside a short.
    byte[] pcm = new byte[2 * 8820];
    for (int i = 0; i < 8820; i++) {
      short s = (short) (3000 * Math.sin(2 * Math.PI * 2600 * i / 44100) + 6000 * Math.sin(2 * Math.PI * 1000 * i / 44100));
      // Little-endian: the low byte comes first, then the high byte taken by an arithmetic shift.
      pcm[2 * i] = (byte) s;
      pcm[2 * i + 1] = (byte) (s >> 8);
    }
    return pcm;
  }

  /** DiDiMode sets the detector up once per app run: a new run is a new DiDiMode. */
  private static int hearAfterNewStart() throws Exception {
    // Clearing the static instance makes getInstance build a fresh DiDiMode, as a new app run
    // would, so initDidi sets the detector up again with the stored sensitivity.
    java.lang.reflect.Field f = DiDiMode.class.getDeclaredField("instance");
    f.setAccessible(true);
    f.set(null, null);
    assertTrue(DiDiMode.getInstance().initDidi());
    byte[] pcm = faintBeep();
    return NativeLib.getInstance().DiDaDetectionMonoProcess16BitNums(pcm, pcm.length);
  }

  @Test
  public void enteredSensitivityIsUsedByTheBeepDetector() throws Exception {
    assertEquals(0, hearAfterNewStart()); // default sensitivity 2 misses it
    SettingBLEGapActivity screen = Robolectric.buildActivity(SettingBLEGapActivity.class).setup().get();
    Ui.type(screen, R.id.ed_close_input, "4");
    Ui.tap(screen, R.id.submitTV);
    assertTrue(screen.isFinishing());
    assertEquals(4, TestDiDiMode.getCloseDoorFlag());
    assertTrue(hearAfterNewStart() > 0);
  }
}
