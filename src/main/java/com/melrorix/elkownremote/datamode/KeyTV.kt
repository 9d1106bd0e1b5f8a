/*
 * Holds a key's id, name and raw byte values, exposing the bytes as unsigned values.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyTV (
    @Json(name = "byteValues")
    val _byteValues: List<Int> = listOf(),
    @Json(name = "keyId")
    val keyId: Int = 0,
    @Json(name = "keyName")
    val keyName: String = ""
) {
    /**
     * Builds a new list on each read and keeps the low 8 bits of each Int, so 300 becomes 44;
     * edits to it are not stored.
     */
    val byteValues: MutableList<UByte>
        get() = _byteValues.map { it.toUByte() }.toMutableList()
}
