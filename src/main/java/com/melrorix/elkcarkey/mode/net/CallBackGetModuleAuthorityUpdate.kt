/*
 * Parses a NetResult envelope holding a NetModuleAuthority and returns its data on code 0 or null
 * otherwise, posting onFailure through mMainHandler for nonzero codes.
 */
package com.melrorix.elkcarkey.mode.net

import android.util.Log
import com.melrorix.elkcarkey.base.NetResult
import com.melrorix.elkcarkey.mode.NetModuleAuthority
import com.mitalor.okux.view.home.CallBackUtil
import com.mitalor.okux.view.home.NetWorkDBError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okhttp3.Call

abstract class CallBackGetModuleAuthorityUpdate : CallBackUtil<NetModuleAuthority?>() {

    @Throws(IOException::class)
    override fun onParseResponse(call: Call, response: String): NetModuleAuthority? {
        val result = Moshi.Builder()
            .build()
            .adapter<NetResult<NetModuleAuthority?>>(
                Types.newParameterizedType(
                    NetResult::class.java,
                    NetModuleAuthority::class.java
                )
            )
            .fromJson(response)
        Log.i("NetWork", "服务器:$response")
        if (result != null) {
            // A null return does not by itself mean an error: it also comes from a JSON null body,
            // which posts nothing, and on code 0 whatever data holds is passed through unchanged.
            return if (result.code == 0) {
                result.data
            } else {
                // Posting keeps onFailure out of this parse call; e.g. {"code":4} queues a failure
                // whose message ends with code=4.
                mMainHandler.post {
                    onFailure(
                        call,
                        NetWorkDBError("数据出错了,code=" + result.code)
                    )
                }
                null
            }
        }
        return null
    }
}
