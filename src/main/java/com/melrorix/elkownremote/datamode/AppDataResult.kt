/*
 * Holds the code, count, data (kept as key), dataCheck and msg values of a JSON object, each
 * defaulting when absent; only key may be null.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppDataResult(
    @param:Json(name = "code") val code: Int = 0,
    @param:Json(name = "count") val count: Int = 0,
    @param:Json(name = "data") val key: String? = "",
    @param:Json(name = "dataCheck") val dataCheck: String = "",
    @param:Json(name = "msg") val msg: String = ""
)
