/*
 * Checks only the status code of a NetResult<String> response, for requests whose payload is not
 * used: every path returns the same empty text, so success and failure differ only in whether
 * onFailure is posted.
 */
package com.melrorix.elkcarkey.mode.net

import android.util.Log
import com.melrorix.elkcarkey.base.NetResult
import com.mitalor.okux.view.home.CallBackUtil
import com.mitalor.okux.view.home.NetWorkDBError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okhttp3.Call

abstract class CallBackEmpty : CallBackUtil<String>() {

    @Throws(IOException::class)
    override fun onParseResponse(call: Call, response: String): String {
        val result = Moshi.Builder()
                .build()
                .adapter<NetResult<String>>(Types.newParameterizedType(NetResult::class.java, String::class.java))
                .fromJson(response)
        Log.i("NetWork", "服务器:$response")
        if (result != null) {
            return if (result.code == 0) {
                ""
            } else {
                // data is never read; a nonzero code such as 7 posts onFailure with code=7 through
                // mMainHandler.
                mMainHandler.post { onFailure(call, NetWorkDBError("数据出错了,code=" + result.code)) }
                ""
            }
        }
        return ""
    }
}
