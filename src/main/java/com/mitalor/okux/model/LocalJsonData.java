/*
 * Loads authority settings from a bundled JSON file chosen by region, parses its data object into
 * a NetModuleAuthority with Gson, and stores the result through AuthUtils.
 */
package com.mitalor.okux.model;

import android.content.Context;
import android.util.Log;

import com.melrorix.elkcarkey.mode.NetModuleAuthority;
import com.google.gson.Gson;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.view.brand.GetJsonDataUtil;

import org.json.JSONObject;

public class LocalJsonData {

    /**
     * 按地区取出 assets 目录下的权限 json 文件，用 Gson 解析并保存
     */
    public static void initAuthData(Context context,String localJson) {
        String fileName = "auth_cn.json";
        // Only the exact string "CN" picks auth_cn.json; every other value, lowercase "cn"
        // included, loads auth_en.json. A null localJson throws NullPointerException here.
        if (localJson.equals("CN")) {
            fileName = "auth_cn.json";
        } else {
            fileName = "auth_en.json";
        }
        parseData(new GetJsonDataUtil().getJson(context, fileName));
    }


    public static NetModuleAuthority parseData(String result) {
        // Any exception is caught and null is returned, and initAuthData ignores the result. For
        // example, a missing data key makes optJSONObject return null, which String.valueOf turns
        // into "null"; Gson then yields null, data.toString() throws, and nothing is saved.
        try {
            JSONObject json = new JSONObject(result);
            Gson gson = new Gson();
            NetModuleAuthority data = gson.fromJson(String.valueOf(json.optJSONObject("data")), NetModuleAuthority.class);
            Log.e("Localdata", data.toString());
            AuthUtils.getInstance().saveAuth(data);
            return data;
        } catch (Exception e) {
        }
        return null;
    }


}
