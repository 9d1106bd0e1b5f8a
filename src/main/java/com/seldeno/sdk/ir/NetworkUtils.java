/*
 * Reports whether the device has a connected active network, using the context registered with
 * KookongSDK, and caches the last answer in connected.
 */
package com.seldeno.sdk.ir;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hzy.tvmao.KookongSDK;

/**
 * 网络辅助工具类
 */
public class NetworkUtils {

    /**
     * 因为网络状态不能实时刷新，这个值仅供参考
     */
    public static boolean connected = false;

    private static NetworkInfo getNetworkInfo() {
        Context context = KookongSDK.getContext();
        // Without an initialized context, this logs an error and the check reports not connected.
        if (context == null) {
            Logger.error("SeldenoSDK未正确初始化：context为null");
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getNetworkInfo();
        // connected changes only when this method runs.
        connected = info != null && info.isConnected();
        return connected;
    }

}
