/*
 * Runs the device's advanced-settings screen: three rows open the low-power, upgrade and
 * instructions screens, and a switch controls a light on the connected BLE device. Switch changes
 * go out as six-byte frames through the shared ELKBLEManager, and at start the screen queries the
 * emitter and light values if connected. Replies arrive as ReceiveEvents on the main thread, and a
 * light reply updates the switch without firing its listener. The subscription lasts from initView
 * to onDestroy.
 */
package com.mitalor.okux.view.product.e312

import android.util.Log
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.databinding.ActivityBleSettingsBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.upgrade.UpgradeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager

/**
 * @desc: 高级设定
 */
class BleSettingsActivity : BaseActivity<ActivityBleSettingsBinding>() {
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

    override fun initBinding() = ActivityBleSettingsBinding.inflate(layoutInflater)


    /**
     * Reads the Hawk value under the Infraredoutput key, giving true when nothing is stored.
     */
    fun getAutoRotation(): Boolean {
        return Hawk.get(Infraredoutput, true)
    }

    /**
     * Always stores true; neither setter here can store false.
     */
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
        binding.reLowpowerModel.setOnClickListener {
            ActivityUtils.startActivity(this,LowPowerModeActivity::class.java)
        }
        binding.reUpversion.setOnClickListener {
            ActivityUtils.startActivity(this,UpgradeActivity::class.java)
        }
        binding.reUser.setOnClickListener {
            ActivityUtils.startActivity(this,BLEUseActivity::class.java)
        }
       // Every user toggle sends 24 24 24 24 01 followed by 01 for on or 00 for off.
       binding.sbLight.setOnCheckedChangeListener{_,isChecked->
           Log.e(TAG,if (isChecked) "Checked" else "Unchecked")
           var data =if (isChecked) (1).toByte() else  (0).toByte()
           ELKBLEManager.getInstance().sendData(byteArrayOf(0x24,0x24, 0x24, 0x24, 0x1, data))
       }
        binding.reLightSw.setOnClickListener {
           // The row tap inverts the switch: if it is checked, data is 0, so the device is told to
           // turn the light off.
           var data =if (binding.sbLight.isChecked) (0).toByte() else  (1).toByte()
            ELKBLEManager.getInstance().sendData(byteArrayOf(0x24,0x24, 0x24, 0x24, 0x1, data))
            // setCheckedNoEvent skips the listener above, so a row tap sends one frame, not two.
            binding.sbLight.setCheckedNoEvent(data != (0).toByte())

        }

        LoadData()
       //注册事件,接受BLE数据
        EventBusHelper.registerEventBus(this, true)
    }

    private fun LoadData() {
          // Both queries end in 00 00 and go out only while connected; the light query follows 400
          // ms later, and the calling thread is blocked for that time.
          if (ELKBLEManager.getInstance().isCurConnState) {
                //获取当前激光笔发射管
                ELKBLEManager.getInstance().sendData(byteArrayOf(0x23, 0x23, 0x23, 0x23, 0x0, 0x0))
                try {
                    Thread.sleep(400)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                //获取点灯定值
                ELKBLEManager.getInstance().sendData(byteArrayOf(0x24, 0x24, 0x24, 0x24, 0x0, 0x0))

                Log.i("BLEManager", "获取发射管数据")
            }
    }



    //接收到了数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        val receiveData = event.receiveData

        Log.e("BLEManager","onReceiveEvent-: " +ArrayUtils.bytesToHexString(receiveData))
        // A light reply is three bytes starting with 0x24, and its third byte's decimal text is
        // compared: 24 00 01 turns the switch on, and any other third byte turns it off.
        if (receiveData.size == 3 && receiveData[0] == 0x24.toByte()) {
            Log.e("BLEManager","onReceiveEvent-light: "+ receiveData[2])
            if(receiveData[2].toString() == "1"){
                lightState = true
            }else{
                lightState = false
            }
            binding.sbLight.setCheckedNoEvent(lightState)
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.registerEventBus(this, false)
    }
}
