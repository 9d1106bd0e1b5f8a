package com.mitalor.okux.viewmodel

/**
 * Maps a KK remote ([KKRemote.remoteData]`.rid`) + key id ([keyId]) to IR data.
 */
interface CustomIrCodeStore {
    /**
     * Load IR code data with all protocol details
     */
    fun loadIrCode(rid: Int, keyId: Int): IrCodeData?

    /**
     * Returns only the timing pattern
     */
    fun loadPattern(rid: Int, keyId: Int): IntArray? =
        loadIrCode(rid, keyId)?.timingPattern
}
