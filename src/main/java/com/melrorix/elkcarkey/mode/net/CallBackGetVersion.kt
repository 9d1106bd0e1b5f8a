/*
 * Extracts a NetVersion from a server reply: Moshi decodes the NetResult envelope, the raw body is
 * logged under the tag NetWork, and data is returned when code is 0.
 */
package com.melrorix.elkcarkey.mode.net

import android.util.Log
import com.melrorix.elkcarkey.base.NetResult
import com.melrorix.elkcarkey.mode.NetVersion
import com.mitalor.okux.view.home.CallBackUtil
import com.mitalor.okux.view.home.NetWorkDBError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okhttp3.Call

abstract class CallBackGetVersion : CallBackUtil<NetVersion?>() {

    @Throws(IOException::class)
    override fun onParseResponse(call: Call, response: String): NetVersion? {
        // Decoding runs before logging, so a malformed body throws from fromJson and is never
        // logged.
        val result = Moshi.Builder()
            .build()
            .adapter<NetResult<NetVersion>>(
                Types.newParameterizedType(
                    NetResult::class.java,
                    NetVersion::class.java
                )
            )
            .fromJson(response)
        Log.i("NetWork", "服务器:$response")
        if (result != null) {
            return if (result.code == 0) {
                result.data
            } else {
                // Example: {"code":1} posts onFailure with a message ending code=1, and null is
                // returned at once.
                mMainHandler.post { onFailure(call, NetWorkDBError("数据出错了,code=" + result.code)) }
                null
            }
        }
        return null
    }
}
