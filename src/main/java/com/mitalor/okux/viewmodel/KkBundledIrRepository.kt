/*
 * Looks up a key's timing in KKIRData for the remote's rid.
 */
package com.mitalor.okux.viewmodel

import com.seldeno.app.data.IrData
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.utils.KKIRData

/**
 * Resolves timing from KkIR bundled with the APK (via [KKIRData.getInt32IR]).
 */
class KkBundledIrRepository : IrPatternRepository {
    override fun getPattern(remote: KKRemote, keyId: Int, keyTypes: List<IrData.IrKey>): IntArray? {
        // The key must be in keyTypes with fid equal to keyId; otherwise, or without KKIRData
        // timing, null results.
        val key = keyTypes.find { it.fid == keyId } ?: return null
        val timing = KKIRData.getInt32IR(remote.remoteData.rid, key) ?: return null
        // Copies the timing element by element into an IntArray.
        return IntArray(timing.size) { idx -> timing[idx] }
    }
}
