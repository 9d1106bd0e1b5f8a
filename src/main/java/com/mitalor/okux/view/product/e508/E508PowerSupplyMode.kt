/*
 * Models the device's power state as none, USB, or battery with a level. getDescription renders
 * these as an empty string, a USB-power label, or the level plus a percent sign, for example
 * Battery(80u) gives "80%".
 */
package com.mitalor.okux.view.product.e508

import android.content.Context

sealed class E508PowerSupplyMode {
    object None : E508PowerSupplyMode()
    object Usb : E508PowerSupplyMode()
    data class Battery(val value: UByte) : E508PowerSupplyMode()
    
    fun getDescription(context: Context? = null): String {
        return when (this) {
            is None -> ""
            is Usb -> "USB供电"
            is Battery -> "${value}%"
        }
    }
}
