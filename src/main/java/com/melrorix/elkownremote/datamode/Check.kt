/*
 * Holds arithmeticId, bitCount, items and startBitIndex; each has a default, which
 * CheckJsonAdapter applies for any key missing from the JSON.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Check (
    @Json(name = "arithmeticId")
    val arithmeticId: Int = 0,
    @Json(name = "bitCount")
    val bitCount: Int = 0,
    @Json(name = "items")
    val items: List<Item> = listOf(),
    @Json(name = "startBitIndex")
    val startBitIndex: Int = 0
)
