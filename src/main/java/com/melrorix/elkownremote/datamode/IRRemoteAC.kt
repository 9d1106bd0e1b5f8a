/*
 * Describes an air-conditioner remote read from JSON. On construction it builds one status item
 * for each segment id in airStatusInSeg. updateAirStatus then fills each item from the segment
 * with the matching id: the item count, the current item and that value's name.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class IRRemoteAC(
    @Json(name = "airDisplayMode")
    val airDisplayMode: AirDisplayMode = AirDisplayMode(),
    @Json(name = "airStatusInSeg")
    val airStatusInSeg: List<String> = emptyList(),
    @Json(name = "author")
    val author: String = "",
    @Json(name = "date")
    val date: String = "",
    @Json(name = "defaultIR")
    val _defaultIR: List<Int> = emptyList(),
    @Json(name = "description")
    val description: String = "",
    @Json(name = "keys")
    val keys: List<Key> = emptyList(),
    @Json(name = "name")
    val name: String = "",
    @Json(name = "productId")
    val productId: String = "",
    @Json(name = "protocolId")
    val protocolId: String = "",
    @Json(name = "segments")
    val segments: List<SegmentX> = emptyList(),
    @Json(name = "check")
    val check: Check?
) {
    /**
     * Not read from JSON; it is rebuilt in init from airStatusInSeg.
     */
    @Transient
    var airStatus: ArrayList<IRRemoteACStatusItem> = ArrayList()

    init {
        airStatus = ArrayList()
        // An empty airStatusInSeg gives the empty range 0..-1, so airStatus stays empty.
        for (i in 0..(airStatusInSeg.size - 1)) {
            var infoItem = IRRemoteACStatusItem()
            infoItem.segmentId = airStatusInSeg[i]
            airStatus.add(infoItem)
        }
    }

    fun updateAirStatus() {
        var it : IRRemoteACStatusItem
        for (i in 0..(airStatus.size - 1)) {
            it = airStatus[i]
            // Inside the lambda, `it` is the segment, not the outer status item; the first
            // matching segment is the one used.
            var sg = segments.filter { it.segmentId == airStatus[i].segmentId }
            if (sg.isEmpty()) continue
            it.itemNum = sg[0].values.size
            it.currentItem = sg[0].currentItem
            // currentItem counts from 1: a value of 3 reads values[2], and 0 or less falls back to
            // values[0].
            it.statusName = sg[0].values[if (it.currentItem - 1 < 0) 0 else it.currentItem - 1].nameId
        }
    }
}
