/*
 * Moshi JSON model for a tree of named entries, each with an id, a name in several languages and
 * child entries of the same type.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetDiyKey(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "name_EN") val nameEn: String = "",
    @Json(name = "name_Jap") val nameJp: String = "",
    @Json(name = "name_Ko") val nameKo: String = "",
    @Json(name = "name_Pt") val namePt: String = "",
    @Json(name = "children") val childs: List<NetDiyKey> = listOf()
)
