/*
 * Opens home, agrees to the privacy dialog and moves to the Me tab. It then taps the four rows in
 * turn and checks the screen each one starts against the pages array. The Q&A intent is kept and
 * used to build QAActivity, whose WebView must have loaded the expected page.
 */
package com.mitalor.okux.view.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mitalor.okux.R;
import com.mitalor.okux.view.about.AboutActivity;
import com.mitalor.okux.view.feedback.PrivateActivity;
import com.mitalor.okux.view.feedback.UsingHelpActivity;
import com.mitalor.okux.view.match.QAActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab's help, Q&A, privacy and about rows open their pages; the Q&A page loads its site. */
@RunWith(RobolectricTestRunner.class)
public class MeTabPagesTest {

  @Test
  public void rowsOpenTheirPages() {
    Activity home = Robolectric.buildActivity(HomeActivityKotlin.class).setup().get();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_confirg).performClick(); // privacy: agree
    home.findViewById(R.id.v_bottom_me).performClick();
    // Idling lets the dialog close and the tab switch finish before the rows are looked up.
    shadowOf(Looper.getMainLooper()).idle();
    int[] rows = {R.id.lv_use_help, R.id.lv_qa, R.id.lv_private, R.id.lv_about};
    Class<?>[] pages = {UsingHelpActivity.class, QAActivity.class, PrivateActivity.class, AboutActivity.class};
    Intent qa = null;
    // rows and pages are paired by index, so they must keep the same length and order.
    for (int i = 0; i < rows.length; i++) {
      home.findViewById(rows[i]).performClick();
      // Each click's intent is popped right away, so every row is checked against its own start.
      Intent next = shadowOf(home).getNextStartedActivity();
      assertEquals(pages[i].getName(), next.getComponent().getClassName());
      if (pages[i] == QAActivity.class) qa = next;
    }
    Activity page = Robolectric.buildActivity(QAActivity.class, qa).setup().get();
    WebView web = page.findViewById(R.id.wv_feedback);
    // The WebView shadow records the last URL passed to it, and no page is fetched.
    assertEquals("https://app.vendor.example/user", shadowOf(web).getLastLoadedUrl());
  }
}
