/*
 * Moshi envelope for a single-value response holding a code, a total count, an optional payload, a
 * dataCheck string and a message read from the message key.
 */
package com.melrorix.elkcarkey.base

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetResult<out T>(
    @Json(name = "code")
    val code: Int = 0,
    @Json(name = "totalCount")
    val totalCount: Int = 0,
    @Json(name = "data")
    val data: T? = null,
    @Json(name = "dataCheck")
    val dataCheck: String = "",
    @Json(name = "message")
    val msg: String = ""
)
