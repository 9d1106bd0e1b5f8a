/*
 * Keeps the review-prompt state in Hawk key-value storage: a code-send count, a use-day tally,
 * timestamps, the last device id, per-platform triggered flags and a cached overseas-IP status.
 * count and days are mirrored in memory and written through on each change, while the other values
 * are read from Hawk on every call. saveCodeCount drives the use-day logic by comparing the
 * current time against a stored window start.
 */
package com.mitalor.okux.evaluation.storage

import android.util.Log

import com.orhanobut.hawk.Hawk
import com.mitalor.okux.utils.AuthUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object HawkStorage {
    private const val KEY_CODE_COUNT = "remote_code_count"
    private const val KEY_INSTALL_USE_DAY = "first_use_day"
    private const val KEY_USE_TIME = "Duration_of_use"
    private const val KEY_INSTALL_TIME = "first_install_time"
    private const val LastOTGPid = "Last_OTG_PID"

    private const val KEY_AMAZON_TRIGGERED = "amazon_triggered"
    private const val KEY_GOOGLE_TRIGGERED = "google_triggered"
    private const val KEY_IP_CACHE = "ip_overseas_cache"

    /**
     * Loaded once, when the object is first accessed, so later writes to these keys made outside
     * this object do not reach the in-memory copies.
     */
    private var count = Hawk.get(KEY_CODE_COUNT, 0)
    private var days = Hawk.get(KEY_USE_TIME, 0)


    fun saveCodeCount(): Int {
        count++
        Hawk.put(KEY_CODE_COUNT, count)
        Hawk.put(
            LastOTGPid,
            AuthUtils.getInstance().currentDevice
        )
        if (getUseDayTime() == 0L) {
            saveUseDayTime(System.currentTimeMillis())
        }
        // toMinutes truncates, so 59 seconds after the window start gives 0 and nothing advances.
        val minute = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - getUseDayTime())
        val hour = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - getUseDayTime())
        val day = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - getUseDayTime())
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val s =
            "开始时间: ${dateFormat.format(Date(getUseDayTime()))}\n当前时间: ${dateFormat.format(Date(System.currentTimeMillis()))}\n时间差(分钟): $minute\ndays: $days\n时间差(小时): $hour\n时间差(天): $day\n"
        Log.e("GoogleReview", s)
        // Example: with a window start of 10:00:00, a call at 10:01:30 gives minute 1, so days
        // goes up by one and the window restarts at 10:01:30; a call at 10:01:45 then gives 0.
        if (minute >= 1) {
            Log.e("GoogleReview", " 校验参数 day：${saveUseDay()}" + "   days:${days}")
            Hawk.delete(KEY_INSTALL_USE_DAY)
            saveUseDayTime(System.currentTimeMillis()) // 重新记录起始时间
        }
        return count
    }

    fun isGoogleAdv(): Int {
        // The empty default covers the case where no device id was ever stored; that case falls
        // through to 0.
        val s = Hawk.get<String>(LastOTGPid, "")
        AuthUtils.getInstance().lastDevice = s
        Log.e("GoogleReview", " 校验参数 上次使用的设备:${s}")
        if (s == "305") {
            return 1
        } else if (s == "399") {
            return 2
        } else {
            return 0
        }
    }

    fun saveUseDay(): Int {
        days++
        Hawk.put(KEY_USE_TIME, days)
        return days
    }

    fun getUseDay(): Int {
        return days
    }

    fun getCodeCount(): Int = Hawk.get(KEY_CODE_COUNT, 0)

    fun saveInstallTime(time: Long): Boolean {
        return Hawk.put(KEY_INSTALL_TIME, time)
    }

    fun getInstallTime(): Long = Hawk.get(KEY_INSTALL_TIME, 0L)


    fun getUseDayTime(): Long = Hawk.get(KEY_INSTALL_USE_DAY, 0L)

    fun saveUseDayTime(time: Long): Boolean {
        return Hawk.put(KEY_INSTALL_USE_DAY, time)
    }

    fun markTriggered(platform: String) : Boolean {
        // Keys are built as triggered_ plus the platform name, for example triggered_google, and
        // isTriggered treats a missing key as false.
        return Hawk.put("triggered_$platform", true)
    }

    fun markTriggeredde(platform: String) : Boolean {
        return Hawk.put("triggered_$platform", false)
    }

    fun isTriggered(platform: String): Boolean = Hawk.get("triggered_$platform", false)

    // IP缓存相关
    fun cacheOverseasIpStatus(isOverseas: Boolean) {
        Hawk.put(KEY_IP_CACHE, isOverseas)
    }

    /**
     * Returns null when no status has been cached yet, so callers can tell unknown apart from
     * false.
     */
    fun getCachedIpStatus(): Boolean? = Hawk.get(KEY_IP_CACHE)

    /**
     * Resets only the two counters; the install time, window start, triggered flags and IP cache
     * are kept.
     */
    fun clearCount() {
        count = 0
        days = 0
        Hawk.delete(KEY_CODE_COUNT)
        Hawk.delete(KEY_USE_TIME)
    }

    fun clearData() {
        count = 0
        days = 0
        // The triggered_ flags are set back to false rather than deleted, so isTriggered reads
        // false either way.
        markTriggeredde("amazon")
        markTriggeredde("google")
        Hawk.delete(KEY_CODE_COUNT)
        Hawk.delete(KEY_INSTALL_TIME)
        Hawk.delete(KEY_INSTALL_USE_DAY)
        Hawk.delete(KEY_GOOGLE_TRIGGERED)
        Hawk.delete(KEY_AMAZON_TRIGGERED)
        Hawk.delete(KEY_IP_CACHE)
        Hawk.delete(KEY_USE_TIME)
    }
}
