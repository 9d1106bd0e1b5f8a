/*
 * IR protocols an IrCodeData can carry, each with text matched against JSON values.
 */
package com.mitalor.okux.viewmodel

/**
 * Supported IR protocol types
 */
enum class IrProtocolType(val value: String) {
    NEC("NEC"),
    RC5("RC5"),
    RC6("RC6"),
    SONY("SONY"),
    SAMSUNG("SAMSUNG"),
    RAW("RAW"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromString(value: String?): IrProtocolType {
            // Case is ignored, so "nec" gives NEC; null or unlisted text gives UNKNOWN.
            return values().find { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
