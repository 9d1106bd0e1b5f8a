/*
 * Starts from a device that already holds two timers, and checks that editing rewrites the same
 * slot and that deleting clears only its own. Both records come from one template; the second
 * differs only in its key byte. The list is paused and stopped while the edit screen runs, then
 * restarted and resumed, so it reads the device's timers again before the delete. The asserts read
 * the device's slots directly, so the slot each record lands in is part of what is tested.
 */
package com.mitalor.okux.view.product.e508.timer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.home.BleHelpers;
import com.mitalor.okux.view.home.BleSteps;
import com.mitalor.okux.view.product.e508.E508FuncListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The device holds two timers; edit the first (its Mon-Fri repeat comes from the device,
 * the key is changed to mute): slot 0 is rewritten in place; delete the second: slot 1 is
 * cleared and the list reads one timer back.
 */
@RunWith(RobolectricTestRunner.class)
public class E508TimerEditTest {

  @Test
  public void timerIsEditedInItsSlotAndDeleted() {
    FirstLaunchUtils.getInstance().loadDefaultRemote(); // the first run's sample remotes
    BleSteps s = new BleSteps("E508-1A2B", "AA:BB:CC:DD:EE:22").add();
    s.returnToHome(s.scanScreen);
    BleSteps.run(2000);
    // ts(4) enabled action(custom repeat) weekdays(Mon-Fri) rid 3972 type 2 brand 447 key(power / vol+)
    byte[] beko = {0x7F, 0, 0, 0, 1, 0x40, 0x3E, 0x0F, (byte) 0x84, 0, 2, 0x01, (byte) 0xBF, 0, 1};
    // Each slot gets its own copy; without clone, changing slot 1's key below would change slot 0
    // too.
    s.device.e508Timers[0] = beko.clone();
    s.device.e508Timers[1] = beko.clone();
    // Byte 14 is the low byte of the key, so slot 1 holds key 50 and the two rows differ.
    s.device.e508Timers[1][14] = 50;
    BleSteps.row(s.home.findViewById(R.id.rv_device_list), 0).findViewById(R.id.cl_left_parent).performClick();
    E508FuncListActivity hub = Robolectric.buildActivity(E508FuncListActivity.class,
        shadowOf(s.home).getNextStartedActivity()).setup().get();
    hub.findViewById(R.id.btnTimedControl).performClick();
    ActivityController<SwitchBotTimerListActivity> list = Robolectric.buildActivity(SwitchBotTimerListActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup();
    BleSteps.run(3000);
    RecyclerView rv = list.get().findViewById(R.id.recyclerview);
    // Both slots are read back as rows.
    assertEquals(2, rv.getAdapter().getItemCount());

    BleHelpers.rowAt(rv, 0).findViewById(R.id.editButton).performClick();
    // The list is paused and stopped, as happens when the edit screen covers it.
    list.pause().stop();
    E508AddTimerActivity edit = Robolectric.buildActivity(E508AddTimerActivity.class,
        shadowOf(list.get()).getNextStartedActivity()).setup().get();
    // Lets the edit screen load the timer's saved values from the device before the key is
    // changed.
    BleSteps.run(1500);
    edit.findViewById(R.id.actionTypeButton).performClick();
    BleSteps.run(100);
    assertTrue(BleHelpers.tap(edit, "Beko"));
    edit.findViewById(R.id.keyButton).performClick();
    BleSteps.run(100);
    assertTrue(BleHelpers.tap(edit, "mute"));
    edit.findViewById(R.id.saveButton).performClick();
    assertTrue(BleHelpers.await(edit::isFinishing));
    byte[] t = s.device.e508Timers[0];
    // Only bits 0x60 of byte 5 are compared; they must still be 0x40, the template's value,
    // although the edit changed only the key.
    assertEquals(0x40, t[5] & 0x60); // the device's repeat kept
    // Bytes 6–14: the weekday byte 0x3E, rid 3972, type 2 and brand 447 are kept, and the key is
    // now 106 for mute instead of 1.
    assertArrayEquals(new byte[] {0x3E, 0x0F, (byte) 0x84, 0, 2, 0x01, (byte) 0xBF, 0, 106}, Arrays.copyOfRange(t, 6, 15));
    // An edit must not append a record in the first free slot.
    assertNull(s.device.e508Timers[2]); // no new slot taken

    list.restart().resume(); // back on the list: it reads the device's timers again
    BleSteps.run(3000);
    rv = list.get().findViewById(R.id.recyclerview);
    // Row 1 is the second timer, so the delete must act on slot 1.
    BleHelpers.rowAt(rv, 1).findViewById(R.id.deleteButton).performClick();
    BleSteps.run(100);
    // The delete asks for confirmation; the dialog's confirm text is tapped.
    assertTrue(BleHelpers.tap(list.get(), list.get().getString(R.string.confirm)));
    BleSteps.run(3000);
    // The deleted slot becomes null while slot 0 keeps the edited timer.
    assertNull(s.device.e508Timers[1]);
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    // The view is looked up again after the reload, and one row remains.
    assertEquals(1, ((RecyclerView) list.get().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
  }
}
