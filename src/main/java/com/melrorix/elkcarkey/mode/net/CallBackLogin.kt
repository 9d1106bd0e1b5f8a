/*
 * Parses a login reply into NetLogin: the body is decoded as a NetResult with Moshi, logged, and
 * its data returned on code 0, with nonzero codes reported through onFailure.
 */
package com.melrorix.elkcarkey.mode.net

import android.util.Log
import com.melrorix.elkcarkey.base.NetResult
import com.melrorix.elkcarkey.mode.NetLogin
import com.mitalor.okux.view.home.CallBackUtil
import com.mitalor.okux.view.home.NetWorkDBError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okhttp3.Call

abstract class CallBackLogin : CallBackUtil<NetLogin?>() {
    /**
     * IOException may come from fromJson when the body is not valid JSON; it leaves this method
     * before any logging or failure posting.
     */
    @Throws(IOException::class)
    override fun onParseResponse(call: Call, response: String): NetLogin? {
        val result = Moshi.Builder()
            .build()
            .adapter<NetResult<NetLogin?>>(
                Types.newParameterizedType(
                    NetResult::class.java,
                    NetLogin::class.java
                )
            )
            .fromJson(response)
        Log.i("NetWork", "服务器:$response")
        if (result != null) {
            when (result.code) {
                0 -> {
                    return result.data
                }
                else -> {
                    // Example: {"code":10} queues onFailure with code=10 in its message on
                    // mMainHandler and returns null; a JSON null body also returns null but posts
                    // nothing.
                    mMainHandler.post { onFailure(call, NetWorkDBError("数据出错了,code=" + result.code)) }
                    return null
                }

            }
        }
        return null
    }
}
