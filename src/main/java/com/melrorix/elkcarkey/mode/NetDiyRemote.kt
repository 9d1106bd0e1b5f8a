/*
 * Moshi JSON model for a remote record: the JSON key "type" maps to machineType, and each field
 * takes a zero, empty or empty-list default when absent.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetDiyRemote(
    @Json(name = "uuid") val uuid: String = "",
    @Json(name = "type") val machineType: Int = 0,
    @Json(name = "model") val model: String = "",
    @Json(name = "brand") val brand: String = "",
    @Json(name = "remarks") val remarks: String = "",
    @Json(name = "updateDate") val updateDate: String = "",
    @Json(name = "keys") val keys: List<NetDiyRemoteKey> = listOf()
)
