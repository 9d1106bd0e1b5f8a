/*
 * Holds one ad entry for Moshi to parse, with every field defaulting to zero or empty when absent.
 */
package com.mitalor.okux.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ads (
    @Json(name = "id") val id: Int=0,
    @Json(name = "imgUrl") val imgUrl: String="",
    @Json(name = "linkUrl") val linkUrl: String="",
    @Json(name = "type") val type: Int=0
)
