/*
 * Loads two sample remotes, opens the TV remote on home, and uses its popup menu to make a custom
 * button bound to the power key and a macro of power then mute. It then checks that RemoteModel
 * saved both on the remote, returns to the remote page, taps the two CustomMacroButtonView widgets
 * and compares the IR emitter shadow's recorded patterns with the keys' pulse strings. The helpers
 * lay out RecyclerViews by hand so that view holders exist, search view trees for text or buttons,
 * and read patterns counted from the end of the recorded list.
 */
package com.mitalor.okux.view.remote.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevik.ir.host.ShadowConsumerIrManager;
import com.mitalor.okux.R;
import com.mitalor.okux.Ui;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.RemoteFragment;
import com.mitalor.okux.view.remote.TvFragment;
import com.mitalor.okux.view.remote.view.CustomMacroButtonView;
import com.orhanobut.hawk.Hawk;
import com.seldeno.app.data.IrData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** From the TV remote's menu, a custom button (its power key) and a macro (power, mute) are stored on the remote; tapping them sends their codes. */
@RunWith(RobolectricTestRunner.class)
public class CustomAndMacroButtonTest {
  /**
   * Kept so that closeHome can tear the activity down after the test; it stays null if the test
   * failed before building it.
   */
  private ActivityController<HomeActivityKotlin> homeScreen;

  @After
  public void closeHome() {
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  private static void idle() {
    // Runs everything queued on the main looper, so the effects of taps and loads are visible
    // before the next step.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void list(RecyclerView v, int position) {
    // RecyclerView binds no holders without a layout pass, so the list is measured and laid out at
    // a fixed 1000 by 2000 size; without this, findViewHolderForAdapterPosition returns null.
    v.scrollToPosition(position);
    v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, 1000, 2000);
  }

  /** Taps the row of the remote's menu (a PopupWindow) that shows this text. */
  private <T extends Activity> T menu(HomeActivityKotlin home, int text, Class<T> screen) {
    home.findViewById(R.id.tv_download).performClick();
    RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_menu);
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) { // rows are a screen high: one at a time
      list(rows, i);
      // Each row is laid out in turn so that its holder is bound; the loop does not stop at a
      // match, so every row showing the text is clicked.
      View row = rows.findViewHolderForAdapterPosition(i).itemView;
      if (shows(row, home.getString(text))) row.performClick();
    }
    // Returns the screen that the clicked row started, as the class the caller expects.
    return Ui.next(home, screen);
  }

  private static boolean shows(View v, String text) {
    // Searches depth first and returns true at the first TextView whose text equals the wanted
    // string.
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
    return false;
  }

  private static List<CustomMacroButtonView> buttons(View v, List<CustomMacroButtonView> into) {
    // Collects buttons in view-tree order, which lets the test tell the custom button (first) from
    // the macro (second); it does not look inside a CustomMacroButtonView.
    if (v instanceof CustomMacroButtonView) into.add((CustomMacroButtonView) v);
    else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) buttons(((ViewGroup) v).getChildAt(i), into);
    return into;
  }

  private static String sent(int back) {
    List<int[]> all = ShadowConsumerIrManager.getTransmittedPatterns();
    // back counts from the end, so 1 is the latest pattern and 2 the one before it. Brackets and
    // spaces are stripped, so [100, 200] becomes 100,200, which is compared with a pulse string
    // that has its spaces removed.
    return Arrays.toString(all.get(all.size() - back)).replaceAll("[\\[\\] ]", "");
  }

  @Test
  public void buttonsAreStoredAndSendTheirCodes() {
    // The recorded patterns are static and outlive a test, so they are cleared first; otherwise
    // sent() could read an earlier test's codes.
    ShadowConsumerIrManager.reset();
    FirstLaunchUtils.getInstance().loadDefaultRemote(); // the two sample remotes of the first consent
    idle();
    Hawk.put("AgreePrivateShowkey", false);
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    idle();
    // The TV's position is not assumed: index 0 is used when its device type is 2, and index 1
    // otherwise.
    int tv = RemoteModel.getInstance().getAllRemotes().get(0).getDeviceType() == 2 ? 0 : 1;
    KKRemote remote = RemoteModel.getInstance().getAllRemotes().get(tv);
    RecyclerView remotes = home.findViewById(R.id.rv_remote_list);
    // Laid out so that the holder at tv exists before its left part is clicked to open that
    // remote.
    list(remotes, tv);
    remotes.findViewHolderForAdapterPosition(tv).itemView.findViewById(R.id.cl_left_parent).performClick();
    idle();
    // The pickers list remotes by this display name, so tapText later matches on it.
    String name = RemoteModel.getInstance().getRemoteName(remote, home);
    IrData.IrKey power = null, mute = null;
    // Keys are found by fid. If a key is missing, power or mute stays null, and the tapText on its
    // fname throws.
    for (IrData.IrKey k : remote.getRemoteData().keys) {
      if (k.fid == 1) power = k;
      if (k.fid == 106) mute = k;
    }

    AddCustomButtonActivity custom = menu(home, R.string.elk_remote_addnewbt, AddCustomButtonActivity.class);
    // The custom button is made by picking the remote, then its key, then naming the button and
    // saving it; the pickers are matched by their shown text.
    Ui.tap(custom, R.id.view_remote_control);
    Ui.tapText(custom, name);
    Ui.tap(custom, R.id.view_remote_button);
    Ui.tapText(custom, power.fname);
    Ui.type(custom, R.id.et_button_name, "TV on");
    Ui.tap(custom, R.id.btn_save);
    idle();

    AddMacroButtonActivity macro = menu(home, R.string.elk_remote_addnew_macrobt, AddMacroButtonActivity.class);
    // Each action is added as remote then key, so the macro's list is power then mute, the order
    // checked after sending.
    for (IrData.IrKey k : new IrData.IrKey[] {power, mute}) {
      Ui.tap(macro, R.id.btn_add_action);
      Ui.tapText(macro, name);
      Ui.tapText(macro, k.fname);
    }
    Ui.tap(macro, R.id.btn_save);
    idle();

    // Read again from RemoteModel after both saves; the new custom button and macro are expected
    // first in their lists.
    KKRemote stored = RemoteModel.getInstance().getAllRemotes().get(tv);
    assertEquals("TV on", stored.getCustomButtonList().get(0).getButtonName());
    assertEquals(2, stored.getMacroButtonList().get(0).getActionList().size());

    homeScreen.pause().stop().restart().resume(); // back on the remote page
    idle();
    View page = null;
    // The TV page is a child fragment of RemoteFragment; if several TvFragments exist, the last
    // one found is used.
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof RemoteFragment) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof TvFragment) page = c.getView();
      }
    }
    List<CustomMacroButtonView> shown = buttons(page, new ArrayList<>());
    // Exactly two buttons are expected, the custom one then the macro, in tree order.
    assertEquals(2, shown.size());
    shown.get(0).performClick(); // the custom button
    idle();
    // The custom button sends the power key alone, so the latest pattern must be its pulse.
    assertEquals(power.pulse.replace(" ", ""), sent(1));
    shown.get(1).performClick(); // the macro
    // Advances five simulated seconds, so that delayed sends of the macro's later actions run;
    // idle() would run only tasks that are already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    // Power then mute must be the last two patterns, with sent(2) the older one.
    assertEquals(power.pulse.replace(" ", ""), sent(2));
    assertEquals(mute.pulse.replace(" ", ""), sent(1));
  }
}
