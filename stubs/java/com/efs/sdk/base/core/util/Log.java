// Stand-in for com.efs.sdk.base.core.util.Log (Umeng's efs SDK logger): writes to android.util.Log.
package com.efs.sdk.base.core.util;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
