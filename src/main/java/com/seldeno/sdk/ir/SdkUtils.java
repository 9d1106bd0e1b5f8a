/*
 * Two helpers: a persistent random device id and a pass-through to System.loadLibrary.
 */
package com.seldeno.sdk.ir;

import android.text.TextUtils;

import java.util.UUID;

public class SdkUtils {

    /**
     * The first call stores a random UUID in the default DataStore file. Later calls return that
     * stored value.
     */
    public static String getDeviceId() {
        String id = DataStore.getInstance().getString(PrefKeys.deviceIdKey, null);

        if (!TextUtils.isEmpty(id))
            return id;

        id = UUID.randomUUID().toString();
        DataStore.getInstance().putString(PrefKeys.deviceIdKey, id);
        return id;
    }

    public static void loadNativeLibrary(String name) {
        System.loadLibrary(name);
    }
}
