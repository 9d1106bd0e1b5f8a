/*
 * Moshi envelope for list responses. The message key maps to msg, and absent fields fall back to
 * zero, an empty list or an empty string.
 */
package com.melrorix.elkcarkey.base

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetResultArray<out T>(
    @Json(name = "code")
    val code: Int = 0,
    @Json(name = "data")
    val datas: List<T> = listOf(),
    @Json(name = "dataCheck")
    val dataCheck: String = "",
    @Json(name = "message")
    val msg: String = ""
)
