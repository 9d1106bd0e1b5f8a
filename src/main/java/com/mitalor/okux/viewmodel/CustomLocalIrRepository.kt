/*
 * Serves patterns from a CustomIrCodeStore, keyed by the remote's rid and key id.
 */
package com.mitalor.okux.viewmodel

import com.seldeno.app.data.IrData
import com.mitalor.okux.model.bean.KKRemote

/**
 * Alternate code library: patterns from [CustomIrCodeStore] (e.g. `assets/custom_ir`).
 */
class CustomLocalIrRepository(
    private val store: CustomIrCodeStore,
) : IrPatternRepository {
    /**
     * keyTypes is unused; lookup depends only on rid and numeric id.
     */
    override fun getPattern(remote: KKRemote, keyId: Int, keyTypes: List<IrData.IrKey>): IntArray? =
        store.loadPattern(remote.remoteData.rid, keyId)
}
