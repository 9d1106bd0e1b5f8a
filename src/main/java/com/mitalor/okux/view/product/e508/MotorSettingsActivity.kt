/*
 * Keeps the settings form in step with the E508 protocol object. On open it sends three read
 * requests, and it shows the replies through the protocol's LiveData and the EventBus ReceiveEvent
 * handler. On Save it sends a write packet, followed by a strength write. pressMode and strength
 * hold the form's choices between those steps, while the sliders hold the time. Every packet goes
 * straight to ELKBLEManager's current connection.
 */
package com.mitalor.okux.view.product.e508

import android.view.View
import android.widget.SeekBar
import com.mitalor.okux.databinding.ActivityE508MotorSettingsBinding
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

/**
 * E508 motor settings (the "edit" of SwitchBotFragment and MotorControllerActivity): press or
 * switch mode, the open direction, the strength, and the press / rotation time (0-15, the one
 * time byte of the motor packet: the press time in press mode, the rotation time in switch mode).
 * The screen reads the device's settings when it opens; Save writes them, the test buttons turn
 * the motor on and off.
 */
class MotorSettingsActivity : BaseActivity<ActivityE508MotorSettingsBinding>() {
    private val protocol = E508ProtocolForBLE.getInstance()
    /**
     * Decides which slider's value and which mode Save writes.
     */
    private var pressMode = false
    /**
     * 0 is low, 1 medium and 2 high, as both the radio group listener and showStrength map them.
     */
    private var strength = 1

    override fun initBinding(): ActivityE508MotorSettingsBinding =
        ActivityE508MotorSettingsBinding.inflate(layoutInflater)

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.cancelButton.setOnClickListener { finish() }
        binding.saveButton.setOnClickListener {
            save()
            // Save sends the motor packet at once but queues the strength packet 100 ms later.
            // finish does not stop that packet, because the coroutine's scope is not tied to this
            // activity.
            finish()
        }
        binding.pressModeButton.setOnClickListener { setMode(true) }
        binding.textPressModeButton.setOnClickListener { setMode(true) }
        binding.switchModeButton.setOnClickListener { setMode(false) }
        binding.textSwitchModeButton.setOnClickListener { setMode(false) }
        binding.mechanicalOnButton.setOnClickListener { send(protocol.setLightOnStatusData()) }
        binding.mechanicalOffButton.setOnClickListener { send(protocol.setLightOffStatusData()) }
        // Any other checked id, including the medium button, counts as 1.
        binding.strengthRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            strength = when (checkedId) {
                binding.strengthLow.id -> 0
                binding.strengthHigh.id -> 2
                else -> 1
            }
        }
        binding.pressTimeSlider.max = 15
        binding.rotationSlider.max = 15
        binding.pressTimeSlider.setOnSeekBarChangeListener(valueLabel(binding.pressTimeValueLabel))
        binding.rotationSlider.setOnSeekBarChangeListener(valueLabel(binding.rotationValueLabel))

        // The last values the protocol parsed, refreshed by the read requests sent below.
        protocol.mSettingModeLiveData.observe(this) { setMode(it == SettingMode.PRESS_MODE.value.toInt()) }
        protocol.onDirectionLiveData.observe(this) {
            binding.openDirectionSwitch.isChecked = it == Direction.COUNTERCLOCKWISE.value.toInt()
        }
        protocol.pressingTimeLiveData.observe(this) {
            // Both sliders get the same value because the packet carries one time byte for both
            // modes.
            binding.pressTimeSlider.progress = it
            binding.rotationSlider.progress = it
        }
        // Shows the last strength the protocol holds until the read reply refreshes it.
        showStrength(protocol.strength)
        requestSettings()
    }

    private fun valueLabel(label: android.widget.TextView) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            label.text = progress.toString()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /** Press mode tunes the press time; switch mode the open direction and the rotation time. */
    private fun setMode(press: Boolean) {
        pressMode = press
        binding.pressModeButton.isSelected = press
        binding.textPressModeButton.isSelected = press
        binding.switchModeButton.isSelected = !press
        binding.textSwitchModeButton.isSelected = !press
        binding.directionCard.visibility = if (press) View.GONE else View.VISIBLE
        val pressRow = if (press) View.VISIBLE else View.GONE
        val rotationRow = if (press) View.GONE else View.VISIBLE
        binding.pressTimeHeaderLabel.visibility = pressRow
        binding.pressTimeSlider.visibility = pressRow
        binding.pressTimeValueLabel.visibility = pressRow
        binding.rotationHeaderLabel.visibility = rotationRow
        binding.rotationSlider.visibility = rotationRow
        binding.rotationValueLabel.visibility = rotationRow
    }

    private fun showStrength(level: Int) {
        // Falls back to medium for anything outside 0-2; for example, 5 is shown and saved as 1.
        // Checking the button also fires the radio listener, which sets the same value.
        strength = if (level in 0..2) level else 1
        binding.strengthRadioGroup.check(
            when (strength) {
                0 -> binding.strengthLow.id
                2 -> binding.strengthHigh.id
                else -> binding.strengthMedium.id
            }
        )
    }

    private fun requestSettings() {
        // A READ packet still carries a mode, two directions and a time, and these fixed values
        // fill those arguments. The answer comes back through the LiveData observed in initView.
        send(protocol.generateMotorControlData(OperationType.READ, SettingMode.SWITCH_MODE,
            Direction.CLOCKWISE, Direction.COUNTERCLOCKWISE, 1u))
        // The device answers one request at a time, so the others follow 100 ms apart.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            send(protocol.getStrengthMcu(0u, 0u))
            delay(100)
            send(protocol.getPowerModeAndAmountData())
        }
    }

    /** Writes the motor packet, then the strength. */
    private fun save() {
        val open = if (binding.openDirectionSwitch.isChecked) Direction.COUNTERCLOCKWISE else Direction.CLOCKWISE
        // Close is always the opposite of open: with the switch on, open is counterclockwise and
        // close is clockwise.
        val close = if (open == Direction.CLOCKWISE) Direction.COUNTERCLOCKWISE else Direction.CLOCKWISE
        // Only the value of the slider for the current mode is saved; the sliders stop at 15, so
        // toUByte keeps the value unchanged.
        val time = if (pressMode) binding.pressTimeSlider.progress else binding.rotationSlider.progress
        val mode = if (pressMode) SettingMode.PRESS_MODE else SettingMode.SWITCH_MODE
        send(protocol.generateMotorControlData(OperationType.WRITE, mode, open, close, time.toUByte()))
        // Copied before launching, so the delayed write sends the strength chosen when Save was
        // pressed.
        val level = strength
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            send(protocol.getStrengthMcu(1u, level.toUByte()))
        }
    }

    private fun send(data: ByteArray) {
        ELKBLEManager.getInstance().sendData(data)
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so replies arriving while the screen is
        // hidden are not handled here.
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        // Parsed here as well, because the event can arrive before the BLE manager parses it.
        val data = event.receiveData
        // An empty packet has no type byte to switch on.
        if (data.isEmpty()) return
        protocol.setdata(data)
        // Only the replies to this screen's reads change what it shows.
        when (data[0]) {
            E508ProtocolMagic.strength.value.toByte() -> showStrength(protocol.strength)
            E508ProtocolMagic.POWER_SUPPLY_MODE_AND_AMOUNT.value.toByte() ->
                binding.batteryValueLabel.text = protocol.powerSupplyMode.getDescription(this)
        }
    }
}
