/*
 * Reads a text file from the app's assets into one String, which the region picker then parses as
 * JSON.
 */
package com.mitalor.okux.view.brand;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    /**
     * 获取assets目录下的json文件数据
     */
    public String getJson(Context context, String fileName) {
        // Lines are appended without their line breaks. On an IOException the text read so far,
        // possibly empty, is returned instead of an exception.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // read file
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
