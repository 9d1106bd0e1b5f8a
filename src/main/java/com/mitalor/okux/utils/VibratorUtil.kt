/*
 * Wraps the system vibrator behind an on/off switch and a debounce, so rapid requests collapse
 * into one vibration. init must run first to fetch the service; until then, or if the service is
 * not a Vibrator, both vibrate overloads do nothing. Both overloads share lastVibrateTime, so a
 * one-shot and a pattern requested within 110 ms of each other also debounce each other. The
 * switch starts off, so nothing vibrates until setIsOpen(true) is called.
 */
package com.mitalor.okux.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibratorUtil {
    private var vibrator: Vibrator? = null
    private var lastVibrateTime = 0L
    private const val DEBOUNCE_TIME = 110L // 防抖时间（毫秒）
    private var isOpen = false
    fun init(context: Context) {
        val vibratorService = context.getSystemService(Context.VIBRATOR_SERVICE)
        // as? yields null instead of throwing when the service is missing or of another type,
        // which leaves every call silent.
        vibrator = vibratorService as? Vibrator
    }

    fun setIsOpen(isOpen: Boolean) {
        this.isOpen = isOpen
    }

    fun getIsOpen(): Boolean {
        return isOpen
    }

    // 触发单次震动
    fun vibrate(milliseconds: Long) {
        if (!isOpen) return
        vibrator?.let {
            // A request inside the window is dropped, not queued: calls at 0 ms and 100 ms give
            // one vibration, and a third call at 111 ms vibrates again because 111 > 110.
            if (it.hasVibrator() && isDebounceTimePassed()) {
                // API 26+ takes a VibrationEffect; older versions fall back to the plain duration
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    it.vibrate(
                        VibrationEffect.createOneShot(
                            milliseconds,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else {
                    it.vibrate(milliseconds)
                }
                updateLastVibrateTime() // 更新时间
            }
        }
    }

    /**
     * cancel ignores isOpen, so it still stops a running vibration after the switch is turned off.
     */
    fun cancel() {
        vibrator?.let {
            it.cancel()
        }

    }

    // 震动模式（pattern 数组：{停止时间, 震动时间, 停止时间, ...}）
    fun vibrate(pattern: LongArray, repeat: Int) {
        if (!isOpen) return
        vibrator?.let {
            if (it.hasVibrator() && isDebounceTimePassed()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // repeat is the pattern index to loop from, or -1 to play once; a looping
                    // pattern runs until cancel().
                    it.vibrate(VibrationEffect.createWaveform(pattern, repeat))
                } else {
                    it.vibrate(pattern, repeat)
                }
                updateLastVibrateTime() // 更新时间
            }
        }
    }

    // 检查是否过了防抖时间
    private fun isDebounceTimePassed(): Boolean {
        // lastVibrateTime starts at 0, so the first request always passes; the time only advances
        // after a vibration is actually issued.
        return System.currentTimeMillis() - lastVibrateTime > DEBOUNCE_TIME
    }

    // 更新最后震动时间
    private fun updateLastVibrateTime() {
        lastVibrateTime = System.currentTimeMillis()
    }
}
