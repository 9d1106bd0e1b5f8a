/*
 * Shrinks an array of alternating keys and values by counting each distinct key-value pair, taking
 * the two that PairCountComparator puts first, and writing each of their occurrences as the single
 * token 0 or 1. The two pairs go into a header before a 0xFF 0xFF 0xFF separator, and every number
 * is turned into bytes, large ones as 7-bit groups and small ones divided by 16. The firstPair and
 * secondPair fields are reset and refilled on each encode call.
 */
package com.lorbevik.ir.codec

import kotlin.ranges.step

/**
 *
 * 基于键值对编码
 */
class PairCodec {

    /**
     * Holds the token 0 pair after encode, key then value, which is the chosen pair with the
     * smaller sum; both stay zero when fewer than two distinct pairs exist.
     */
    val firstPair = IntArray(2)
    val secondPair = IntArray(2)

    /**
     * Input must have even length, since each step reads data[i + 1]; an empty input yields four
     * zero bytes and the separator.
     */
    fun encode(data: Array<Int>):Array<UByte>{

        var out = arrayListOf<UByte>()
        val sampleTemp = arrayListOf<Int>()
        val samples = arrayListOf<Sample>()

        val pairs = LinkedHashMap<String, PairCount>()

        //排序后的前两组键值对
        var firstPair: PairCount? = null
        var secondPair: PairCount? = null

        //规约后的数据，键值对不足两组时保持原始数据
        var reduced = data


        //统计键值对出现的频度
        for (i in data.indices step 2) {
            val sample1 = Sample()
            sample1.key = data[i]
            sample1.value = data[i + 1]
            samples.add(sample1)
            val key = "${sample1.key}-${sample1.value}"

            if (pairs[key] == null) {
                val pairCount = PairCount()
                pairCount.key = data[i]
                pairCount.value = data[i + 1]
                pairCount.count = 1 //初始出现1次
                pairs[key] = pairCount
            } else {
                pairs[key]!!.run {
                    this.count++
                }
            }
        }

        /**
         * 对初始数据进行规约
         * 取排序后的前两对数据进行替换
         */
        val sortedPairs = pairs.values.sortedWith(PairCountComparator())

        this.firstPair.fill(0)
        this.secondPair.fill(0)

        if (sortedPairs.size >= 2) {
            firstPair = sortedPairs[0]
            secondPair = sortedPairs[1]

            // Swap so the local firstPair has the smaller key+value sum: if (10,40) sorts before
            // (10,20), they swap and (10,20) becomes token 0.
            if (firstPair!!.key.toUShort() + firstPair!!.value.toUShort() >
                secondPair!!.key.toUShort() +  secondPair!!.value.toUShort()
            ) {
                val temp = firstPair
                firstPair = secondPair
                secondPair = temp
            }

            samples.forEach {
                if ((it.key == firstPair!!.key) && (it.value == firstPair!!.value)) {
                    sampleTemp.add(0)
                } else if ((it.key == secondPair!!.key) && (it.value == secondPair!!.value)) {
                    sampleTemp.add(1)
                } else {
                    sampleTemp.add(it.key)
                    sampleTemp.add(it.value)
                }
            }


            this.firstPair[0] = firstPair!!.key //键值之和较小的一组
            this.firstPair[1] = firstPair!!.value
            this.secondPair[0]= secondPair!!.key
            this.secondPair[1]= secondPair!!.value

            reduced = sampleTemp.toTypedArray()
        }



        //编码规约后的数据，此处不替换0xFF
        reduced.forEach { item ->
            val bytes = arrayListOf<UByte>()
            var value = item
            // Above 0x7F0 (2032) the value becomes 7-bit groups, lowest first, with 0x80 meaning
            // more follow, so 9000 gives 0xA8 then 0x46. Values other than 0 and 1 are divided by
            // 16 and rounded, so 560 gives 35 and 2032 gives 127.
            if (value > 0X7F0) {
                do {
                    var byte = (value and 0x7F).toUByte()
                    value = value shr 7
                    if (value != 0) {
                        byte = byte or 0x80.toUByte()
                    }
                    bytes.add(byte)
                } while (value != 0)
            } else {
                if ((value == 0) || (value == 1)) {
                    bytes.add(value.toUByte())
                } else {
                    val v = value / 16.0
                    bytes.add((v + 0.5).toInt().toUByte())
                }
            }
            out.addAll(bytes)
        }

        /**
         * 输出依次包括：
         *  1、第二组key-value
         *  2、第一组key-value
         *  3、分界符0xFF 0xFF 0xFF
         *  4、规约后的数据
         */
        val firstKey = (this.secondPair[0]).encode()

        val firstVal = (this.secondPair[1]).encode()

        val secondKey = (this.firstPair[0]).encode()

        val secondVal = this.firstPair[1].encode()

        // The header holds the larger-sum pair, then the smaller-sum pair, both through Int.encode
        // so no header byte is 0xFF; three 0xFF bytes and the body follow.
        val byte0xFF = 0xFF.toUByte()
        val blank = arrayListOf<UByte>()
        blank.addAll(firstKey)
        blank.addAll(firstVal)
        blank.addAll(secondKey)
        blank.addAll(secondVal)
        blank.add(byte0xFF)
        blank.add(byte0xFF)
        blank.add(byte0xFF)

        blank.addAll(out.toTypedArray())

        var str = "\n"
        blank.forEach {
            str += "$it ,"
        }

        return blank.toTypedArray()
    }

    /**
     * Same byte rules as the body loop in encode, except that a group byte of 0xFF is written as
     * 0xFE.
     */
    private fun Int.encode():Array<UByte>{

        var out = arrayListOf<UByte>()

        if(this > 0X7F0) {
            var data = this
            do {
                var value = (data and 0x7F).toUByte()
                data = data shr 7
                if (data != 0) {
                    value = value or 0x80.toUByte()
                }
                //避免与分界符0xFF冲突
                if ((value.toInt() and 0xFF) == 0xFF) {
                    value = 0xFE.toUByte()
                }
                out.add(value)
            } while (data != 0)
        } else {
            if ((this == 0) || (this == 1)) {
                out.add(this.toUByte())
            } else {
                val v = this / 16.0
                out.add((v + 0.5).toInt().toUByte())
            }
        }

        return out.toTypedArray()
    }

}
