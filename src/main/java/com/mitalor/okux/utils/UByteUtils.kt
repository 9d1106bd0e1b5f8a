/*
 * Builds a new four-element list of the unsigned byte 0xf9 on every call, so each caller gets its
 * own copy to change.
 */
package com.mitalor.okux.utils

import kotlin.UByte

object UByteUtils {
    fun createOtaStartCommand(): ArrayList<UByte> {
        return arrayListOf(
            (0xf9).toByte().toUByte(),
            (0xf9).toByte().toUByte(),
            (0xf9).toByte().toUByte(),
            (0xf9).toByte().toUByte(),
        )
    }
}
