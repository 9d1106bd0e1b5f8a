/*
 * Data class carrying one connection flag, which is false by default.
 */
package com.mitalor.okux.model.event

data class ConnectOtgEvent(
    var isConnected: Boolean = false,
)
