package com.mitalor.okux.viewmodel

/**
 * Complete IR code data with protocol information
 */
data class IrCodeData(
    val timingPattern: IntArray?,      // Timing pattern (ON/OFF durations)
    val hexCode: String?,              // Optional hex code for the signal
    val protocolType: IrProtocolType,  // Protocol type
    val keyCode: String? = null,       // Optional key name/identifier
) {
    /**
     * Overridden because data-class equality compares IntArray by reference; this compares the
     * timing contents instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as IrCodeData
        return timingPattern.contentEquals(other.timingPattern) &&
               hexCode == other.hexCode &&
               protocolType == other.protocolType &&
               keyCode == other.keyCode
    }

    override fun hashCode(): Int {
        // contentHashCode keeps hashing consistent with the content-based equals; a null pattern
        // hashes to 0.
        var result = timingPattern?.contentHashCode() ?: 0
        result = 31 * result + (hexCode?.hashCode() ?: 0)
        result = 31 * result + protocolType.hashCode()
        result = 31 * result + (keyCode?.hashCode() ?: 0)
        return result
    }
}
