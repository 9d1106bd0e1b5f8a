/*
 * Declares a class whose only member is a private log tag string.
 */
package com.mitalor.okux.model.ble

class BleManager {

    private val TAG = "BleFragment"

}
