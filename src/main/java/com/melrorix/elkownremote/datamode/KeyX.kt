/*
 * Maps a key's id and name to JSON, and both fields have defaults.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyX(
    @Json(name = "keyId")
    val keyId: Int = 0,
    @Json(name = "keyName")
    val keyName: String = ""
)
