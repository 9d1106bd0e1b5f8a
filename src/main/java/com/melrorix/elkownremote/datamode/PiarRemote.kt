/*
 * Holds one remote's keys, machine type, id and name as a Moshi JSON data class.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Fields missing from the JSON fall back to these defaults: an empty list, zero and empty strings.
 */
@JsonClass(generateAdapter = true)
data class PiarRemote(
    @Json(name = "keys")
    val keys: List<KeyX> = listOf(),
    @Json(name = "machineType")
    val machineType: Int = 0,
    @Json(name = "remoteId")
    val remoteId: String = "",
    @Json(name = "remoteName")
    val remoteName: String = ""
)
