/*
 * Builds JSON POST and query-string GET requests against one server and runs them asynchronously
 * on a single shared OkHttp client. Every public method names an endpoint and funnels into get or
 * post, and both end in send. send adds the stored login token, enqueues the call and hands the
 * body to the caller's CallBackUtil. Parsing happens on OkHttp's thread, and the final onResponse
 * or onFailure is posted to the main looper. baseUrl is concatenated on every call, so assigning
 * it redirects all later requests.
 */
package com.mitalor.okux.view.home

import com.melrorix.elkcarkey.mode.net.CallBackAutoUploadFlag
import com.melrorix.elkcarkey.mode.net.CallBackDiyRemote
import com.melrorix.elkcarkey.mode.net.CallBackDiyType
import com.melrorix.elkcarkey.mode.net.CallBackEmpty
import com.melrorix.elkcarkey.mode.net.CallBackGetAllAds
import com.melrorix.elkcarkey.mode.net.CallBackGetModuleAuthorityUpdate
import com.melrorix.elkcarkey.mode.net.CallBackGetModuleAuthorityUpdateFlag
import com.melrorix.elkcarkey.mode.net.CallBackGetVersion
import com.melrorix.elkcarkey.mode.net.CallBackLogin
import com.mitalor.okux.view.irlearn.GlobalData
import com.mitalor.okux.view.irlearn.mode.DiyRemote
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

/**
 * Client of the vendor's server: account, DIY remote sync, app version, ads, module authority.
 * Every answer is a JSON envelope {code, data, message} with code 0 for success; the callback
 * parses it, and onResponse reaches the screen only for code 0 (for any other code the callback
 * itself has posted onFailure).
 */
class NetworkOkxDB private constructor() {

