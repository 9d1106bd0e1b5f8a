/*
 * Carries one update flag read from the JSON key isUpdate, which is false when the key is missing.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetHasNewData(
    @Json(name = "isUpdate") val isUpdate: Boolean = false,
)
