/*
 * Models a network reply carrying code, count, a list of RemoteNetData, a check string and a
 * message, each defaulting when its JSON key is missing.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IRRemoteNetResult(
    @Json(name = "code")
    val code: Int = 0,
    @Json(name = "count")
    val count: Int = 0,
    @Json(name = "data")
    val remoteNetDatas: List<RemoteNetData> = listOf(),
    @Json(name = "dataCheck")
    val dataCheck: String = "",
    @Json(name = "msg")
    val msg: String = ""
)
