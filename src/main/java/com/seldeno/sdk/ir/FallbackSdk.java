/*
 * Implements BaseSDK by sending each data request to the online implementation first and, when it
 * fails, repeating the same call on the offline SDK with the caller's own callback. Each method
 * wraps the caller's callback: an online success goes straight through, and an online failure is
 * logged by handleOnlineFailure and then, since that returns false, retried offline.
 * getSingleKeyTestIrData uses an ApiBase.ApiCallback instead and falls back only for some
 * failures. getContext comes from the online instance alone.
 */
package com.seldeno.sdk.ir;

import android.content.Context;

import com.hzy.tvmao.control.ApiBase;
import com.hzy.tvmao.control.caller.CallerInfo;
import com.hzy.tvmao.control.param.IrDataParam;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.offline.BaseSDK;
import com.hzy.tvmao.offline.OflIface;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

public class FallbackSdk implements BaseSDK {

    /**
     * Both delegates are created with each FallbackSdk; the offline one is whatever
     * OflIface.getOflSDK() returns at construction.
     */
    private SeldenoIrSdkImpl onlineSdk = new SeldenoIrSdkImpl();
    private BaseSDK offlineSdk = OflIface.getOflSDK();

    @Override
    public Context getContext() {
        return onlineSdk.getContext();
    }

    @Override
    public void getOperater(int countryId, IRequestResult<SpList> callback) {
        // The wrapper gives the caller exactly one result: the online success, or whatever the
        // offline call later reports. The online failure itself reaches the caller only if
        // handleOnlineFailure returns true, and then nothing at all is reported.
        onlineSdk.getOperater(countryId, new IRequestResult<SpList>() {
            @Override
            public void onSuccess(String msg, SpList data) {
                callback.onSuccess(msg, data);
            }

            @Override
            public void onFail(Integer code, String msg) {
                // The Integer code is unboxed for handleOnlineFailure's int parameter, so a null
                // code from the online SDK throws NullPointerException here.
                if (!handleOnlineFailure("getOperater", code, msg)) {
                    // The offline call reuses the original arguments and the caller's callback, so
                    // its success or failure reaches the caller directly with no further fallback.
                    offlineSdk.getOperater(countryId, callback);
                }
            }
        });
    }

    @Override
    public void getBrandList(int stbId, String type, IRequestResult<BrandList> callback) {
        onlineSdk.getBrandList(stbId, type, new IRequestResult<BrandList>() {
            @Override
            public void onSuccess(String msg, BrandList data) {
                callback.onSuccess(msg, data);
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (!handleOnlineFailure("getBrandList", code, msg)) {
                    offlineSdk.getBrandList(stbId, type, callback);
                }
            }
        });
    }

    @Override
    public void getIptvBrandList(int provId, IRequestResult<StbList> callback) {
        onlineSdk.getIptvBrandList(provId, new IRequestResult<StbList>() {
            @Override
            public void onSuccess(String msg, StbList data) {
                callback.onSuccess(msg, data);
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (!handleOnlineFailure("getIptvBrandList", code, msg)) {
                    offlineSdk.getIptvBrandList(provId, callback);
                }
            }
        });
    }

    @Override
    public void getRemoteDataById(IrDataParam param, IRequestResult<IrDataList> callback) {
        onlineSdk.getRemoteDataById(param, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String msg, IrDataList data) {
                callback.onSuccess(msg, data);
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (!handleOnlineFailure("getRemoteDataById", code, msg)) {
                    offlineSdk.getRemoteDataById(param, callback);
                }
            }
        });
    }

    @Override
    public void getAllRemoteIds(int index, int size, int brandId, int spId, String keyword, IRequestResult<RemoteList> callback) {
        // The paging arguments index and size and the keyword pass unchanged to both the online
        // and the offline call.
        onlineSdk.getAllRemoteIds(index, size, brandId, spId, keyword, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String msg, RemoteList data) {
                callback.onSuccess(msg, data);
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (!handleOnlineFailure("getAllRemoteIds", code, msg)) {
                    offlineSdk.getAllRemoteIds(index, size, brandId, spId, keyword, callback);
                }
            }
        });
    }

    @Override
    public void getDvbsStb(IRequestResult<RemoteList> callback) {
        onlineSdk.getDvbsStb(new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String msg, RemoteList data) {
                callback.onSuccess(msg, data);
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (!handleOnlineFailure("getDvbsStb", code, msg)) {
                    offlineSdk.getDvbsStb(callback);
                }
            }
        });
    }

    @Override
    public void getSingleKeyTestIrData(String modelId, final String key, String rcCode, boolean useSimilarRc, boolean useOtherKeyIds, final ApiBase.ApiCallback callback) {
        // The replacement callback is built with the caller's name through CallerInfo.from, so the
        // online request carries the same caller identity.
        onlineSdk.getSingleKeyTestIrData(modelId, key, rcCode, useSimilarRc, useOtherKeyIds, new ApiBase.ApiCallback(CallerInfo.from(callback.getCallerName())) {
            @Override
            public void onControlResponse(ModelBean modelBean) {
                // A successful online response goes straight to the caller, and the offline SDK is
                // never asked.
                if (modelBean.isSuccess()) {
                    callback.onControlResponse(modelBean);
                } else {
                    // A failure with a known status is passed to the caller as it is. Only an
                    // unknown status that isn't a special failure goes on to the offline attempt.
                    if (!modelBean.isUnknownStatus()) {
                        callback.onControlResponse(modelBean);
                        return;
                    }
                    // A special failure also ends here, even when its status is unknown.
                    if (modelBean.isSpecialFailure()) {
                        callback.onControlResponse(modelBean);
                        return;
                    }
                    // Logs the code and message taken from modelBean in the same form as the other
                    // methods, then retries offline with the caller's original callback.
                    if (!handleOnlineFailure("getSingleKeyTestIrData", modelBean.getRespCode(), modelBean.getRespMsg())) {
                        offlineSdk.getSingleKeyTestIrData(modelId, key, rcCode, useSimilarRc, useOtherKeyIds, callback);
                    }
                }
            }
        });
    }

    @Override
    public void getCountryList(IRequestResult<CountryList> callback) {

        onlineSdk.getCountryList(new IRequestResult<CountryList>() {
            @Override
            public void onSuccess(String msg, CountryList data) {
                callback.onSuccess(msg, data);
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (!handleOnlineFailure("getCountryList", code, msg)) {
                    offlineSdk.getCountryList(callback);
                }
            }
        });
    }

    @Override
    public void getAreaId(String province, String city, String district, IRequestResult<Integer> callback) {
        onlineSdk.getAreaId(province, city, district, new IRequestResult<Integer>() {
            @Override
            public void onSuccess(String msg, Integer data) {
                callback.onSuccess(msg, data);
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (!handleOnlineFailure("getAreaId", code, msg)) {
                    offlineSdk.getAreaId(province, city, district, callback);
                }
            }
        });
    }

    /**
     * Logs which online method failed, with its code and message, and returns whether the failure
     * is fully handled. Returning false makes every caller run the offline retry. Returning true
     * would leave the caller's callback with no result.
     */
    public boolean handleOnlineFailure(String method, int code, String msg) {
        Logger.error("onOnlineFailed:" + method + ",code:" + code + ",msg:" + msg);
        return false;
    }
}
