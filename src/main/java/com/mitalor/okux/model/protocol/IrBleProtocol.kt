/*
 * Frames an infrared UByte payload with no extra header bytes. Past 255 frames of 17 bytes, it
 * uses header 0xfe and 15-byte chunks instead of 0xff and 17.
 */
package com.mitalor.okux.model.protocol

import kotlin.math.ceil

/**
 ** 红外协议
 **/
class IrBleProtocol(private val zipDataForBLE: List<UByte>) : BaseBleProtocol() {

    override val magicHead: Byte
        get() = if (isBigPacket()) 0xfe.toByte() else 0xff.toByte()

    override val magicHeadExtraCount: Int
        get() = 0

    override fun putExtraByte(extra: ByteArray) {

    }

    override fun getElementFromList(index: Int): Byte {
        return zipDataForBLE[index].toByte()
    }

    override val dataByteSizeBase: Int
        get() = if (isBigPacket()) 15 else 17

    /**
     * 帧数超过255
     */
    private fun isBigPacket(): Boolean {
        // 4335 bytes makes exactly 255 frames, which is not big; 4336 makes 256.
        return ceil(1.0f * dataSize / 17).toInt() > 255
    }

    override val dataSize: Int
        get() = zipDataForBLE.size


}
