/*
 * Stateless helpers that start ACTION_VIEW intents from any context and swallow the case where no
 * app handles them. gotoGoodsDetail uses isPkgInstalled to pin the intent to the Taobao package,
 * and openBrowser as its fallback.
 */
package com.mitalor.okux.view.ad

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log

/**
 * Link helpers of the shop and ad screens: open a web page, check for an installed app, open a
 * goods page in the Taobao app.
 */
object CommonUtil {
    private const val TAG = "CommonUtil"
    private const val TAOBAO_PACKAGE = "com.taobao.taobao"

    /** Opens url in the user's browser (any app that shows http/https links). */
    fun openBrowser(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
        // start the activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "no app opens $url")
        }
    }

    fun isPkgInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName.isNullOrEmpty()) return false
        return try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // returned info itself is not used.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Opens a goods page ("taobao://..." or a Taobao web link) in the Taobao app; without the app,
     * a web link goes to the browser instead.
     */
    fun gotoGoodsDetail(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (isPkgInstalled(context, TAOBAO_PACKAGE)) {
            // Pinned to the Taobao app only when it is installed; otherwise the system picks any
            // app that handles the uri.
            intent.setPackage(TAOBAO_PACKAGE)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                openBrowser(context, url)
            } else {
                Log.e(TAG, "no app opens $url")
            }
        }
    }
}
