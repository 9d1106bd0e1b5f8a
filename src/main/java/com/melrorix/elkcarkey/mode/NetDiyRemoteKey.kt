package com.melrorix.elkcarkey.mode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 遥控按键数据模型，用于 JSON 序列化
 */
@JsonClass(generateAdapter = true)
data class NetDiyRemoteKey(
    @Json(name = "uuid") val uuid: String = "",
    @Json(name = "keyId1") val keyId1: Int = 0,
    @Json(name = "keyId2") val keyId2: Int = 0,
    @Json(name = "irData") val irData: String = ""
)
