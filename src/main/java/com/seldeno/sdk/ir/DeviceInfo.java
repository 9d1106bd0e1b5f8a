/*
 * Holds static device and app facts for other SDK code to read. Some are filled from Build when
 * the class loads, and all of them are filled by loadAppInfo.
 */
package com.seldeno.sdk.ir;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 收集设备信息
 */
public class DeviceInfo {

    public static String packageName;
    public static String release = Build.VERSION.RELEASE;
    public static String model = Build.MODEL;
    public static String manufacturer = Build.MANUFACTURER;
    public static int sdkInt = Build.VERSION.SDK_INT;
    /**
     * deviceId stays null and versionCode stays 0 until loadAppInfo runs.
     */
    public static String deviceId = null;
    public static int versionCode = 0;
    public static String versionName;


    /**
     * Reads the version name and code of the app's own package from the package manager. If that
     * lookup fails, it prints the trace and leaves them unchanged, but still sets the package
     * name, refreshes the Build values and fetches the device id from SdkUtils.
     */
    public static void loadAppInfo(Context cx) {
        try {
            PackageManager manager = cx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(cx.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        packageName = cx.getPackageName();
        release = Build.VERSION.RELEASE;
        model = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        sdkInt = Build.VERSION.SDK_INT;
        deviceId = SdkUtils.getDeviceId();
    }
}
