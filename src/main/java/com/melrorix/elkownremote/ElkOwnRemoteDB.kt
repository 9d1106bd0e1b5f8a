/*
 * One shared OkHttpClient serves all three queries. Each public method writes the requested ids
 * into its callback, builds the URL from NetworkOkxDB.baseUrl and queues the call, so results and
 * errors arrive on OkHttp's worker threads rather than on the caller's thread.
 */
package com.melrorix.elkownremote

import com.mitalor.okux.view.home.NetworkOkxDB
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Client of the vendor's own IR library: machine types, brands per type, remotes per type and
 * brand. Same server as NetworkOkxDB (its baseUrl); the callbacks parse and deliver.
 */
class ElkOwnRemoteDB private constructor() {

    companion object {
        private val single by lazy { ElkOwnRemoteDB() }

        @JvmStatic
        fun getInstance(): ElkOwnRemoteDB = single
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    fun getMachineType(callBack: CallBackUtil.CallBackMachineType) = get("/own/types", callBack)

    fun getBrands(machineTypeId: Int, callBack: CallBackUtil.CallBackGetBrand) {
        // Set before the call is queued, so the id is already in place whenever the response
        // arrives.
        callBack.machineTypeId = machineTypeId
        get("/own/brands", callBack, "type" to machineTypeId)
    }

    fun getBrandsWithPairRemotes(machineTypeId: Int, brandId: Int, callBack: CallBackUtil.CallBackRemote) {
        callBack.machineTypeId = machineTypeId
        callBack.brandId = brandId
        get("/own/remotes", callBack, "type" to machineTypeId, "brand" to brandId)
    }

    private fun get(path: String, callBack: CallBackUtil<*>, vararg query: Pair<String, Int>) {
        // An invalid base URL plus path throws here, in the caller, and never reaches onError.
        val url = (NetworkOkxDB.baseUrl + path).toHttpUrl().newBuilder()
        query.forEach { url.addQueryParameter(it.first, it.second.toString()) }
        client.newCall(Request.Builder().url(url.build()).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callBack.onError(call, e)

            override fun onResponse(call: Call, response: Response) {
                // The body is closed after handling. A non-2xx status becomes NetWorkDBError such
                // as "HTTP 404", and anything onSeccess throws is passed on to onError.
                try {
                    response.use {
                        if (it.isSuccessful) callBack.onSeccess(call, it)
                        else callBack.onError(call, NetWorkDBError("HTTP " + it.code))
                    }
                } catch (e: Exception) {
                    callBack.onError(call, e)
                }
            }
        })
    }
}
