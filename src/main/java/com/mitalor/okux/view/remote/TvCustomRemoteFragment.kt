/*
 * Shows a custom TV or projector remote whose buttons send fixed integer key types to a lazily
 * built TvRemoteViewModel. initView reads the remote from the arguments and calls setupUi, which
 * wires the buttons and switches visibility and actions by the remote's rid. Some keys repeat
 * while held, driven by one main-looper Handler, a shared key field and a deadline. Every transmit
 * path of the injected IrTransmitter ends in the same sendKey call.
 */
package com.mitalor.okux.view.remote

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.seldeno.app.data.IrData
import com.mitalor.okux.databinding.FragmentTvCustomBinding
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.bean.KeyBean
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.view.widget.VolumeView
import com.mitalor.okux.viewmodel.AssetsCustomIrCodeStore
import com.mitalor.okux.viewmodel.HawkLearnedKeyStore
import com.mitalor.okux.viewmodel.IrTransmitter
import com.mitalor.okux.viewmodel.TvCodeLibrary
import com.mitalor.okux.viewmodel.TvRemoteArgs
import com.mitalor.okux.viewmodel.TvRemoteViewModel
import com.mitalor.okux.viewmodel.TvRemoteViewModelFactory

class TvCustomRemoteFragment : BaseRemoteFragment<FragmentTvCustomBinding>() {

    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    private lateinit var mRemote: KKRemote

    /**
     * Key list read from KEY_TYPES in initView; it becomes an empty list when that argument is
     * absent or of another type.
     */
    private var arrayList: ArrayList<IrData.IrKey>? = null

    /**
     * Built on first access, which happens inside a click or touch handler, so the fragment must
     * still be attached for requireArguments and requireContext not to throw.
     */
    private val vm: TvRemoteViewModel by viewModels {
        val args = requireArguments()
        val remote = args.getSerializable(REMOTE) as KKRemote
        // The safe cast turns a missing or mistyped KEY_TYPES into null and then into an empty
        // list; newInstance never puts this key.
        val keys = args.getSerializable(KEY_TYPES) as? ArrayList<IrData.IrKey> ?: arrayListOf()
        TvRemoteViewModelFactory(
            TvRemoteArgs(
                remote = remote,
                keyTypes = keys,
                codeLibrary = TvCodeLibrary.CUSTOM_LOCAL,
                diyRemoteUuid = remote.diyRemoteUUID
            ),
            createTransmitter(),
            HawkLearnedKeyStore(),
            AssetsCustomIrCodeStore(requireContext(), "code")
        )
    }

