/*
 * Defines the two-step callback that NetworkOkxDB drives for each request. First, onParseResponse
 * turns the body text into T on OkHttp's thread. Then the result or the error is posted through
 * the shared main-thread handler. CallBackJsonFloatAds is one ready-made parser, for the float-ad
 * envelope.
 */
package com.mitalor.okux.view.home

import android.os.Handler
import android.os.Looper
import com.mitalor.okux.NetResultForAd
import com.mitalor.okux.model.FloatAd
import com.squareup.moshi.Moshi
import java.io.IOException
import okhttp3.Call

/**
 * Callback of NetworkOkxDB: onParseResponse runs on okhttp's thread with the response body as
 * text; onResponse and onFailure are delivered on the main looper.
 */
abstract class CallBackUtil<T> {

    companion object {
        /** Shared by every callback, so results reach the screens on the Android main thread. */
        val mMainHandler: Handler = Handler(Looper.getMainLooper())
    }

    @Throws(IOException::class)
    abstract fun onParseResponse(call: Call, response: String): T
    abstract fun onFailure(call: Call, e: Exception)
    abstract fun onResponse(response: T)

    // 商城广告: envelope NetResultForAd {code, data:[FloatAd], msg}
    abstract class CallBackJsonFloatAds : CallBackUtil<List<FloatAd>>() {
        @Throws(IOException::class)
        override fun onParseResponse(call: Call, response: String): List<FloatAd> {
            // A body of JSON null yields an empty list. Malformed JSON throws, and send turns that
            // exception into onFailure.
            val result = Moshi.Builder().build().adapter(NetResultForAd::class.java).fromJson(response)
                ?: return listOf()
            if (result.code != 0) {
                // Posting the failure here and returning an empty list is enough, because send
                // reads the same non-zero code and skips onResponse.
                mMainHandler.post { onFailure(call, NetWorkDBError("数据出错了,code=" + result.code)) }
                return listOf()
            }
            return result.ads
        }
    }
}
