/*
 * Builds the state every BLE test starts from and walks the shared path from home to a connected
 * device. The constructor resets the BLE manager singleton, grants permissions, skips the consent
 * dialog, installs the BleProductDevice and opens home. scan then opens BleScanActivity from the
 * add button, and tapDevice connects the first result. Looper time only advances through run, so
 * each step gives the app's timers a fixed amount of fake time.
 */
package com.mitalor.okux.view.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.host.BleProductDevice;
import com.mitalor.okux.view.ble.BleScanActivity;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import yc.bluetooth.androidble.ELKBLEManager;

/** Shared steps of the BLE tests: home, Smart Home tab, add, scan, tap the device, connected. */
public final class BleSteps {
  public BleProductDevice device;
  public HomeActivityKotlin home;
  public ActivityController<HomeActivityKotlin> homeScreen;
  /**
   * Stays null until scan has run, and returnToHome(scanScreen) needs it set.
   */
  public BleScanActivity scan;
  public ActivityController<BleScanActivity> scanScreen;

  /** Runs the main looper for the given time (the app's BLE timers are 0.2-1.5 s). */
  public static void run(long ms) {
    // idleFor advances the paused looper's clock and runs every task that falls due, so timers
    // fire without real waiting.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Lays the list out and returns the row view at position. */
  public static View row(RecyclerView rv, int position) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); // every row, each at its own height
    rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    // A position past the bound rows gives a null holder, so this line throws a
    // NullPointerException.
    return rv.findViewHolderForAdapterPosition(position).itemView;
  }

  public <T extends Fragment> T fragment(Class<T> cls) {
    return find(home.getSupportFragmentManager(), cls);
  }

  private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> cls) {
    for (Fragment f : fm.getFragments()) {
      // A fragment of the class is returned first; otherwise an added fragment's children are
      // searched depth first, skipping fragments that are not added, whose child manager cannot be
      // used.
      T found = cls.isInstance(f) ? cls.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
      if (found != null) return found;
    }
    return null;
  }

  /** Consent of an earlier launch, BLE permissions, the device in range; home opens on tab 1. */
  public BleSteps(String name, String mac) {
    ReflectionHelpers.setStaticField(ELKBLEManager.class, "instance", null); // one BLE stack per test app
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
    // Stored false so home opens without the privacy dialog in the way.
    Hawk.put("AgreePrivateShowkey", false);
    device = BleProductDevice.install(RuntimeEnvironment.getApplication(), name, mac);
    // The manager is given this test's Application as its context after the reset above.
    ELKBLEManager.getInstance().mContext = RuntimeEnvironment.getApplication();
    home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    home.findViewById(R.id.v_bottom_home).performClick();
    // Lets the tab switch finish, so scan can find SmartHomeFragment among the attached fragments.
    run(100);
  }

  /** Add → BleScanActivity lists the device. */
  public BleSteps scan() {
    SmartHomeFragment smart = fragment(SmartHomeFragment.class);
    smart.getView().findViewById(R.id.addButton).performClick();
    // The add button only records an intent, so the scan screen is built from that intent by hand.
    Intent intent = shadowOf(home).getNextStartedActivity();
    scanScreen = Robolectric.buildActivity(BleScanActivity.class, intent).setup();
    scan = scanScreen.get();
    run(100);
    return this;
  }

  /** The scan → tap the device → connected; the scan screen is returned. */
  public BleSteps add() {
    return scan().tapDevice();
  }

  public BleSteps tapDevice() {
    row(scan.findViewById(R.id.rv_scan_results), 0).performClick();
    // Three seconds of looper time, longer than the BLE timers noted at run, let the connection
    // settle.
    run(3000);
    return this;
  }

  /** The finished screen closes and hands its result back to home, as the system does. */
  public void returnToHome(ActivityController<? extends Activity> screen) {
    // The activity is kept before destroy so its result code and intent can still be read
    // afterwards.
    Activity from = screen.get();
    screen.pause().stop().destroy();
    // The activity's own intent serves as the request, so home receives the result for the request
    // it launched.
    shadowOf(home).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    run(100);
  }
}
