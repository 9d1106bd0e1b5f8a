/*
 * Turns a byte array into a flat list of integer pairs according to a protocol description that
 * Moshi loads from JSON. getIRTimeData walks the rules in list order and each rule's items in
 * order. Each item emits (mask, space) pairs taken from the protocol's tag list. Byte items choose
 * those tags by bits of one input byte, using the top-level mask lists. A Flip item changes its
 * own tagValue every time it decodes, so repeated calls on the same protocol instance can give
 * different output.
 */
package com.melrorix.elkownremote

import android.util.Log
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IRProtocol(
    @Json(name = "author")
    val author: String = "",
    @Json(name = "freq")
    val freq: Int = 0,
    @Json(name = "protocolId")
    val protocolId: String = "",
    @Json(name = "protocolName")
    val protocolName: String = "",
    @Json(name = "rules")
    val rules: List<Rule> = emptyList(),
    @Json(name = "tags")
    val tags: List<Tag> = emptyList(),
) {
    /**
     * An empty input returns an empty array without reading any rule. Otherwise the items' outputs
     * are concatenated in order, and each tag adds two values, so the result always has an even
     * length.
     */
    fun getIRTimeData(hexCode: Array<UByte>): Array<Int> {
        if (hexCode.isEmpty()) {
            return emptyList<Int>().toTypedArray()
        }
        var timeDataList : MutableList<Int> = mutableListOf()
        // traverse all rules in protocol
        rules.forEach{ rule ->
            rule.ruleItems.forEach {
                // The rule's bitWidth is always passed here, so decode's default of 1 never
                // applies on this path.
                timeDataList.addAll(it.decode(hexCode, tags, rule.bitWidth))
            }
        }
        // This logs the number of rules, not the length of the output.
        Log.d("IRProtocl -",rules.size.toString())

        return timeDataList.toTypedArray()
    }

    val frequency: Int
        get() = freq

    /**
     * ruleItems is read from the JSON key "tags", which is separate from the protocol-level tags
     * list.
     */
    @JsonClass(generateAdapter = true)
    data class Rule(
        @Json(name = "bitWidth")
        val bitWidth: Int = 0,
        @Json(name = "mode")
        val mode: Int = 0,
        @Json(name = "tags")
        val ruleItems: List<RuleItem> = emptyList(),
        @Json(name = "tatolTimes")
        val tatolTimes: Int = 0
    ) {
        /**
         * For a "Byte" item, tagValue is a 1-based index into the input, and 0 or a value beyond
         * its size throws. For other items it is a repeat count.
         */
        @JsonClass(generateAdapter = true)
        data class RuleItem(
            @Json(name = "isLowBitValid")
            val isLowBitValid: Boolean = false,
            @Json(name = "tagId")
            val tagId: String = "",
            @Json(name = "tagValue")
            var tagValue: Int = 0,
            @Json(name = "validBitNum")
            val validBitNum: Int = 0,
            @Json(name = "validMode")
            val validMode: String = ""
        ) {
            // decode protocol to a series of time data based on rules and Tag
            fun decode(hexData: Array<UByte>, tags: List<Tag>, bitWidth:Int = 1): Array<Int> {
                var timeDataList : MutableList<Int> = mutableListOf()
                when {
                    tagId == "Byte" -> {
                        // Bits are read in pairs. For byte 180 (10110100) with validBitNum 8,
                        // low-first reading gives 0, 1, 3, 2 and high-first reading gives 2, 3, 1,
                        // 0.
                        if (bitWidth == 2) {
                            for (i in 0 until validBitNum step 2) {
                                val dataByte =
                                    if (isLowBitValid){
                                        // get the data value from begin
                                        ((hexData[tagValue - 1] and twoBitMask[i/2].toUByte()).toInt() shr i).toUByte()
                                    } else{
                                        // get the data value from end , reversed order
                                        ((twoBitMask[(validBitNum - i)/2 - 1].toUByte() and hexData[tagValue - 1]).toInt() shr (validBitNum - i - 2)).toUByte()
                                    }
                                // In NORMAL mode the two-bit value picks a ReservedTag constant
                                // directly. In any other mode it picks 3 minus the value, so 0 and
                                // 3 swap and 1 and 2 swap.
                                val tagName =
                                    if (validMode.uppercase() == "NORMAL") {
                                        // get NORMAL tag
                                        ReservedTag.values()[dataByte.toInt()]
                                    } else {
                                        // get ReverseTag
                                        ReservedTag.values()[3-dataByte.toInt()]
                                    }
                                // first throws if no tag has the reserved tag's name.
                                val tag: Tag = tags.first { it.tagId == tagName.tagName() }
                                timeDataList.addAll(tag.decode())
                            }
                        }
                        else {
                            var data: String = ""
                            // Bits are read one at a time. For byte 5 with validBitNum 8,
                            // low-first reading gives 1,0,1,0,0,0,0,0 and high-first reading gives
                            // 0,0,0,0,0,1,0,1.
                            for (i in 0 until validBitNum) {
                                val dataByte =
                                    if (isLowBitValid) {
                                        // get the data value from begin
                                        ((hexData[tagValue - 1] and mask[i].toUByte()).toInt() shr i).toUByte()
                                    } else {
                                        // get the data value from end , reversed order
                                        ((hexData[tagValue - 1] and mask[validBitNum - 1 - i].toUByte()).toInt() shr (validBitNum - 1 - i)).toUByte()
                                    }
                                data += dataByte.toString()
                                // Outside NORMAL mode, 1 minus the bit swaps the first two
                                // ReservedTag constants.
                                val tagName =
                                    if (validMode.uppercase() == "NORMAL") {
                                        // get NORMAL tag
                                        ReservedTag.values()[dataByte.toInt()]
                                    } else {
                                        // get ReverseTag
                                        ReservedTag.values()[1-dataByte.toInt()]
                                    }

                                val tag: Tag = tags.first { it.tagId == tagName.tagName() }
                                timeDataList.addAll(tag.decode())
                            }
                        }
                    }
                    // flip tag: decode the tag matching the current value, then invert the value
                    tagId == "Flip" -> {
                        // Counts every tag whose id begins with "Flip" to decide between the
                        // alternating and fixed behaviour.
                        val FlipTags : List<Tag> = tags.filter { it.tagId.startsWith("Flip") }
                        if(FlipTags.size > 1) {
                            // This picks "Flip0" or "Flip1" from the current tagValue and then
                            // toggles it, so the next decode of this same item uses the other tag.
                            // The state persists across calls because the item belongs to the
                            // protocol instance.
                            val flipTag : Tag? = tags.firstOrNull { it.tagId == "Flip${tagValue}" }
                            // add flip tag to the timeData
                            flipTag?.run { timeDataList.addAll(decode()) }
                            tagValue = 1- tagValue
                        }
                        else if (FlipTags.isNotEmpty()){
                            // With exactly one flip tag, that tag is emitted every time and
                            // tagValue is left unchanged.
                            timeDataList.addAll(FlipTags[0].decode())
                        }
                    }
                    else -> {
                        // decode the matching tag tagValue times
                        for (i in 0 until tagValue) {
                            // A missing tag is skipped silently, and a tagValue of zero or less
                            // emits nothing.
                            val tag: Tag? = tags.firstOrNull { it.tagId == tagId }
                            tag?.run { timeDataList.addAll(decode()) }
                        }
                    }
                }
                return timeDataList.toTypedArray()
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Tag(
        @Json(name = "cycles")
        val cycles: Int = 0,
        @Json(name = "mask")
        val mask: Int = 0,
        @Json(name = "space")
        val space: Int = 0,
        @Json(name = "tagId")
        val tagId: String = ""
    ) {
        /**
         * Here mask means this tag's property, not the top-level list of the same name.
         */
        fun decode(): Array<Int> {
            return listOf(mask, space).toTypedArray()
        }
    }

}

/**
 * These are single-bit masks indexed by bit position 0 to 7, so a validBitNum above 8 indexes past
 * the end.
 */
var mask: List<Int> = listOf(1, 2, 4, 8, 16, 32, 64, 128)

/**
 * These masks cover bits 0–1, 2–3, 4–5 and 6–7 and are indexed by position divided by 2.
 */
var twoBitMask: List<Int> = listOf(3, 12, 48, 192)
