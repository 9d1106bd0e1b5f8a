/*
 * Both store checks share usedEnough, so neither passes before 20 sent codes and 3 use days are
 * both reached; for example, 25 codes on day 2 still gives false. An isGoogleAdv value other than
 * 1 or 2 makes both checks false.
 */
package com.mitalor.okux.evaluation.trigger

import android.content.Context

import com.mitalor.okux.evaluation.storage.HawkStorage

/**
 * Whether to offer the rating prompt, and on which store: Google Play after the last device used
 * was the "305" dongle, Amazon after the "399" one (HawkStorage.isGoogleAdv), each only once the
 * app has been used enough and only until that store was offered (markTriggered).
 */
object ConditionChecker {
    /** Codes sent before the prompt may show. */
    private const val MIN_CODE_COUNT = 20

    /** Use days counted by HawkStorage before the prompt may show. */
    private const val MIN_USE_DAYS = 3

    fun shouldTriggerGoogle(context: Context?): Boolean =
        HawkStorage.isGoogleAdv() == 1 && !HawkStorage.isTriggered("google") && usedEnough()

    fun shouldTriggerAmazon(context: Context?): Boolean =
        HawkStorage.isGoogleAdv() == 2 && !HawkStorage.isTriggered("amazon") && usedEnough()

    private fun usedEnough(): Boolean =
        HawkStorage.getCodeCount() >= MIN_CODE_COUNT && HawkStorage.getUseDay() >= MIN_USE_DAYS
}
