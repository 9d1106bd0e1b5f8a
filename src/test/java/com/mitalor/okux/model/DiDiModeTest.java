/*
 * Checks the native beep detector on synthetic recordings, once it has been set up the way
 * AutoMatchDiDiActivity sets it up. Each call gets a fresh 200 ms buffer, and silence is checked
 * again after each beep, so the detector must report 0 once a beep has ended.
 */
package com.mitalor.okux.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrorix.cplib.NativeLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The beep detector as AutoMatchDiDiActivity sets it up (DiDiMode.initDidi) and feeds it
 * (recordOfByte: 16-bit PCM at 44.1 kHz): an AC's beep is heard, silence and a tone off the beep bands are not.
 */
@RunWith(RobolectricTestRunner.class)
public class DiDiModeTest {

  /** 200 ms of a tone of this frequency (0 = silence), 16-bit little-endian mono at 44.1 kHz. */
  private static byte[] record(double hz) {
    // 200 ms at 44,100 samples per second is 8820 samples, with two bytes each.
    byte[] pcm = new byte[2 * 8820];
    for (int i = 0; i < 8820; i++) {
      // A peak of 6000 stays well inside the 16-bit range of ±32767.
      short s = (short) (hz == 0 ? 0 : 6000 * Math.sin(2 * Math.PI * hz * i / 44100));
      pcm[2 * i] = (byte) s;
      // The low byte goes first, then the high byte, which gives little-endian order.
      pcm[2 * i + 1] = (byte) (s >> 8);
    }
    return pcm;
  }

  private static int hear(byte[] pcm) {
    // The length is given in bytes, not in samples.
    return NativeLib.getInstance().DiDaDetectionMonoProcess16BitNums(pcm, pcm.length);
  }

  @Test
  public void tellsABeepFromSilence() {
    // The detector must be set up before any audio is fed to it.
    assertTrue(DiDiMode.getInstance().initDidi());
    assertEquals(0, hear(record(0)));
    assertTrue(hear(record(2600)) > 0);
    assertEquals(0, hear(record(0)));
    assertTrue(hear(record(3900)) > 0);
    assertEquals(0, hear(record(1000))); // a tone, but not an AC's beep
  }
}
