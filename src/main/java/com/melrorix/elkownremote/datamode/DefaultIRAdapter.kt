/*
 * Moshi adapter methods that parse a string value to UByte (text such as "300" throws) and write
 * an Int as a JSON number.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class DefaultIRAdapter {
    @FromJson
    fun fromJson(string:String) : UByte {
        return string.toUByte()
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Int) {
        writer.value(value)
    }
}//DefaultIRAdapter
