/*
 * Maps the JSON keys token and imgUrl to strings that take their default when the key is missing.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetLogin(
    @Json(name = "token") val token: String = "",
    @Json(name = "imgUrl") val imgUrl: String = ""
)
