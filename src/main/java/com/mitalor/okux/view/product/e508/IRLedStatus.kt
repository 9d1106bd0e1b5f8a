/*
 * Lists IR LED states with their byte codes. getDescription gives a label for each of the three
 * open states and an empty string for NONE.
 */
package com.mitalor.okux.view.product.e508

import android.content.Context

enum class IRLedStatus(val value: UByte) {
    NONE(0x63u),
    ALL_OPEN(0x03u),
    FRONT_OPEN(0x01u),
    UP_OPEN(0x02u);
    
    fun getDescription(context: Context? = null): String {
        return when (this) {
            ALL_OPEN -> "全开"
            FRONT_OPEN -> "前开"
            UP_OPEN -> "上开"
            else -> ""
        }
    }
}
