/*
 * Shows and edits the settings of an E508 device over BLE. On start it sends a settings query and,
 * 100 ms later, a strength query, both built by E508ProtocolForBLE and sent through ELKBLEManager.
 * Replies arrive as ReceiveEvent on the EventBus, are passed to the protocol singleton's setdata,
 * and updateUI copies the parsed fields into the switches and radio groups. User clicks on the
 * five feature switches, two of the row buttons and the volume buttons rebuild one full settings
 * frame from the current widget states and send it, while the strength buttons send their own
 * frame. Events are delivered only between onStart and onStop.
 */
package com.mitalor.okux.view.product.e508

import android.widget.RadioGroup

import com.kyleduo.switchbutton.SwitchButton
import com.mitalor.okux.databinding.ActivityE508SettingBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.view.base.BaseActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import yc.bluetooth.androidble.ELKBLEManager
import yc.bluetooth.androidble.event.BLEStatusChangeEvent

class E508SettingsActivity : BaseActivity<ActivityE508SettingBinding>() {

    /**
     * These view references stay null until setupViews copies them from the binding.
     * sendSettingsToMCU reads them, updateUI writes them, and every access uses ?. so a missing
     * reference reads as false or does nothing.
     */
    private var indicatorLightSwitch: SwitchButton? = null
    private var broadcastSwitch: SwitchButton? = null
    private var voiceSwitch: SwitchButton? = null
    private var voiceWakeupSwitch: SwitchButton? = null
    private var remote433Switch: SwitchButton? = null
    private var bluetoothSwitch: SwitchButton? = null
    private var volumeRadioGroup: RadioGroup? = null

    override fun initBinding(): ActivityE508SettingBinding {
        return ActivityE508SettingBinding.inflate(layoutInflater)
    }

    /**
     * The order matters: setupViews must fill the switch fields before setupListeners attaches to
     * them, or the ?. calls would silently skip every listener.
     */
    override fun initView() {
        setupToolbar()
        setupViews()
        setupListeners()
        // 页面创建后立即获取机器设置
        loadDeviceSettings()
        
        binding.ivBack.setOnClickListener { finish() }
    }

    private fun setupToolbar() {
        supportActionBar?.title = "设备设置"
    }

    private fun setupViews() {
        // 初始化开关
        indicatorLightSwitch = binding.indicatorLightRow.settingSwitch
        broadcastSwitch = binding.broadcastRow.settingSwitch
        voiceSwitch = binding.voiceRow.settingSwitch
        voiceWakeupSwitch = binding.voiceWakeupRow.settingSwitch
        remote433Switch = binding.remote433Row.settingSwitch
        // Unlike the other switches, the Bluetooth switch is a direct child of the binding rather
        // than a row's settingSwitch.
        bluetoothSwitch = binding.bluetoothSwitch
        volumeRadioGroup = binding.volumeRadioGroup

        // 设置按钮文本
        binding.indicatorLightRow.settingButton.text = "指示灯"
        binding.broadcastRow.settingButton.text = "语音播报"
        binding.voiceRow.settingButton.text = "语音识别"
        binding.voiceWakeupRow.settingButton.text = "唤醒词开灯"
        binding.remote433Row.settingButton.text = "433遥控器"
        
        // 设置蓝牙开关固定为打开状态
        bluetoothSwitch?.isChecked = true
        bluetoothSwitch?.isEnabled = false
    }

