/*
 * Builds the server endpoint addresses the SDK calls by appending fixed paths under "/m/" to one
 * base address.
 */
package com.seldeno.sdk.ir;

/**
 * API接口的url地址列表
 */
public class ApiUrls {

    /**
     * Copied from ApiConfig.serverUrl when this class first loads. Every other field is
     * concatenated from it at that moment, so assigning a new baseUrl later leaves them pointing
     * at the old server.
     */
    public static String baseUrl = ApiConfig.serverUrl;
    public static String brandsUrl = baseUrl + "/m/brands";
    public static String modelsUrl = baseUrl + "/m/models";
    public static String remotesUrl = baseUrl + "/m/remotes";
    public static String sameKeyRemotesUrl = baseUrl + "/m/samekeyremotes";
    public static String irsUrl = baseUrl + "/m/irs";
    public static String irSingleKeyUrl = baseUrl + "/m/irsinglekey";
    public static String filterRcUrl = baseUrl + "/m/filterrc";
    public static String rcTestKeyUrl = baseUrl + "/m/rctestkey";
    public static String tvBoxIrUrl = baseUrl + "/m/tvboxir";
    public static String addressUrl = baseUrl + "/m/address";
    public static String spsUrl = baseUrl + "/m/sps";
    public static String areasUrl = baseUrl + "/m/areas";
    public static String lineupsUrl = baseUrl + "/m/lineups";
    public static String lineupIdUrl = baseUrl + "/m/lineupid";
    public static String stbsUrl = baseUrl + "/m/stbs";
    public static String tvBoxIrAltUrl = baseUrl + "/m/tvboxir";
    public static String tvBoxUrl = baseUrl + "/m/tvbox";
}
