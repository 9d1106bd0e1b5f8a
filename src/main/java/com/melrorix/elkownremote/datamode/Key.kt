/*
 * Describes a key by numeric id, name, press mode and Segment list; each field defaults to zero or
 * empty.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Key(
    @Json(name = "keyId") val keyId: Int = 0,
    @Json(name = "keyName") val keyName: String = "",
    @Json(name = "keyPressMode") val keyPressMode: String = "",
    @Json(name = "segments") val segments: List<Segment> = emptyList()
)
