/*
 * Returns the learning screen to idle: hides the dialog, clears the learning flag, and stops and
 * resets polling.
 */
package com.mitalor.okux.view.newlearn

import android.view.View

class ResetLearnStateCallback (private val activity: KeyLearningActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.dialogCustom1.visibility = View.INVISIBLE
        activity.islearning = false

        activity.mHandler.removeCallbacks(activity.mRunnable)
        activity.mPollingCount = 0
    }

}
