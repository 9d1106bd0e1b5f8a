package com.mitalor.okux.viewmodel

/**
 * Where timing data comes from.
 */
enum class TvCodeLibrary {
    /** [KkBundledIrRepository] — SeldenoSDK / KkIR in the APK */
    STANDARD_KK,

    /**
     * [CustomLocalIrRepository] — JSON under assets (e.g. `custom_ir`).
     */
    CUSTOM_LOCAL,
}
