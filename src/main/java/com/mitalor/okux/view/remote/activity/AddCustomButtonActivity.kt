/*
 * Lets the user add a custom button to the KKRemote passed in the Intent. The button's signal
 * comes either from a key of another stored remote or from a newly learned infrared pulse.
 * initView reads the remote, builds the list of selectable remotes and wires the clicks.
 * Selections and learning results live in activity fields, and updateUI shows them. Learning sends
 * a device-specific start command, shows a popup and posts a 30 second timeout; every outcome ends
 * in exitLearningState, with results arriving through the USB DiyListener callback or reassembled
 * ReceiveEvent packets. saveCustomButton builds a CustomButton, writes the remote back to
 * RemoteModel and finishes with a result.
 */
package com.mitalor.okux.view.remote.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.lorbevik.ir.IROTG
import com.lorbevik.ir.codec.UsbHostManager
import com.hzy.tvmao.KKACManagerV2
import com.seldeno.app.data.IrData
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityAddCustomButtonBinding
import com.mitalor.okux.evaluation.EvaluationManager
import com.mitalor.okux.model.OtgModel
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.model.event.RemoteSettingEvent
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.utils.VibratorUtil
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.remote.model.CustomButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager
import java.io.Serializable

/**
 * 添加自定义按钮页面
 */
class AddCustomButtonActivity : BaseActivity<ActivityAddCustomButtonBinding>(), UsbHostManager.DiyListener {
    
