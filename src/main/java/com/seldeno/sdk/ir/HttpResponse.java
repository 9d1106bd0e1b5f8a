/*
 * Wraps an HTTP status and body and turns the body into a ModelBean. The body is expected to be a
 * JSON array of code, message and a data string, and the data string is parsed again into the
 * requested class.
 */
package com.seldeno.sdk.ir;

import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;

import org.json.JSONArray;
import org.json.JSONException;

import java.net.HttpURLConnection;

/**
 * 封装HTTP返回结果
 */
public class HttpResponse {
    public int statusCode;
    public final String content;

    public HttpResponse(int statusCode, final String str) {
        this.statusCode = statusCode;
        this.content = str;
    }

    public boolean isSuccess() {
        return HttpURLConnection.HTTP_OK == this.statusCode;
    }

    @Override
    public String toString() {
        return "statusCode=" + statusCode +
                ", content='" + content;
    }

    public <T> ModelBean<T> parseResult(Class<T> tClass) {
        if (!isSuccess()) {
            // A non-200 status yields code 0, the status and body text as the message, and no
            // data.
            return new ModelBean<T>(0, toString(), null);
        }
        String content = this.content;
        ModelBean<T> response = new ModelBean<>(0);
        if (TextUtils.isEmpty(content)) {
            response.setRespMsg("返回为空");
            return response;
        }
        try {
            JSONArray arr = new JSONArray(content);
            // Missing elements fall back to defaults. For example, [1,"ok"] gives code 1, message
            // "ok" and null data, and [] gives code 0 with an empty message.
            response.setRespCode(arr.length() > 0 ? arr.getInt(0) : 0);
            response.setRespMsg(arr.length() > 1 ? arr.getString(1) : "");
            String dataStr = arr.length() > 2 ? arr.getString(2) : "";
            if (!TextUtils.isEmpty(dataStr)) {
                // The third element is read as a string and handed to the SDK's JSON proxy, so the
                // data must itself be JSON text.
                T t = KookongSDK.getJsonProxy().fromJsonByClass(dataStr, tClass);
                response.setData(t);
            }
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            response.setRespMsg("json格式错误");
            return response;
        }
    }
}
