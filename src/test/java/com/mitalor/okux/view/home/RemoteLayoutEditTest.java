package com.mitalor.okux.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.view.remote.TvFragment;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 10: remote menu "edit layout", hide the TV's power key, save: the choice is stored and the page shows the key hidden again. */
@RunWith(RobolectricTestRunner.class)
public class RemoteLayoutEditTest {
  private ActivityController<HomeActivityKotlin> homeScreen;

  @After
  public void closeHome() {
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View tvPage(HomeActivityKotlin home) {
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof RemoteFragment) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof TvFragment && c.isAdded()) return c.getView();
      }
    }
    return null;
  }

  @Test
  public void hiddenKeyIsStoredAndStaysHidden() {
    FirstLaunchUtils.getInstance().loadDefaultRemote(); // the two sample remotes of the first consent
    idle();
    Hawk.put("AgreePrivateShowkey", false);
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    idle();
    int tv = RemoteModel.getInstance().getAllRemotes().get(0).getDeviceType() == 2 ? 0 : 1;
    RemoteUseTest.row(home.findViewById(R.id.rv_remote_list), tv).findViewById(R.id.cl_left_parent).performClick();
    idle();

    home.findViewById(R.id.tv_download).performClick(); // the remote's menu
    RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_menu);
    RemoteUseTest.row(menu, 0);
    View edit = RemoteUseTest.find(menu, TextView.class, home.getString(R.string.elk_remote_edit));
    while (!edit.hasOnClickListeners()) edit = (View) edit.getParent();
    edit.performClick();
    idle();

    tvPage(home).findViewById(R.id.iv_power_delete).performClick(); // the key's hide badge
    idle();
    assertEquals(View.GONE, tvPage(home).findViewById(R.id.iv_power).getVisibility());
    home.findViewById(R.id.bt_save).performClick();
    idle();

    KKRemote remote = RemoteModel.getInstance().getAllRemotes().get(tv);
    assertFalse(Hawk.get(remote.EditingRemoteUUID + 1, true)); // fid 1: power
    assertEquals(View.GONE, tvPage(home).findViewById(R.id.iv_power).getVisibility());
    assertEquals(View.VISIBLE, tvPage(home).findViewById(R.id.iv_mute).getVisibility());
  }
}
