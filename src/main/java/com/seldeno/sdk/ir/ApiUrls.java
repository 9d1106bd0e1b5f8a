package com.seldeno.sdk.ir;

/**
 * API接口的url地址列表
 */
public class ApiUrls {

    /**
     * Every URL is built once when the class loads, so changing ApiConfig.serverUrl after that has
     * no effect here.
     */
    public static final String baseUrl = ApiConfig.serverUrl;
    public static final String brandsUrl = baseUrl + "/m/brands";
    public static final String modelsUrl = baseUrl + "/m/models";
    public static final String remotesUrl = baseUrl + "/m/remotes";
    public static final String sameKeyRemotesUrl = baseUrl + "/m/samekeyremotes";
    public static final String irsUrl = baseUrl + "/m/irs";
    public static final String irSingleKeyUrl = baseUrl + "/m/irsinglekey";
    public static final String filterRcUrl = baseUrl + "/m/filterrc";
    public static final String rcTestKeyUrl = baseUrl + "/m/rctestkey";
    /**
     * tvBoxIrAltUrl below resolves to the same path as this one.
     */
    public static final String tvBoxIrUrl = baseUrl + "/m/tvboxir";
    public static final String addressUrl = baseUrl + "/m/address";
    public static final String spsUrl = baseUrl + "/m/sps";
    public static final String areasUrl = baseUrl + "/m/areas";
    public static final String lineupsUrl = baseUrl + "/m/lineups";
    public static final String lineupIdUrl = baseUrl + "/m/lineupid";
    public static final String stbsUrl = baseUrl + "/m/stbs";
    public static final String tvBoxIrAltUrl = baseUrl + "/m/tvboxir";
    public static final String tvBoxUrl = baseUrl + "/m/tvbox";
}
