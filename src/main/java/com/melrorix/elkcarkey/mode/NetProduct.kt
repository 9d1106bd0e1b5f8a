/*
 * Holds one product entry parsed from JSON (name, funIds, model and mapping), each defaulting to
 * empty. It also decodes funIds into a list of integer ids.
 */
package com.melrorix.elkcarkey.mode

import android.util.Log
import com.melrorix.elkownremote.EncodeUtil
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass( generateAdapter = true )
data class NetProduct( @Json( name = "name" ) var name: String = "",
                       @Json( name = "funIds" ) var funIds: String = "",
                       @Json( name = "model" ) var model: String = "",
                       @Json( name = "mapping" ) var mapping: String = "") : Serializable
{
    fun getRealFunIds(): MutableList<Int>
    {
        val funIdList : MutableList<Int> = mutableListOf()
        // An empty funIds string returns an empty list without calling the decoder.
        if ( funIds.length == 0 )
        {
            return funIdList
        }

        // Decode the funIds string and split it into the single ids
        var dFunIds = EncodeUtil.instance.decodeStr( funIds ).split( "," )
        for ( i in 0 until dFunIds.size) {
            try {
                // Pieces that fail toInt are logged and skipped, and toInt does not trim spaces.
                // For example, "3,a, 5" gives [3].
                funIdList.add(dFunIds[i].toInt())
            } catch (e: NumberFormatException) {
                Log.e("NetProduct", "Invalid ID string: ${dFunIds[i]}", e)
            }
        }
        return funIdList
    }
}
