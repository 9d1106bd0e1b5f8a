/*
 * Drives a two-candidate infrared remote matching screen: the user fires the current candidate's
 * switch code, says whether the device reacted, and the view model answers with events. The
 * transmitter object is handed to the view model factory, so every code the view model sends comes
 * back into sendToConnected, which picks the output route from OtgModel's ConnectedDeviceType. UI
 * state and one-off events are collected only while the screen is started. A Matched event saves
 * the remote, returns to the home activity and posts a sticky AddRemoteEvent; a Failed event opens
 * FailedMatchActivity.
 */
package com.mitalor.okux.view.match

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorbevik.ir.IROTG
import com.seldeno.app.data.BrandList
import com.seldeno.app.data.IrData
import com.lxj.xpopup.XPopup
import com.mitalor.okux.App
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityMatchSingleLayoutBinding
import com.mitalor.okux.model.OtgModel
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.event.AddRemoteEvent
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.utils.VibratorUtil
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.home.HomeActivityKotlin
import com.mitalor.okux.view.home.NoInfraredView
import com.mitalor.okux.view.match.viewmodel.OwnSingleKeyMatchRemoteViewModel
import com.mitalor.okux.view.match.viewmodel.OwnSingleKeyMatchRemoteViewModelFactory
import com.mitalor.okux.viewmodel.IrTransmitter
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import yc.bluetooth.androidble.ELKBLEManager
import java.util.Locale

class OwnSingleKeyMatchRemoteActivity : BaseActivity<ActivityMatchSingleLayoutBinding>() {

    /**
     * Assigned in initView before observeStateAndEvents runs, because the collectors and render
     * read it.
     */
    private lateinit var vm: OwnSingleKeyMatchRemoteViewModel

    private val lampOffDelayMs = 100L
    private val fixedFreq = 38_000
    private val deviceType = 311
    private val brandId = 311
    private val deviceName = "ACME"
    private val brandName = "ACME"

    /**
     * Main-looper handler used only to switch the pilot lamp back off after a send.
     */
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * Every transmit route, whichever the view model picks, ends in sendToConnected, so the actual
     * output always follows ConnectedDeviceType.
     */
    private val transmitter = object : IrTransmitter {
        override fun transmitPhoneIr(pattern: IntArray) = sendToConnected(pattern)
        override fun transmitDiyIr(pattern: IntArray) = sendToConnected(pattern)
        override fun transmitBle(raw: Array<Int>) {
            // Unboxes the Array<Int> into an IntArray so the BLE path can share the same sender.
            val ints = IntArray(raw.size) { i -> raw[i] }
            sendToConnected(ints)
        }

        override fun isBleConnected(): Boolean = ELKBLEManager.getInstance().isCurConnState
        override fun hasPhoneIr(): Boolean = OtgModel.getInstance().ConnectedDeviceType == 1
    }

    override fun initBinding() = ActivityMatchSingleLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvTouchMe.setOnClickListener {
            ActivityUtils.startActivity(this, QAActivity::class.java)
        }

        val vmFactory = OwnSingleKeyMatchRemoteViewModelFactory(application, transmitter)
        vm = ViewModelProvider(this, vmFactory)[OwnSingleKeyMatchRemoteViewModel::class.java]

        // ── tv_key_one1：發碼主入口 ──
        binding.tvKeyOne1.setOnClickListener { keyClick() }

        // ── remote_next / remote_back：遙控器選擇箭頭 ──
        binding.remoteNext.setOnClickListener { vm.moveNext() }
        binding.remoteBack.setOnClickListener { vm.movePrev() }

        // Both answer labels start hidden; the user's answer is taken through the confirm dialog
        // instead.
        binding.tvResponsive.visibility = View.INVISIBLE
        binding.tvNotResponding.visibility = View.INVISIBLE

