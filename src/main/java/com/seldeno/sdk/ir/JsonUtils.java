/*
 * Thin helpers over the SDK's JSON proxy. fromJson returns null for a null or empty string instead
 * of parsing it.
 */
package com.seldeno.sdk.ir;

import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;

public class JsonUtils {
    public static String toJson2(Object src) {
        return KookongSDK.getJsonProxy().toJson(src);
    }

    public static <T> T fromJson(Class<T> tClass, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return KookongSDK.getJsonProxy().fromJsonByClass(value, tClass);
    }
}