    /**
     * The remote always travels under EXTRA_REMOTE, so initView can read it back with
     * getSerializableExtra.
     */
    companion object {
        private const val TAG = "AddCustomButton"
        private const val EXTRA_REMOTE = "extra_remote"
        private const val REQUEST_SELECT_REMOTE = 2001
        private const val REQUEST_SELECT_BUTTON = 2002
        private const val REQUEST_LEARN_IR = 2003
        
        /**
         * saveCustomButton sets this result code and puts the saved CustomButton in the
         * "custom_button" extra; callers that used startForResult compare against it.
         */
        const val RESULT_BUTTON_SAVED = 1001
        
        /**
         * Launches without expecting a result. The cast throws ClassCastException at runtime if
         * the KKRemote instance is not Serializable.
         */
        fun start(context: Context, remote: KKRemote) {
            val intent = Intent(context, AddCustomButtonActivity::class.java).apply {
                putExtra(EXTRA_REMOTE, remote as Serializable)
            }
            context.startActivity(intent)
        }
        
        /**
         * Same launch as start, but through startActivityForResult, so the caller receives
         * RESULT_BUTTON_SAVED and the saved button after a successful save.
         */
        fun startForResult(activity: BaseActivity<*>, remote: KKRemote, requestCode: Int) {
            val intent = Intent(activity, AddCustomButtonActivity::class.java).apply {
                putExtra(EXTRA_REMOTE, remote as Serializable)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
    
    /**
     * Target remote that receives the new button. initView finishes the activity when it is
     * missing, yet later code still reads it with safe calls.
     */
    private var mRemote: KKRemote? = null
    private var mSourceType: Int = 0  // 0=按钮选择，1=红外学习
    private var mSelectedRemote: KKRemote? = null  // 选中的遥控器
    /**
     * Id of the chosen source remote, as produced by getRemoteId. The key selector, testButton and
     * saveCustomButton all check whether it is empty to decide if a remote was picked.
     */
    private var mSelectedRemoteControlId: String? = null
    private var mSelectedRemoteControlName: String? = null
    /**
     * fid of the chosen key, stored as text by checkKeys.
     */
    private var mSelectedRemoteButtonId: String? = null
    private var mSelectedRemoteButtonName: String? = null
    /**
     * Key whose pulse is tested and saved in selection mode. It can be null after the air
     * conditioner fallback when no stored key has the wanted fid.
     */
    private var mSelectedIrKey: IrData.IrKey? = null
    /**
     * Written only by onActivityResult.
     */
    private var mLearnedIrData: IrData? = null
    /**
     * Set once a learned pulse is accepted. exitLearningState keeps the learned data only while
     * this is true.
     */
    private var mIsLearned: Boolean = false
    /**
     * getAllRemotes fills these two together, so name i always names remote i; the remote
     * selection dialog relies on that alignment.
     */
    private var mRemoteList: List<KKRemote>? = null
    private var mRemoteNameList: Array<String>? = null
    
    // 红外学习相关变量
    private var islearning = false
    /**
     * Bound to the main looper, so the timeout runs on the UI thread, next to the popup it
     * dismisses.
     */
    private val mLearningHandler = Handler(Looper.getMainLooper())
    /**
     * Posted for 30000 ms when learning starts and removed by exitLearningState. It checks
     * islearning again, so a run that already ended is not stopped twice or reported as timed out.
     */
    private val mLearningTimeoutRunnable = Runnable {
        if (islearning) {
            Log.w(TAG, "学习超时，强制退出学习状态")
            exitLearningState()
            mshowToast(getString(R.string.elk_addbt_len_timeout))
        }
    }
    /**
     * Loading popup shown during learning, kept so exitLearningState and onDestroy can dismiss it.
     */
    private var mLearningPopup: BasePopupView? = null
    /**
     * Raw bytes of the last learned signal. For Bluetooth they are replaced by bytes re-encoded
     * from the parsed ints.
     */
    private var learnedData: ByteArray? = null
    /**
     * Reassembly buffer for Bluetooth learn packets, sized to the announced length when packet 1
     * arrives. bufferIndex is the next write position inside it.
     */
    var irLearnedBuffer = ByteArray(0)
    private var bufferIndex = 0
    /**
     * Accepted learned pulse. Together with mIsLearned it gates testing and saving in learning
     * mode.
     */
    private var mLearnedPulse: Array<Int>? = null
    /**
     * Frequency and fid used for the learned signal. They are reset to 38000 and 1 whenever the
     * learning data is cleared.
     */
    private var mLearnedFreq: Int = 38000
    private var mLearnedFid: Int = 1
    
    override fun initBinding(): ActivityAddCustomButtonBinding {
        return ActivityAddCustomButtonBinding.inflate(layoutInflater)
    }
    
    /**
     * Setup order matters. The remote is checked before EventBus registration, so an early finish
     * leaves nothing registered. The remote lists are built before the click listeners can open
     * the selector. updateUI runs before the default name is filled in.
     */
    override fun initView() {
        // 从Intent中获取KKRemote对象
        mRemote = intent.getSerializableExtra(EXTRA_REMOTE) as? KKRemote
        
        // Without a target remote nothing can be saved, so the screen closes at once; finish still
        // posts its RemoteSettingEvent.
        if (mRemote == null) {
            Log.e(TAG, "initView: mRemote 为 null")
            mshowToast(getString(R.string.elk_save_fail_remote_null))
            finish()
            return
        }
        
        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // 打印接收到的遥控信息
        printRemoteButtonInfo()
        
        getAllRemotes()
        setupClickListeners()
        updateUI()
        
        // 生成默认的按钮名称
        if (TextUtils.isEmpty(binding.etButtonName.text.toString().trim())) {
            // Only an empty field gets the default, so text already in the field is kept.
            val defaultName = getDefaultCustomButtonName()
            binding.etButtonName.setText(defaultName)
        }
    }
    
    /**
     * Removes the pending timeout so it cannot fire after the activity is gone, then dismisses the
     * popup. If that dismissal reaches the popup callback while islearning is still true, learning
     * is stopped through exitLearningState.
     */
    override fun onDestroy() {
        // 清理 Handler 和 Popup
        mLearningHandler.removeCallbacks(mLearningTimeoutRunnable)
        mLearningPopup?.dismiss()
        mLearningPopup = null
        
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Every exit path posts a sticky RemoteSettingEvent(0, false) after super.finish(). That
     * includes the early finish in initView, the back button and the finish after saving.
     */
    override fun finish() {
        super.finish()
        // 发送 RemoteSettingEvent 确保按钮页面更新
        EventBus.getDefault().postSticky(RemoteSettingEvent(0, false))
    }

    /**
     * Logging only; the id shown is the same one getRemoteId uses for matching.
     */
    private fun printRemoteButtonInfo() {
        mRemote?.let { remote ->
            Log.d(TAG, "遥控器ID: ${getRemoteId(remote)}, 名称: ${remote.reName}")
        } ?: Log.w(TAG, "printRemoteButtonInfo: mRemote 为 null")
    }
    
    /**
     * Remotes without remoteData are left out of both lists. For the others, the display name is
     * reName, else RemoteModel's name lookup, else an empty string.
     */
    private fun getAllRemotes() {
        // 从RemoteModel获取所有遥控器列表
        val allRemotes: List<KKRemote> = RemoteModel.getInstance().allRemotes
        val remoteList = mutableListOf<KKRemote>()
        val remoteNameList = mutableListOf<String>()
        
        allRemotes.forEach { remote ->
            if (remote.remoteData != null) {
                remoteList.add(remote)
            }
            val name = if (remote.reName.isNotEmpty()) {
                    remote.reName
            } else {
                RemoteModel.getInstance().getRemoteName(remote, this) ?: ""
            }
            if (remote.remoteData != null) {
                remoteNameList.add(name)
            }
        }
        
        mRemoteList = remoteList.toList()
        mRemoteNameList = remoteNameList.toTypedArray()
    }
    
    /**
     * The remote and key selectors react only in selection mode (mSourceType 0), and the key
     * selector does nothing until a remote id is set. The learn, test and save buttons work in
     * either mode and check the mode themselves.
     */
    private fun setupClickListeners() {
        // 源类型选择
        binding.tvSourceType.setOnClickListener {
            showSourceTypeDialog()
        }
        
        // 按钮选择 - 遥控器控制
        binding.viewRemoteControl.setOnClickListener {
            if (mSourceType == 0) {
                selectRemoteControl()
            }
        }
        
        // 按钮选择 - 此遥控器的按钮
        binding.viewRemoteButton.setOnClickListener {
            if (mSourceType == 0) {
                if (TextUtils.isEmpty(mSelectedRemoteControlId)) {
                    // 没有选择遥控器时不处理
                    return@setOnClickListener
                }
                selectRemoteButton()
            }
        }
        
        // 开始学习按钮
        binding.btnStartLearn.setOnClickListener {
            startIrLearning()
        }
        
        // 测试按钮
        binding.btnTest.setOnClickListener {
            testButton()
        }
        
        // 保存按钮
        binding.btnSave.setOnClickListener {
            saveCustomButton()
        }
        
        // 返回按钮
        binding.ivBack.setOnClickListener {
            finish()
        }
    }
    
    /**
     * The list position becomes the source type directly: position 0 is key selection and 1 is
     * learning, matching the order of the two strings.
     */
    private fun showSourceTypeDialog() {
        val sources = arrayOf(
            getString(R.string.elk_macrobt_match),
            getString(R.string.elk_macrobt_learn)
        )
        
        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(getString(R.string.elk_macrobt_remote_select), sources) { position, text ->
                mSourceType = position
                updateUI()
            }
            .show()
    }
    
    /**
     * Shows a toast instead of a dialog when no remote has remoteData.
     */
    private fun selectRemoteControl() {
        if (mRemoteList.isNullOrEmpty() || mRemoteNameList.isNullOrEmpty()) {
            mshowToast(getString(R.string.elk_macrobt_remote_null))
            return
        }
        
        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(getString(R.string.elk_please_select), mRemoteNameList!!) { position, text ->
                if (position >= 0 && position < (mRemoteList?.size ?: 0)) {
                    // The position is bounds-checked against the remote list, which has the same
                    // length as the name list shown. Picking a remote also clears the previously
                    // chosen key, so a key from one remote is never saved with another remote's
                    // id.
                    val remote = mRemoteList!![position]
                    mSelectedRemote = remote
                    mSelectedRemoteControlId = getRemoteId(remote)
                    mSelectedRemoteControlName = text
                    // 清空之前选择的按钮
                    mSelectedRemoteButtonId = null
                    mSelectedRemoteButtonName = null
                    mSelectedIrKey = null
                    updateUI()
                }
            }
            .show()
    }
    
    /**
     * mSelectedRemote is set in the same step as mSelectedRemoteControlId, so this check passes
     * once the click listener's id check has.
     */
    private fun selectRemoteButton() {
        if (mSelectedRemote == null) {
            // 如果没有选择遥控器，先提示
            mshowToast(getString(R.string.elk_macrobt_pl_select_remote_and_key))
            return
        }
        
        val remote = mSelectedRemote
        getAllKeys(remote)
    }
    
    /**
     * 获取遥控器所有按键
     */
    private fun getAllKeys(curRemote: KKRemote?) {
        // Builds parallel name and KeyInfo lists in one of three ways, depending on deviceType,
        // then hands them to checkKeys. An empty result shows a toast instead of a dialog.
        if (curRemote == null) return
        
        val allInfoList = mutableListOf<KeyInfo>()
        val allNameList = mutableListOf<String>()
        
        // For deviceType 5081, two fixed keys are produced with empty pulses: on with fid 1 and
        // off with fid 0. testIrSignal skips empty pulses, so testing such a key sends nothing.
        if (curRemote.deviceType == 5081) {
            // 灯：特殊处理
            val onKey = IrData.IrKey().apply {
                fid = 1
                fname = "开"
                pulse = ""
                format = 0
            }
            allInfoList.add(KeyInfo("开", 1, onKey))
            
            val offKey = IrData.IrKey().apply {
                fid = 0
                fname = "关"
                pulse = ""
                format = 0
            }
            allInfoList.add(KeyInfo("关", 0, offKey))
            allNameList.add("开")
            allNameList.add("关")
        } else {
            // 其他设备：使用 remoteData.keys
            val rd = curRemote.remoteData
            val allkeys = rd?.keys
            
            // Every other device type needs remoteData.keys; a remote without them gets a toast
            // and no dialog.
            if (allkeys == null) {
                mshowToast(getString(R.string.elk_remote_key_empty))
                return
            }
            
            // 空调：使用 KKACManagerV2 生成码值
            if (curRemote.deviceType == 5) {
                // For deviceType 5, the two keys are generated by KKACManagerV2 rather than read
                // from the list. Here fid 0 is on and fid 1 is off, the reverse of the 5081
                // branch.
                try {
                    // 开机码值
                    val ac1 = KKACManagerV2()
                    // Each code gets its own KKACManagerV2, so toggling one does not affect the
                    // other. Both start from the same rid, exts and keys, an empty state string,
                    // power 0, model 0 and a target of 24.
                    ac1.initIRData(rd.rid, rd.exts, rd.keys)
                    ac1.setACStateV2FromString("")
                    
                    ac1.changePowerState(0)
                    ac1.changeACTargetModel(0)
                    ac1.setTargetTemp(24)
                    // Power is toggled when the state differs from 0 here, and from 1 in the
                    // second manager, so the two patterns are read from opposite power states.
                    if (ac1.getPowerState() != 0) {
                        ac1.changePowerState()
                    }
                    val onCodeIntArray = ac1.getACIRPatternIntArray()
                    
                    val onKey = IrData.IrKey().apply {
                        fid = 0
                        fname = "空调开"
                        // The int pattern is stored as comma-separated text; for example, [9000,
                        // 4500] becomes "9000,4500". A null or empty pattern becomes an empty
                        // pulse.
                        pulse = if (onCodeIntArray != null && onCodeIntArray.isNotEmpty()) {
                            onCodeIntArray.joinToString(",")
                        } else {
                            ""
                        }
                        format = 0
                    }
                    
                    // 关机码值
                    val ac2 = KKACManagerV2()
                    ac2.initIRData(rd.rid, rd.exts, rd.keys)
                    ac2.setACStateV2FromString("")
                    ac2.changePowerState(0)
                    ac2.changeACTargetModel(0)
                    ac2.setTargetTemp(24)
                    if (ac2.getPowerState() != 1) {
                        ac2.changePowerState()
                    }
                    val offCodeIntArray = ac2.getACIRPatternIntArray()
                    
                    val offKey = IrData.IrKey().apply {
                        fid = 1
                        fname = "空调关"
                        pulse = if (offCodeIntArray != null && offCodeIntArray.isNotEmpty()) {
                            offCodeIntArray.joinToString(",")
                        } else {
                            ""
                        }
                        format = 0
                    }
                    
                    // The generated pair is discarded only when both patterns are empty; a single
                    // empty pattern is kept as is. The throw leads into the catch below.
                    if (onKey.pulse.isEmpty() && offKey.pulse.isEmpty()) {
                        throw Exception("空调码值生成失败")
                    }
                    
                    allInfoList.add(KeyInfo("空调开", 0, onKey))
                    allInfoList.add(KeyInfo("空调关", 1, offKey))
                    allNameList.add("空调开")
                    allNameList.add("空调关")
                    
                } catch (e: Exception) {
                    // Fallback for any failure during generation: take the stored keys with fid 0
                    // and 1. find returns null when no key matches, so a KeyInfo may carry a null
                    // irKey, which saveCustomButton later rejects.
                    Log.e(TAG, "getAllKeys: 空调码值生成失败", e)
                    // 降级：使用原始码值
                    val onKey = allkeys.find { it.fid == 0 }
                    val offKey = allkeys.find { it.fid == 1 }
                    allInfoList.add(KeyInfo("空调开", 0, onKey))
                    allInfoList.add(KeyInfo("空调关", 1, offKey))
                    allNameList.add("空调开")
                    allNameList.add("空调关")
                }
            } else {
                // 其他设备：直接使用 keys
                allkeys.forEach { key ->
                    val name = if (!key.fname.isNullOrEmpty()) {
                        // Keys without fname get a shared default label, so such keys can only be
                        // told apart by position.
                        key.fname
                    } else {
                        getString(R.string.elk_remote_default)
                    }
                    allInfoList.add(KeyInfo(name, key.fid, key))
                    allNameList.add(name)
                }
            }
        }
        
        // Still reachable when the remote's key list exists but is empty.
        if (allInfoList.isEmpty()) {
            mshowToast(getString(R.string.elk_remote_key_empty))
            return
        }
        
        // 显示按键选择对话框
        checkKeys(allNameList.toTypedArray(), allInfoList, curRemote)
    }
    
    /**
     * 显示按键选择对话框
     */
    private fun checkKeys(stringAllNameList: Array<String>, allInfoList: List<KeyInfo>, curRemote: KKRemote) {
        // The name at position i matches allInfoList[i] because both lists were appended in the
        // same order. The chosen fid is stored as text, and its irKey is kept for testing and
        // saving.
        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(getString(R.string.elk_please_select), stringAllNameList) { position, text ->
                if (position in 0 until allInfoList.size) {
                    val keyInfo = allInfoList[position]
                    mSelectedRemoteButtonId = keyInfo.fid.toString()
                    mSelectedRemoteButtonName = text
                    mSelectedIrKey = keyInfo.irKey
                    updateUI()
                }
            }
            .show()
    }
    
    /**
     * 按键信息类
     */
    data class KeyInfo(
        val name: String,
        val fid: Int,
        val irKey: IrData.IrKey? = null
    )
    
    /**
     * Starts learning on whatever device OtgModel reports. Types 1 and 2 go through IROTG with
     * this activity as listener; type 3 sends a BLE start command whose reply arrives as
     * ReceiveEvent packets. Any earlier learned result is cleared first, so a failed relearn
     * leaves nothing learned.
     */
    private fun startIrLearning() {
        // 如果正在学习，直接返回
        if (islearning) {
            return
        }
        
        // 清空之前的学习信息
        clearLearnedInfo()
        
        // 设置学习状态
        islearning = true
        
        // 创建 popupCallback 用于处理 popup dismiss 事件
        val popupCallback = object : XPopupCallback {
            override fun onCreated(popupView: BasePopupView?) {}
            override fun beforeShow(popupView: BasePopupView?) {}
            override fun onShow(popupView: BasePopupView?) {}
            // Covers back press, outside touch and other dismissals. The islearning check means a
            // dismissal reported after learning has already ended does nothing.
            override fun onDismiss(popupView: BasePopupView?) {
                // 如果弹框被取消（比如返回键、点击外部、切换页面等），发送停止学习指令并恢复状态
                if (islearning) {
                    exitLearningState()
                }
            }
            override fun onBackPressed(popupView: BasePopupView?): Boolean = false
            override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {}
            override fun beforeDismiss(popupView: BasePopupView?) {}
            override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {}
            override fun onClickOutside(popupView: BasePopupView?) {}
        }
        
        // 检查设备连接状态和类型
        val curDType = OtgModel.getInstance().ConnectedDeviceType
        
        /**
         * Value 0 and any other unlisted value reach the else branch with a toast. For 1 and 2, a
         * missing manager or connection ends learning without a toast; for 3, so does a lost BLE
         * link. In all these cases islearning is already true, so exitLearningState also sends a
         * stop command.
         */
        when (curDType) {
            1, 2 -> {
                // USB OTG设备
                val manager = OtgModel.getInstance().mUsbHostManager
                val connected = OtgModel.getInstance().isDeviceConnected
                
                // 检查OTG设备是否已连接并启动学习
                if (manager != null && connected) {
                    // 显示学习弹框
                    mLearningPopup = XPopup.Builder(this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .setPopupCallback(popupCallback)
                        .asLoading(getString(R.string.elk_macrobt_learning))
                        .show()
                    
                    // 启动超时监控（30秒）
                    mLearningHandler.removeCallbacks(mLearningTimeoutRunnable)
                    // The old timeout is removed before a new one is posted, so at most one 30000
                    // ms timeout is pending.
                    mLearningHandler.postDelayed(mLearningTimeoutRunnable, 30000)
                    
                    // The listener is registered before learning starts, so onReadLearnedIrData
                    // has a receiver when the result comes back.
                    IROTG.getInstance().registerDiyLearner(manager, this)
                    IROTG.getInstance().startLearnIr(manager)
                } else {
                    // 设备未连接，重置状态
                    exitLearningState()
                }
            }
            3 -> {
                // 蓝牙设备 - 用户点击"开始学习"时才发送开始学习指令
                if (ELKBLEManager.getInstance().isCurConnState) {
                    // 显示学习弹框
                    mLearningPopup = XPopup.Builder(this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .setPopupCallback(popupCallback)
                        .asLoading(getString(R.string.elk_macrobt_learning))
                        .show()
                    
                    // 启动超时监控（30秒）
                    mLearningHandler.removeCallbacks(mLearningTimeoutRunnable)
                    mLearningHandler.postDelayed(mLearningTimeoutRunnable, 30000)
                    
                    // 发送开始学习指令
                    val bytes = byteArrayOf(0xEC.toByte(), 0xEC.toByte(), 0xEC.toByte(), 0xEC.toByte())
                    // Start command of four 0xEC bytes. onReceiveEvent sends the same bytes again
                    // when a zero-length reply arrives during learning.
                    ELKBLEManager.getInstance().sendData(bytes)
                } else {
                    // 蓝牙设备未连接，重置状态
                    exitLearningState()
                }
            }
            else -> {
                // 设备未连接或不支持学习，重置状态
                exitLearningState()
                // The toast follows exitLearningState, which has already reset the popup, flag and
                // UI.
                mshowToast(getString(R.string.elk_device_learn_required))
            }
        }
    }
    
    /**
     * Selection mode needs both ids, and learning mode needs a learned pulse; otherwise the click
     * does nothing.
     */
    private fun testButton() {
        if (mSourceType == 0) {
            // 按钮选择模式
            if (TextUtils.isEmpty(mSelectedRemoteControlId) || TextUtils.isEmpty(mSelectedRemoteButtonId)) {
                return
            }
            testIrSignal(mSelectedRemoteControlId, mSelectedRemoteButtonId)
        } else {
            // 红外学习模式
            if (mIsLearned && mLearnedPulse != null) {
                // Sends the learned pulse with the stored frequency and fid.
                sendKey(mLearnedPulse ?: return, mLearnedFreq, mLearnedFid)
            }
        }
    }
    
    /**
     * Sends the pulse of mSelectedIrKey. The stored comma text is turned into ints by
     * ArrayUtils.convertIrdataFormatString; conversion errors are logged and treated as nothing to
     * send.
     */
    private fun testIrSignal(remoteControlId: String?, remoteButtonId: String?) {
        val irKey = mSelectedIrKey ?: return
        if (irKey.pulse == null || TextUtils.isEmpty(irKey.pulse)) {
            return
        }
        
        // 转换码值并发送
        val pulseArray = try {
            ArrayUtils.convertIrdataFormatString(irKey.pulse)?.map { it.toInt() }?.toTypedArray()
        } catch (e: Exception) {
            Log.e(TAG, "testIrSignal: 转换红外码失败", e)
            null
        }
        
        if (pulseArray != null && pulseArray.isNotEmpty()) {
            // Selected keys are sent at 38000 whatever the source remote.
            sendKey(pulseArray, 38000, irKey.fid)
        }
    }
    
    /**
     * 发送按键码值
     */
    protected fun sendKey(irData: Array<Int>, freq: Int, fid: Int): Boolean {
        // Routes by ConnectedDeviceType. A value of 0 asks the user to connect, and values other
        // than 1, 2 and 3 report an unknown device; both return false. The boxed Array<Int> is
        // copied into an IntArray for the send calls. Returns true only when the send call
        // returned without throwing; a busy BLE link also returns false.
        val curDType = OtgModel.getInstance().ConnectedDeviceType
        if(curDType == 0){
            mshowToast(getString(R.string.elk_connect_first))
            return false
        }
        if (curDType != 1 && curDType != 2 && curDType != 3) {
            mshowToast(getString(R.string.elk_device_unknown))
            return false
        }
        var checkOK = false

        // 手机内置OTG
        if (curDType == 1) {

            try {
                val fSend = freq
                // The vibration comes before the send, so it also happens when the send then
                // throws.
                VibratorUtil.vibrate(50)
                val length = irData.size
                val newIntArray = IntArray(length)
                for (i in 0 until length) {
                    newIntArray[i] = irData[i]
                }
                IROTG.getInstance().sendIrDataToInnerOtg(
                    newIntArray,
                    fSend
                )
                checkOK = true
            } catch (e: Exception) {
                Log.e(TAG, "sendKey: 手机内置OTG发送失败", e)
            }
        } else if (curDType == 2) {
            // 外置OTG
            try {
                val fSend = freq
                VibratorUtil.vibrate(50)
                val length = irData.size
                val newIntArray = IntArray(length)
                for (i in 0 until length) {
                    newIntArray[i] = irData[i]
                }
                // External OTG takes the USB host manager and a boxed array from
                // ArrayUtils.intToInteger. Only this path reports to
                // EvaluationManager.onRemoteCodeSent.
                IROTG.getInstance().sendIRDataToExternalDevice(
                    OtgModel.getInstance().mUsbHostManager,
                    ArrayUtils.intToInteger(newIntArray)
                    , fSend
                )
                EvaluationManager.onRemoteCodeSent()
                checkOK = true
            } catch (e: Exception) {
                Log.e(TAG, "sendKey: 外置OTG发送失败", e)
            }
        } else if(curDType == 3) {
            // 蓝牙BLE红外遥控器
            if (ELKBLEManager.getInstance().isSendingData) {
                // While a previous BLE send is still in progress, the press is refused with a
                // toast rather than queued.
                mshowToast(getString(R.string.elk_press_too_fast))
            } else {
                try {
                    VibratorUtil.vibrate(50)
                    val length = irData.size
                    val newIntArray = IntArray(length)
                    for (i in 0 until length) {
                        newIntArray[i] = irData[i]
                    }
                    // BLE sends take only the pulse data, converted to a boxed array; no frequency
                    // is given.
                    ELKBLEManager.getInstance().sendData(ArrayUtils.intToInteger(newIntArray))
                    checkOK = true
                } catch (e: Exception) {
                    Log.e(TAG, "sendKey: 蓝牙设备发送失败", e)
                }
            }

        }
        return checkOK
    }
    
    /**
     * 获取默认的自定义按钮名称（默认名称 + 序号）
     */
    private fun getDefaultCustomButtonName(): String {
        // Numbering continues from the target remote's current custom button count: with 2
        // existing buttons the suffix is 3, and with a null list it is 1.
        val existingCount = mRemote?.customButtonList?.size ?: 0
        val buttonNumber = existingCount + 1
        return "${getString(R.string.elk_default_bt)}$buttonNumber"
    }
    
    /**
     * Validates the chosen source, builds a CustomButton, appends it to mRemote, writes all
     * remotes back and finishes with RESULT_BUTTON_SAVED. Any failed check shows a toast and keeps
     * the screen open.
     */
    private fun saveCustomButton() {
        // 获取按钮名称，如果为空则使用默认名称
        var buttonName = binding.etButtonName.text.toString().trim()
        // A blank name is replaced and written back to the field, so the user sees the name that
        // is saved.
        if (TextUtils.isEmpty(buttonName)) {
            buttonName = getDefaultCustomButtonName()
            binding.etButtonName.setText(buttonName) // 更新UI显示
        }
        
        // 验证必填字段
        if (mSourceType == 0) {
            // Selection mode needs both ids. Beyond that, deviceType 5081 may pass without an
            // irKey, while every other type needs the irKey that checkKeys stored.
            if (TextUtils.isEmpty(mSelectedRemoteControlId) || TextUtils.isEmpty(mSelectedRemoteButtonId)) {
                mshowToast(getString(R.string.elk_macrobt_pl_select_remote_and_key))
                return
            }
            // 如果是灯类型，fid 可以是 0（关），其他情况 irKey 不能为 null
            if (mSelectedRemote?.deviceType != 5081 && mSelectedIrKey == null) {
                mshowToast(getString(R.string.elk_addbt_key_error))
                return
            }
        } else {
            // mIsLearned can also be set by onActivityResult without a pulse, so mLearnedPulse is
            // checked as well.
            if (!mIsLearned || mLearnedPulse == null) {
                mshowToast(getString(R.string.elk_macrobt_pl_len))
                return
            }
        }
        
        // 创建自定义按钮对象
        val customButton = CustomButton().apply {
            this.buttonName = buttonName
            this.sourceType = mSourceType
            
            // Selection mode stores details of the source remote, not the target remote.
            if (mSourceType == 0) {
                // 按钮选择模式
                remoteControlId = mSelectedRemoteControlId
                remoteButtonId = mSelectedRemoteButtonId
                // The chosen key object is saved as is. The block below copies brandId and a brand
                // name: cname, else ename, with blank values treated as missing, else null. It
                // also copies the device type, and remoteData.mt when it is non-empty.
                irKey = mSelectedIrKey
                
                // 保存遥控器品牌信息
                mSelectedRemote?.let { remote ->
                    remote.brand?.let { brand ->
                        brandId = brand.brandId
                        // 优先使用中文名称，如果为空则使用英文名称
                        brandName = brand.cname?.takeIf { it.isNotEmpty() } 
                            ?: brand.ename?.takeIf { it.isNotEmpty() }
                    }
                    // 保存设备类型
                    deviceType = remote.deviceType
                    // 保存遥控器类型（从 remoteData.mt 字段获取）
                    applianceType = remote.remoteData?.mt?.takeIf { it.isNotEmpty() }
                }
            } else {
                // 红外学习模式
                // 创建 IrKey 对象
                val pulseString = mLearnedPulse!!.joinToString(",")
                // Learning mode wraps the pulse in a new IrKey named after the button, with the
                // stored fid and empty code fields. For example, the pulse [9000, 4500, 560] is
                // stored as "9000,4500,560".
                irKey = IrData.IrKey().apply {
                    fid = mLearnedFid
                    fname = buttonName
                    fkey = ""
                    scode = ""
                    dcode = ""
                    pulse = pulseString
                    format = 0
                }
            }
        }
        
        // 保存到遥控器
        mRemote?.let { remote ->
            remote.addCustomButton(customButton)
            // 保存到 RemoteModel
            saveCustomButtonToRemote(remote)
            
            // The toast, result and finish come after the write to RemoteModel, so the caller
            // receives a button that is already stored.
            mshowToast(getString(R.string.elk_save_success))
            
            // 返回结果
            val resultIntent = Intent().apply {
                putExtra("custom_button", customButton as Serializable)
            }
            // The finish below also posts the sticky RemoteSettingEvent.
            setResult(RESULT_BUTTON_SAVED, resultIntent)
            finish()
        } ?: run {
            // Nothing is saved when mRemote is null; initView normally prevents reaching this.
            mshowToast(getString(R.string.elk_save_fail_remote_null))
        }
    }
    
    /**
     * 保存自定义按钮到遥控器
     */
    private fun saveCustomButtonToRemote(remote: KKRemote) {
        // Replaces the remote with the same getRemoteId in RemoteModel's list, or appends it when
        // none matches, then hands RemoteModel a fresh ArrayList. A null list from RemoteModel
        // starts as an empty one.
        val allRemotes = RemoteModel.getInstance().allRemotes?.toMutableList() ?: mutableListOf()
        
        // 找到对应的遥控器并更新
        val index = allRemotes.indexOfFirst { getRemoteId(it) == getRemoteId(remote) }
        if (index >= 0) {
            allRemotes[index] = remote
        } else {
            allRemotes.add(remote)
        }
        
        // 保存到RemoteModel
        RemoteModel.getInstance().setAllRemotes(ArrayList(allRemotes))
    }
    
    /**
     * diyRemoteUUID takes priority over remoteData.rid. With neither, the id is an empty string,
     * which the selection checks treat as no remote chosen.
     */
    private fun getRemoteId(remote: KKRemote): String {
        // 优先使用 diyRemoteUUID 作为唯一标识，如果为空则使用 remoteData.rid
        if (!remote.diyRemoteUUID.isNullOrEmpty()) {
            return remote.diyRemoteUUID
        }
        return remote.remoteData?.rid?.toString() ?: ""
    }
    
    /**
     * Shows only the controls of the current mode and fills labels from the fields, falling back
     * to prompt texts when names are empty. In learning mode, the status text and the start button
     * text follow mIsLearned.
     */
    private fun updateUI() {
        // 更新源类型显示
        binding.tvSourceType.text = if (mSourceType == 0) {
            getString(R.string.elk_macrobt_match)
        } else {
            getString(R.string.elk_macrobt_learn)
        }
        
        // 根据源类型显示/隐藏相关布局
        if (mSourceType == 0) {
            // 按钮选择模式
            binding.viewRemoteControl.visibility = android.view.View.VISIBLE
            binding.viewRemoteButton.visibility = android.view.View.VISIBLE
            binding.tvRemoteControl.text = mSelectedRemoteControlName.takeIf { !it.isNullOrEmpty() } 
                ?: getString(R.string.elk_please_select_remote)
            binding.tvRemoteButton.text = mSelectedRemoteButtonName.takeIf { !it.isNullOrEmpty() } 
                ?: getString(R.string.elk_please_select_remote_key)
            binding.llLearnStatus.visibility = android.view.View.GONE
        } else {
            // 红外学习模式
            binding.viewRemoteControl.visibility = android.view.View.GONE
            binding.viewRemoteButton.visibility = android.view.View.GONE
            binding.llLearnStatus.visibility = android.view.View.VISIBLE
            binding.tvLearnStatus.text = if (mIsLearned) {
                getString(R.string.elk_addbt_len_finish)
            } else {
                getString(R.string.elk_addbt_len_null)
            }
            binding.btnStartLearn.text = if (mIsLearned) {
                getString(R.string.elk_addbt_len_restart)
            } else {
                getString(R.string.elk_addbt_len_start)
            }
        }
    }
    
    /**
     * Only REQUEST_LEARN_IR with RESULT_OK and data is handled. It stores the "learned_ir_data"
     * IrData and marks learning done when that extra is present; other request codes only reach
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_LEARN_IR -> {
                if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                    // 处理学习结果（如果使用 Activity 方式的话）
                    val irData = data.getSerializableExtra("learned_ir_data") as? IrData
                    mLearnedIrData = irData
                    mIsLearned = irData != null
                    updateUI()
                }
            }
        }
    }
    
    private fun mshowToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun onReadTestIrData(mode: ByteArray) {
        // 测试回调，暂不处理
    }

    /**
     * Called by IROTG for USB learning and by onReceiveEvent for Bluetooth. It parses the bytes
     * into pulses, rejects empty data and any non-positive value, and stores the result. Every
     * state change and toast goes through runOnUiThread, so it runs on the main thread.
     */
    override fun onReadLearnedIrData(bytes: ByteArray) {
        // 直接保存返回的学习值
        learnedData = bytes.clone()
        
        // 解析码值
        val learnedPulse: IntArray? = try {
            // The parser is chosen by BLE connection state, not by ConnectedDeviceType. A
            // connected BLE link selects the E312 conversion, and learnedData is replaced by those
            // ints converted back to bytes.
            if (ELKBLEManager.getInstance().isCurConnState) {
                // 蓝牙设备：使用 byteArrayToIntArrayForE312
                val intData = ArrayUtils.byteArrayToIntArrayForE312(learnedData)
                learnedData = ArrayUtils.intArrayToByteArray(intData)
                intData.toIntArray()
            } else {
                // OTG设备：使用 byteArrayToIntArray
                ArrayUtils.byteArrayToIntArray(learnedData).toIntArray()
            }
        } catch (e: Exception) {
            Log.e(TAG, "onReadLearnedIrData: 解析失败", e)
            runOnUiThread {
                exitLearningState()
                mshowToast(getString(R.string.elk_addbt_len_fail_error))
            }
            return
        }
        
        // 验证码值有效性
        if (learnedPulse == null || learnedPulse.isEmpty()) {
            runOnUiThread {
                exitLearningState()
                mshowToast(getString(R.string.elk_addbt_len_fail_empty))
            }
            return
        }
        
        // 码值中出现非正数视为学习失败
        for (code in learnedPulse) {
            // A single value of zero or below fails the whole capture; for example, [9000, 0, 560]
            // is rejected.
            if (code <= 0) {
                runOnUiThread {
                    exitLearningState()
                    mshowToast(getString(R.string.elk_addbt_len_fail_error))
                }
                return
            }
        }
        
        // 保存学习到的红外信号
        runOnUiThread {
            // 使用默认频率 38000
            mLearnedFreq = 38000
            // 保存脉冲数据
            mLearnedPulse = learnedPulse.toTypedArray()
            mLearnedFid = 1 // 默认开（UI显示用）
            // mIsLearned is set before exitLearningState, so that method keeps the new pulse
            // instead of clearing it, while still stopping the device because islearning is true.
            mIsLearned = true
            exitLearningState()
            
            // 成功退出学习状态
            mshowToast(getString(R.string.elk_save_success))
        }
    }

    /**
     * Reassembles Bluetooth learn replies posted on EventBus, delivered on the main thread. A
     * frame needs at least 4 bytes with 0xEE first. Bytes 1 and 2 give the total length, low byte
     * first; byte 3 is the packet number, and the rest is payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        val data = event.receiveData
        if (data.size < 4 || data[0] != 0xEE.toByte()) {
            return
        }
        
        // 计算数据长度
        val lenght = (data[1].toInt() and 0xFF) or ((data[2].toInt() and 0xFF) shl 8)
        // Length example: bytes 0x24 and 0x00 give 36.
        if (lenght == 0) {
            // 长度为0 表示没有有效数据，学习中则重新发送开始学习指令
            if (islearning) {
                val sendBtl = byteArrayOf(0xEC.toByte(), 0xEC.toByte(), 0xEC.toByte(), 0xEC.toByte())
                ELKBLEManager.getInstance().sendData(sendBtl)
            }
            return
        }

        // packTotal assumes 16 payload bytes per packet, rounding up: 36 bytes need 36 / 16 + 1 =
        // 3 packets, while 32 bytes need exactly 2.
        val packTotal = if (lenght % 16 != 0) {
            lenght / 16 + 1
        } else {
            lenght / 16
        }
        
        // 获取包序号
        val packNumner = data[3]
        
        // 如果是第一包，初始化缓冲区
        if (packNumner.toInt() == 1) {
            // Packet 1 starts a new capture: the buffer is sized to the announced length and the
            // write position is reset, discarding any partial earlier capture.
            irLearnedBuffer = ByteArray(lenght)
            bufferIndex = 0
        }

        // 将数据写入缓冲区
        for (i in 4 until data.size) {
            // Payload beyond the announced length is dropped, so bufferIndex never exceeds lenght.
            if (bufferIndex >= irLearnedBuffer.size) {
                break
            }
            irLearnedBuffer[bufferIndex++] = data[i]
        }

        // 检查是否所有数据包都已接收完成
        if (packNumner.toInt() == packTotal && bufferIndex == lenght) {
            // Completion needs both the last packet number and a full buffer; with 36 bytes, that
            // is packet 3 after 16 + 16 + 4 payload bytes. Missing or short packets leave the
            // capture unfinished until the timeout.
            onReadLearnedIrData(irLearnedBuffer)
        }
    }
    
    /**
     * 清空学习信息
     */
    private fun clearLearnedInfo() {
        // Resets every learning field, including islearning; startIrLearning sets the flag again
        // right after calling this.
        learnedData = null
        irLearnedBuffer = ByteArray(0)
        bufferIndex = 0
        mLearnedPulse = null
        mLearnedFreq = 38000
        mLearnedFid = 1
        mIsLearned = false
        islearning = false
    }
    
    /**
     * 蓝牙设备停止学习指令
     */
    private fun blestoplearn() {
        // Stop command of four 0xED bytes, sent only while the BLE link is connected.
        if (!ELKBLEManager.getInstance().isCurConnState) {
            return
        }
        val sendBtl = byteArrayOf(0xED.toByte(), 0xED.toByte(), 0xED.toByte(), 0xED.toByte())
        ELKBLEManager.getInstance().sendData(sendBtl)
    }
    
    /**
     * 停止OTG设备学习
     */
    private fun stopLearn() {
        // The OTG stop goes through IROTG with the current USB host manager and is skipped when
        // there is none.
        val manager = OtgModel.getInstance().mUsbHostManager
        if (manager != null) {
            IROTG.getInstance().stopLearnIr(manager)
        }
    }
    
    /**
     * 发送停止学习指令
     */
    private fun stopLearningCommand() {
        // The route is chosen by BLE connection state alone, not by the device type that learning
        // was started with.
        val connected = ELKBLEManager.getInstance().isCurConnState
        if (connected) {
            blestoplearn()
        } else {
            stopLearn()
        }
    }
    
    /**
     * 退出学习状态
     */
    private fun exitLearningState() {
        // Ends a learning run from any path: timeout, popup dismissal, device not ready, parse
        // failure or success. The timeout and popup are cleared first, the stop command is sent
        // only if learning was active, and partial data is wiped unless a result was accepted.
        mLearningHandler.removeCallbacks(mLearningTimeoutRunnable)
        mLearningPopup?.dismiss()
        mLearningPopup = null
        
        // 如果正在学习，发送停止学习指令
        if (islearning) {
            stopLearningCommand()
        }
        
        // Cleared after the stop command, so a later popup onDismiss or timeout finds learning
        // over and does nothing.
        islearning = false
        
        // 未学习成功时清空临时缓冲区
        if (!mIsLearned) {
            mLearnedPulse = null
            mLearnedFreq = 38000
            mLearnedFid = 1
            learnedData = null
            irLearnedBuffer = ByteArray(0)
            bufferIndex = 0
        }
        
        // runOnUiThread runs updateUI at once when already on the main thread, and posts it there
        // otherwise.
        runOnUiThread {
            updateUI()
        }
    }
}
