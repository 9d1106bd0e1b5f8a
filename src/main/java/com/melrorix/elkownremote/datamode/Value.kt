/*
 * Holds one entry of raw byte numbers and two strings, each defaulting to empty.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Value(
    @Json(name = "byteValues") val _byteValues: List<Int> = emptyList(),
    @Json(name = "bz") val bz: String = "",
    @Json(name = "nameId") val nameId: String = "",
) {
    /**
     * Recomputed on every read; toUByte keeps the low eight bits, so 300 gives 44.
     */
    val byteValues: List<UByte>
        get() = _byteValues.map { it.toUByte() }.toMutableList()
}
