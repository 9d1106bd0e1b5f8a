package com.melrorix.elkcarkey.mode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 自动上传字段
 */
@JsonClass(generateAdapter = true)
data class NetAutoUpload(
    @Json(name = "isAutoUpload")
    val isAutoUpload: Boolean = false
)
