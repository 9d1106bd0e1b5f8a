/*
 * Identifies a remote control from a photo and fetches a remote's SpList, each inside an ApiTask
 * that reports to an ApiCallback. Identification can first check the local picture. It then gets
 * an auth token from SharedPreferences or the /m/token endpoint, and uploads the image with flag
 * parameters to /m/identify. A failure in any step comes back as a ModelBean with code 0 and a
 * message instead of being thrown.
 */
package com.seldeno.sdk.ir;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.ApiBase;
import com.hzy.tvmao.control.ControlUtils;
import com.hzy.tvmao.control.param.CameraMatchParam;
import com.hzy.tvmao.recognize.MatchResult;
import com.hzy.tvmao.recognize.TokenBean;
import com.hzy.tvmao.utils.callback.ProgressCallback;
import com.hzy.tvmao.utils.json.TypeReference;
import com.seldeno.app.data.SpList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class CameraMatcher extends ApiBase {

    /**
     * Uses the stored token when it is present and fresh, wrapped in a built response with code 1
     * and message success. An empty or stale token goes to fetchToken.
     */
    private ApiResponse<TokenBean> cachedToken() {

        SharedPreferences sp = prefs();
        String token = sp.getString("kksdk_ca_k_tn", null);
        long originDownloadTime = sp.getLong("kksdk_ca_k_odt", 0);
        if (TextUtils.isEmpty(token)) {
            return fetchToken();
        }
        long now = System.currentTimeMillis();
        long delta = now - originDownloadTime;
        Logger.debug(" time from down:" + (delta / 1000) + "s");

        // cached token is refreshed after 20 hours
        if (delta > 72000000L) {
            Logger.debug("from net");
            return fetchToken();
        } else {
            Logger.debug("from local");
            ApiResponse<TokenBean> resp = new ApiResponse<>();
            resp.code = 1;
            TokenBean data = new TokenBean();
            data.setToken(token);
            resp.body = data;
            resp.message = "success";
            return resp;
        }
    }

    /**
     * If the request throws, a networkFailure response is returned. If the request succeeds but
     * reading the token fails, e.g. on a null body, nothing is cached and the server response is
     * still returned.
     */
    private ApiResponse<TokenBean> fetchToken() {
        ApiResponse<TokenBean> response = null;
        try {
            response = HttpApi.request(ApiConfig.baseUrl + "/m/token", null, TokenBean.class);
            long originTime = System.currentTimeMillis();
            SharedPreferences.Editor edit = prefs().edit();
            edit.putLong("kksdk_ca_k_odt", originTime);
            edit.putString("kksdk_ca_k_tn", response.body.getToken());
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("initcustomer", "failed", e);
        }
        if (response == null) {
            return ApiResponse.<TokenBean>networkFailure();
        }
        return response;
    }

    /**
     * @param filter   是否过滤
     * @param checkPic 是否自己检查图片的参数
     */
    public void match(String path, ProgressCallback callback, boolean filter, boolean checkPic, ApiCallback apiCallback) {
        match(new CameraMatchParam(path)
                .setCallback(callback)
                .setFilter(filter)
                .setCheckPic(checkPic), apiCallback);
    }

    /**
     * identify runs inside the ApiTask's doInBackground, and its ModelBean is the task's result.
     */
    public void match(final CameraMatchParam param, ApiCallback apiCallback) {
        new ApiBase.ApiTask(apiCallback) {
            @Override
            protected ModelBean doInBackground() {
                return identify(param);
            }
        }.exec();
    }

    /**
     * 请求指定遥控器的 SpList
     */
    public void fetchSpList(final String areaId, final String remoteId, final String itype, ApiCallback apiCallback) {
        new ApiBase.ApiTask(apiCallback) {
            @Override
            protected ModelBean doInBackground() {
                return toModel(loadSpList(areaId, remoteId, itype));
            }
        }.exec();
    }

    /**
     * The response code is passed both to the ModelBean constructor and to setRespCode.
     */
    private ModelBean<SpList> toModel(ApiResponse<SpList> response) {
        ModelBean<SpList> model = new ModelBean<>(response.code);
        model.setData(response.body);
        model.setRespCode(response.code);
        model.setRespMsg(response.message);
        return model;
    }

    /**
     * Returns a network failure response when the request throws.
     */
    private ApiResponse<SpList> loadSpList(String areaId, String remoteId, String itype) {
        String jsonGetUrl = ApiConfig.baseUrl + "/m/controllersp";
        HashMap<String, String> params = new HashMap<>();
        params.put("areaId", areaId + "");
        params.put("remoteId", remoteId + "");
        params.put("itype", itype + "");
        try {
            SpList spList = new SpList();
            // The body is parsed as a list of SpList.Sp and then replaced, in the same raw
            // response, by an SpList wrapping that list. The caller therefore gets an SpList body
            // even when the list is null.
            ApiResponse response = HttpApi.request(jsonGetUrl, params, new TypeReference<List<SpList.Sp>>() {
            });
            spList.spList = (List) response.body;
            response.body = spList;
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return ApiResponse.<SpList>networkFailure();
        }
    }

    /**
     * Steps run in order and stop at the first failure: optional picture check, then token, then
     * upload. The message is the validation text, an authentication failure with the token
     * response message, an invalid path on FileNotFoundException, or a network hint for any other
     * exception.
     */
    private ModelBean<MatchResult> identify(CameraMatchParam param) {
        String jsonGetUrl = ApiConfig.baseUrl + "/m/identify";
        HttpRequest http = new HttpRequest();
        try {

            // 校验
            if (param.isCheckPic()) {
                String result = validatePic(param.getPicPath());
                if (result != null)
                    return new ModelBean<MatchResult>(0, result, null);
            }

            // 获取自身token
            ApiResponse<TokenBean> response = cachedToken();
            if (response.body == null
                    || TextUtils.isEmpty(response.body.getToken())) {
                return new ModelBean<MatchResult>(0, "认证失败：" + response.message, null);
            }
            // 是否过滤
            if (param.isFilter()) {
                http.addParam("filter", "1");
            }

            // 是否匹配蓝牙
            if (param.isMatchBle()) {
                http.addParam("all", "1");
            }
            // 严格模式
            if (param.isPrecise()) {
                http.addParam("stip", "1");
            }
            // Apart from the token, every request carries the device id and the current time in
            // milliseconds.
            http.addParam("sdhiad", DeviceInfo.deviceId);
            http.addParam("timestamp", System.currentTimeMillis() + "");
            http.addParam("token", response.body.getToken());

            // The picture is sent as one stream under the field name imageup with the param's
            // ProgressCallback, and the reply is parsed into MatchResult.
            ModelBean<MatchResult> res = http.upload(jsonGetUrl, null,
                    new String[]{"imageup"},
                    new InputStream[]{ControlUtils.openStream2(param.getPicPath())},
                    param.getCallback()).parseAs(MatchResult.class);
            return res;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return new ModelBean<MatchResult>(0, "无效路径：" + param.getPicPath(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return new ModelBean<MatchResult>(0, "上传失败，请检查网络", null);
        }
    }

    /**
     * Returns null when the picture is acceptable, otherwise a message. A path starting with http
     * is not checked. Otherwise the file may be at most 4,194,304 bytes, must decode as a bitmap,
     * and may be at most 1024 pixels on each side; e.g. 1024x1024 passes and 1025x800 fails. A
     * missing file has length 0, passes the size check, then fails decoding.
     */
    private String validatePic(String picPath) {
        if (picPath != null && picPath.startsWith("http")) {
            return null;
        }
        File file = new File(picPath);
        long size = file.length();
        if (size > 4 * 1024 * 1024) {
            return "图片大小不能超过4096KB(" + (size / 1024) + "KB)";
        }
        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        if (bitmap == null)
            return "decode失败，无效的图片格式";

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        bitmap.recycle();

        if (width > 0 && height > 0) {
            if ((width > 1024 || height > 1024)) {
                return "图片分辨率必须小于1024*1024，当前:" + width + ":" + height;
            }
        }

        return null;
    }



    /**
     * The token and its save time live in the SharedPreferences file kksdk_ca_au_sp, opened in
     * private mode (0).
     */
    private SharedPreferences prefs() {
        return KookongSDK.getContext().getSharedPreferences("kksdk_ca_au_sp", 0);
    }
}
