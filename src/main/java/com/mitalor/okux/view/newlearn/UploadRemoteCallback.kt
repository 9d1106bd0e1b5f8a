/*
 * Handles an OkHttp upload result only by logging: the exception on failure, a fixed message on
 * success.
 */
package com.mitalor.okux.view.newlearn

import android.util.Log
import com.melrorix.elkcarkey.mode.net.CallBackEmpty
import okhttp3.Call

class UploadRemoteCallback : CallBackEmpty() {
    override fun onFailure(call: Call, e: Exception) {
        Log.e("UpLoadDIYData ", "上传失败$e")
    }

    override fun onResponse(response: String) {
        Log.e("UpLoadDIYData ", "上传成功")
    }
}
