/*
 * Connects an E508 through BleSteps and drives LogActivity. Loading reads the device's event log,
 * exporting writes it as a text file to the public Downloads directory, and clearing sends a
 * command that empties the log on the device. BleSteps.run lets the BLE exchange proceed for the
 * given time before the screen is read.
 */
package com.mitalor.okux.view.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.widget.TextView;

import com.mitalor.okux.R;
import com.mitalor.okux.view.home.BleSteps;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With an E508 connected, the log screen reads the device's event log row by row, exports it as text and clears it on the device. */
@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

  @Test
  public void deviceLogIsReadExportedAndCleared() throws Exception {
    BleSteps s = new BleSteps("E508-1A2B", "AA:BB:CC:DD:EE:07").add();
    int records = s.device.eventLog.size(); // the device logged its connection
    assertTrue(records > 0);
    LogActivity screen = Robolectric.buildActivity(LogActivity.class).setup().get();
    // Granted before Export is tapped, so that the file can be written.
    shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    screen.findViewById(R.id.btnLoad).performClick();
    BleSteps.run(1000);
    // The count label and the Hawk copy must both hold every record the device had, and the first
    // row is the connection record.
    assertEquals("日志数量: " + records, ((TextView) screen.findViewById(R.id.tvLogCount)).getText().toString());
    String message = ((TextView) BleSteps.row(screen.findViewById(R.id.recyclerViewLogs), 0).findViewById(R.id.tvMessage)).getText().toString();
    assertTrue(message, message.startsWith("地址: 0 | 等级: INFO | 事件: 蓝牙连接(0x18)"));
    assertEquals(records, ((List<?>) com.orhanobut.hawk.Hawk.get("bluetooth_logs_list")).size());

    screen.findViewById(R.id.btnExport).performClick();
    File[] out = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
    // Exactly one file shows that the export wrote a single file into an otherwise empty Downloads
    // directory.
    assertEquals(1, out.length);
    assertTrue(new String(Files.readAllBytes(out[0].toPath())).contains("蓝牙连接(0x18)"));

    screen.findViewById(R.id.btnClearDevice).performClick();
    BleSteps.run(300);
    // The last packet the device received must be exactly these four bytes, and after it the
    // device's log is empty.
    assertArrayEquals(new byte[] {0x53, 0x53, 0x53, 0x53}, s.device.received.get(s.device.received.size() - 1));
    assertEquals(0, s.device.eventLog.size());
  }
}
