/*
 * Asks the Play in-app review API for a review flow and, once that request resolves, launches it
 * on the given activity. If the request fails, it falls back to opening the store listing. Both
 * steps run as asynchronous Task callbacks, so launch returns before anything is shown. A
 * successful launch sets the shared "google" triggered flag in HawkStorage, which other code reads
 * through isTriggered.
 */
package com.mitalor.okux.evaluation.platform

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.play.core.review.ReviewManagerFactory
import com.mitalor.okux.evaluation.storage.HawkStorage

object GoogleReview {

    fun launch(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnFailureListener { ex ->
                    Log.e("GoogleReview", "启动应用内评价弹窗失败 $ex")
                }

                flow.addOnSuccessListener {
                    Log.e("GoogleReview", "启动应用内评价弹窗成功 ")

                    //标记已触发
                    HawkStorage.markTriggered("google")
                }
                flow.addOnCanceledListener {
                    Log.e("GoogleReview", "启动应用内评价弹窗取消 ")
                }

            } else {
                // 请求失败，跳转到商店页面
                Log.e("GoogleReview", "请求失败，未获取到 ReviewInfo 对象 ")
                // Only a failed request reaches the store page; a failed or cancelled launch is
                // just logged.
                jumpToGoogle(activity)
            }
        }
    }

    fun jumpToGoogle(context: Context) {
        try {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mitalor.okux")

            // 构建尝试直接打开 Google Play 的 Intent
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage("com.android.vending") // Google Play 包名
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // 启动 Google Play Store 页面
            ContextCompat.startActivity(context, intent, Bundle())

        } catch (e: Exception) {
            // 如果直接打开失败，则尝试打开网页版本
            try {
                val webIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.mitalor.okux")
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(webIntent)
            } catch (e: Exception) {
                // Unlike jumpToAmazon in EvaluationManager, a failure here is only logged and the
                // user sees no message.
                Log.e("JumpToGoogle", "跳转失败: ${e.message}")
            }

        }
    }
}
