/*
 * Holds a record with a date, a description, a name, product and protocol ids and a list of KeyTV
 * entries, each mapped to the JSON key of the same name; every field defaults to empty.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IRRemoteTV(
    @Json(name = "date") val date: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "keys") val keys: List<KeyTV> = listOf(),
    @Json(name = "name") val name: String = "",
    @Json(name = "productId") val productId: String = "",
    @Json(name = "protocolId") val protocolId: String = ""
)
