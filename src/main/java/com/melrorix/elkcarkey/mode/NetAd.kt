package com.melrorix.elkcarkey.mode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 广告信息
 */
@JsonClass(generateAdapter = true)
data class NetAd(
    @Json(name = "a_id")
    val id: Int = 0,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "ad_type")
    val type: Int = 0,
    @Json(name = "ad_image")
    val imgUrl: String = "",
    @Json(name = "ad_url")
    val clickLink: String = "",
    @Json(name = "width")
    val width: Int = 0,
    @Json(name = "height")
    val height: Int = 0,
) : Serializable
