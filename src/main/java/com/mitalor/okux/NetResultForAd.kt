/*
 * Same response shape as NetResult, but the JSON "data" key holds FloatAd items, and every field
 * has a default when absent.
 */
package com.mitalor.okux

import com.mitalor.okux.model.FloatAd
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetResultForAd(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "totalCount") val totalCount: Int = 0,
    @Json(name = "data") val ads: List<FloatAd> = emptyList(),
    @Json(name = "dataCheck") val dataCheck: String = "",
    @Json(name = "msg") val msg: String = ""
)
