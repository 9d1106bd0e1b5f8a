/*
 * Holds static SDK settings: the API host, a separate KKSpec host and an int st. setHost uses
 * reflection to rewrite the base-URL prefix of the static String fields in ApiConfig and ApiUrls.
 * URL strings that were built from those fields before the call keep the old host.
 */
package com.seldeno.config;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.sdk.ir.ApiConfig;
import com.seldeno.sdk.ir.ApiUrls;
import com.seldeno.sdk.ir.SdkUtils;

import java.lang.reflect.Field;

public class SDKConfig {
    private static String HOST;
    private static String KKSPEC_HOST;

    public static String getClientUUID() {
        return SdkUtils.getDeviceId();
    }

    public static String getHOST() {
        return HOST;
    }

    public static String getKKSpecHOST() {
        return KKSPEC_HOST;
    }

    public static void setHost(String host) {
        HOST = host;
        if (!host.startsWith("http")) {
            host = "http://" + host.trim();
        }
        KookongSDK.setUseHttps(host.startsWith("https"));
        alter(ApiConfig.class, ApiConfig.baseUrl, host);
        alter(ApiUrls.class, ApiUrls.baseUrl, host);

    }

    public static void setKKSpecHost(String KKSPEC_HOST) {
        SDKConfig.KKSPEC_HOST = KKSPEC_HOST;
    }

    // Replaces the given prefix in every static String field of the class
    private static void alter(Class cls, String match, String replace) {
        Field[] fs = cls.getDeclaredFields();
        int len = fs.length;
        int i = 0;
        while (i < len) {
            Field f = fs[i];
            f.setAccessible(true);
            try {
                if (f.getType().equals(String.class)) {
                    String value = (String) f.get(null);
                    // Only fields whose current value starts with match are changed, and
                    // replaceFirst reads match as a regular expression.
                    if (value != null && value.startsWith(match)) {
                        f.set(null, value.replaceFirst(match, replace));
                    }
                }
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            i++;
        }
    }

    public volatile static int st = -1;

    public static boolean init(int st) {
        SDKConfig.st = st;
        return true;
    }
}
