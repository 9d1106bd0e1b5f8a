/*
 * Records a one-time install timestamp, bumps the stored send counter whenever a remote code is
 * sent, and opens the store product page with a two-step fallback. All persistent state goes
 * through HawkStorage, so init should run before anything relies on the install time.
 */
package com.mitalor.okux.evaluation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.core.content.ContextCompat

import com.hjq.toast.Toaster
import com.mitalor.okux.evaluation.storage.HawkStorage
import com.mitalor.okux.utils.AuthUtils

object EvaluationManager {

    /** 初始化系统 */
    fun init(context: Context) {
        // 首次安装时间戳（仅记录一次）
        if (HawkStorage.getInstallTime() == 0L) {
            HawkStorage.saveInstallTime(System.currentTimeMillis())
        }
    }

    /** 红外码发送后调用（增加发送次数） */
    fun onRemoteCodeSent() {
        // Increments the stored send count and may advance the use-day tally; see
        // HawkStorage.saveCodeCount.
        HawkStorage.saveCodeCount()
        HawkStorage.getUseDay()
        var currentDevice = AuthUtils.getInstance().currentDevice
        // 亚马逊评价是否已触发
        HawkStorage.isTriggered("amazon")
        // 谷歌评价是否已触发
        HawkStorage.isTriggered("google")
    }

    fun jumpToAmazon(context: Context) {
        try {
            val uri = Uri.parse("https://www.amazon.com/dp/B0FM8KV498")

            // 构建尝试直接打开亚马逊应用的 Intent
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // Tying the intent to one package makes the start throw when that app is missing,
                // which sends control to the catch block below.
                setPackage("com.android.Amazon") // 亚马逊包名
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // 启动亚马逊商品页面
            ContextCompat.startActivity(context, intent, Bundle())

        } catch (e: Exception) {
            // 如果直接打开失败，则尝试打开网页版本
            try {
                val webIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.amazon.com/dp/B0FM8KV498")
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(webIntent)
            } catch (e: Exception) {
                Toaster.showShort("无法跳转到应用商店")
                Log.e("JumpToGoogle", "跳转失败: ${e.message}")
            }

        }
    }
}
