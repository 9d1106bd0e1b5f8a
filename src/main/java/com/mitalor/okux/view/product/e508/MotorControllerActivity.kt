/*
 * Shows a screen that switches the E508 device on and off over Bluetooth LE, in one of two
 * layouts: a single press button, or on and off buttons beside a toggle image. The mode and the
 * on/off state arrive through LiveData on the E508ProtocolForBLE singleton and are stored in two
 * properties whose setters redraw the view. Taps become packets that sendMcuForE508 gets from the
 * same singleton and hands to ELKBLEManager. The screen asks the device for its state on each
 * onResume, so the view follows what the device reports rather than what was tapped.
 */
package com.mitalor.okux.view.product.e508

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView

import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible

import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityE508MotorControllerBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.view.base.BaseActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import yc.bluetooth.androidble.ELKBLEManager
import yc.bluetooth.androidble.event.BLEStatusChangeEvent

class MotorControllerActivity : BaseActivity<ActivityE508MotorControllerBinding>() {

    /* ---------------- Colors ---------------- */

    private val primaryRedColor = Color.parseColor("#D61717")
    private val defaultTextColor = Color.parseColor("#242424")
    private val cardBackgroundColor = Color.WHITE
    /**
     * Used for the status bar and the root view, so changing it recolours both.
     */
    private val backgroundColor = Color.parseColor("#F5F5F5")

    /* ---------------- State ---------------- */

    // Switching the mode rebuilds the layout only when the value actually changes
    private var usesPressLayout = false
        set(value) {
            // Because of this check, assigning the current value does nothing, which is why
            // initView calls updateLayoutForMode itself for the starting false value.
            if (field != value) {
                field = value
                updateLayoutForMode()
            }
        }

    /**
     * True only when the device reports light status 1. The setter redraws every time, even when
     * the value is unchanged.
     */
    private var isMotorOn = false
        set(value) {
            field = value
            updateSwitchAppearance()
        }

    /**
     * Both offsets are filled once in setupLayoutParams from the screen height, and they always
     * end up equal.
     */
    private var pressCenterYOffset = 0f

    private var mechanicalCenterYOffset = 0f

    override fun initBinding(): ActivityE508MotorControllerBinding {
        return ActivityE508MotorControllerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setupView()
        setupLayout()
        setupActions()
        observeBLEData()

        // Needed on first show: usesPressLayout starts false and its setter skips unchanged
        // values, so without this call the mechanical container would stay hidden from setupView
        // and no alpha would be set.
        updateLayoutForMode()

        // LiveData hands any value it already holds to a new observer once the activity is
        // started, so the views must already be styled and wired by then.
        setupLiveDataObservers()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, including coming back from MotorSettingsActivity, so
        // the shown state is asked for again.
        requestLatestMotorStatus()
        // 读取当前的灯状态
        val protocol = E508ProtocolForBLE.getInstance()
        protocol.lightStatus
    }

    /* -------------------- LiveData Observers -------------------- */
    private fun setupLiveDataObservers() {
        val protocol = E508ProtocolForBLE.getInstance()

        // Mode (Press / Switch)
        protocol.mSettingModeLiveData.observe(this) { modeId ->
            // 0: Press Mode    1: Switch Mode
            usesPressLayout = (modeId == 0)
            // Calls the rebuild even when the setter skipped it, so each emission replays the
            // fade.
            updateLayoutForMode()
        }

        // Switch: On / Off
        protocol.lightStatusLiveData.observe(this) { statusId ->
            // 1: On
            isMotorOn = (statusId == 1)
            updateSwitchAppearance()
        }

        // Press Direction
        protocol.pressureDirectionLiveData.observe(this) { dirId ->
            println("PressureDirection 变为: $dirId")
        }
    }

    /* ---------------- Setup ---------------- */

    private fun setupView() {
        window.statusBarColor = backgroundColor
        supportActionBar?.title = "电机开关"

        binding.root.setBackgroundColor(backgroundColor)
        // Overridden in initView by updateLayoutForMode, which shows this container while
        // usesPressLayout is false.
        binding.mechanicalContainer.isVisible = false
    }

