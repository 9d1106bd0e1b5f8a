package com.melrorix.elkownremote.datamode

import com.melrorix.elkownremote.ELKRemote
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to empty or 0, so partial server responses still parse into a usable
 * object.
 */
@JsonClass(generateAdapter = true)
data class RemoteNetData(
    @Json(name = "code")
    val code: String="",
    @Json(name = "name")
    val name: String="",
    @Json(name = "name_EN")
    val nameEN: String="",
    @Json(name = "protocol")
    val protocol: String="",
    @Json(name = "remoteBrandId")
    val remoteBrandId: Int=0,
    @Json(name = "remoteCodeName")
    val remoteCodeName: String="",
    @Json(name = "remoteMachineType")
    val remoteMachineType: Int=0,
    @Json(name = "remoteMode")
    val remoteMode: String="",
    @Json(name = "remoteProtocolName")
    val remoteProtocolName: String="",
    @Json(name = "remote_data_type")
    val remoteDataType: String="",
    @Json(name = "irDataAndKeys")
    val keys: List<RemoteNetDataKeyAndData> = listOf()
) {
    /**
     * codeStr comes from code and protoolStr from protocol, not from name; the other fields,
     * including keys, are dropped.
     */
    fun toELKRemote(): ELKRemote {
       return ELKRemote(
           machineType = remoteMachineType,
           codeStr=code ,
           protoolStr = protocol
       )
    }//End fun toELKRemote()
}//End data class RemoteNetData()
