/*
 * Walks a connected E508 from its hub into custom voice after the sample remotes are loaded. It
 * opens slot 1's add button and picks the "Beko" remote and its "power" key. The test then waits
 * for the slot label to be stored in Hawk. It checks the order of the frames the device received
 * and that the row shows the stored label.
 */
package com.mitalor.okux.view.product.e508;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Connected E508 → hub → custom voice → slot 1 "open device": pick a remote and key; the
 * slot's IR assignment (30×4 01 01 01 08) and the key's code reach the device, the slot keeps its label.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomVoiceActivityTest {

  @Test
  public void voiceSlotGetsTheKeyCode() {
    FirstLaunchUtils.getInstance().loadDefaultRemote(); // the first run's sample remotes
    BleSteps s = new BleSteps("E508-1A2B", "AA:BB:CC:DD:EE:08").add();
    s.returnToHome(s.scanScreen);
    // Runs two seconds of queued BLE work after returning home, before the device row is tapped.
    BleSteps.run(2000);
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    E508FuncListActivity hub = Robolectric.buildActivity(E508FuncListActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup().get();
    hub.findViewById(R.id.btnCustomVoice).performClick();
    CustomVoiceActivity voice = Robolectric.buildActivity(CustomVoiceActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().get();
    BleSteps.run(500);
    // Cleared after the screen has settled, so get(0) below is the first frame caused by the slot
    // assignment.
    s.device.received.clear();
    BleHelpers.rowAt(voice.findViewById(R.id.recyclerView), 0).findViewById(R.id.addButton).performClick();
    BleSteps.run(100);
    assertTrue(BleHelpers.tap(voice, "Beko"));
    BleSteps.run(100);
    assertTrue(BleHelpers.tap(voice, "power"));
    // The label is written only after the key is chosen, so polling for the Hawk key marks the end
    // of the choice.
    assertTrue(BleHelpers.await(() -> Hawk.contains("voice_index1")));

    assertArrayEquals(new byte[] {0x30, 0x30, 0x30, 0x30, 1, 1, 1, 8}, s.device.received.get(0));
    assertArrayEquals(new byte[] {(byte) 0xE1, 1}, s.device.received.get(1)); // then the key's code
    // More frames follow the first two, but only their count is checked.
    assertTrue(s.device.received.size() > 3);
    String label = Hawk.get("voice_index1");
    // Only the ending is fixed: the stored label ends with the chosen key's name after a dash.
    assertTrue(label, label.endsWith("-power"));
    RecyclerView rv = voice.findViewById(R.id.recyclerView);
    // The slot's select button shows the exact label that was stored in Hawk.
    assertEquals(label, ((android.widget.TextView) BleHelpers.rowAt(rv, 0).findViewById(R.id.selectButton)).getText().toString());
  }
}
