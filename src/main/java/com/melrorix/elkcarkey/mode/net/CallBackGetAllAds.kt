/*
 * Decodes a NetResultArray of NetAd from the response body and returns its datas when code is 0;
 * nonzero codes and a JSON null body return an empty list.
 */
package com.melrorix.elkcarkey.mode.net

import android.util.Log
import com.melrorix.elkcarkey.base.NetResultArray
import com.melrorix.elkcarkey.mode.NetAd
import com.mitalor.okux.view.home.CallBackUtil
import com.mitalor.okux.view.home.NetWorkDBError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okhttp3.Call

abstract class CallBackGetAllAds : CallBackUtil<List<NetAd?>>() {

    @Throws(IOException::class)
    override fun onParseResponse(call: Call, response: String): List<NetAd?> {
        val result = Moshi.Builder()
                .build()
                .adapter<NetResultArray<NetAd?>>(Types.newParameterizedType(NetResultArray::class.java, NetAd::class.java))
                .fromJson(response)
        Log.i("NetWork", "服务器:$response")
        if (result != null) {
            return if (result.code == 0) {
                result.datas
            } else {
                // onFailure is posted rather than called, so it runs later through mMainHandler
                // after this method has already returned the empty list.
                mMainHandler.post { onFailure(call, NetWorkDBError("数据出错了,code=" + result.code)) }
                listOf()
            }
        }
        return listOf()
    }

}
