/*
 * Static helpers that build an Intent and start an activity from either an Activity or a Fragment,
 * plus a check of the GPS provider. Each launcher first checks its caller, and for fragments the
 * host activity, and returns quietly when either is null, so nothing starts and no error is
 * raised. Fragment variants take the Intent context from the host activity but call startActivity
 * on the fragment itself, so results of the ForResult form come back to that fragment.
 */
package com.mitalor.okux.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * <pre>
 *     activity utils
 * </pre>
 */
public class ActivityUtils {

    /**
     * activity 启动
     *
     * @param from 目标
     * @param to   准备跳转
     */
    public static void startActivityWithFlags(Activity from, Class<?> to, int flags) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, to);
        // addFlags ORs the given bits into the intent, so passing 0 leaves the launch unchanged.
        intent.addFlags(flags);
        from.startActivity(intent);
    }

    /**
     * activity 启动
     *
     * @param from 目标
     * @param to   准备跳转
     */
    public static void startActivityWithFlags(Fragment from, Class<?> to, int flags) {
        // Both the fragment and its host activity must be present; a detached fragment has no
        // activity to build the Intent from.
        if (from != null && from.getActivity() != null) {
            Intent intent = new Intent(from.getActivity(), to);
            intent.addFlags(flags);
            from.startActivity(intent);
        }
    }

    /**
     * activity 启动
     *
     * @param from 目标
     * @param to   准备跳转
     */
    public static void startActivity(Activity from, Class<?> to) {
        if (from == null) {
            return;
        }
        from.startActivity(new Intent(from, to));
    }

    /**
     * activity 带返回值 启动
     *
     * @param from        目标
     * @param to          准备跳转
     * @param requestCode 请求码
     */
    public static void startActivityForResult(Activity from, Class<?> to, int requestCode) {
        if (from == null) {
            return;
        }
        // The requestCode comes back with the result in this activity's onActivityResult.
        from.startActivityForResult(new Intent(from, to), requestCode);
    }

    /**
     * activity 启动
     *
     * @param from 目标
     * @param to   准备跳转
     */
    public static void startActivity(Fragment from, Class<?> to) {
        if (from == null) {
            return;
        }
        FragmentActivity activity = from.getActivity();
        if (activity == null) {
            return;
        }
        from.startActivity(new Intent(activity, to));
    }

    /**
     * activity 带返回值 启动
     *
     * @param from        目标
     * @param to          准备跳转
     * @param requestCode 请求码
     */
    public static void startActivityForResult(Fragment from, Class<?> to, int requestCode) {
        if (from == null) {
            return;
        }
        FragmentActivity activity = from.getActivity();
        if (activity == null) {
            return;
        }
        // Called on the fragment, not the activity, so the result is delivered to this fragment's
        // onActivityResult.
        from.startActivityForResult(new Intent(activity, to), requestCode);
    }

    /**
     * 跳转系统设置页面
     *
     * @param activity 当前Activity
     */
    public static void startPermissionActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent localIntent = new Intent();
        // The settings screen is launched into a new task rather than onto the app's own back
        // stack.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI points the details screen at this app, using the package name of the
        // given activity.
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(localIntent);
    }

    /**
     * 跳转系统设置页面
     *
     * @param fragment 当前fragment
     */
    public static void startPermissionActivity(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Without a host activity there is no package name to read, so the method returns before
        // building the intent.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        fragment.startActivity(localIntent);
    }

    public static boolean checkLocationService(Activity activity) {
        if (activity == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Only the GPS provider is checked; a device with network location alone switched on
        // returns false.
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enabled;
    }
}
