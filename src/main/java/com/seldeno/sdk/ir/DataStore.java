/*
 * Wraps one private SharedPreferences file behind a single shared instance. Every getInstance or
 * getInstanceFor call re-points that instance at a file, so later reads and writes go to whichever
 * file the latest call chose.
 */
package com.seldeno.sdk.ir;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;

public class DataStore {

    public final String storeName = "datastore";
    private static DataStore instance;

    protected SharedPreferences prefs;

    public static DataStore getInstance() {
        return getInstanceFor(null);
    }

    /**
     * A null or empty filename selects the base "datastore" file. Any other name is appended after
     * an underscore, so "tv" selects "datastore_tv".
     */
    public static DataStore getInstanceFor(String filename) {
        if(instance == null)
            instance = new DataStore();
        instance.initPrefs(filename);
        return instance;
    }

    protected void initPrefs(String filename){
        if(TextUtils.isEmpty(filename))
            prefs = KookongSDK.getContext().getSharedPreferences(storeName, 0);
        else
            prefs = KookongSDK.getContext().getSharedPreferences(storeName + "_" + filename, 0);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * An absent key gives the default "". That splits to a one-element array holding "", not an
     * empty array. Split also drops trailing empty pieces.
     */
    public String[] getStringArray(String key) {
        String joinedString = prefs.getString(key, "");
        return joinedString.split("#~");
    }

    /**
     * apply updates the in-memory values at once and writes the file in the background.
     */
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