    companion object {
        /** The one setting: the server's base URL (system property okux.server.url), this machine by default. */
        @JvmStatic
        var baseUrl: String = System.getProperty("okux.server.url") ?: "http://127.0.0.1:8765"

        /**
         * Kotlin's default lazy is synchronized, so the first getInstance call from any thread
         * creates the one instance.
         */
        private val single by lazy { NetworkOkxDB() }

        @JvmStatic
        fun getInstance(): NetworkOkxDB = single
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()
    private val jsonType = "application/json; charset=utf-8".toMediaType()
    /**
     * Serializes plain maps into the POST bodies; for example, mapOf("phone" to "123") becomes
     * {"phone":"123"}.
     */
    private val mapAdapter = Moshi.Builder().build()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    // 账号
    fun getMobileCode(phone: String, callBack: CallBackEmpty) =
        post("/user/code/mobile", mapAdapter.toJson(mapOf("phone" to phone)), callBack)

    fun login(phone: String, code: String, callBack: CallBackLogin) =
        post("/user/login/mobile", mapAdapter.toJson(mapOf("phone" to phone, "code" to code)), callBack)

    fun loginEmail(email: String, pwd: String, callBack: CallBackLogin) =
        post("/user/login/email", mapAdapter.toJson(mapOf("email" to email, "password" to pwd)), callBack)

    fun getEmailCode(email: String, callBack: CallBackEmpty) =
        post("/user/code/email", mapAdapter.toJson(mapOf("email" to email)), callBack)

    fun registerEmail(email: String, pwd: String, code: String, callBack: CallBackEmpty) =
        post("/user/register/email", mapAdapter.toJson(mapOf("email" to email, "password" to pwd, "code" to code)), callBack)

    fun resetEmailPws(email: String, pwd: String, code: String, callBack: CallBackEmpty) =
        post("/user/reset/email", mapAdapter.toJson(mapOf("email" to email, "password" to pwd, "code" to code)), callBack)

    // DIY 遥控器 (per account, by the stored user's token)
    fun getDiyRemoteKeys(callBack: CallBackDiyType) = get("/diy/types", callBack)

    fun getAllDiyRemotes(callBack: CallBackDiyRemote) = get("/diy/remotes", callBack)

    fun getAutoUploadFlag(callBack: CallBackAutoUploadFlag) = get("/diy/autoupload", callBack)

    /** withIrData false sends the remote's details only (DiyRemote.toJsonNotIrData); the server keeps its keys. */
    fun uploadDiyRemote(remote: DiyRemote, withIrData: Boolean, callBack: CallBackEmpty) =
        post(if (withIrData) "/diy/remote" else "/diy/remote/info",
            if (withIrData) remote.toJson() else remote.toJsonNotIrData(), callBack)

    /**
     * Joins each remote's own JSON into an array: two remotes give [r1,r2], and an empty list
     * gives [].
     */
    fun uploadAllDiyRemote(remotes: List<DiyRemote>, callBack: CallBackEmpty) =
        post("/diy/remotes", remotes.joinToString(",", "[", "]") { it.toJson() }, callBack)

    fun deleteDiyRemoteById(uuid: String, callBack: CallBackEmpty) =
        post("/diy/remote/delete", mapAdapter.toJson(mapOf("uuid" to uuid)), callBack)

    // 版本, 广告, 模块权限
    fun getUpdateInfo(localVersion: String, callBack: CallBackGetVersion) =
        get("/app/version", callBack, "version" to localVersion, "system" to "android")

    fun sendClickNewAd(adId: Int, callBack: CallBackEmpty) =
        post("/ad/click", mapAdapter.toJson(mapOf("id" to adId)), callBack)

    fun getFloatAds(callBack: CallBackUtil.CallBackJsonFloatAds) = get("/ad/float", callBack)

    fun getAllAds(callBack: CallBackGetAllAds) = get("/ad/list", callBack)

    fun getModuleAuthorityUpdateFlag(datacheck: String, callBack: CallBackGetModuleAuthorityUpdateFlag) =
        get("/auth/flag", callBack, "datacheck" to datacheck)

    fun getModuleAuthority(country: String, callBack: CallBackGetModuleAuthorityUpdate) =
        get("/auth", callBack, "country" to country)

    private fun <T> get(path: String, callBack: CallBackUtil<T>, vararg query: Pair<String, String>) {
        // If baseUrl plus path is not a valid HTTP URL, toHttpUrl throws on the caller's thread,
        // before anything is enqueued.
        val url = (baseUrl + path).toHttpUrl().newBuilder()
        // Parameters are URL-encoded in order; for example, getUpdateInfo("1.2", cb) requests
        // /app/version?version=1.2&system=android.
        query.forEach { url.addQueryParameter(it.first, it.second) }
        send(Request.Builder().url(url.build()).get(), callBack)
    }

    private fun <T> post(path: String, json: String, callBack: CallBackUtil<T>) =
        send(Request.Builder().url(baseUrl + path).post(json.toRequestBody(jsonType)), callBack)

    private fun <T> send(builder: Request.Builder, callBack: CallBackUtil<T>) {
        // The token header is added only when a user is stored with a non-empty token; otherwise
        // the request goes out without it.
        GlobalData.getInstance().userInfo?.token?.let { if (it.isNotEmpty()) builder.header("token", it) }
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Connection errors and timeouts (10 s to connect, 20 s to read) skip parsing and
                // reach the callback as the IOException itself.
                CallBackUtil.mMainHandler.post { callBack.onFailure(call, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response even when the status check throws. A non-2xx status
                    // becomes, for example, NetWorkDBError("HTTP 404"), which is reported through
                    // the catch below.
                    val body = response.use {
                        if (!it.isSuccessful) throw NetWorkDBError("HTTP " + it.code)
                        it.body!!.string()
                    }
                    // Parsing runs before the code check so that a callback can post its own
                    // failure for a non-zero code, as CallBackJsonFloatAds does. The body is then
                    // read a second time, only for its code.
                    val value = callBack.onParseResponse(call, body)
                    if (codeOf(body) == 0) CallBackUtil.mMainHandler.post { callBack.onResponse(value) }
                } catch (e: Exception) {
                    // Any exception from the status check, the parser or codeOf ends here as a
                    // single onFailure. This includes a body that is not a JSON object.
                    CallBackUtil.mMainHandler.post { callBack.onFailure(call, e) }
                }
            }
        })
    }

    /** The envelope's code; an absent code counts as 0, as in NetResult. */
    private fun codeOf(body: String): Int {
        // Streams over the top-level keys and stops at the first "code". For {"msg":"x","code":3}
        // it skips msg and returns 3. A code that is not a number makes nextInt throw, which send
        // reports as a failure.
        val reader = JsonReader.of(Buffer().writeUtf8(body))
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.nextName() == "code") return reader.nextInt()
            reader.skipValue()
        }
        return 0
    }
}