    private fun setupLayout() {

        /* Top */

        binding.editButton.apply {
            text = "设置"
            setTextColor(Color.parseColor("#2E66DB"))
            textSize = 14f
        }

        /* Press */

        binding.pressContainer.elevation = 18f
        binding.pressContainer.radius = 24f

        binding.pressSwitchButton.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.pressSwitchButton.elevation = 16f
        // White oval drawn behind the press button's image.
        binding.pressSwitchButton.background = createCircleDrawable(Color.WHITE)

        /* Mechanical */

        binding.mechanicalContainer.elevation = 18f
        binding.mechanicalContainer.radius = 24f

        binding.mechanicalOnButton.apply {
            text = "开灯"
            textSize = 16f
            setBackgroundColor(Color.parseColor("#EBEBEB"))
            setTextColor(Color.parseColor("#404040"))
            // 48 dp, which is 144 px at density 3.
            minHeight = dpToPx(48)
        }

        binding.mechanicalOffButton.apply {
            text = "关灯"
            textSize = 16f
            setBackgroundColor(Color.parseColor("#EBEBEB"))
            setTextColor(Color.parseColor("#404040"))
            minHeight = dpToPx(48)
        }

        binding.mechanicalImageView.apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(R.mipmap.icon_btn_power_switch)
            setBackgroundColor(Color.parseColor("#0D0D0D"))
            isClickable = true
        }

        /* Layout params */

