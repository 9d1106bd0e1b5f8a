/*
 * Holds one entry with a numeric id, a base name, four localized names and a NetDiyKey list; every
 * property has a default, so a JSON object that lacks some keys still builds a value.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetDiyType(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "name_EN") val nameEn: String = "",
    @Json(name = "name_Jap") val nameJp: String = "",
    @Json(name = "name_Ko") val nameKo: String = "",
    @Json(name = "name_Pt") val namePt: String = "",
    @Json(name = "keys") val keys: List<NetDiyKey> = emptyList()
)
