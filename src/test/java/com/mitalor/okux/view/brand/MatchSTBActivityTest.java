/*
 * Runs in the zh-rCN locale, where set-top boxes go through MatchSTBActivity's area and operator
 * flow. pick chooses a province on the area dialog's first wheel, then taps an operator row.
 * assertMatching checks that the next screen is SingleKeyMatchRemoteActivity with ApplianceType 1
 * and exactly the expected comma-separated remote ids. One operator leads straight to matching;
 * the other first asks for a box brand on MatchIPTVBrandActivity.
 */
package com.mitalor.okux.view.brand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.view.add.AddRemoteActivity;
import com.mitalor.okux.view.match.SingleKeyMatchRemoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A set-top box by area (picked by hand) and operator, handed on to matching with that operator's remotes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MatchSTBActivityTest {

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * A depth-first search that returns the first NumberPicker it meets, or null when the tree has
   * none.
   */
  private static NumberPicker firstWheel(View v) {
    if (v instanceof NumberPicker) return (NumberPicker) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      NumberPicker p = firstWheel(((ViewGroup) v).getChildAt(i));
      if (p != null) return p;
    }
    return null;
  }

  /** Picks the province at this row of the area picker, then taps the operator. */
  private static void pick(MatchSTBActivity screen, int province, String operator) {
    Ui.tap(screen, R.id.manualChoose);
    AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
    firstWheel(picker.getWindow().getDecorView()).setValue(province);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    for (int i = 0; i < screen.adapter.getData().size(); i++) { // rows fill the screen: scroll to the operator's
      // Every row carrying the operator's name is scrolled to in turn, so the last match is the
      // one on screen when tapText looks for it.
      if (screen.adapter.getData().get(i).getName().equals(operator)) ((RecyclerView) screen.findViewById(R.id.stb_list)).scrollToPosition(i);
    }
    idle();
    Ui.tapText(screen, operator);
    idle();
  }

  private static void assertMatching(Intent matching, String remoteIds) {
    // The remoteIds string is compared whole, so both the ids and their order must match.
    assertEquals(SingleKeyMatchRemoteActivity.class.getName(), matching.getComponent().getClassName());
    assertEquals(1, matching.getIntExtra("ApplianceType", 0));
    assertEquals(remoteIds, matching.getStringExtra("remoteIds"));
  }

  @Test
  public void beijingCableOperator() {
    AddRemoteActivity add = Robolectric.buildActivity(AddRemoteActivity.class).setup().get();
    idle();
    Ui.tapText(add, add.getString(R.string.stb)); // China: set-top boxes go by operator
    MatchSTBActivity screen = Ui.next(add, MatchSTBActivity.class);
    idle();
    pick(screen, 0, "歌华有线");
    assertMatching(shadowOf(screen).getNextStartedActivity(), "1361,1362,1371,1372");
  }

  @Test
  public void shanghaiIptvOperatorByBox() {
    // Built directly with ApplianceType 1 instead of through the add screen; the province is row 1
    // of the wheel.
    MatchSTBActivity screen = Robolectric.buildActivity(MatchSTBActivity.class,
        new Intent().putExtra("ApplianceType", 1)).setup().get();
    idle();
    pick(screen, 1, "上海电信IPTV");
    MatchIPTVBrandActivity boxes = Ui.next(screen, MatchIPTVBrandActivity.class);
    idle();
    Ui.tapText(boxes, "九联");
    assertMatching(shadowOf(boxes).getNextStartedActivity(), "1371,1372");
  }
}
