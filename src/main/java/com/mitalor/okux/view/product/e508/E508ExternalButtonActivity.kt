/*
 * Lets the user set up an external 433 remote button for the E508 device over BLE. Button taps and
 * popup choices go through sendMcuForE508, which builds a frame from the E508ProtocolForBLE
 * singleton and sends it through ELKBLEManager. Replies arrive as ReceiveEvent on the main thread
 * while the screen is started. They are stored into the same singleton and can trigger match or
 * clear toasts. Then updateUI reads the singleton's fucn433 to relabel the single-tap button.
 */
package com.mitalor.okux.view.product.e508

import android.widget.Toast
import androidx.core.content.ContextCompat
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityE508ExternalBtBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.view.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager
import yc.bluetooth.androidble.event.BLEStatusChangeEvent

class E508ExternalButtonActivity : BaseActivity<ActivityE508ExternalBtBinding>() {

    private var isMatch = false

    override fun initBinding(): ActivityE508ExternalBtBinding {
        return ActivityE508ExternalBtBinding.inflate(layoutInflater)
    }

    override fun initView() {
        
        setupBaseStyle()
        // Placeholder labels are set first; updateUI later replaces only the single-tap label once
        // the device reports a function type.
        setupUI()
        setupActions()

        binding.ivBack.setOnClickListener {
            this.finish()
        }

    }

    private fun setupBaseStyle() {
        supportActionBar?.title = "外置按键设置"
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    }

    private fun setupUI() {
        binding.singleTapOptionButton.text = "请选择"
        binding.doubleTapOptionButton.text = "请选择"
        binding.longPressOptionButton.text = "请选择"
    }

    private fun setupActions() {
        binding.matchButton.setOnClickListener { didTapMatchButton() }
        binding.singleTapOptionButton.setOnClickListener { didTapSingleOption() }
        binding.doubleTapOptionButton.setOnClickListener { didTapDoubleOption() }
        binding.longPressOptionButton.setOnClickListener { didTapLongPressOption() }
        binding.singleTapChangeButton.setOnClickListener { didTapSingleChange() }
        binding.doubleTapChangeButton.setOnClickListener { didTapDoubleChange() }
        binding.longPressChangeButton.setOnClickListener { didTapLongPressChange() }
        binding.resetButton.setOnClickListener { didTapReset() }
        binding.helpButton.setOnClickListener { didTapHelp() }
    }

    private fun didTapMatchButton() {
        sendMcuForE508(1)
    }

    private fun didTapSingleOption() {
        selectRemote()
    }

    private fun didTapDoubleOption() {
        selectRemote()
    }

    private fun didTapLongPressOption() {
        selectRemote()
    }

    private fun didTapSingleChange() {
        selectRemote()
    }

    private fun didTapDoubleChange() {
    }

    private fun didTapLongPressChange() {
    }

    private fun didTapReset() {
        sendMcuForE508(2)
    }

    private fun didTapHelp() {
    }

    private fun selectRemote() {
        val ss = arrayOf("机械按钮", "空调开关")
        // The callback matches on the displayed text, not the index, so the strings in ss and the
        // when branches must change together; the first item sends command 3 and the second sends
        // command 4.
        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(getString(R.string.elk_please_select), ss) { _, text ->
                when (text) {
                    "机械按钮" -> {
                        sendMcuForE508(3)
                    }
                    "空调开关" -> {
                        sendMcuForE508(4)
                    }
                }
            }
            .show()
    }

    private fun sendMcuForE508(value: Int) {
        // Maps local codes to protocol frames: 1 requests 433 matching, 2 clears it, and 3 to 6
        // build a function-type frame with the argument pairs shown; any other value sends
        // nothing.
        when (value) {
            1 -> {
                val data = E508ProtocolForBLE.getInstance().get433MatchData()
                ELKBLEManager.getInstance().sendData(data)
            }
            2 -> {
                val data = E508ProtocolForBLE.getInstance().clear433MatchData()
                ELKBLEManager.getInstance().sendData(data)
            }
            3 -> {
                val data = E508ProtocolForBLE.getInstance().get433FuncTypeMcu(1,1)
                ELKBLEManager.getInstance().sendData(data)
            }
            4 -> {
                val data = E508ProtocolForBLE.getInstance().get433FuncTypeMcu(1,2)
                ELKBLEManager.getInstance().sendData(data)
            }
            5 -> {
                val data = E508ProtocolForBLE.getInstance().get433FuncTypeMcu(0,0)
                ELKBLEManager.getInstance().sendData(data)
            }
            6 -> {
                val data = E508ProtocolForBLE.getInstance().get433FuncTypeMcu(0,1)
                ELKBLEManager.getInstance().sendData(data)
            }
        }
    }

    private fun showAlert(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Subscribing here and unsubscribing in onStop means device replies are only handled while
        // the screen is started.
        EventBusHelper.registerEventBus(this, true)
        // Sent after registering so the reply to this query can reach onReceiveEvent.
        sendMcuForE508(6)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this, false)
    }

    /**
     * Any BLE status change redraws the labels from the state already cached in the protocol
     * singleton.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBLEStatusChangeEvent(event: BLEStatusChangeEvent) {
        val status = event.status
        updateUI()
    }

    fun updateUI() {
        // Reads the value last parsed by setdata; for example fucn433 = 2 labels the single-tap
        // button as the air-conditioner button, while any value other than 1 or 2 leaves the
        // current label in place.
        val fucn433 = E508ProtocolForBLE.getInstance().fucn433
        when (fucn433) {
            1 -> {
                binding.singleTapOptionButton.text = "机械按钮"
            }

            2 -> {
                binding.singleTapOptionButton.text = "空调按钮"
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        // Stores the raw reply in the singleton before anything reads it, so the updateUI call at
        // the end sees the newly parsed state.
        E508ProtocolForBLE.getInstance().setdata(event.receiveData)
        val protocol= E508ProtocolForBLE.getInstance()
        // The first byte is the command code, converted to UByte to compare with the enum, so the
        // reply must be non-empty. For a 433 match reply, a second byte of 1 shows a
        // matching-in-progress toast and any other value shows a failure toast.
        if (event.receiveData[0].toUByte() == E508ProtocolMagic.MATCH_433.value) {
            if (event.receiveData[1] == 1.toByte()) {
                Toaster.showShort("433遥控器匹配中")
            }else{
                Toaster.showShort("433遥控器匹配失败")
            }
        }
        // A clear reply follows the same rule: second byte 1 reports the pairing cleared, anything
        // else reports failure.
        if (event.receiveData[0].toUByte() == E508ProtocolMagic.CLEAR_433.value) {
            if (event.receiveData[1] == 1.toByte()) {
                Toaster.showShort("433遥控器清除配对成功")
            }else{
                Toaster.showShort("433遥控器清除配对失败")
            }
        }
        updateUI()
    }
}
