/*
 * Holds a key's IR data, its id string, a hidden flag and an x/y position; outside code can assign
 * keyID directly, but writes the others only through their setter methods.
 */
package com.mitalor.okux.model.event

import com.seldeno.app.data.IrData

class MoreKeysEvent {

    var isHidden: Boolean = false
        private set

    private var _irKey: IrData.IrKey? = null

    val irKey: IrData.IrKey?
        get() = _irKey

    var keyID: String = ""

    var x: Int = 0
        private set
    var y: Int = 0
        private set

    fun setIrKey(key: IrData.IrKey) {
        if (isValid(key)) {
            _irKey = key
        }
    }

    fun setPosition(x: Int, y: Int) {
        // Clamps both coordinates to the range 0..100; for example, setPosition(150, -5) stores
        // x=100 and y=0.
        this.x = x.coerceIn(0, 100)
        this.y = y.coerceIn(0, 100)
    }

    fun setIsHidden(isHidden: Boolean) {
        this.isHidden = isHidden
    }

    private fun isValid(key: IrData.IrKey): Boolean {

        return true
    }
}
