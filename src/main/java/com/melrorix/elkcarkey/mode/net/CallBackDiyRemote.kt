/*
 * Parses a server response into a list of NetDiyRemote by reading it as a NetResultArray envelope
 * and returning its datas list when code is 0.
 */
package com.melrorix.elkcarkey.mode.net

import android.util.Log
import com.melrorix.elkcarkey.base.NetResultArray
import com.melrorix.elkcarkey.mode.NetDiyRemote
import com.mitalor.okux.view.home.CallBackUtil
import com.mitalor.okux.view.home.NetWorkDBError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okhttp3.Call

abstract class CallBackDiyRemote : CallBackUtil<List<NetDiyRemote>>() {

    @Throws(IOException::class)
    override fun onParseResponse(call: Call, response: String): List<NetDiyRemote> {
        // Types.newParameterizedType supplies the generic argument that erasure would drop, so
        // Moshi can build each element as NetDiyRemote; a body that is not valid JSON throws here,
        // before anything is logged.
        val result = Moshi.Builder()
            .build()
            .adapter<NetResultArray<NetDiyRemote>>(
                Types.newParameterizedType(
                    NetResultArray::class.java,
                    NetDiyRemote::class.java
                )
            )
            .fromJson(response)
        Log.i("NetWork", "服务器:$response")
        if (result != null) {
            return if (result.code == 0) {
                result.datas
            } else {
                // Any nonzero code posts onFailure and yields an empty list, the same value
                // returned when fromJson gives null.
                mMainHandler.post { onFailure(call, NetWorkDBError("数据出错了,code=" + result.code)) }
                listOf()
            }
        }
        return listOf()
    }
}
