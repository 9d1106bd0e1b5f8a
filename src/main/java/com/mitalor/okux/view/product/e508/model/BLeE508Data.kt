/*
 * Holds mutable E508 state values as plain fields; every number starts at 0 except mSettingMode,
 * which starts at 1, and powerSupplyMode starts as an empty string.
 */
package com.mitalor.okux.view.product.e508.model

class BLeE508Data {

    var mOperationType = 0
    var match433 = 0
    var pressingtime = 0
    var powerSupplyMode = ""
    var lightStatus = 0
    var onDirection = 0
    var offDirection = 0
    var pressureDirection = 0
    var mSettingMode = 1
}
