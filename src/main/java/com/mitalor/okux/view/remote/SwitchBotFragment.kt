/*
 * Fragment that controls a BLE switch-pusher device. Taps on the press button, the mechanical
 * on/off buttons or the light-switch widget become one of three protocol frames built by
 * E508ProtocolForBLE and sent through ELKBLEManager. Two LiveData streams drive the views: the
 * device's setting mode chooses which layout is shown, and the light status sets the switch's
 * drawn state, both through property setters that refresh the views. Each resume sends a
 * motor-control READ frame followed by status reads, and EventBus registration lasts only from
 * onStart to onStop.
 */
package com.mitalor.okux.view.remote

import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible

import com.seldeno.app.data.IrData
import com.mitalor.okux.R
import com.mitalor.okux.databinding.FragmentSwitchBotBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.aiui.callback.IrSwitchCallback
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.bean.KeyBean
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.view.product.e508.Direction
import com.mitalor.okux.view.product.e508.E508ProtocolForBLE
import com.mitalor.okux.view.product.e508.MotorSettingsActivity
import com.mitalor.okux.view.product.e508.OperationType
import com.mitalor.okux.view.product.e508.SettingMode
import com.mitalor.okux.view.timer.SingleTimerSetActivity
import com.mitalor.okux.view.widget.VolumeView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import yc.bluetooth.androidble.ELKBLEManager
import yc.bluetooth.androidble.event.BLEStatusChangeEvent

class SwitchBotFragment : BaseRemoteFragment<FragmentSwitchBotBinding>(){


    private var pressCenterYOffset: Float = 0f
    private var mechanicalCenterYOffset: Float = 0f
    private var longPressTime: Int = 0
    private var mnameList1: Array<String>? = null

    private var sharedPreferences: SharedPreferences? = null
    /**
     * True selects the press layout, which is used when the setting mode is 0. The setter returns
     * early on an unchanged value, so assigning the same mode again does not restart the
     * cross-fade from here.
     */
    private var usesPressLayout = false
        set(value) {
            if (field == value) return
            field = value
            updateLayoutForMode()

        }

    private val mMoreKeys = mutableListOf<KeyBean>()
    /**
     * Unlike usesPressLayout, this setter refreshes the appearance on every assignment, even when
     * the value is unchanged.
     */
    private var isMotorOn = false
        set(value) {
            field = value
            updateSwitchAppearance()
        }
    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSwitchBotBinding {
        return FragmentSwitchBotBinding.inflate(inflater, container, false)
    }
    private val primaryRedColor: Int = "#D61717".toColorInt()
    private val defaultTextColor: Int = "#242424".toColorInt()
    private val cardBackgroundColor: Int = Color.WHITE
    private val backgroundColor: Int = "#F5F5F5".toColorInt()

    /**
     * updateLayoutForMode is called directly because usesPressLayout starts false. A first mode
     * emission that also gives false would not pass the setter's change check, so the layout would
     * never be applied.
     */
    override fun initView() {
        setupView()
        setupActions()
        observeBLEData()
        updateLayoutForMode()
        setupLiveDataObservers()
    }
    /**
     * Re-queries the device every time the fragment becomes visible, so the switch reflects
     * changes made while it was hidden.
     */
    override fun onResume() {
        super.onResume()
        requestLatestMotorStatus()
        E508ProtocolForBLE.getInstance().lightStatus
        mAudioView.visibility = View.GONE
    }
    private var mkeyList: List<SingleTimerSetActivity.KeyInfo> = mutableListOf()
    private var mnameList: MutableList<String> = mutableListOf()
    private var mfid : Int = -1
    private var mCycle =-1
    private var mCycle1 =-1
    private var mCycle2 =-1
    private var mRemoteList: List<KKRemote>? = null
    private var mmRemote: KKRemote? = null 
    private fun setupLiveDataObservers() {
        // Mode 0 gives the press layout and any other value gives the light-switch layout. For
        // example, mode 1 sets usesPressLayout to false and shows lightSwitch.
        E508ProtocolForBLE.getInstance().mSettingModeLiveData.observe(this) { mode ->
            usesPressLayout = (mode == 0)
            // This runs on every emission, including when the setter skipped an unchanged mode, so
            // the fade animation replays each time.
            updateLayoutForMode()

        }
        E508ProtocolForBLE.getInstance().lightStatusLiveData.observe(this) { status ->
            isMotorOn = (status == 1)
            updateSwitchAppearance()
        }
    }
    /**
     * Maps voice on/off intents to the base class's remoteOn with true or false plus the intent
     * text; volume requests are ignored.
     */
    private val callback: IrSwitchCallback = object : IrSwitchCallback {
        override fun remoteOn(intent: String) {
            Log.e("SwitchBotFragment", "打开"  )
            this@SwitchBotFragment.remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            Log.e("SwitchBotFragment", "打开"  )
            this@SwitchBotFragment.remoteOn(false, intent)
        }

        override fun volume(volume: Int) {

        }

    }

