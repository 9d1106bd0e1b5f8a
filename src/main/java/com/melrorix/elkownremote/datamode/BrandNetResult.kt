/*
 * Holds a JSON result with code, count, dataCheck, machineType, msg read as description and data
 * read as a list of IRBrand, each defaulting when absent.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandNetResult(
    @param:Json(name = "code") val code: Int = 0,
    @param:Json(name = "msg") val description: String = "",
    @param:Json(name = "count") val count: Int = 0,
    @param:Json(name = "dataCheck") val dataCheck: String = "",
    @param:Json(name = "machineType") val machineType: Int = 0,
    @param:Json(name = "data") val brands: List<IRBrand> = emptyList()
)
