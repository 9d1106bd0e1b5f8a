package com.mitalor.okux.viewmodel

import com.seldeno.app.data.IrData
import com.mitalor.okux.model.bean.KKRemote

/**
 * Source of timing pattern samples for a (remote, [keyId]) pair.
 */
interface IrPatternRepository {
    /**
     * Returns null when this source has no timing for the key.
     */
    fun getPattern(remote: KKRemote, keyId: Int, keyTypes: List<IrData.IrKey>): IntArray?
}
