/*
 * Pairs a string flag with an int value, defaulting to empty and 0 when absent from JSON.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Item(
    @Json(name = "flag") val flag: String = "",
    @Json(name = "value") val value: Int = 0
)
