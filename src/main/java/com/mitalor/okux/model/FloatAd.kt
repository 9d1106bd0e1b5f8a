/*
 * Holds a floating ad record for Moshi parsing; the JSON keys title and decription map to pTitle
 * and pDescr, and each field is mutable, defaulting to zero or empty.
 */
package com.mitalor.okux.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FloatAd(
        @Json(name = "id") var id: Int=0,
        @Json(name = "imgUrl") var imgUrl: String="",
        @Json(name = "title") var pTitle: String="",
        @Json(name = "decription") var pDescr: String="",
        @Json(name = "priceUnit") var priceUnit: String="",
        @Json(name = "price") var price: String="",
        @Json(name = "linkUrl") var linkUrl: String="",
        @Json(name = "linkTaobaoUrl") var linkTaobaoUrl: String=""
)
