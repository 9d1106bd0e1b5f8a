/*
 * Exposes a record message code (1) and a changeable listener delay (1000).
 */
package com.mitalor.okux.model.machine

class SoundClassifier {
    companion object {
        val MSG_WHAT_RECORD = 1
        var LISTENER_DELAY: Long = 1000
    }
}
