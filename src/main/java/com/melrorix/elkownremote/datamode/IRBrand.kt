/*
 * Holds a brand id and five name strings, which Moshi maps from the JSON keys in each @Json
 * annotation; keys absent from the JSON leave the 0 or empty-string defaults.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IRBrand(
    @param:Json(name = "id")
    val brandId: Int = 0,

    @param:Json(name = "name")
    val brandName: String="",

    @param:Json(name = "name_EN")
    val brandNameEn: String="",

    @param:Json(name = "name_Jap")
    val brandNameJp: String="",

    @param:Json(name = "name_Ko")
    val brandNameKo: String="",

    @param:Json(name = "name_Pt")
    val brandNamePt: String=""
)
