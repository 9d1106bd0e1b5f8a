/*
 * Builds the home screen, attaches a simulated USB dongle reporting product 311, waits for the
 * projector dialog and picks its second option. It then checks that RemoteModel holds exactly one
 * remote, with device type 311 and rid 10001, and that RemoteFragment shows a
 * TvCustomRemoteFragment child.
 */
package com.mitalor.okux.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevik.ir.host.UsbIrDongle;
import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.RemoteFragment;
import com.mitalor.okux.view.remote.TvCustomRemoteFragment;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Plugging dongle product 311 asks for the projector; the pick is saved as a 311 remote and its page opens. */
@RunWith(RobolectricTestRunner.class)
public class SelectProjectorDialogTest {

  /**
   * Held so that closeHome can tear home down after the test; it stays null if building home
   * failed.
   */
  private org.robolectric.android.controller.ActivityController<HomeActivityKotlin> homeScreen;

  @org.junit.After
  public void closeHome() {
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  @Test
  public void pickedProjectorIsSavedAndShown() throws Exception {
    Hawk.put("AgreePrivateShowkey", false);
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    UsbIrDongle.attach(home, 311);
    // Polls up to 100 times, 50 ms each, about 5 seconds in all. Sleeping lets other threads
    // progress, and idling runs what they posted to the main looper.
    for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // If the loop timed out, dialog is null and the next line throws.
    Dialog dialog = ShadowDialog.getLatestDialog();
    RecyclerView options = dialog.findViewById(R.id.rv_items);
    // Scrolled, measured and laid out by hand so that the holder at position 1 exists; without a
    // layout pass, RecyclerView binds none.
    options.scrollToPosition(1);
    options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    options.layout(0, 0, 1000, 2000);
    options.findViewHolderForAdapterPosition(1).itemView.performClick(); // "Beecube magic stick V2"
    shadowOf(Looper.getMainLooper()).idle();

    List<KKRemote> saved = RemoteModel.getInstance().getAllRemotes();
    // Exactly one remote, so the pick created a single saved entry.
    assertEquals(1, saved.size());
    assertEquals(311, saved.get(0).getDeviceType());
    assertEquals(10001, saved.get(0).getRemoteData().rid);
    boolean shown = false;
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof RemoteFragment) {
        // shown becomes true if any child of RemoteFragment is a TvCustomRemoteFragment.
        for (Fragment c : f.getChildFragmentManager().getFragments()) shown |= c instanceof TvCustomRemoteFragment;
      }
    }
    assertTrue(shown);
  }
}
