// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served on Maven Central): asks for runtime permissions
// through the activity's result registry and emits the combined result as an rxjava2 Observable.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {
  private static final AtomicInteger sNextKey = new AtomicInteger();
  private final FragmentActivity mActivity;
  private final Fragment mFragment;

  public RxPermissions(FragmentActivity activity) {
    mActivity = activity;
    mFragment = null;
  }

  public RxPermissions(Fragment fragment) {
    mActivity = null;
    mFragment = fragment;
  }

  /**
   * Emits one Permission for all the given ones: granted when every one is granted, with
   * shouldShowRequestPermissionRationale when any denied one may still be asked.
   */
  public Observable<Permission> requestEachCombined(String... permissions) {
    return Observable.create(emitter -> {
      FragmentActivity activity = mActivity != null ? mActivity : mFragment.requireActivity();
      String name = String.join(", ", permissions);
      List<String> missing = new ArrayList<>();
      for (String p : permissions) {
        if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
      }
      if (missing.isEmpty()) {
        emitter.onNext(new Permission(name, true, false));
        emitter.onComplete();
        return;
      }
      List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
      launcher.add(activity.getActivityResultRegistry().register("rxpermissions#" + sNextKey.incrementAndGet(),
          new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
            launcher.get(0).unregister();
            boolean granted = true;
            boolean rationale = false;
            for (String p : missing) {
              if (!Boolean.TRUE.equals(result.get(p))) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
              }
            }
            emitter.onNext(new Permission(name, granted, rationale));
            emitter.onComplete();
          }));
      launcher.get(0).launch(missing.toArray(new String[0]));
    });
  }
}
