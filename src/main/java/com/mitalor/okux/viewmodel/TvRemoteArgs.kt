/*
 * Holds the remote, its key list, the selected code library and an optional DIY remote id for one
 * TV remote screen, with equality and hashing over all four fields.
 */
package com.mitalor.okux.viewmodel

import com.seldeno.app.data.IrData
import com.mitalor.okux.model.bean.KKRemote

/** Immutable construction arguments for a TV remote screen. */
data class TvRemoteArgs(
    val remote: KKRemote,
    val keyTypes: ArrayList<IrData.IrKey>,
    val codeLibrary: TvCodeLibrary,
    /** Optional UUID of a DIY remote. */
    val diyRemoteUuid: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvRemoteArgs) return false

        if (remote != other.remote) return false
        // keyTypes uses list equality, so the same keys in another order make the args unequal.
        if (keyTypes != other.keyTypes) return false
        if (codeLibrary != other.codeLibrary) return false
        if (diyRemoteUuid != other.diyRemoteUuid) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines field hashes in declaration order with the multiplier 31, using 0 for a null
        // diyRemoteUuid, so args that are equal always hash equally.
        var result = remote.hashCode()
        result = 31 * result + keyTypes.hashCode()
        result = 31 * result + codeLibrary.hashCode()
        result = 31 * result + (diyRemoteUuid?.hashCode() ?: 0)
        return result
    }
}
