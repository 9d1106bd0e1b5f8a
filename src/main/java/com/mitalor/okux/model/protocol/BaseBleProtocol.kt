/*
 * Splits a subclass's payload into BLE frames. Each frame holds magicHead, then
 * magicHeadExtraCount bytes that the subclass fills through putExtraByte, then the total frame
 * count, then the 1-based frame number, then up to dataByteSizeBase payload bytes read through
 * getElementFromList.
 */
package com.mitalor.okux.model.protocol

import kotlin.math.ceil

abstract class BaseBleProtocol {
    abstract val magicHead: Byte

    /**
     * 头还有多余的byte，有些需要这些byte帧数和包裹
     */
    abstract val magicHeadExtraCount: Int
    abstract val dataByteSizeBase: Int
    abstract fun putExtraByte(extra: ByteArray)
    abstract fun getElementFromList(index: Int): Byte
    abstract val dataSize: Int

    fun compressData(): List<ByteArray> {
        // Ceiling division: 40 bytes at 17 per frame gives 3 frames, and the last one holds bytes
        // 34 to 39; empty data yields an empty list.
        val totalFrame = ceil(1.0f * dataSize / dataByteSizeBase).toInt()
        val sendDataList: MutableList<ByteArray> =
            ArrayList()
        for (frame in 0 until totalFrame) {
            var fromIndex = frame * dataByteSizeBase
            var toIndex = fromIndex + dataByteSizeBase - 1
            if (toIndex >= dataSize) {
                toIndex = dataSize - 1
            }
            val message =
                ByteArray(magicHeadExtraCount + 1 + 2 + toIndex - fromIndex + 1)
            message[0] = magicHead
            putExtraByte(message)
            // The frame count and the frame number each keep only their low 8 bits.
            message[1 + magicHeadExtraCount] = totalFrame.toByte()
            message[2 + magicHeadExtraCount] = (frame + 1).toByte()
            if (fromIndex <= toIndex) {
                for (index in fromIndex..toIndex) {
                    val j = index - fromIndex
                    message[3 + j + magicHeadExtraCount] = getElementFromList(index)
                }
            }
            sendDataList.add(message)
        }
        return sendDataList
    }

}
