/*
 * Holds one parsed reply to a machine type request: a numeric code, a message, a count, a
 * dataCheck string and the list of IRMachineType entries, each defaulted when the JSON omits it.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MachineNetResult(@Json(name = "code")
                            val code:Int = 0,
                            @Json(name = "msg")
                            val description:String = "",
                            @Json(name = "count")
                            val count:Int = 0,
                            @Json(name = "dataCheck")
                            val dataCheck:String = "",
                            @Json(name = "data")
                            val machineTypes:List<IRMachineType> =emptyList())
