/*
 * Runs the base CloseHander close, then after 100 ms pops HomeActivityKotlin through
 * App.popActivity, posted on a Handler tied to the calling thread's Looper.
 */
package com.mitalor.okux.view.match

import android.os.Handler

import com.mitalor.okux.App
import com.mitalor.okux.model.callback.CloseHander
import com.mitalor.okux.view.home.HomeActivityKotlin

class AllMatchCloseHandler : CloseHander() {
    override fun close() {
        super.close()
        Handler().postDelayed({
            App.popActivity(HomeActivityKotlin::class.java)
        }, 100)
    }
}
