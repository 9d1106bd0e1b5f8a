/*
 * Runs the firmware upgrade screen for a USB-attached remote, and tapping the upgrade button takes
 * one of two paths depending on whether AuthUtils reports currentDevice as "256". On that path a
 * bundled firmware image is copied from assets into the cache directory, then
 * OtaUpgradeManager.doOtaUpgrade runs on a background thread while its progress listener feeds a
 * horizontal progress dialog. Otherwise an OTA start command goes out through OtgModel's USB host
 * manager and the screen closes. Progress updates and the final result are sent back to the UI
 * thread with runOnUiThread.
 */
package com.mitalor.okux.view.upgrade

import android.app.ProgressDialog
import android.util.Log
import android.view.Gravity
import android.view.View
import com.lorbevik.ir.IROTG
import com.hjq.toast.Toaster
import com.mitalor.okux.databinding.ActivityIrotgUpgradeBinding
import com.mitalor.okux.model.OtgModel
import com.mitalor.okux.model.callback.OtaDataListener
import com.mitalor.okux.utils.AuthUtils
import com.mitalor.okux.utils.UByteUtils
import com.mitalor.okux.view.about.OtaUpgradeManager
import com.mitalor.okux.view.base.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class IROTGUpgradeActivity : BaseActivity<ActivityIrotgUpgradeBinding>() {
    private var progressDialog: ProgressDialog? = null
    private var pid: String? = ""

    override fun initBinding(): ActivityIrotgUpgradeBinding? {
        return ActivityIrotgUpgradeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding!!.tvProductName.text="胶囊5代三合一遥控器"
        binding!!.tvUpgrade.setOnClickListener { v: View? -> this.sendOTA() }
        binding!!.tvVersionNumber.text= AuthUtils.getInstance().OTGDeviceVersion
        // The label changes only for devices other than "256", which matches the branch in sendOTA
        // that just sends a start command.
        if (AuthUtils.getInstance().currentDevice != "256") {
            binding!!.tvUpgrade.text = "进入升级模式"
        }
    }

    private fun sendOTA() {
        // Both branches need the USB host manager; when it is null nothing is sent and only a log
        // line is written.
        if (OtgModel.getInstance().mUsbHostManager != null) {
            Log.i("Send Data", "发送OTA指令")
            if (AuthUtils.getInstance().currentDevice == "256") {
                loadFirmware()
            } else {
                IROTG.getInstance().writeData(OtgModel.getInstance().mUsbHostManager,UByteUtils.createOtaStartCommand())
                // The activity finishes right after writing, without waiting for any reply from
                // the device.
                finish()
            }
        } else {
            Log.i("Send Data", "设备未链接")
        }
    }

    private fun loadFirmware() {

        //PID，依实际设备而定
        val lastDevice = AuthUtils.getInstance().lastDevice
        // This default covers any other lastDevice value, null included, so "305", "306" and
        // unknown values all load the same image.
        var fileName = "CH32X035_2511R7_305_306.bin"
        when(lastDevice){
            "305","306"->{
                fileName = "CH32X035_2511R7_305_306.bin"
            }

            "405"->{
                fileName = "CH32X035_2511R7_405.bin"
            }

        }

        try {
            // The asset is copied to a real file because doOtaUpgrade takes a path string, and
            // assets cannot be reached by path.
            val tempFile = File(cacheDir, fileName)
            assets.open(fileName).use { `is` ->
                FileOutputStream(tempFile).use { outputStream ->
                    `is`.copyTo(outputStream)
                }
            }
            // The dialog is created only after the copy succeeds, so an IOException leaves no
            // dialog behind.
            setupProgressDialog()
            // 使用OtaUpgradeManager的进度监听器
            OtaUpgradeManager.setProgressListener(object : OtaDataListener {
                override fun onProgress(progress: Int) {
                    // 在UI线程更新进度
                    runOnUiThread {
                        // Progress is drawn against the maximum of 100 set in setupProgressDialog.
                        progressDialog?.setProgress(progress)
                    }
                }

                override fun onOtaData(data: ByteArray?) {
                }
            })

            // 显示进度对话框
            progressDialog?.show()
            // 在后台线程执行OTA升级
            Thread {
                // This call blocks the worker thread until the upgrade ends and yields only a
                // success flag.
                val success = OtaUpgradeManager.doOtaUpgrade(tempFile.getAbsolutePath())
                runOnUiThread {
                    showUpgradeResult(success)
                }
            }.start()
        } catch (e: IOException) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("固件加载失败")
        }
    }

    /**
     * Both outcomes dismiss the dialog; only the toast text differs.
     */
    private fun showUpgradeResult(success: Boolean) {
        if (success) {
            Toaster.showShort("固件升级成功")
            progressDialog?.dismiss()
        } else {
            Toaster.showShort("固件升级失败")
            progressDialog?.dismiss()
        }
    }

    private fun setupProgressDialog() {
        // Each call builds a new non-cancelable dialog and replaces the field.
        progressDialog = ProgressDialog(this)
        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog?.setCancelable(false)
        progressDialog?.setTitle("固件升级中")
        progressDialog?.setMax(100)
    }


}
