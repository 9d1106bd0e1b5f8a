/*
 * Picks a brand in UserDatabaseBrandListActivity's TV list, then an uploaded remote in the list
 * that opens, and confirms. It then checks the single remote that RemoteModel saved: its type,
 * brand, id 900001, carrier 38000, and a first key whose pulse equals that of IR record 2122.
 */
package com.mitalor.okux.view.brand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A TV remote from the user-uploaded library: brand, then uploaded remote, then saved. */
@RunWith(RobolectricTestRunner.class)
public class UserDatabaseBrandListTest {

  /**
   * A depth-first search for the first TextView whose text starts with prefix, or null. A prefix
   * lets the test find rows whose text runs on past the part it knows.
   */
  static TextView text(View root, String prefix) {
    if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) return (TextView) root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView v = text(((ViewGroup) root).getChildAt(i), prefix);
        if (v != null) return v;
      }
    }
    return null;
  }

  @Test
  public void uploadedTvRemoteIsSaved() {
    UserDatabaseBrandListActivity screen = Robolectric.buildActivity(UserDatabaseBrandListActivity.class,
        new Intent().putExtra("ApplianceType", 2)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView brands = screen.findViewById(R.id.rv_brand_list);
    // Measuring and laying out the list makes it create its rows, so they can be searched.
    brands.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    brands.layout(0, 0, 1000, 2000);
    // The click is handled by the row, the RecyclerView's direct child, so the search climbs from
    // the found text up to it.
    View row = text(brands, "Hisense");
    while (row.getParent() != brands) row = (View) row.getParent();
    row.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    View content = screen.findViewById(android.R.id.content);
    text(content, "900001 - Hisense").performClick();
    // Running 200 ms of the main clock lets delayed posts after the pick run before the confirm
    // button is looked up.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    text(content, screen.getString(R.string.sure)).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    List<KKRemote> saved = RemoteModel.getInstance().getAllRemotes();
    assertEquals(1, saved.size());
    assertEquals(2, saved.get(0).getDeviceType());
    assertEquals("Hisense", saved.get(0).getBrand().ename);
    assertEquals(900001, saved.get(0).getRemoteData().rid);
    assertEquals(38000, saved.get(0).getRemoteData().fre);
    assertEquals(com.hzy.tvmao.db.IrDatabase.irData(2122).keys.get(0).pulse, saved.get(0).getRemoteData().keys.get(0).pulse);
  }
}
