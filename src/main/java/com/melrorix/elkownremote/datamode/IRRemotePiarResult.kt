/*
 * Holds a response of code, count, a list of strings from the JSON key data, dataCheck and msg;
 * when a key is absent, the generated adapter falls back to that property's default.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IRRemotePiarResult(
    @Json(name = "code")var code:Int=0,
    @Json(name = "count")var count:Int=0,
    @Json(name = "data") var remoteNetDatas:List<String> = emptyList(),
    @Json(name = "dataCheck")var dataCheck:String = "",
    @Json(name = "msg")var msg:String = ""

    )