    private fun setupListeners() {
        // Sending is tied to click listeners, not checked-change listeners. Click listeners fire
        // only on user taps, so when updateUI sets isChecked programmatically, no settings frame
        // is echoed back to the device. The checked-change listeners only log.
        indicatorLightSwitch?.setOnClickListener {
            sendSettingsToMCU()
        }
        indicatorLightSwitch?.setOnCheckedChangeListener { _, isChecked ->
            println("指示灯开关: ${if (isChecked) "开" else "关"}")
        }

        binding.indicatorLightRow.settingButton.setOnClickListener {
            println("点击指示灯按钮")
            sendSettingsToMCU()
        }

        broadcastSwitch?.setOnClickListener {
            sendSettingsToMCU()
        }

        broadcastSwitch?.setOnCheckedChangeListener { _, isChecked ->
            println("语音播报开关: ${if (isChecked) "开" else "关"}")
        }

        binding.broadcastRow.settingButton.setOnClickListener {
            println("点击语音播报按钮")
            sendSettingsToMCU()
        }

        voiceSwitch?.setOnClickListener {
            sendSettingsToMCU()
        }

        voiceSwitch?.setOnCheckedChangeListener { _, isChecked ->
            println("语音识别开关: ${if (isChecked) "开" else "关"}")
        }

        binding.voiceRow.settingButton.setOnClickListener {
            println("点击语音识别按钮")
        }

        voiceWakeupSwitch?.setOnClickListener {
            sendSettingsToMCU()
        }

        voiceWakeupSwitch?.setOnCheckedChangeListener { _, isChecked ->
            println("唤醒词开灯开关: ${if (isChecked) "开" else "关"}")
        }

        binding.voiceWakeupRow.settingButton.setOnClickListener {
            println("点击唤醒词开灯按钮")
        }

        remote433Switch?.setOnClickListener {
            sendSettingsToMCU()
        }

        // A click on a volume button has already updated the RadioGroup selection. getVolumeValue
        // therefore reads the new level when sendSettingsToMCU runs.
        binding.volumeMute.setOnClickListener {
            sendSettingsToMCU()
        }
        binding.volumeLow.setOnClickListener {
            sendSettingsToMCU()
        }
        binding.volumeMedium.setOnClickListener {
            sendSettingsToMCU()
        }
        binding.volumeHigh.setOnClickListener {
            sendSettingsToMCU()
        }

        binding.strengthLow.setOnClickListener {
            // The strength frame is sent with first argument 1, the same value used for the
            // settings write, and a level of 0, 1 or 2. It is separate from the settings frame, so
            // strength is never part of sendSettingsToMCU.
            val data = E508ProtocolForBLE.getInstance().getStrengthMcu(1u, 0u)
            ELKBLEManager.getInstance().sendData(data)
        }
        binding.strengthMedium.setOnClickListener {
            val data = E508ProtocolForBLE.getInstance().getStrengthMcu(1u, 1u)
            ELKBLEManager.getInstance().sendData(data)
        }
        binding.strengthHigh.setOnClickListener {
            val data = E508ProtocolForBLE.getInstance().getStrengthMcu(1u, 2u)
            ELKBLEManager.getInstance().sendData(data)
        }

        remote433Switch?.setOnCheckedChangeListener { _, isChecked ->
            println("433遥控器开关: ${if (isChecked) "开" else "关"}")
        }

        binding.remote433Row.settingButton.setOnClickListener {
            println("点击433遥控器按钮")
        }

        // 蓝牙开关固定为打开状态，不可操作
        bluetoothSwitch?.setOnClickListener {
            // 不执行任何操作，保持开启状态
        }
        // Any change to the checked state, including a programmatic one, is immediately reverted
        // to true. Combined with isEnabled = false, this keeps the switch showing on.
        bluetoothSwitch?.setOnCheckedChangeListener { _, _ ->
            // 强制设置为开启状态，不允许关闭
            bluetoothSwitch?.isChecked = true
            println("手机蓝牙APP无法关闭")
        }

        binding.bluetoothButton.setOnClickListener {
            println("点击手机蓝牙APP按钮")
        }

        // This listener also fires when updateUI calls check(), but it only logs. Any unknown id
        // falls back to level 3, the same default getVolumeValue uses.
        volumeRadioGroup?.setOnCheckedChangeListener { group, checkedId ->
            val volumeLevel = when (checkedId) {
                binding.volumeMute.id -> 0
                binding.volumeLow.id -> 1
                binding.volumeMedium.id -> 2
                binding.volumeHigh.id -> 3
                else -> 3
            }
            println("播报音量设置: $volumeLevel (${when(volumeLevel) { 0 -> "静音"; 1 -> "低"; 2 -> "中"; 3 -> "高"; else -> "高" }})")
        }

        // Mapping the checked button to 0, 1 or 2 matches the levels updateUI reads from the
        // protocol's strength field. As with volume, this listener only logs.
        binding.strengthRadioGroup?.setOnCheckedChangeListener { group, checkedId ->
            val strengthLevel = when (checkedId) {
                binding.strengthLow.id -> 0
                binding.strengthMedium.id -> 1
                binding.strengthHigh.id -> 2
                else -> 1
            }
            println("力度设置: $strengthLevel (${when(strengthLevel) { 0 -> "低"; 1 -> "中"; 2 -> "高"; else -> "中" }})")
        }
    }

