/*
 * Moshi-mapped holder of one string, field, defaulting to empty.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AirDisplayMode(
    @param:Json(name = "field") val field: String = ""
)
