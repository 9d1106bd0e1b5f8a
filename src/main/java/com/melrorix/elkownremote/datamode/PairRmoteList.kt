/*
 * Holds one page of PiarRemote entries for a brand and machine type, read from the JSON data key;
 * every field defaults when its key is absent.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PairRmoteList(@Json(name = "brandId")
                         val brandId:Int = 0,
                         @Json(name = "machineType")
                         val machineType :Int = 0,
                         @Json(name="page")
                         val page:Int = 0,
                         @Json(name = "data")
                         val piarRemotes:List<PiarRemote> = emptyList())
