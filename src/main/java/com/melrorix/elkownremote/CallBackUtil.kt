/*
 * Delivers OkHttp request results to UI code through abstract callbacks that always run on the
 * Android main thread. The caller's thread invokes onSeccess or onError; onSeccess first turns the
 * response into a typed value with onParseResponse on that same thread, then posts onResponse
 * through the shared main-thread handler. The nested subclasses parse Moshi JSON envelopes into
 * lists of brands, machine types or remote data. When an envelope's code is non-zero, they post
 * onFailure themselves. The raw-response variant skips parsing.
 */
package com.melrorix.elkownremote

import android.os.Handler
import android.os.Looper

import com.melrorix.elkownremote.datamode.BrandNetResult
import com.melrorix.elkownremote.datamode.IRBrand
import com.melrorix.elkownremote.datamode.IRMachineType
import com.melrorix.elkownremote.datamode.IRRemoteNetResult
import com.melrorix.elkownremote.datamode.MachineNetResult
import com.melrorix.elkownremote.datamode.RemoteNetData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

abstract class CallBackUtil<T : Any>() {

    var machineTypeId = 0
    var brandId = 0;

    companion object{
        /**
         * Shared by every callback instance and bound to the main Looper, so each posted callback
         * runs on the UI thread in the order it was posted.
         */
        var mMainHandler: Handler =  Handler(Looper.getMainLooper())

    }

    fun onError(call: Call, e: Exception){
        mMainHandler.post {
            // Only the failure is posted; onResponse is not called for this request.
            onFailure(call,e)
        }
    }
    @Throws(IOException::class)
    fun onSeccess(call:Call ,response: Response ){
        // Parsing runs on the caller's thread, before anything is posted, and reads the response
        // body. Any exception it throws propagates to the caller, and then nothing is posted.
        var value:T = onParseResponse(call,response)
        mMainHandler.post{
            onResponse(value)
        }

    }
    @Throws(IOException::class)
    abstract fun onParseResponse( call: Call,  response: Response):T
    abstract fun onFailure(call: Call?,  e: Exception)
    abstract fun onResponse(response:T)
    fun onProgress(progress: Float, total: Long) {}



//请求网络获取
    abstract class CallBackGetBrand() : CallBackUtil<List<IRBrand>>() {
        /**
         * Returns the brands only when the envelope code is 0. A null parse result gives an empty
         * list with no failure reported.
         */
        override fun onParseResponse(call: Call, response: Response): List<IRBrand> {
            var brands: MutableList<IRBrand> = ArrayList()
            var moshi: Moshi = Moshi.Builder().build()
            var adapter: JsonAdapter<BrandNetResult> = moshi.adapter(BrandNetResult::class.java)
            // The body is read once as a string here, so it cannot be read again afterwards.
            var jsonResult: BrandNetResult? = adapter.fromJson(response.body!!.string())
            if (null != jsonResult) {
                if (jsonResult.code == 0) {
                    jsonResult.brands?.let {
                        for (lbrand in it) {
                            brands.add(lbrand)
                        }
                    }
                } else {
                    //错误！
                    mMainHandler.post {
                        // The empty list is still returned after this post, so onSeccess also
                        // posts onResponse. Both go to the same handler, so onFailure runs first
                        // and onResponse then receives an empty list.
                        onFailure(call,NetWorkDBError("数据出错了,code=" + jsonResult.code) as Exception)
                    }
                }
            }
            return brands;
        }

    }
    //请求网络获取
    abstract class CallBackMachineType() : CallBackUtil<List<IRMachineType>>() {
        /**
         * Same flow as the brand parser: machine types come back only for code 0, and an empty
         * list is returned otherwise.
         */
        override fun onParseResponse(call: Call, response: Response): List<IRMachineType> {
            var machineType: MutableList<IRMachineType> = ArrayList()
            var moshi: Moshi = Moshi.Builder().build()
            var adapter: JsonAdapter<MachineNetResult> = moshi.adapter(MachineNetResult::class.java)
            var jsonResult: MachineNetResult? = adapter.fromJson((response.body!!.string()))
            if (null != jsonResult) {
                if (jsonResult.code == 0) {
                    jsonResult.machineTypes?.let {
                        for (lMachineType in it) {
                            machineType.add(lMachineType)
                        }
                    }
                } else {
                    //错误！
                    mMainHandler.post {
                        // As with brands, the failure is queued ahead of an onResponse call with
                        // the empty list.
                        onFailure(call,NetWorkDBError("数据出错了,code=" + jsonResult.code) as Exception)
                    }
                }
            }
            return machineType;
        }

    }
    //请求网络设备
    abstract class CallBackRemote() : CallBackUtil<List<RemoteNetData>>() {
        /**
         * On code 0 the parsed list itself is returned rather than a copy. The !! throws if that
         * list is absent from the JSON.
         */
        override fun onParseResponse(call: Call,response: Response): List<RemoteNetData> {
            var remoteDatas: MutableList<RemoteNetData> = ArrayList()
            var moshi: Moshi = Moshi.Builder().build()
            var adapter: JsonAdapter<IRRemoteNetResult> = moshi.adapter(IRRemoteNetResult::class.java)
            var jsonResult: IRRemoteNetResult? = adapter.fromJson((response.body!!.string()))
            if (null != jsonResult) {
                if (jsonResult.code == 0) {
                    return jsonResult.remoteNetDatas!!
                } else {
                    //错误！
                    mMainHandler.post {
                        // The empty list returned below still reaches onResponse after this
                        // failure.
                        onFailure(call,NetWorkDBError("数据出错了,code=" + jsonResult.code) as Exception)
                    }
                }
            }
            return remoteDatas
        }
    }

    //默认什么都不处理
    abstract class CallBackDefault : CallBackUtil<Response>() {
        override fun onParseResponse(call: Call,response: Response): Response {
            // The body is left unread, so the subclass's onResponse must consume it.
            return response
        }
    }
}
