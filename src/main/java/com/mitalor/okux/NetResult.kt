/*
 * Holds a decoded response with a code, a count, Ads from the JSON "data" key, a check string and
 * a message, each with a default.
 */
package com.mitalor.okux

import com.mitalor.okux.model.Ads
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetResult(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "totalCount") val totalCount: Int = 0,
    @Json(name = "data") val ads: List<Ads> = emptyList(),
    @Json(name = "dataCheck") val dataCheck: String = "",
    @Json(name = "msg") val msg: String = ""
)
