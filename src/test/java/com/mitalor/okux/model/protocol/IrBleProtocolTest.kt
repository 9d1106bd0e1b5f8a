/*
 * Checks that IrBleProtocol.compressData cuts an IR payload into frames, each with a three-byte
 * head before its share of the data, and that the head's first byte changes from 0xff to 0xfe once
 * the frame count passes 255.
 */
package com.mitalor.okux.model.protocol

import org.junit.Assert.assertEquals
import org.junit.Test

/** IR data put into a BLE device is cut into numbered frames (RemoteModel, ELKBLEProtocol). */
class IrBleProtocolTest {

    @Test
    fun framesAreNumberedAndCarryAllData() {
        val data = List(35) { it.toUByte() }
        val frames = IrBleProtocol(data).compressData()
        assertEquals(3, frames.size)
        assertEquals(0xff.toByte(), frames[0][0])
        // Byte 1 of every frame holds the total frame count and byte 2 the frame's own number from
        // 1, so 35 bytes give three frames numbered 1 to 3.
        assertEquals(listOf(3, 3, 3), frames.map { it[1].toInt() })
        assertEquals(listOf(1, 2, 3), frames.map { it[2].toInt() })
        assertEquals(data.map { it.toByte() }, frames.flatMap { it.drop(3) })
    }

    @Test
    fun moreThan255FramesSwitchToTheBigHead() {
        val frames = IrBleProtocol(List(17 * 256) { 1u.toUByte() }).compressData()
        assertEquals(0xfe.toByte(), frames[0][0])
        assertEquals(15 + 3, frames[0].size)
    }
}