    private fun setupView() {
        binding.mechanicalContainer.visibility = View.GONE
    }

    private fun setupActions() {
        binding.editButton.setOnClickListener { handleEditButtonTapped() }
        binding.lightSwitch.setCenterButtonImageResource(R.mipmap.icon_btn_power_switch)
        binding.pressSwitchButton.setOnClickListener {
            if (usesPressLayout) handlePressSwitchTapped()
        }
        binding.pressSwitchButton.setOnClickListener{ sendMcuForE508(1) }
        binding.mechanicalOnButton.setOnClickListener { sendMcuForE508(1) }
        // The widget passes its own on/off reading: true sends code 1 (on) and false sends code 2
        // (off).
        binding.lightSwitch.setOnAreaClickListener { isOn ->
            if (isOn) sendMcuForE508(1) else sendMcuForE508(2)
        }
        // Sends the opposite of the widget's current state, so isOn true sends code 2. The widget
        // itself is redrawn later, when lightStatusLiveData updates isMotorOn.
        binding.lightSwitch.setOnButtonClickListener {
            val isOn = binding.lightSwitch.isOn
            sendMcuForE508(if (!isOn) 1 else 2)
        }
        binding.mechanicalOffButton.setOnClickListener { sendMcuForE508(2) }
        binding.mechanicalImageView.setOnClickListener {
            if (!usesPressLayout) handleMechanicalImageTapped()
        }
    }
    /**
     * Visibility swaps pressContainer and lightSwitch. The animator cross-fades pressContainer and
     * mechanicalContainer over 300 ms, one alpha running 0→1 while the other runs 1→0.
     */
    private fun updateLayoutForMode() {
        binding.pressContainer.isVisible = usesPressLayout
        binding.lightSwitch.isVisible = !usesPressLayout
        if (usesPressLayout) {
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { animator ->
                    binding.pressContainer.alpha = animator.animatedValue as Float
                    binding.mechanicalContainer.alpha = 1f - (animator.animatedValue as Float)
                }
            }
            animator.duration = 300
            animator.start()
        } else {
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { animator ->
                    binding.mechanicalContainer.alpha = animator.animatedValue as Float
                    binding.pressContainer.alpha = 1f - (animator.animatedValue as Float)
                }
            }
            animator.duration = 300
            animator.start()
        }

        updateSwitchAppearance()
    }

    /**
     * In press mode the button is reset to the white card background at elevation 16. Otherwise
     * the last reported motor state is pushed into the light switch.
     */
    private fun updateSwitchAppearance() {
        if (usesPressLayout) {
            binding.pressSwitchButton.apply {
                elevation = 16f
                setBackgroundColor(cardBackgroundColor)
            }
        } else {
            mechanicalHighlight(isMotorOn)
        }
    }

    private fun mechanicalHighlight(isOn: Boolean) {
        val inactiveColor = "#EBEBEB".toColorInt()
        binding.lightSwitch.setState(isOn, true)
    }

    // MARK: - Actions

    private fun requestLatestMotorStatus() {
        // A READ frame in SWITCH_MODE is sent first. Codes 4 and 0 both fall into the else branch
        // of sendMcuForE508, so two light-status read frames follow it.
        var data = E508ProtocolForBLE.getInstance().generateMotorControlData(
            OperationType.READ,
            SettingMode.SWITCH_MODE,
            Direction.CLOCKWISE,
            Direction.COUNTERCLOCKWISE,
            1u
        )
        ELKBLEManager.getInstance().sendData(data)
        sendMcuForE508(4)
        sendMcuForE508(0)
    }

    private fun handlePressSwitchTapped() {
        sendMcuForE508(1)
    }

    private fun handlePressSwitchTouchDown() {
        if (!usesPressLayout) return
        binding.pressSwitchButton.apply {
            elevation = 16f
            // Alpha 30 out of 255 gives the red at roughly 12% opacity as the pressed tint.
            val pressedColor = ColorUtils.setAlphaComponent(primaryRedColor, 89)
            setBackgroundColor(ColorUtils.setAlphaComponent(primaryRedColor, 30))
        }
    }

    private fun handlePressSwitchTouchUp() {
        if (!usesPressLayout) return
        binding.pressSwitchButton.apply {
            elevation = 16f
            setBackgroundColor(cardBackgroundColor)
        }
    }

    private fun handleMechanicalOnTapped() {
        if (!usesPressLayout) return

        sendMcuForE508(1)
    }

    private fun handleMechanicalOffTapped() {
        if (!usesPressLayout) return

        sendMcuForE508(2)
    }

    /**
     * Toggles from the last state the device reported (isMotorOn), not from what the widget
     * currently shows.
     */
    private fun handleMechanicalImageTapped() {
        if (usesPressLayout) return


        if (isMotorOn) {
            sendMcuForE508(2)
        } else {
            sendMcuForE508(1)
        }
    }

    private fun handleEditButtonTapped() {
        ActivityUtils.startActivity(activity, MotorSettingsActivity::class.java)
    }

    // MARK: - Bluetooth Helpers

    // 1 turns on, 2 turns off, anything else reads the status
    private fun sendMcuForE508(code: Int) {
        var data = when (code) {
            1 -> E508ProtocolForBLE.getInstance().setLightOnStatusData()
            2 -> E508ProtocolForBLE.getInstance().setLightOffStatusData()
            else -> E508ProtocolForBLE.getInstance().getLightStatusData()

        }
        // Every frame goes through the shared ELKBLEManager instance, and nothing here waits for a
        // reply; results arrive only through the LiveData observers.
        ELKBLEManager.getInstance().sendData(data)
    }

    private fun observeBLEData() {
    }

    // MARK: - Layout helpers

    private fun dpToPx(dp: Int): Int {
        // The result is truncated rather than rounded: 10 dp at density 2.75 gives 27 px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform dimension by name. An id of 0 means it was not found, and the
        // method then returns 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    private fun getNavigationBarHeight(): Int {
        // Same lookup as the status bar height, using the navigation bar dimension, with 0 when it
        // is absent.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    override fun onStart() {
        super.onStart()
        // The MAIN-thread subscriber below receives events only between onStart and onStop.
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this, false)
    }

    /**
     * Builds an oval shape filled with the given color.
     */
    private fun createCircleDrawable(color: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBLEStatusChangeEvent(event: BLEStatusChangeEvent) {
        val status = event.status
    }

    companion object {
        /**
         * 创建Fragment实例
         * @param keyTypes 按钮列表
         * @param remote 遥控器数据
         * @return Fragment实例
         */
        @JvmStatic
        fun newInstance(keyTypes: ArrayList<IrData.IrKey>?, remote: KKRemote?): SwitchBotFragment {
            return SwitchBotFragment().apply {
                // Callers must read back these two keys, "key_types" and "REMOTE"; either value
                // may be null.
                arguments = Bundle().apply {
                    putSerializable("key_types", keyTypes)
                    putSerializable("REMOTE", remote)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun aiUIIntent(): String {
        // Intent name this fragment returns to the base class for voice commands.
        return "setIRSwitch"
    }

    override fun changePower(isOn: Boolean) {
        // The requested state is not consulted; every call presses key 1 through pressKey.
        pressKey(1)
    }

    override fun getVolumeView(): VolumeView {
        // Supplies the binding's volume widget to the base class.
        return binding.layoutVolume
    }

    /**
     * String 扩展函数，用于将逗号分隔的字符串转换为整型数组
     */
    fun String.splitToIntArray(): IntArray {
        // Splits on commas, trims each piece and drops pieces that are not integers, falling back
        // to [1, 1] when none parse. For example, "3, x,5" gives [3, 5] and "a,b" gives [1, 1].
        return this.split(",")
            .mapNotNull { it.trim().toIntOrNull() }
            .takeIf { it.isNotEmpty() }
            ?.toIntArray()
            ?: intArrayOf(1, 1)
    }
}
