/*
 * Moshi envelope carrying only a code and a message, each defaulted when absent.
 */
package com.melrorix.elkcarkey.base

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetResultFilter(
    @Json(name = "code")
    val code: Int = 0,
    @Json(name = "message")
    val msg: String = ""
)