        observeStateAndEvents()
    }

    private fun observeStateAndEvents() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and is restarted on each
            // return to that state. The two child launches let both flows be collected at once,
            // since a single collect never returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { vm.uiState.collect { render(it) } }
                launch {
                    vm.events.collect { event ->
                        when (event) {
                            is OwnSingleKeyMatchRemoteViewModel.Event.Matched -> saveMatchedRemote(event.rid)
                            is OwnSingleKeyMatchRemoteViewModel.Event.Failed -> {
                                startActivity(android.content.Intent(this@OwnSingleKeyMatchRemoteActivity,
                                    FailedMatchActivity::class.java))
                                // Finishing this screen means Back from the failure screen does
                                // not return to matching.
                                finish()
                            }

                            is OwnSingleKeyMatchRemoteViewModel.Event.SendError -> showToast(event.reason)
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    private fun render(state: OwnSingleKeyMatchRemoteViewModel.UiState) {
        // The label comes from vm.currentCandidate, not from the state object.
        val candidate = vm.currentCandidate

        // ── tv_key_one1：顯示當前候選遙控器標籤與序號 ──
        binding.tvKeyOne1.visibility = View.VISIBLE
        binding.tvKeyOne1.isEnabled = state.isReady
        // Shows a 1-based index, e.g. label "K" at currentIndex 1 gives "K2".
        binding.tvKeyOne1.text = "${candidate.label}${state.currentIndex + 1}"
        // The total is fixed at 2. For example, currentIndex 0 fills the format with 1 and 2.
        binding.tvTitle.text = String.format(
            Locale.getDefault(),
            getString(R.string.match_remote_with_num),
            state.currentIndex + 1,
            2
        )
        binding.tvKeyOne2.visibility = View.GONE

        // ── remote_next / remote_back：遙控器切換箭頭 ──
        // currentIndex=0 → back 隱藏；currentIndex=1 → next 隱藏
        binding.remoteBack.visibility = if (state.currentIndex > 0) View.VISIBLE else View.INVISIBLE
        // With only indexes 0 and 1, exactly one arrow shows at a time.
        binding.remoteNext.visibility = if (state.currentIndex < 1) View.VISIBLE else View.INVISIBLE

        // The toast is shown on every render while errorMsg is set.
        state.errorMsg?.let { showToast(it) }
        binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light_n)
    }

    private fun keyClick() {
        val otgModel = OtgModel.getInstance()
        // The no-infrared popup appears only when the OTG device is disconnected, BLE is
        // disconnected and ConnectedDeviceType is 0 at the same time.
        if (!otgModel.isDeviceConnected && !ELKBLEManager.getInstance().isCurConnState && otgModel.ConnectedDeviceType == 0) {
            XPopup.Builder(this).enableDrag(false).asCustom(NoInfraredView(this, this)).show()
            return
        }
        // A not-ready state or any pending error makes the tap do nothing at all.
        if (!vm.uiState.value.isReady) return
        if (!vm.uiState.value.errorMsg.isNullOrEmpty()) return

        binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light)
        // A false result turns the lamp back off and skips the confirm dialog.
        if (!vm.sendCurrentSwitchCode()) {
            binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light_n)
            return
        }
        // On success the lamp stays lit for lampOffDelayMs (100 ms), and then the user is asked to
        // confirm.
        mainHandler.postDelayed({
            binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light_n)
        }, lampOffDelayMs)
        showConfirmAlert()
    }

    private fun sendToConnected(pattern: IntArray) {
        // Types 2 and 3 check their connection again and show the popup when it is down. Any value
        // other than 0–3 sends nothing and shows nothing.
        when (OtgModel.getInstance().ConnectedDeviceType) {
            1 -> { VibratorUtil.vibrate(50); IROTG.getInstance().sendIrDataToInnerOtg(pattern, fixedFreq) }
            2 -> if (OtgModel.getInstance().isDeviceConnected) {
                VibratorUtil.vibrate(50)
                // The external-device call takes boxed Integers, so the pattern is converted
                // first.
                IROTG.getInstance().sendIRDataToExternalDevice(
                    OtgModel.getInstance().mUsbHostManager, ArrayUtils.intToInteger(pattern), fixedFreq
                )
            } else XPopup.Builder(this).enableDrag(false).asCustom(NoInfraredView(this, this)).show()
            3 -> if (ELKBLEManager.getInstance().isCurConnState) {
                VibratorUtil.vibrate(50)
                // This path sends the pattern as bytes and does not pass fixedFreq.
                ELKBLEManager.getInstance().sendData(ArrayUtils.intArrayToByteArray(pattern))
            } else XPopup.Builder(this).enableDrag(false).asCustom(NoInfraredView(this, this)).show()
            0 -> XPopup.Builder(this).enableDrag(false).asCustom(NoInfraredView(this, this)).show()
        }
    }

    private fun showConfirmAlert() {
        // The dialog can't be dismissed without choosing, and each choice reports the user's
        // answer to the view model.
        XPopup.Builder(this).asConfirm(
            getString(R.string.match_dialog_title),
            getString(R.string.match_dialog_content),
            getString(R.string.not_responding),
            getString(R.string.responsive),
            { vm.onUserResponsive() },
            { vm.onUserNotResponsive() },
            false
        ).show()
    }

    private fun saveMatchedRemote(rid: Int) {
        // The Brand gets the same name for both cname and ename, plus the class-level brandId.
        val brand = BrandList.Brand().apply { cname = brandName; ename = brandName; this.brandId = this@OwnSingleKeyMatchRemoteActivity.brandId }
        val data = IrData().apply { this.rid = rid; fre = fixedFreq }
        // rid 10001 gets the V2 name; every other rid gets the V1 name.
        val remoteName = if (rid == 10001) "Acme wand V2" else "Acme wand V1"
        val kkRemote = com.mitalor.okux.model.bean.KKRemote().apply {
            deviceType = 311
            reName = remoteName
            setBrand(brand)
            setRemoteData(data)
        }
        RemoteModel.getInstance().addRemote(kkRemote)
        App.popActivity(HomeActivityKotlin::class.java)
        // Sticky posting keeps the event available to subscribers that register only after the
        // home activity is shown again.
        EventBus.getDefault().postSticky(AddRemoteEvent(kkRemote))
    }
}
