package com.mitalor.okux.viewmodel

/**
 * Sends IR patterns to whatever output path this device can drive (phone, DIY break-out, BLE).
 */
interface IrTransmitter {
    /**
     * Callers pick a path by checking hasPhoneIr and isBleConnected before transmitting.
     */
    fun hasPhoneIr(): Boolean
    fun transmitPhoneIr(pattern: IntArray)
    fun transmitDiyIr(pattern: IntArray)
    fun isBleConnected(): Boolean
    fun transmitBle(raw: Array<Int>)
}
