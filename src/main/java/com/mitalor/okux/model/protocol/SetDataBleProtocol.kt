/*
 * Frames a raw byte array behind header 0xFD plus one type byte, with 16 data bytes per frame.
 */
package com.mitalor.okux.model.protocol

class SetDataBleProtocol(
    val type: Int,
    val data: ByteArray
) : BaseBleProtocol() {

    override val magicHead: Byte
        get() = 0xFD.toByte()

    override val magicHeadExtraCount: Int
        get() = 1

    override fun putExtraByte(extra: ByteArray) {
        // Only index 1 is written, matching magicHeadExtraCount of 1, and type keeps only its low
        // 8 bits.
        extra[1] = type.toByte()
    }

    override fun getElementFromList(index: Int): Byte {
        return data[index]
    }

    override val dataByteSizeBase: Int
        get() = 16

    override val dataSize: Int
        get() = data.size

    companion object {
        const val DATA_BLE_AIR = 1
        const val DATA_BLE_TV = 2
        const val DATA_BLE_STB = 3
    }
}
