package com.mitalor.okux.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * App update: opens the download address the server gave (NetVersion "url"), or the store page
 * of this app when it gave none.
 */
public class VersionUtils {

    public static void handleVersionUpdate(Activity activity, String url) {
        // A null url and an empty url both take the fallback.
        Uri uri = (url == null || url.isEmpty())
                ? Uri.parse("market://details?id=" + activity.getPackageName()) : Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without an app for the uri, the failure is only logged and the user sees nothing.
            Log.e("VersionUtils", "no app opens " + uri);
        }
    }
}
