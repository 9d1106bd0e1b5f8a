/*
 * Holds segmentId, startBitIndex, bitCount and a list of Value entries, each with a default;
 * currentItem is the only var, so it can change after parsing.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SegmentX(
    @Json(name = "bitCount")
    val bitCount: Int = 0,
    @Json(name = "currentItem")
    var currentItem: Int = 0,
    @Json(name = "segmentId")
    val segmentId: String = "",
    @Json(name = "startBitIndex")
    val startBitIndex: Int = 0,
    @Json(name = "values")
    val values: List<Value> = listOf()
)
