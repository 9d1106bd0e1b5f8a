/*
 * Starts learning through blestartLearn when ELKBLEManager reports a current connection, and
 * through startLearn otherwise.
 */
package com.mitalor.okux.view.newlearn

import yc.bluetooth.androidble.ELKBLEManager

class StartLearnCallback(private val activity: KeyLearningActivity) : () -> Unit {
    override fun invoke() {
        if (ELKBLEManager.getInstance().isCurConnState()) {
            activity.blestartLearn()
        } else {
            activity.startLearn()
        }
    }
}
