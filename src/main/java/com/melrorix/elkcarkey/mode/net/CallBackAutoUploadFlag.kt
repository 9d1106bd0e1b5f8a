/*
 * Turns a server response body into a NetAutoUpload. onParseResponse decodes the JSON as a
 * NetResult envelope with Moshi, logs the raw text under the tag NetWork, and returns the payload
 * only when code is 0.
 */
package com.melrorix.elkcarkey.mode.net

import android.util.Log
import com.melrorix.elkcarkey.base.NetResult
import com.melrorix.elkcarkey.mode.NetAutoUpload
import com.mitalor.okux.view.home.CallBackUtil
import com.mitalor.okux.view.home.NetWorkDBError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okhttp3.Call

abstract class CallBackAutoUploadFlag : CallBackUtil<NetAutoUpload?>() {

    @Throws(IOException::class)
    override fun onParseResponse(call: Call, response: String): NetAutoUpload? {
        val result = Moshi.Builder()
                .build()
                .adapter<NetResult<NetAutoUpload>>(Types.newParameterizedType(NetResult::class.java, NetAutoUpload::class.java))
                .fromJson(response)
        Log.i("NetWork", "服务器:$response")
        if (result != null) {
            return if (result.code == 0) {
                result.data
            } else {
                // A nonzero code, e.g. {"code":5}, posts onFailure with a message ending in code=5
                // through mMainHandler and returns null at once, so the failure runs later, not
                // inside this method.
                mMainHandler.post { onFailure(call, NetWorkDBError("数据出错了,code=" + result.code)) }
                null
            }
        }
        return null
    }

}
