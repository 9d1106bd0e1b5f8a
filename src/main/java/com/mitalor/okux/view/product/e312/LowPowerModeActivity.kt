package com.mitalor.okux.view.product.e312

import android.util.Log
import android.view.Gravity
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityLowPowerModeBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.view.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager

/**
 * Lets the user choose which emitter of the connected BLE device is active and shows the current
 * choice. A pick in the bottom list maps its position to an EmitterMode and writes a six-byte 0x23
 * frame. The device answers with a three-byte 0x23 frame whose third byte names the mode, and the
 * label is set from it. The screen registers for ReceiveEvents before querying the device and
 * unregisters in onDestroy.
 */
class LowPowerModeActivity : BaseActivity<ActivityLowPowerModeBinding>()  {
    private var LowPowerState: Boolean = false
    private var lightState: Boolean = false
    var TAG: String = "HightSettingActivity"
    var vibrationRotationMode: String = "vibrationRotationMode"
    var Infraredoutput: String = "Infraredoutput"
    enum class EmitterMode {
        FRONT,
        TOP,
        ALL
    }

    override fun initBinding() = ActivityLowPowerModeBinding.inflate(layoutInflater)


    fun getAutoRotation(): Boolean {
        return Hawk.get(Infraredoutput, true)
    }

    fun setAutoRotation() {
        Hawk.put(Infraredoutput, true)
    }

    fun getVibrationRotation(): Boolean {
        return Hawk.get(vibrationRotationMode, true)
    }

    fun setVibrationRotation() {
        Hawk.put(vibrationRotationMode, true)
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        val value: String = Hawk.get(Infraredoutput, "--")
        val value1: Boolean = Hawk.get(vibrationRotationMode, true)

        binding.reOutput.setOnClickListener {
            checkOutPutModel()
        }

        //注册事件,接受BLE数据
        EventBusHelper.registerEventBus(this, true)
        LoadData()
    }

    private fun checkOutPutModel() {
        // List order fixes the positions, 0 above, 1 head, 2 all, matching the mode numbers 1 to 3
        // used when a reply is decoded.
        val STYLE = listOf(
            getString(R.string.ble_transmitter_Above),
            getString(R.string.ble_transmitter_head),
            getString(R.string.ble_transmitter_all)
        )
        // The popup is destroyed on dismiss, so each tap builds a new one.
        XPopup.Builder(this).isDestroyOnDismiss(true)
            .asBottomList(null, STYLE.toTypedArray()) { position, text ->
                when (position) {
                    0 -> handleModeSelected(EmitterMode.FRONT) // 前级模式
                    1 -> handleModeSelected(EmitterMode.TOP) // 上级模式
                    2 -> handleModeSelected(EmitterMode.ALL) // 超级模式
                }
            }.show()
    }

    // 处理发射管模式的选择
    private fun handleModeSelected(mode: EmitterMode) {
        // Each mode writes 23 23 23 23 01 then its number: FRONT 1, TOP 2, ALL 3.
        when (mode) {
            EmitterMode.FRONT -> {
                ELKBLEManager.getInstance().sendData(byteArrayOf(0x23, 0x23, 0x23, 0x23, 0x1, 0x1))
            }
            EmitterMode.TOP -> {
                ELKBLEManager.getInstance().sendData(byteArrayOf(0x23, 0x23, 0x23, 0x23, 0x1, 0x2))
            }
            EmitterMode.ALL -> {
                ELKBLEManager.getInstance().sendData(byteArrayOf(0x23, 0x23, 0x23, 0x23, 0x1, 0x3))
            }
        }
    }

    //接收到了数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        val receiveData = event.receiveData
        Log.e("BLEManager","onReceiveEvent-: " +ArrayUtils.bytesToHexString(receiveData))
        // Only three-byte replies starting with 0x23 are handled; the 0x24 light reply that
        // LoadData also requests is ignored on this screen.
        if (receiveData.size == 3 && receiveData[0] == 0x23.toByte()) {
            Log.e("BLEManager","onReceiveEvent-: "+ receiveData[2])
            var value ="--"

            // A third byte of 1, 2 or 3 selects the above, head or all label, and anything else
            // leaves --; for example 23 00 02 shows the head label.
            if(receiveData[2].toString() == "1"){
                value= getString(R.string.ble_transmitter_Above)
            }else    if(receiveData[2].toString() == "2"){
                value= getString(R.string.ble_transmitter_head)
            }else    if(receiveData[2].toString() == "3"){
                value= getString(R.string.ble_transmitter_all)
            }
            binding.tvOutput.text = value
            // 第二字节为1时提示设置结果
            if (receiveData[1].toString() == "1"){
                showChangeOutPutMSG(value)
            }
        }
    }

    private fun showChangeOutPutMSG(value: String) {
        var msg ="发射管成功设置为："+value
        // Places the toast at the top with a vertical offset of 20 before it is shown.
        Toaster.setGravity( Gravity.TOP, 0, 20)
        Toaster.showShort(msg)
    }
    private fun LoadData() {
        val ss = ELKBLEManager.getInstance()
        // When disconnected nothing is queried and the label keeps its layout text; when connected
        // the light query follows the emitter query after a 400 ms block of the calling thread.
        if (ss.isCurConnState) {
            //获取当前激光笔发射管
            ss.sendData(byteArrayOf(0x23, 0x23, 0x23, 0x23, 0x0, 0x0))
            try {
                Thread.sleep(400)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            //获取点灯定值
            ss.sendData(byteArrayOf(0x24, 0x24, 0x24, 0x24, 0x0, 0x0))

            Log.i("BLEManager", "获取发射管数据")
        }


    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.registerEventBus(this, false)
    }
}
