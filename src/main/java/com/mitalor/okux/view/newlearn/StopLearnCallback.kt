/*
 * Stops learning by calling the activity's blestoplearn, whatever the connection state.
 */
package com.mitalor.okux.view.newlearn

class StopLearnCallback(private val activity: KeyLearningActivity) : () -> Unit {
    override fun invoke() {
        activity.blestoplearn()
    }
}
