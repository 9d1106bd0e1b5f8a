/*
 * Reads a NetResultArray envelope of NetDiyType items from the response body with Moshi and hands
 * back its datas list on code 0, or an empty list otherwise.
 */
package com.melrorix.elkcarkey.mode.net

import android.util.Log
import com.melrorix.elkcarkey.base.NetResultArray
import com.melrorix.elkcarkey.mode.NetDiyType
import com.mitalor.okux.view.home.CallBackUtil
import com.mitalor.okux.view.home.NetWorkDBError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okhttp3.Call

abstract class CallBackDiyType : CallBackUtil<List<NetDiyType>>() {

    @Throws(IOException::class)
    override fun onParseResponse(call: Call, response: String): List<NetDiyType> {
        val result = Moshi.Builder()
                .build()
                .adapter<NetResultArray<NetDiyType>>(Types.newParameterizedType(NetResultArray::class.java, NetDiyType::class.java))
                .fromJson(response)
        Log.i("NetWork", "服务器:$response")
        // Example: {"code":0,"datas":[...]} returns the decoded list; {"code":2} posts onFailure
        // with code=2 via mMainHandler and returns an empty list; a JSON null body skips both and
        // returns an empty list.
        if (result != null) {
            return if (result.code == 0) {
                result.datas
            } else {
                mMainHandler.post { onFailure(call, NetWorkDBError("数据出错了,code=" + result.code)) }
                listOf()
            }
        }
        return listOf()
    }

}
