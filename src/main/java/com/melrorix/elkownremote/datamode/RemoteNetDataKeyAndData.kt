/*
 * Holds one infrared key entry mapped to its JSON names; every property has a default, so missing
 * JSON keys yield empty strings or zero.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteNetDataKeyAndData(
    @Json(name = "id") val id: String="",
    @Json(name = "name") val name: String="",
    @Json(name = "name_En") val nameEn: String="",
    @Json(name = "keyId") val keyId: Int=0,
    @Json(name = "frequency") val frequency: Int=0,
    @Json(name = "irData") val irData: String=""
)
