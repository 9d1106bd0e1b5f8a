/*
 * Holds one version record read from JSON, where every field defaults to 0 or an empty string and
 * baseUrl is stored under the JSON key "url".
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetVersion(
    @Json(name = "type")
    val type: Int = 0,
    @Json(name = "version")
    val version: String = "",
    @Json(name = "title")
    val title: String = "",
    @Json(name = "description")
    val description: String = "",
    @Json(name = "system")
    val system: String = "",
    @Json(name = "url")
    val baseUrl: String = ""
)
