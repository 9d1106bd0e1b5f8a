/*
 * Stub used when offline data is unavailable: no support, version 0, a null SDK, and the path is
 * ignored.
 */
package com.hzy.tvmao.offline;

public class OflIface {

    /*
    * 离线数据库不可用时的默认实现
    * */
    public static BaseSDK getOflSDK() {
        return null;
    }

    public static boolean supportOfl() {
        return false;
    }

    public static int getOflDbVer() {
        return 0;
    }

    public static void setOfflineDBPath(String offlineDBPath) {
    }


}
