/*
 * Holds a segment id and update value under same-named JSON keys, each with a default when absent.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Segment(
    @Json(name = "segmentId")
    val segmentId: String = "",
    @Json(name = "updateSg")
    val updateSg: String = ""
)