    /**
     * Both queries use first argument 0 with all other fields zero. The coroutine runs on
     * Dispatchers.Main, so the 100 ms delay suspends without blocking the UI thread before the
     * strength query goes out.
     */
    private fun loadDeviceSettings() {
        // 发送获取机器设置命令
        val data = E508ProtocolForBLE.getInstance().getSettingsMcu(0u, 0u, 0u, 0u, 0u, 0u, 0u)
        ELKBLEManager.getInstance().sendData(data)
        
        // 延迟100ms获取力度值
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            val strengthData = E508ProtocolForBLE.getInstance().getStrengthMcu(0u, 0u)
            ELKBLEManager.getInstance().sendData(strengthData)
        }
    }
    
    /**
     * Every call sends all five flags plus volume, whichever control was touched, so the frame
     * always reflects the whole screen. Example: indicator light on, everything else off and
     * volume Low gives getSettingsMcu(1, 1, 0, 0, 0, 0, 1). The argument order is indicator, voice
     * recognition, broadcast, 433 remote, wake-up, volume, which is not the on-screen row order.
     */
    private fun sendSettingsToMCU() {
        // 获取当前页面所有开关状态
        val indicatorLight = if (getSwitchState("指示灯")) 1 else 0
        val voice = if (getSwitchState("语音识别")) 1 else 0
        val voiceBroadcast = if (getSwitchState("语音播报")) 1 else 0
        val remote433 = if (getSwitchState("433遥控器")) 1 else 0
        val voiceWakeUp = if (getSwitchState("唤醒词开灯")) 1 else 0
        val volume = getVolumeValue()
        
        println("发送设置到MCU: 指示灯=${indicatorLight.toUByte()}, 语音识别=${voice.toUByte()}, 播报=${voiceBroadcast.toUByte()}, 433=${remote433.toUByte()}, 唤醒词=${voiceWakeUp.toUByte()}, 音量=$volume")
        
        // 发送设置到MCU (type=1)
        val data = E508ProtocolForBLE.getInstance().getSettingsMcu(
            1u,
            indicatorLight.toUByte(),
            voice.toUByte(),
            voiceBroadcast.toUByte(),
            remote433.toUByte(),
            voiceWakeUp.toUByte(),
            volume
        )
        ELKBLEManager.getInstance().sendData(data)
    }
    
    /**
     * Switches are looked up by the same label strings set in setupViews. An unmatched title or a
     * null switch yields false, which would be sent as 0.
     */
    private fun getSwitchState(buttonTitle: String): Boolean {
        return when(buttonTitle) {
            "指示灯" -> indicatorLightSwitch?.isChecked ?: false
            "语音播报" -> broadcastSwitch?.isChecked ?: false
            "语音识别" -> voiceSwitch?.isChecked ?: false
            "唤醒词开灯" -> voiceWakeupSwitch?.isChecked ?: false
            "433遥控器" -> remote433Switch?.isChecked ?: false
            else -> false
        }
    }
    
    /**
     * Returns 0 for Mute up to 3 for High. If the group is null, or no button is checked
     * (checkedRadioButtonId is then -1), the result falls through to 3. For example, an empty
     * selection still sends High.
     */
    private fun getVolumeValue(): UByte {
        return volumeRadioGroup?.let { group ->
            when (group.checkedRadioButtonId) {
                binding.volumeMute.id -> 0
                binding.volumeLow.id -> 1
                binding.volumeMedium.id -> 2
                binding.volumeHigh.id -> 3
                else -> 3
            }
        }?.toUByte() ?: 3u
    }

    /**
     * The method reads the fields that setdata has just filled on the singleton and treats only
     * the value 1 as on. Any other number, including unexpected ones, turns the switch off.
     */
    private fun updateUI() {
        val protocolInstance = E508ProtocolForBLE.getInstance()
        
        // 更新UI显示当前设置
        val indicatorLightOn = protocolInstance.indicatorLightStatus == 1
        indicatorLightSwitch?.isChecked = indicatorLightOn
        println("更新指示灯开关: ${if (indicatorLightOn) "开" else "关"}")
        
        val voiceOn = protocolInstance.VoiceStatus == 1
        voiceSwitch?.isChecked = voiceOn
        println("更新语音识别开关: ${if (voiceOn) "开" else "关"}")
        
        val broadcastOn = protocolInstance.VoiceBroadcast == 1
        broadcastSwitch?.isChecked = broadcastOn
        println("更新语音播报开关: ${if (broadcastOn) "开" else "关"}")
        
        val remote433On = protocolInstance.remote433Status == 1
        remote433Switch?.isChecked = remote433On
        println("更新433遥控开关: ${if (remote433On) "开" else "关"}")
        
        val voiceWakeupOn = protocolInstance.VoiceWakeupStatus == 1
        voiceWakeupSwitch?.isChecked = voiceWakeupOn
        println("更新唤醒词开灯开关: ${if (voiceWakeupOn) "开" else "关"}")
        
        val volume = protocolInstance.Volume
        val volumeLevel = when(volume) {
            0 -> "静音"
            1 -> "低"
            2 -> "中"
            3 -> "高"
            else -> "高"
        }
        // Out-of-range volume values select High, matching the defaults in getVolumeValue and the
        // volume listener. This keeps display and send consistent: a value of 7 shows High and
        // would be resent as 3.
        when(volume) {
            0 -> volumeRadioGroup?.check(binding.volumeMute.id)
            1 -> volumeRadioGroup?.check(binding.volumeLow.id)
            2 -> volumeRadioGroup?.check(binding.volumeMedium.id)
            3 -> volumeRadioGroup?.check(binding.volumeHigh.id)
            else -> volumeRadioGroup?.check(binding.volumeHigh.id)
        }
        println("更新播报音量: $volume ($volumeLevel)")
        
        val strength = protocolInstance.strength
        val strengthLevel = when(strength) {
            0 -> "低"
            1 -> "中"
            2 -> "高"
            else -> "中"
        }
        // Out-of-range strength values select Medium, the same default the strength listener uses.
        when(strength) {
            0 -> binding.strengthRadioGroup?.check(binding.strengthLow.id)
            1 -> binding.strengthRadioGroup?.check(binding.strengthMedium.id)
            2 -> binding.strengthRadioGroup?.check(binding.strengthHigh.id)
            else -> binding.strengthRadioGroup?.check(binding.strengthMedium.id)
        }
        println("更新机械力度: $strength ($strengthLevel)")
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means replies that arrive while the
        // screen is hidden are not applied. The next visible reply refreshes the widgets.
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBLEStatusChangeEvent(event: BLEStatusChangeEvent) {
        val status = event.status
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, which updateUI needs because it touches views.
     * setdata must run first so that updateUI reads the newly parsed values rather than stale
     * ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        // 处理接收到的数据
        E508ProtocolForBLE.getInstance().setdata(event.receiveData)
        // 更新UI
        updateUI()
    }
}
