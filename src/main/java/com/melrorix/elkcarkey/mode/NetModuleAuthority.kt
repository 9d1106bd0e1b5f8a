/*
 * Holds the authority data parsed from JSON (auth string, product list, display mode, buy link and
 * data check), each with an empty or zero default. It also decodes the auth string into a list of
 * per-module states.
 */
package com.melrorix.elkcarkey.mode

import android.util.Log
import com.melrorix.elkownremote.EncodeUtil
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass( generateAdapter = true )
data class NetModuleAuthority( @Json( name = "auth" ) var auth: String = "",
                               @Json( name = "products" ) var products: List<NetProduct> = listOf(),
                               @Json( name = "displayMode" ) var displayMode: Int = 0,
                               @Json( name = "buyLink" ) var buyLink: String = "",
                               @Json( name = "datacheck" ) var datacheck: String = ""
) : Serializable
{

    fun getModuleList(): MutableList<Int>
    {
        var result : MutableList<Int> = mutableListOf()
        // An empty auth string returns an empty list without calling the decoder.
        if ( auth.length == 0 )
        {
            return result
        }

        // The result gets one entry per decoded character, so "12x0" gives [1, 2, 0, 0].
        var dData = EncodeUtil.instance.decodeStr( auth )
        Log.e( "NetObject","解密数据为:$dData" )
        // Each character of the decoded string is one module state; unknown characters count as 0
        for ( i in 0 until dData.length)
        {
            if (dData[i] == '0')
            {
                result.add(0)
            }
            else if (dData[i] == '1')
            {
                result.add(1)
            }
            else if (dData[i] == '2')
            {
                result.add(2)
            }
            else
            {
                result.add(0)
            }
        }
        return result
    }
}
