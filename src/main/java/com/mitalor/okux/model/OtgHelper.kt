/*
 * Provides one shared entry point for checking OTG connection state and sending infrared data. The
 * singleton is created lazily under a lock on first access to instance. Connection checks read
 * OtgModel's shared state, and sending goes to IROTG either through OtgModel's USB host manager or
 * through the inner OTG path.
 */
package com.mitalor.okux.model

import android.widget.Toast
import com.lorbevik.ir.IROTG
import com.mitalor.okux.App

class OtgHelper private constructor(){
    private var isConnected: Boolean = false
    companion object {
        //伴生对象
        @JvmStatic
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            OtgHelper() }
    }

    fun setConnected(connected: Boolean) {
        isConnected = connected
    }

    fun isConnected(): Boolean {
        // Returns true only when OtgModel reports isDeviceConnected as true; null or false both
        // give false.
        OtgModel.getInstance().isDeviceConnected?.let {
            if (it) return true
        }
        return false
    }

    private fun showToast(msg: String) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show()
    }

    fun sendData(irData: Array<Int>) {
        // With no USB host manager held, the data is dropped without error.
        OtgModel.getInstance().mUsbHostManager?.let {
            IROTG.instance.sendIRDataToExternalDevice(it, irData)
        }
    }

    fun hasInnerOtg(): Boolean {
        return IROTG.instance.hasInnerOtg(App.getContext())
    }

    /**
     * Performs no connection check of its own.
     */
    fun sendIrDataToInnerOtg(irData: IntArray) {
        IROTG.instance.sendIrDataToInnerOtg(irData)
    }
}