        setupLayoutParams()
    }

    private fun setupLayoutParams() {
        val screenHeight = resources.displayMetrics.heightPixels
        val statusBarHeight = getStatusBarHeight()
        // Zero when there is no action bar, and also zero if the bar has not been measured yet.
        val actionBarHeight = supportActionBar?.height ?: 0
        val bottomSafeArea = getNavigationBarHeight()

        val usableHeight =
            screenHeight - statusBarHeight - actionBarHeight - bottomSafeArea

        // Example: a 2400 px screen with an 80 px status bar, no action bar and a 130 px
        // navigation bar leaves 2190 px. Half of that is 1095, and adding 20 dp at density 3 (60
        // px) gives an offset of 1155.
        val verticalPadding = usableHeight / 2f

        pressCenterYOffset = verticalPadding + dpToPx(20)
        mechanicalCenterYOffset = verticalPadding + dpToPx(20)
    }

    /* ---------------- Actions ---------------- */

    private fun setupActions() {

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.editButton.setOnClickListener {
            handleEditButtonTapped()
        }

        binding.pressSwitchButton.setOnClickListener {
            if (usesPressLayout)
                handlePressSwitchTapped()
        }

        binding.pressSwitchButton.setOnClickListener {
            sendMcuForE508(1)
        }

        // The buttons send fixed commands: in sendMcuForE508, 1 means on and 2 means off.
        binding.mechanicalOnButton.setOnClickListener {
            sendMcuForE508(1)
        }

        binding.mechanicalOffButton.setOnClickListener {
            sendMcuForE508(2)
        }

        // The image acts as a toggle only in the switch layout; handleMechanicalImageTapped checks
        // the same flag again.
        binding.mechanicalImageView.setOnClickListener {
            if (!usesPressLayout)
                handleMechanicalImageTapped()
        }
    }

    /* ---------------- Layout Mode ---------------- */

    private fun updateLayoutForMode() {

        // Setting isVisible to false makes the view GONE, so the hidden container's fade-out is
        // not seen. Only the shown container visibly fades from 0 to 1.
        binding.pressContainer.isVisible = usesPressLayout
        binding.mechanicalContainer.isVisible = !usesPressLayout

        // Both branches animate from 0 to 1. They differ only in which container takes the value
        // and which takes its complement.
        val animator = if (usesPressLayout) {

            ValueAnimator.ofFloat(0f, 1f).apply {

                addUpdateListener {
                    binding.pressContainer.alpha = it.animatedValue as Float
                    binding.mechanicalContainer.alpha = 1f - (it.animatedValue as Float)
                }
            }

        } else {

            ValueAnimator.ofFloat(0f, 1f).apply {

                addUpdateListener {

                    binding.mechanicalContainer.alpha = it.animatedValue as Float
                    binding.pressContainer.alpha = 1f - (it.animatedValue as Float)
                }
            }
        }

        animator.duration = 300
        animator.start()

        // Styling depends on the layout flag, so it is redone after each switch.
        updateSwitchAppearance()
    }

    /* ---------------- State Update ---------------- */

    private fun updateSwitchAppearance() {
        val isPress = usesPressLayout

        // In the press layout only the button's resting look is restored, and isMotorOn is not
        // shown there.
        if (isPress) {

            binding.pressSwitchButton.elevation = 16f
            binding.pressSwitchButton.setBackgroundColor(Color.WHITE)

        } else {

            mechanicalHighlight(isMotorOn)
        }
    }

    /**
     * With on set to true, the on button is red with white text and the off button is gray with
     * dark text. With on set to false the two swap, so exactly one button is red.
     */
    private fun mechanicalHighlight(on: Boolean) {
        val red = primaryRedColor
        val gray = Color.parseColor("#EBEBEB")
        val text = defaultTextColor

        binding.mechanicalOnButton.setBackgroundColor(if (on) red else gray)
        binding.mechanicalOnButton.setTextColor(if (on) Color.WHITE else text)

        binding.mechanicalOffButton.setBackgroundColor(if (on) gray else red)
        binding.mechanicalOffButton.setTextColor(if (!on) Color.WHITE else text)
    }

    private fun requestLatestMotorStatus() {

        // A READ operation that queries the device. The mode, the two directions and the final
        // byte are passed as fixed values.
        val status = E508ProtocolForBLE.getInstance().generateMotorControlData(
            OperationType.READ,
            SettingMode.SWITCH_MODE,
            Direction.CLOCKWISE,
            Direction.COUNTERCLOCKWISE,
            1.toUByte()
        )

        ELKBLEManager.getInstance().sendData(status)

        // Both 4 and 0 fall to the else branch of sendMcuForE508, so these two calls send the
        // light status query twice.
        sendMcuForE508(4)
        sendMcuForE508(0)
    }

    /* ---------------- Press ---------------- */

    private fun handlePressSwitchTapped() {

        sendMcuForE508(1)
    }

    private fun handlePressSwitchTouchDown() {

        if (!usesPressLayout) return

        binding.pressSwitchButton.apply {

            elevation = 16f

            ColorUtils.setAlphaComponent(primaryRedColor, 89)

            setBackgroundColor(ColorUtils.setAlphaComponent(primaryRedColor, 30))
        }
    }

    private fun handlePressSwitchTouchUp() {

        if (!usesPressLayout) return

        binding.pressSwitchButton.apply {

            elevation = 16f
            setBackgroundColor(Color.WHITE)
        }
    }

    /* ---------------- Mechanical ---------------- */

    private fun handleMechanicalOnTapped() {

        if (!usesPressLayout) return

        sendMcuForE508(1)
    }

    private fun handleMechanicalOffTapped() {

        if (!usesPressLayout) return

        sendMcuForE508(2)
    }

    private fun handleMechanicalImageTapped() {

        if (usesPressLayout) return

        // Sends the opposite of the last reported state. isMotorOn is not changed here; it changes
        // only when lightStatusLiveData reports back.
        if (isMotorOn)
            sendMcuForE508(2)
        else
            sendMcuForE508(1)
    }

    /* ---------------- Navigation ---------------- */

    private fun handleEditButtonTapped() {

        startActivity(Intent(this, MotorSettingsActivity::class.java))
    }

    /* ---------------- BLE ---------------- */

    private fun sendMcuForE508(value: Int) {

        // Only 1 and 2 are commands. Any other value, such as 0 or 4, yields the status query
        // packet.
        val protocolPacket: ByteArray? = when (value) {
            1 -> E508ProtocolForBLE.getInstance().setLightOnStatusData()          // 灯光打开
            2 -> E508ProtocolForBLE.getInstance().setLightOffStatusData()          // 灯光关闭
            else -> E508ProtocolForBLE.getInstance().getLightStatusData()
        }

        ELKBLEManager.getInstance().sendData(protocolPacket)
    }

    /* ---------------- BLE Events ---------------- */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBLEStatusChangeEvent(event: BLEStatusChangeEvent) {
        val status = event.status
    }

    private fun observeBLEData() = Unit

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) = Unit

    /* ---------------- Helpers ---------------- */

    private fun dpToPx(dp: Int): Int {
        // Truncates toward zero: 20 dp at density 2.625 is 52.5 px, which becomes 52.
        return (dp * resources.displayMetrics.density).toInt()
    }

    private fun getStatusBarHeight(): Int {

        // getIdentifier returns 0 when the system has no such dimension, hence the fallback to 0
        // px.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")

        return if (id > 0)
            resources.getDimensionPixelSize(id)
        else 0
    }

    private fun getNavigationBarHeight(): Int {

        // Same lookup as getStatusBarHeight. It reads the size resource, not whether a navigation
        // bar is currently drawn.
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")

        return if (id > 0)
            resources.getDimensionPixelSize(id)
        else 0
    }

    private fun createCircleDrawable(color: Int): android.graphics.drawable.Drawable {

        return android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.OVAL
            setColor(color)
        }
    }

    /* ---------------- Lifecycle ---------------- */

    override fun onStart() {
        super.onStart()
        // Paired with the call passing false in onStop, so registration follows the visible part
        // of the lifecycle.
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this, false)
    }
}