    // 按下持续发送红外
    private var irRepeatingKeyType: Int? = null
    /**
     * Runs irRepeatStep on the main thread, so the touch listener and the step share the repeat
     * fields without locking.
     */
    private val irRepeatHandler = Handler(Looper.getMainLooper())
    private var irRepeatDeadlineUptimeMs: Long = 0L
    /**
     * Sends the held key again every REPEAT_INTERVAL_MS until the key field is cleared, the view
     * goes away or the deadline passes.
     */
    private val irRepeatStep = object : Runnable {
        override fun run() {
            // A null key type means stopIrKeyRepeat already ran, so a step that was already
            // dequeued ends without sending.
            val t = irRepeatingKeyType ?: return
            if (!isAdded || view == null) {
                stopIrKeyRepeat()
                return
            }
            if (SystemClock.uptimeMillis() > irRepeatDeadlineUptimeMs) {
                stopIrKeyRepeat()
                return
            }
            vm.onRemoteKey(t)
            irRepeatHandler.postDelayed(this, REPEAT_INTERVAL_MS)
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // 控件注册在 initView 中执行
    }

    /**
     * Must run after initView has set mRemote, since reading the lateinit field earlier throws.
     */
    private fun setupUi() {
        binding.ivPower?.setOnClickListener { vm.onRemoteKey(1) }
        bindRepeatableIrKey(binding.ivVolDown, 51)
        bindRepeatableIrKey(binding.ivVolUp, 50)
        binding.ivKeyLeft?.setOnClickListener { vm.onRemoteKey(48) }
        binding.ivKeyRight?.setOnClickListener { vm.onRemoteKey(49) }
        binding.ivKeyUp?.setOnClickListener { vm.onRemoteKey(46) }
        binding.ivKeyDown?.setOnClickListener { vm.onRemoteKey(47) }
        binding.ivKeyOk?.setOnClickListener { vm.onRemoteKey(42) }
        binding.ivProjectorMenu?.setOnClickListener { vm.onRemoteKey(45) }
        binding.ivReturn?.setOnClickListener { vm.onRemoteKey(116) }
        binding.ivMute?.setOnClickListener { vm.onRemoteKey(106) }
        bindRepeatableIrKey(binding.ivZoomUp, 2807)
        bindRepeatableIrKey(binding.ivZoomDown, 2812)
        binding.tvMouse?.setOnClickListener { vm.onRemoteKey(196) }
        binding.tvHdmi?.setOnClickListener { vm.onRemoteKey(747) }




        // Any other rid keeps the layout defaults for these views and sets no listener on
        // tvBleSoundBox.
        if (mRemote.remoteData.rid == 10002) {

            // 根据 rid 设置不同的按钮行为
            binding.tvBleSoundBox.setOnClickListener { vm.onRemoteKey(2452) }

            binding.ivMute.setVisibility(View.INVISIBLE)
            binding.tvHdmi?.setVisibility(View.VISIBLE)
            binding.ivMore?.setVisibility(View.INVISIBLE)
            binding.tvMouse?.setVisibility(View.VISIBLE)
            binding.ivSet?.setVisibility(View.GONE)
            binding.tvHome?.setOnClickListener { vm.onRemoteKey(136) }
        } else if (mRemote.remoteData.rid == 10001) {

            // 根据 rid 设置不同的按钮行为
            binding.tvBleSoundBox.setOnClickListener { vm.onRemoteKey(136) }
            binding.tvBleSoundBox.text = "Home"

            binding.ivMute.setVisibility(View.VISIBLE)
            binding.tvHdmi?.setVisibility(View.GONE)
            binding.ivMore?.setVisibility(View.GONE)
            binding.tvMouse?.setVisibility(View.GONE)
            binding.ivSet?.setVisibility(View.VISIBLE)
            binding.tvHome?.setOnClickListener { vm.onRemoteKey(999999) }
        }

        // Calling setOnClickListener again replaces the listener set above, so these later
        // assignments are the ones in effect.
        binding.tvHdmi?.setOnClickListener { vm.onRemoteKey(747) }
        binding.ivVoic?.setOnClickListener { vm.onRemoteKey(55) }
        binding.ivProjectorMenu?.setOnClickListener { vm.onRemoteKey(45) }
        binding.ivSet?.setOnClickListener { vm.onRemoteKey(437) }
    }

    /**
     * 按着发红外、松开停止；按住时长上限由 [MAX_REPEAT_DURATION_MS] 控制，与 [Handler] 定时一致。
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindRepeatableIrKey(target: View?, keyType: Int) {
        // This value delays only the first repeat; later steps reschedule themselves every
        // REPEAT_INTERVAL_MS. For example, a 500 ms timeout sends at 0, 500, 620 and 740 ms, and
        // so on, for about 500 sends before the 60 s deadline stops it.
        val repeatInterval = ViewConfiguration.getLongPressTimeout().toLong().coerceAtLeast(200L)
        target?.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // All keys share one pending step, so pressing a new key cancels any repeat
                    // still queued for the previous one.
                    irRepeatHandler.removeCallbacks(irRepeatStep)
                    irRepeatingKeyType = keyType
                    irRepeatDeadlineUptimeMs = SystemClock.uptimeMillis() + MAX_REPEAT_DURATION_MS
                    vm.onRemoteKey(keyType)
                    irRepeatHandler.postDelayed(irRepeatStep, repeatInterval)
                    // Keeps a scrolling parent from taking the gesture, which would deliver
                    // ACTION_CANCEL and stop the repeat early.
                    v.parent?.requestDisallowInterceptTouchEvent(true)
                    // The listener must consume DOWN, or the later UP and CANCEL events would not
                    // reach it.
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    stopIrKeyRepeat()
                    v.parent?.requestDisallowInterceptTouchEvent(false)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Idempotent: it is safe to call on UP, on CANCEL, from the step itself and again in
     * onDestroyView.
     */
    private fun stopIrKeyRepeat() {
        irRepeatHandler.removeCallbacks(irRepeatStep)
        irRepeatingKeyType = null
    }

    /**
     * Consumes every event but acts only on ACTION_UP, so a press sends one learn request when it
     * is released and never repeats.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun makeSynergyTouch(learnKeyId: String, standardKeyId: Int): View.OnTouchListener {
        return View.OnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    vm.onSynergyVolumeLearnKey(learnKeyId, standardKeyId)
                }
            }
            true
        }
    }

    /**
     * Each transmit method only logs and forwards, with the same 38000 and 0 arguments. The
     * IntArray patterns are boxed with toTypedArray to match the Array<Int> that the BLE path
     * already passes.
     */
    private fun createTransmitter(): IrTransmitter = object : IrTransmitter {
        // Reporting false here leaves the view model to pick among the other routes.
        override fun hasPhoneIr(): Boolean = false

        override fun isBleConnected(): Boolean = RemoteModel.getInstance().isConnected()

        override fun transmitPhoneIr(pattern: IntArray) {
            Log.d("TvCustomRemoteFragment", "手机发码：" + ArrayUtils.intArrayToString(pattern))
            sendKey(pattern.toTypedArray(), 38000, 0)
        }

        override fun transmitDiyIr(pattern: IntArray) {
            Log.d("TvCustomRemoteFragment", "otg发码：" + ArrayUtils.intArrayToString(pattern))
            sendKey(pattern.toTypedArray(), 38000, 0)
        }

        override fun transmitBle(raw: Array<Int>) {
            Log.d("TvCustomRemoteFragment", "ble发码：" + ArrayUtils.IntegerArrayToString(raw))
            sendKey(raw, 38000, 0)
        }
    }


    override fun initBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentTvCustomBinding {
        return FragmentTvCustomBinding.inflate(inflater, viewGroup, false)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        // The arguments may be missing, and then mRemote stays uninitialized and setupUi throws.
        arguments?.run {
            mRemote = getSerializable(REMOTE) as KKRemote
            arrayList = getSerializable(KEY_TYPES) as? ArrayList<IrData.IrKey> ?: arrayListOf()
        }



        setupUi()
    }


    override fun aiUIIntent(): String = "setProjector"

    /**
     * Ignores isOn and sends the same key 1 as the power button, which toggles it; nothing is sent
     * while that button is disabled.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        pressKey(1)
    }

    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }

    /**
     * Stops the repeat before the base teardown, so no step stays queued on the Handler after the
     * view is gone.
     */
    override fun onDestroyView() {
        stopIrKeyRepeat()
        super.onDestroyView()
    }

    companion object {
        const val REMOTE = "remote"
        const val KEY_TYPES = "key_types"
        /** 按住连续发码的时长上限（60s） */
        private const val MAX_REPEAT_DURATION_MS = 60_000L

        /** 连续发码间隔，约 8 包/秒 */
        private const val REPEAT_INTERVAL_MS = 120L


        /**
         * Only REMOTE is stored, so KEY_TYPES falls back to an empty list in both places where it
         * is read.
         */
        @JvmStatic
        fun newInstance(remote: KKRemote): TvCustomRemoteFragment {
            return TvCustomRemoteFragment().apply {
                arguments = Bundle().apply { putSerializable(REMOTE, remote) }
            }
        }
    }
}
