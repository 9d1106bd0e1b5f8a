/*
 * Opens the brand list for ApplianceType 2 on a short screen and touches the IndexBar at the
 * middle of one letter's cell. It then checks that the selected-letter label and the first visible
 * row follow the touch, using the tags and positions SortModel gives for the same brand list.
 */
package com.mitalor.okux.view.brand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.model.SortModel;
import com.mitalor.okux.model.bean.BrandBean;
import com.mitalor.okux.view.widget.IndexBar;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A letter tapped on the A-Z bar scrolls the brand list to the brands of that letter. */
@RunWith(RobolectricTestRunner.class)
public class BrandListActivityTest {

  /**
   * A screen 300dp high keeps the list taller than its view, so a scroll to the letter shows in
   * findFirstVisibleItemPosition.
   */
  @Test
  @Config(qualifiers = "w360dp-h300dp")
  public void indexLetterScrollsToItsBrands() {
    BrandListActivity screen = Robolectric.buildActivity(BrandListActivity.class,
        new Intent().putExtra("ApplianceType", 2)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = screen.findViewById(R.id.rv_brand_list);
    LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
    List<BrandBean> brands = ((BrandListAdapter) list.getAdapter()).getData();
    List<String> tags = SortModel.getIndexTags(brands);
    int letter = 1; // the first letter after the common brands
    IndexBar bar = screen.findViewById(R.id.index_bar);
    // The bar's inner height is split evenly among the tags, and the touch lands at the centre of
    // cell 1. With 280 px over 28 tags, cells are 10 px and the touch is 15 px below the top
    // padding.
    float cell = (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / (float) tags.size();
    long now = SystemClock.uptimeMillis();
    bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f,
        bar.getPaddingTop() + cell * (letter + 0.5f), 0));
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(tags.get(letter), ((TextView) screen.findViewById(R.id.tv_select)).getText().toString());
    assertEquals(SortModel.getPosByTag(brands, tags.get(letter)), manager.findFirstVisibleItemPosition());
  }
}
