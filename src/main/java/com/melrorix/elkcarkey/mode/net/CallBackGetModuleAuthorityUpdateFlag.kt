/*
 * Turns the response body into a NetHasNewData by decoding a NetResult envelope with Moshi and
 * logging the raw text; the payload is returned only for code 0.
 */
package com.melrorix.elkcarkey.mode.net

import android.util.Log
import com.melrorix.elkcarkey.base.NetResult
import com.melrorix.elkcarkey.mode.NetHasNewData
import com.mitalor.okux.view.home.CallBackUtil
import com.mitalor.okux.view.home.NetWorkDBError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okhttp3.Call

abstract class CallBackGetModuleAuthorityUpdateFlag : CallBackUtil<NetHasNewData?>() {

    @Throws(IOException::class)
    override fun onParseResponse(call: Call, response: String): NetHasNewData? {
        val result = Moshi.Builder()
                .build()
                .adapter<NetResult<NetHasNewData>>(Types.newParameterizedType(NetResult::class.java, NetHasNewData::class.java))
                .fromJson(response)
        Log.i("NetWork", "服务器:$response")
        if (result != null) {
            // The when has just two branches: 0 returns data, and every other code, negative ones
            // included, is treated as failure.
            when (result.code) {
                0 -> {
                    return result.data
                }
                else -> {

                    // The failure is queued on mMainHandler with the code in its message, and null
                    // is returned without waiting for it.
                    mMainHandler.post { onFailure(call, NetWorkDBError("数据出错了,code=" + result.code)) }
                    return null
                }
            }
        }
        return null
    }
}
