/*
 * Builds a macro, which is an ordered list of infrared key actions with a delay after each, that
 * can be played back as a test and saved onto the remote passed in the launching intent. Actions
 * come from two sources chosen in a bottom list. One is a key picked from any stored remote that
 * has remote data. The other is a signal learned live through a USB OTG device or a BLE device,
 * whose BLE packets arrive as EventBus ReceiveEvents and are reassembled before decoding. Playback
 * chains Runnables on a main-thread Handler, each one scheduling the next, until mIsTesting is
 * cleared. Saving appends a MacroButton to the remote, writes the remote back into RemoteModel's
 * list and returns result code 1002.
 */
package com.mitalor.okux.view.remote.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorbevik.ir.IROTG
import com.lorbevik.ir.codec.UsbHostManager
import com.hjq.toast.Toaster
import com.hzy.tvmao.KKACManagerV2
import com.seldeno.app.data.IrData
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityAddMacroButtonBinding
import com.mitalor.okux.databinding.ItemMacroActionBinding
import com.mitalor.okux.evaluation.EvaluationManager
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.OtgModel
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.model.event.RemoteSettingEvent
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.utils.VibratorUtil
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.remote.model.MacroAction
import com.mitalor.okux.view.remote.model.MacroButton
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager

/**
 * 添加自定义按钮宏页面
 * 支持配置按钮宏指令序列，包括型号选择、测试、保存、动作管理等
 */
class AddMacroButtonActivity : BaseActivity<ActivityAddMacroButtonBinding>(), UsbHostManager.DiyListener {

    /**
     * Loop count stored into the saved MacroButton; set by the loop dialog, recomputed from
     * tvLoopCount in saveMacroButton and clamped to 1..maxLoopCount, and forced to 1 when the
     * single-run option is selected.
     */
    private var mLoopCount = 1
    /**
     * Upper bound used by every coerceIn on loop counts, e.g. an entry of 12000 becomes 9999.
     */
    private val maxLoopCount = 9999

    /**
     * Assigned in setupRecyclerView, which initView calls before any listener that adds actions is
     * attached.
     */
    private lateinit var mAdapter: MacroActionAdapter

    // ============== 遥控器 ==============
    private var mRemoteList: List<KKRemote>? = null
    /**
     * Names shown in the remote picker; index i names mRemoteList[i], and selectFromMatchedRemotes
     * relies on this when it maps the picked position back to a remote.
     */
    private var mRemoteNameList: Array<String>? = null
    /**
     * Remote being edited, read from the EXTRA_REMOTE extra; it receives the saved macro and
     * supplies the count for the default macro name.
     */
    private var mRemote: KKRemote? = null

    /**
     * Remote last picked in the remote list; used only to build the key list for that pick.
     */
    private var mSelectedRemote: KKRemote? = null
    /**
     * Values 0 and 1 are the positions of the two options in showButtonSourceDialog and choose the
     * branch in addAction.
     */
    private var mButtonSourceType = 0 // 0: 按钮选择, 1: 红外学习

    // ============== 数据 ==============
    private val mActionList = mutableListOf<MacroAction>() // 动作列表
    /**
     * Only 0 and 2 are ever assigned; 2 shows tvLoopCount and makes testing and saving read the
     * count from that label.
     */
    private var mLoopType = 0 // 循环类型：0-单次, 2-自定循环
    /**
     * Main-looper Handler shared by the playback chain and the learning timeout; stopTest removes
     * only mTestRunnable, so a pending learning timeout survives a stopped test.
     */
    private val mTestHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the Runnable currently posted for the next playback step so stopTest can cancel it.
     */
    private var mTestRunnable: Runnable? = null


    override fun initBinding(): ActivityAddMacroButtonBinding {
        return ActivityAddMacroButtonBinding.inflate(layoutInflater)
    }

    /**
     * 初始化
     */
    override fun initView() {
        // 获取传入的 KKRemote 对象
        mRemote = intent.getSerializableExtra(EXTRA_REMOTE) as? KKRemote
        // Without a remote there is nowhere to save the macro, so the page closes at once; finish
        // calls stopTest, which returns early because no test is running.
        if (mRemote == null) {
            Log.e(TAG, "initView: mRemote 为 null，无法继续")
            mshowToast(getString(R.string.elk_save_fail_remote_null))
            finish()
            return
        }

        // Builds the remote lists before the listeners that open the remote picker are attached.
        getAllRemotes()

        initViews()
        setupRecyclerView()
        setupClickListeners()
        setupTouchListener()
        printRemoteButtonInfo()

        // Registration lets onReceiveEvent receive BLE learning packets; the isRegistered check
        // avoids the exception EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // initViews has just cleared the name field, so this fills in the default name, e.g. the
        // macro label followed by 3 when the remote already holds two macros.
        if (binding.etMacroName.text.toString().trim().isEmpty()) {
            val defaultName = getDefaultMacroName()
            binding.etMacroName.setText(defaultName)
        }
    }

    /**
     * Cancels the learning timeout and closes the loading popup so neither acts on the destroyed
     * activity, then unregisters to stop BLE packet delivery.
     */
    override fun onDestroy() {
        mTestHandler.removeCallbacks(mLearningTimeoutRunnable)
        mLearningPopup?.dismiss()
        mLearningPopup = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * 打印传入的 KKRemote 的按钮信息
     */
    private fun printRemoteButtonInfo() {
        // Logs only the id and name; the id uses the same precedence as getRemoteId.
        val remote = mRemote ?: run {
            Log.w(TAG, "printRemoteButtonInfo: mRemote 为 null")
            return
        }

        Log.d(TAG, "========== 遥控器按钮信息检查 ==========")
        Log.d(TAG, "遥控器ID: ${getRemoteId(remote)}")
        Log.d(TAG, "遥控器名称: ${remote.reName}")
    }

    /**
     * 获取所有带遥控数据的遥控器及其名称
     */
    private fun getAllRemotes() {
        // Reads RemoteModel's list once, so the picker reflects the remotes present when the page
        // opened.
        val allRemotes = RemoteModel.getInstance().allRemotes
        // Each name falls back from reName to RemoteModel.getRemoteName to an empty string;
        // remotes with null remoteData are dropped, and the pairs keep both result lists aligned
        // in the same order.
        val matchedRemotes = allRemotes
            .mapNotNull { remote ->
                val name = remote.reName.takeIf { it.isNotEmpty() }
                    ?: RemoteModel.getInstance().getRemoteName(remote, this@AddMacroButtonActivity)
                    ?: ""
                if (remote.remoteData != null) {
                    remote to name
                } else {
                    null
                }
            }

        mRemoteList = matchedRemotes.map { it.first }
        mRemoteNameList = matchedRemotes.map { it.second }.toTypedArray()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        // Resets the form to a single run: mLoopType 0, source 0 and loop text 3, hidden; the
        // label only becomes visible when the custom loop option is checked.
        binding.apply {
            // 初始化默认值
            etMacroName.setText("")
            rbSingleLoop.isChecked = true // 默认选择单次
            rbSingleLoop.isEnabled = true
            rbCustomLoop.isChecked = false
            mLoopType = 0 // 默认单次循环
            mButtonSourceType = 0 // 默认按钮选择
            tvLoopCount.text = "3" // 默认3次
            tvLoopCount.visibility = View.GONE
            // The label opens the dialog only while custom looping is selected.
            tvLoopCount.setOnClickListener {
                if (mLoopType == 2) {
                    showLoopCountDialog()
                }
            }
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private fun setupRecyclerView() {
        // The adapter reads mActionList directly, so every change to that list must be followed by
        // a notify call on mAdapter; onIntervalChange goes through updateActionInterval, which
        // clamps.
        mAdapter = MacroActionAdapter(
            actions = mActionList,
            onItemClick = { },
            onDeleteClick = { position -> deleteAction(position) },
            onIntervalChange = { position, intervalTime -> updateActionInterval(position, intervalTime) }
        )
        binding.rvActionList.apply {
            layoutManager = LinearLayoutManager(this@AddMacroButtonActivity)
            adapter = mAdapter
        }
    }

    /**
     * 全局触摸监听，测试中点击页面任意位置立即停止测试
     */
    private fun setupTouchListener() {
        // Touches reach the root only when no child consumed them; while a test runs, the first
        // ACTION_DOWN stops it and is consumed.
        binding.root.setOnTouchListener { _, event ->
            if (mIsTesting && event.action == MotionEvent.ACTION_DOWN) {
                stopTest()
                true // 消费事件
            } else {
                false // 正常分发
            }
        }
    }

    /**
     * 初始化点击事件
     */
    private fun setupClickListeners() {
        binding.apply {
            // 选择按钮来源
            viewButtonSource.setOnClickListener {
                showButtonSourceDialog()
            }

            // 添加动作
            btnAddAction.setOnClickListener {
                // The add button and the dashed add area both start the same source-dependent
                // flow.
                addAction()
            }


            // 返回
            ivBack.setOnClickListener {
                finish()
            }
            // 添加按钮（虚线框）
            lvAddBt.setOnClickListener {
                addAction()
            }

            // 循环类型单选组 - 使用OnCheckedChangeListener确保互斥性
            rgLoopType.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    // Hides the count but keeps its text, so switching back to custom shows the
                    // last value.
                    binding.rbSingleLoop.id -> {
                        mLoopType = 0
                        // 隐藏循环次数文本框
                        binding.tvLoopCount.visibility = View.GONE
                    }

                    // Checking custom looping opens the count dialog at once; re-checking the
                    // already checked button does not call this listener again, and the
                    // tvLoopCount click opens the dialog instead.
                    binding.rbCustomLoop.id -> {
                        mLoopType = 2
                        // 显示循环次数文本框
                        binding.tvLoopCount.visibility = View.VISIBLE
                        // 点击后弹出输入框
                        showLoopCountDialog()
                    }
                }
            }

            // Clicks route through check so the group's listener alone sets mLoopType and the
            // label's visibility.
            rbSingleLoop.setOnClickListener {
                binding.rgLoopType.check(binding.rbSingleLoop.id)
            }
            rbCustomLoop.setOnClickListener {
                binding.rgLoopType.check(binding.rbCustomLoop.id)
            }

            // 保存按钮
            btnSave.setOnClickListener {
                saveMacroButton()
            }

            // 测试按钮
            btnTest.setOnClickListener {
                testMacroButton()
            }
        }
    }

    /**
     * 显示循环次数输入对话框
     */
    private fun showLoopCountDialog() {
        // Prefills the dialog with the shown count, using 3 when the label is blank.
        val editText = binding.tvLoopCount.text?.toString()?.trim() ?: "3"
        val currentValue = if (editText.isEmpty()) "3" else editText

        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asInputConfirm(
                getString(R.string.elk_macrobt_loop_count_title),
                getString(R.string.elk_macrobt_loop_count_msg),
                currentValue
            ) { text ->
                val inputValue = text?.trim() ?: ""
                // A blank entry leaves the count unchanged.
                if (inputValue.isEmpty()) {
                    return@asInputConfirm
                }

                // 验证输入是否全为数字
                if (!inputValue.all { it.isDigit() }) {
                    // Only digits pass, so signs and decimals are refused before parsing.
                    mshowToast(getString(R.string.elk_macrobt_num_format))
                    return@asInputConfirm
                }

                // All-digit text can still overflow Int, e.g. 99999999999, which lands in the
                // catch; valid values clamp, so 0 becomes 1 and 20000 becomes 9999.
                try {
                    val parsedValue = inputValue.toInt()
                    // 限制在 1 到最大值之间
                    val finalValue = parsedValue.coerceIn(1, maxLoopCount)
                    binding.tvLoopCount.text = finalValue.toString()
                    mLoopCount = finalValue
                } catch (e: NumberFormatException) {
                    mshowToast(getString(R.string.elk_macrobt_num_format))
                }
            }
            .show()
    }

    /**
     * 显示间隔时间输入对话框
     */
    private fun showIntervalInputDialog(position: Int) {
        // Guards against a position that went stale after a deletion between the click and this
        // call.
        if (position < 0 || position >= mActionList.size) {
            return
        }
        val action = mActionList[position]
        val currentInterval = action.intervalTime.toString()

        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asInputConfirm(
                getString(R.string.elk_macrobt_interval_time_title),
                getString(R.string.elk_macrobt_interval_time_msg),
                currentInterval
            ) { text ->
                val inputValue = text?.trim() ?: ""
                if (inputValue.isEmpty()) {
                    return@asInputConfirm
                }

                // Accepts 0 through 60 inclusive with decimals, e.g. 2.5; values outside that
                // range show a toast and leave the action unchanged.
                try {
                    val newInterval = inputValue.toFloat()
                    // 验证间隔时间范围（0-60秒）
                    when {
                        newInterval < 0 -> {
                            mshowToast(getString(R.string.elk_macrobt_interval_time_low))
                        }
                        newInterval > 60 -> {
                            mshowToast(getString(R.string.elk_macrobt_interval_time_hight))
                        }
                        else -> {
                            // 更新间隔时间
                            action.intervalTime = newInterval
                            // 刷新列表显示
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                } catch (e: NumberFormatException) {
                    mshowToast(getString(R.string.elk_macrobt_num_format))
                }
            }
            .show()
    }

    /**
     * Stops playback before closing so no posted step sends after the page is gone; the sticky
     * RemoteSettingEvent is posted after super.finish on every exit, including the early one in
     * initView.
     */
    override fun finish() {
        stopTest() // 离开页面时停止测试
        super.finish()
        EventBus.getDefault().postSticky(RemoteSettingEvent(0, false))
    }

    /**
     * 显示按钮来源对话框
     */
    private fun showButtonSourceDialog() {
        // Option order fixes mButtonSourceType: position 0 picks a key from stored remotes,
        // position 1 learns a signal.
        val options = arrayOf(
            getString(R.string.elk_macrobt_match),
            getString(R.string.elk_macrobt_learn)
        )
        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(getString(R.string.elk_macrobt_remote_select), options) { position, text ->
                mButtonSourceType = position
                binding.tvButtonSource.text = text
            }
            .show()
    }

    /**
     * 添加动作，使用本地数据
     */
    private fun addAction() {
        // Source types other than 0 and 1 do nothing.
        when (mButtonSourceType) {
            0 -> {
                // 匹配遥控器按钮（使用本地数据）
                selectFromMatchedRemotes()
            }

            1 -> startIrLearning()
            else -> {}
        }
    }

    /**
     * 从已匹配的遥控器中选择
     */
    private fun selectFromMatchedRemotes() {
        // Both lists come from getAllRemotes and are empty when no stored remote has remote data;
        // the non-null assertions below rely on this check.
        if (mRemoteList.isNullOrEmpty() || mRemoteNameList.isNullOrEmpty()) {
            mshowToast(getString(R.string.elk_macrobt_remote_null))
            return
        }

        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(getString(R.string.elk_please_select), mRemoteNameList!!) { position, text ->
                mSelectedRemote = mRemoteList!![position]
                getAllKeys(mSelectedRemote)
            }.show()
    }

    /**
     * 获取所有按键，使用本地遥控器数据
     */
    private fun getAllKeys(remote: KKRemote?) {
        // Builds parallel name and KeyInfo lists for the chosen remote and passes them to
        // checkKeys, where the list position links a picked name to its key.
        if (remote == null) {
            mshowToast(getString(R.string.elk_remote_key_empty))
            return
        }

        val keyNameList = mutableListOf<String>()
        val keyList = mutableListOf<KeyInfo>()  // 保存完整的遥控器按键信息
        var isTemperatureFan = false
        // Device type 5081 gets two fixed entries with empty pulses; actions built from them carry
        // no code, so playback waits out their interval without sending.
        if (remote.deviceType == 5081) {
            isTemperatureFan = true
        }
        // 特殊处理：设备类型 5081 只提供开、关两个按键
        if (isTemperatureFan) {
            val keyOpen = IrData.IrKey().apply {
                fid = 1
                fname = "开"
                pulse = ""
                format = 0
            }
            keyList.add(KeyInfo("开", 1, keyOpen))
            keyNameList.add("开")
            
            val keyClose = IrData.IrKey().apply {
                fid = 0
                fname = "关"
                pulse = ""
                format = 0
            }
            keyList.add(KeyInfo("关", 0, keyClose))
            keyNameList.add("关")
        } else {
            // 从本地 KKRemote 数据中获取普通按键
            val remoteData = remote.remoteData
            // Null remote data and a null key list both end the flow with the same empty-keys
            // toast.
            if (remoteData == null) {
                mshowToast(getString(R.string.elk_remote_key_empty))
                return
            }
            val listKey = remoteData.keys
            if (listKey == null) {
                mshowToast(getString(R.string.elk_remote_key_empty))
                return
            }

            // 空调：生成 fid=0、fid=1 两个电源键，存 pulse 供发射
            if (remote.deviceType == 5) {
                val acOffLabel = FormatModel.getKeyName(5912)
                val acOnLabel = FormatModel.getKeyName(5907)
                try {
                    // This manager targets powerState 0; its pattern becomes fid 0 under the label
                    // from key name 5907.
                    val acManager1 = KKACManagerV2().apply {
                        initIRData(remoteData.rid, remoteData.exts, remoteData.keys)
                        setACStateV2FromString("")
                        changePowerState(0)
                        changeACTargetModel(0)
                        setTargetTemp(24)
                        if (powerState != 0) changePowerState()
                    }
                    val irData1: IntArray? = acManager1.getACIRPatternIntArray()
                    val keyAcOn = IrData.IrKey().apply {
                        fid = 0
                        fname = acOnLabel
                        pulse = if (irData1 != null && irData1.isNotEmpty()) irData1.joinToString(",") else ""
                        format = 0
                    }
                    // This manager targets powerState 1; its pattern becomes fid 1 under the label
                    // from key name 5912.
                    val acManager2 = KKACManagerV2().apply {
                        initIRData(remoteData.rid, remoteData.exts, remoteData.keys)
                        setACStateV2FromString("")
                        changePowerState(0)
                        changeACTargetModel(0)
                        setTargetTemp(24)
                        if (powerState != 1) changePowerState()
                    }
                    val irData2: IntArray? = acManager2.getACIRPatternIntArray()
                    val keyAcOff = IrData.IrKey().apply {
                        fid = 1
                        fname = acOffLabel
                        pulse = if (irData2 != null && irData2.isNotEmpty()) irData2.joinToString(",") else ""
                        format = 0
                    }
                    // Only both pulses being empty counts as failure; a single empty pulse is
                    // kept, and playback then skips that entry after its interval.
                    if (keyAcOn.pulse.isEmpty() && keyAcOff.pulse.isEmpty()) {
                        throw Exception("空调码值生成失败")
                    }
                    keyList.add(KeyInfo(acOnLabel, 0, keyAcOn))
                    keyNameList.add(acOnLabel)
                    keyList.add(KeyInfo(acOffLabel, 1, keyAcOff))
                    keyNameList.add(acOffLabel)
                } catch (e: Exception) {
                    // On any exception the stored keys with fid 0 and fid 1 are used instead; a
                    // fid that is not found leaves irKey null, which again means no code to send.
                    Log.e(TAG, "getAllKeys: 空调码值生成失败", e)
                    val keys = listKey
                    keyList.add(KeyInfo(acOnLabel, 0, keys.find { it.fid == 0 }))
                    keyNameList.add(acOnLabel)
                    keyList.add(KeyInfo(acOffLabel, 1, keys.find { it.fid == 1 }))
                    keyNameList.add(acOffLabel)
                }
            } else {
                // 普通遥控器按钮
                for (key in listKey) {
                    // Other remotes list every stored key; null or empty names take the default
                    // text, so several entries can share one name.
                    val keyName = key.fname?.takeIf { it.isNotEmpty() }
                        ?: getString(R.string.elk_remote_default)
                    keyList.add(KeyInfo(keyName, key.fid, key))
                    keyNameList.add(keyName)
                }
            }
        }

        // Reached with an empty list when the remote's stored key list is empty.
        if (keyList.isEmpty()) {
            mshowToast(getString(R.string.elk_remote_key_empty))
            return
        }
        checkKeys(keyNameList.toTypedArray(), keyList, remote)
    }

    /**
     * 选择要添加的按键
     */
    private fun checkKeys(keys: Array<String>, keyList: MutableList<KeyInfo>, remote: KKRemote) {
        // Shows the names and builds a MacroAction from the KeyInfo at the same position; the
        // bounds check keeps the dialog index inside keyList.
        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(getString(R.string.elk_please_select), keys) { position, text ->
                if (position >= 0 && position < keyList.size) {
                    val keyInfo = keyList[position]
                    // The remote name is computed only for the confirmation toast.
                    val remoteName = remote.reName.takeIf { it.isNotEmpty() }
                        ?: (RemoteModel.getInstance().getRemoteName(remote, this@AddMacroButtonActivity) ?: "")
                            .ifEmpty { getString(R.string.elk_remote_default) }

                    // 创建宏按钮动作
                    val action = MacroAction().apply {
                        // The fid as text is what findRemoteNameByButtonId later matches against
                        // remote keys.
                        buttonId = keyInfo.fid.toString()
                        buttonName = text
                        buttonIcon = null
                        // New actions start with a one-second interval.
                        intervalTime = 1f
                        // order equals the index the action is about to take, e.g. 3 when three
                        // actions exist; deleteAction renumbers to keep this true.
                        order = mActionList.size
                        // 直接存储红外码信息
                        keyInfo.irKey?.let { irKey ->
                            this.irKey = irKey
                        }
                        // 保存品牌和设备类型信息，用于遥控器名称查找
                        remote.brand?.let { brand ->
                            this.brandId = brand.brandId
                            // Brand id and device type let findRemoteNameByButtonId prefer this
                            // remote over others that have a key with the same fid; cname is
                            // preferred over ename.
                            this.brandName = brand.cname?.takeIf { it.isNotEmpty() } 
                                ?: brand.ename?.takeIf { it.isNotEmpty() }
                        }
                        this.deviceType = remote.deviceType
                        this.applianceType = remote.remoteData?.mt?.takeIf { it.isNotEmpty() }
                    }

                    mActionList.add(action)
                    mAdapter.notifyItemInserted(mActionList.size - 1)
                    mshowToast(getString(R.string.elk_macrobt_added, remoteName, text))
                }
            }.show()
    }

    /**
     * 开始红外学习
     */
    private fun startIrLearning() {
        // A second start while a session is active is ignored.
        if (islearning) {
            return
        }
        // clearLearnedInfo also sets islearning to false, so it must run before the flag is set.
        clearLearnedInfo()
        islearning = true

        // A back press or outside touch closes the loading popup, and onDismiss then ends the
        // session if it is still active; a dismissal reaching onDismiss after islearning has been
        // cleared does nothing.
        val callback = object : XPopupCallback {
            override fun onDismiss(popupView: BasePopupView?) {
                if (islearning) {
                    exitLearningState()
                }
            }

            override fun beforeDismiss(popupView: BasePopupView?) {}
            override fun beforeShow(popupView: BasePopupView?) {}
            override fun onBackPressed(popupView: BasePopupView?): Boolean = false
            override fun onClickOutside(popupView: BasePopupView?) {}
            override fun onCreated(popupView: BasePopupView?) {}
            override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {}
            override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {}
            override fun onShow(popupView: BasePopupView?) {}
        }

        // Types 1 and 2 learn through the USB host manager, type 3 through the BLE manager; any
        // other type, including 0, shows a toast instead.
        when (OtgModel.getInstance().ConnectedDeviceType) {
            1, 2 -> {
                val mUsbHostManager = OtgModel.getInstance().mUsbHostManager
                val isDeviceReady = OtgModel.getInstance().isDeviceConnected
                // The popup and timeout are set up only when the device is ready; otherwise
                // exitLearningState runs with islearning still true, so it also sends the stop
                // command.
                if (mUsbHostManager != null && isDeviceReady) {
                    mLearningPopup = XPopup.Builder(this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .setPopupCallback(callback)
                        .asLoading(getString(R.string.elk_macrobt_learning))
                        .show()
                    // Removing first gives a restarted session a fresh 30-second window instead of
                    // an older deadline.
                    mTestHandler.removeCallbacks(mLearningTimeoutRunnable)
                    mTestHandler.postDelayed(mLearningTimeoutRunnable, LEARNING_TIMEOUT_MS)
                    // Registering this activity as DiyListener makes the learned data come back
                    // through onReadLearnedIrData.
                    IROTG.getInstance().registerDiyLearner(mUsbHostManager, this)
                    IROTG.getInstance().startLearnIr(mUsbHostManager)
                } else {
                    exitLearningState()
                }
            }
            3 -> {
                // Over BLE the learned signal arrives in packets through onReceiveEvent rather
                // than through the DiyListener.
                if (ELKBLEManager.getInstance().isCurConnState) {
                    mLearningPopup = XPopup.Builder(this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .setPopupCallback(callback)
                        .asLoading(getString(R.string.elk_macrobt_learning))
                        .show()
                    mTestHandler.removeCallbacks(mLearningTimeoutRunnable)
                    mTestHandler.postDelayed(mLearningTimeoutRunnable, LEARNING_TIMEOUT_MS)
                    // Learn-start command; onReceiveEvent sends the same bytes again when a
                    // zero-length packet arrives while learning.
                    ELKBLEManager.getInstance().sendData(byteArrayOf(0xEC.toByte(), 0xEC.toByte(), 0xEC.toByte(), 0xEC.toByte()))
                } else {
                    exitLearningState()
                }
            }
            else -> {
                exitLearningState()
                mshowToast(getString(R.string.elk_device_learn_required))
            }
        }
    }

    /**
     * 编辑动作，显示编辑对话框
     */
    private fun editAction(position: Int) {
        // Opens the dialog only for a position still inside the list.
        if (position >= 0 && position < mActionList.size) {
            val action = mActionList[position]
            showEditActionDialog(action, position)
        }
    }

    /**
     * 显示编辑动作对话框，可修改间隔时间
     */
    private fun showEditActionDialog(action: MacroAction, position: Int) {
        // The inflated layout must contain et_interval_time; the non-null assertion throws
        // otherwise.
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_edit_macro_action, null)

        val etIntervalTime = dialogView.findViewById<EditText>(R.id.et_interval_time)!!

        // 设置当前值
        etIntervalTime.setText(action.intervalTime.toString())

        AlertDialog.Builder(this)
            .setTitle(getString(R.string.elk_edit_interval_title))
            .setView(dialogView)
            .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                val intervalStr = etIntervalTime.text.toString().trim()
                if (intervalStr.isEmpty()) {
                    return@setPositiveButton
                }

                // This dialog requires 0.1 to 60 seconds, while the list's interval dialog also
                // accepts 0; e.g. 0.05 is refused here with a toast.
                try {
                    val interval = intervalStr.toFloat()
                    if (interval < 0.1f || interval > 60f) {
                        mshowToast(getString(R.string.elk_interval_range))
                        return@setPositiveButton
                    }
                    action.intervalTime = interval
                    if (position >= 0 && position < mActionList.size) {
                        mAdapter.notifyItemChanged(position)
                    }
                } catch (e: NumberFormatException) {
                    mshowToast(getString(R.string.elk_num_invalid))
                }
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    /**
     * 更新动作的间隔时间
     */
    private fun updateActionInterval(position: Int, intervalTime: Float) {
        // Clamps instead of rejecting, e.g. 75 becomes 60 and 0 becomes 0.1; no adapter notify is
        // sent here.
        if (position >= 0 && position < mActionList.size) {
            val action = mActionList[position]
            // 限制在 0.1 到 60 秒之间
            action.intervalTime = intervalTime.coerceIn(0.1f, 60f)
        }
    }

    /**
     * 删除动作（带确认弹窗，防止误点）
     */
    private fun deleteAction(position: Int) {
        // The position is checked again inside the confirm handler because the list can change
        // while the dialog is open.
        if (position < 0 || position >= mActionList.size) {
            return
        }
        XPopup.Builder(this)
            .asConfirm(
                getString(R.string.elk_delete_confirm_title),
                getString(R.string.elk_delete_confirm_msg),
                getString(R.string.cancel),
                getString(R.string.confirm),
                {
                    // 确定删除
                    if (position >= 0 && position < mActionList.size) {
                        // After removal each remaining action's order is reset to its index, e.g.
                        // deleting index 1 of orders 0, 1, 2 leaves orders 0 and 1;
                        // notifyDataSetChanged redraws every row.
                        mActionList.removeAt(position)
                        // 重新分配顺序
                        mActionList.forEachIndexed { index, action ->
                            action.order = index
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                },
                { /* 取消：不做任何操作 */ },
                false
            )
            .show()
    }

    /**
     * 测试宏按钮
     */
    private fun testMacroButton() {
        if (mActionList.isEmpty()) {
            mshowToast(getString(R.string.elk_macrobt_action_null))
            return
        }

        // Pressing test during a run acts as a stop button.
        if (mIsTesting) {
            stopTest()
            return
        }

        // 获取循环次数
        val loopCount = if (mLoopType == 2) {
            // In custom mode a blank or unparsable count returns without starting and without a
            // toast; valid counts clamp into 1..9999, and single mode runs once.
            val countText = binding.tvLoopCount.text.toString().trim()
            if (countText.isEmpty()) return
            try {
                countText.toInt().coerceIn(1, maxLoopCount)
            } catch (e: NumberFormatException) {
                return
            }
        } else {
            1 // 单次执行
        }

        // The flag must be set before executeMacroSequence, whose first check returns when it is
        // false.
        mIsTesting = true
        binding.btnTest.text = getString(R.string.elk_stop_test)
        binding.btnTest.isEnabled = true

        // 开始执行动作序列
        executeMacroSequence(mActionList, loopCount, 0, 0)
    }

    /**
     * 停止测试
     */
    private fun stopTest() {
        // Returns at once when no test runs, so finish and the touch listener may call it at any
        // time.
        if (!mIsTesting) return
        mIsTesting = false
        // Only the latest posted step needs removing, because each step posts at most one
        // successor.
        mTestRunnable?.let { mTestHandler.removeCallbacks(it) }
        mTestRunnable = null
        binding.btnTest.text = getString(R.string.elk_test)
        binding.btnTest.isEnabled = true
    }

    /**
     * 执行宏动作序列
     */
    private fun executeMacroSequence(actions: List<MacroAction>, loopCount: Int, currentLoop: Int, currentActionIndex: Int) {
        // Each call handles one action and schedules the next through mTestHandler, so the chain
        // ends as soon as mIsTesting is false.
        if (!mIsTesting) return

        // Past the last action the chain starts the next round after 1 second or ends; with
        // loopCount 3 the rounds use currentLoop 0, 1 and 2, and the end of round 2 stops the test
        // with a toast.
        if (currentActionIndex >= actions.size) {
            // 当前循环完成，检查是否还需要继续循环
            if (currentLoop + 1 < loopCount) {
                // 还有循环次数，继续下一轮
                mTestRunnable = Runnable {
                    executeMacroSequence(actions, loopCount, currentLoop + 1, 0)
                }
                mTestHandler.postDelayed(mTestRunnable!!, 1000) // 循环间隔1秒
            } else {
                // 所有循环完成
                stopTest()
                mshowToast(getString(R.string.elk_fish_test))
            }
            return
        }

        val action = actions[currentActionIndex]
        
        // 直接发送红外代码，不需要重新查找或验证按钮
        val irKey = action.irKey
        // An action with no irKey or an empty pulse sends nothing but still waits its interval.
        if (irKey != null && !TextUtils.isEmpty(irKey.pulse)) {
            // 将红外码字符串转换为数组
            val irDataArray = try {
                // The pulse text is converted to an array and cloned; any exception is logged and
                // treated as no data.
                ArrayUtils.convertIrdataFormatString(irKey.pulse)?.clone()
            } catch (e: Exception) {
                Log.e(TAG, "executeMacroSequence: 转换红外码失败", e)
                null
            }
            
            if (irDataArray != null && irDataArray.isNotEmpty()) {
                // Every playback send uses 38000 Hz.
                val frequency = 38000 // 默认频率
                // The send result is not checked; the sequence advances whether or not it
                // succeeded.
                sendKey(irDataArray, frequency, irKey.fid)
                
                // 计算下一个动作的延迟时间
                val delayTime = if (currentActionIndex < actions.size - 1) {
                    // 还有下一个动作，使用当前动作的间隔时间
                    (action.intervalTime * 1000).toLong().coerceAtLeast(100)
                } else if (currentLoop + 1 < loopCount) {
                    // 当前循环完成，准备下一轮循环，使用循环间隔时间
                    1000L
                } else {
                    // 所有动作完成，不需要延迟
                    0L
                }
                
                // The delay after a send is the action's interval in ms with a 100 ms floor, e.g.
                // 1.5 s gives 1500 and 0.05 s gives 100; after the last action it is 1000 ms if a
                // round remains, else 0. The end-of-round branch then adds another 1000 ms, so
                // about 2000 ms separate a round's last send from the next round's first.
                if (delayTime > 0) {
                    mTestRunnable = Runnable {
                        executeMacroSequence(actions, loopCount, currentLoop, currentActionIndex + 1)
                    }
                    mTestHandler.postDelayed(mTestRunnable!!, delayTime)
                } else {
                    // 没有延迟，直接执行下一个动作
                    executeMacroSequence(actions, loopCount, currentLoop, currentActionIndex + 1)
                }
            } else {
                // 红外码无效，直接跳过
                val delayTime = (action.intervalTime * 1000).toLong().coerceAtLeast(100)
                // An empty converted array is skipped after the same floored interval.
                mTestRunnable = Runnable {
                    executeMacroSequence(actions, loopCount, currentLoop, currentActionIndex + 1)
                }
                mTestHandler.postDelayed(mTestRunnable!!, delayTime)
            }
        } else {
            // 没有红外码，直接跳过
            val delayTime = (action.intervalTime * 1000).toLong().coerceAtLeast(100)
            mTestRunnable = Runnable {
                executeMacroSequence(actions, loopCount, currentLoop, currentActionIndex + 1)
            }
            mTestHandler.postDelayed(mTestRunnable!!, delayTime)
        }
    }

    /**
     * 发送红外按键
     */
    protected fun sendKey(irData: Array<Int>, freq: Int, fid: Int): Boolean {
        // Routes by ConnectedDeviceType: 0 asks the user to connect, 1 sends through IROTG's inner
        // OTG call, 2 through the external USB host manager, 3 over BLE; returns false on an
        // unknown type or a caught exception.
        val connectedType = OtgModel.getInstance().ConnectedDeviceType
        return when (connectedType) {
            0 -> {
                mshowToast(getString(R.string.elk_connect_first))
                false
            }
            1 -> {
                try {
                    // 执行震动
                    VibratorUtil.vibrate(50)
                    
                    // The boxed Array<Int> is copied into a primitive IntArray for the IROTG call.
                    val modifiedIRData = IntArray(irData.size) { irData[it] }
                    
                    IROTG.getInstance().sendIrDataToInnerOtg(modifiedIRData, freq)
                    
                    true
                } catch (e: Exception) {
                    Log.e(TAG, "sendKey: 手机内置OTG发送失败", e)
                    false
                }
            }
            2 -> {
                try {
                    // 执行震动
                    VibratorUtil.vibrate(50)
                    
                    val modifiedIRData = IntArray(irData.size) { irData[it] }
                    
                    IROTG.getInstance().sendIRDataToExternalDevice(
                        OtgModel.getInstance().mUsbHostManager,
                        ArrayUtils.intToInteger(modifiedIRData),
                        freq
                    )
                    
                    // Only the external-device branch reports the send to EvaluationManager.
                    EvaluationManager.onRemoteCodeSent()
                    true
                } catch (e: Exception) {
                    Log.e(TAG, "sendKey: 外置OTG发送失败", e)
                    false
                }
            }
            3 -> {
                // While a BLE send is still in progress the new one is refused with a toast
                // instead of being queued.
                if (ELKBLEManager.getInstance().isSendingData) {
                    mshowToast(getString(R.string.elk_press_too_fast))
                    return false
                }
                try {
                    VibratorUtil.vibrate(50)
                    val dataByte = ArrayUtils.intToInteger(irData.map { it }.toIntArray())
                    ELKBLEManager.getInstance().sendData(dataByte)
                    true
                } catch (e: Exception) {
                    Log.e(TAG, "sendKey: 蓝牙设备发送失败", e)
                    false
                }
            }
            else -> {
                mshowToast(getString(R.string.elk_device_unknown))
                false
            }
        }
    }

    /**
     * 获取默认宏按钮名称
     * 格式：名称 + 序号（从1开始）
     */
    private fun getDefaultMacroName(): String {
        // Counts the macros already on the remote, with null counted as 0, so the first macro gets
        // the suffix 1.
        val currentCount = mRemote?.macroButtonList?.size ?: 0
        return getString(R.string.elk_macrobt) + "${currentCount + 1}"
    }

    /**
     * 保存宏按钮
     */
    private fun saveMacroButton() {
        // 获取宏图标名称（如果为空则使用默认名称）
        var macroName = binding.etMacroName.text.toString().trim()
        // An empty name is replaced by the default and written back to the field so the user sees
        // what was saved.
        if (macroName.isEmpty()) {
            macroName = getDefaultMacroName()
            // 自动填充到输入框
            binding.etMacroName.setText(macroName)
        }

        if (mActionList.isEmpty()) {
            mshowToast(getString(R.string.elk_macrobt_action_null))
            return
        }

        // 获取循环次数
        if (mLoopType == 2) {
            // The count is re-read from the label at save time, so the saved value matches what is
            // displayed; a blank label blocks saving with a toast.
            val countText = binding.tvLoopCount.text.toString().trim()
            if (countText.isEmpty()) {
                mshowToast(getString(R.string.elk_macrobt_loop_count_msg))
                return
            }
            try {
                mLoopCount = countText.toInt().coerceIn(1, maxLoopCount)
            } catch (e: NumberFormatException) {
                mshowToast(getString(R.string.elk_macrobt_num_format))
                return
            }
        } else {
            // Single mode always saves a count of 1.
            mLoopCount = 1
        }

        // 创建宏按钮对象
        val macroButton = MacroButton().apply {
            this.macroName = macroName
            this.loopType = mLoopType
            this.loopCount = mLoopCount
            // toMutableList copies the list, so later edits to mActionList do not change this
            // macro's list, although the MacroAction objects themselves are shared.
            this.actionList = mActionList.toMutableList()
        }

        // 保存到本地
        mRemote?.let { remote ->
            remote.addMacroButton(macroButton)
            // 保存到RemoteModel
            saveMacroButtonToRemote(remote)
            // Reached after addMacroButton changed the remote in place and saveMacroButtonToRemote
            // wrote it back into RemoteModel.
            mshowToast(getString(R.string.elk_save_success))
            // 返回结果给父页面
            val resultIntent = Intent()
            resultIntent.putExtra("macro_button", macroButton)
            // The result code is RESULT_MACRO_BUTTON_SAVED, 1002, rather than RESULT_OK, so
            // callers must compare against that constant; the macro travels under the key
            // macro_button.
            setResult(RESULT_MACRO_BUTTON_SAVED, resultIntent)
            finish()
        } ?: run {
            mshowToast(getString(R.string.elk_save_fail_remote_null))
        }
    }

    /**
     * 保存宏按钮到遥控器
     */
    private fun saveMacroButtonToRemote(remote: KKRemote) {
        // Works on a copy of RemoteModel's list and assigns a fresh ArrayList back; the entry
        // whose id matches is replaced, otherwise the remote is appended.
        val allRemotes = RemoteModel.getInstance().allRemotes?.toMutableList() ?: mutableListOf()
        val index = allRemotes.indexOfFirst { getRemoteId(it) == getRemoteId(remote) }
        if (index >= 0) {
            allRemotes[index] = remote
        } else {
            allRemotes.add(remote)
        }
        RemoteModel.getInstance().allRemotes = ArrayList(allRemotes)
    }

    /**
     * 获取遥控器唯一标识
     */
    private fun getRemoteId(remote: KKRemote): String {
        // Prefers diyRemoteUUID, then remoteData.rid as text, else an empty string.
        return when {
            !remote.diyRemoteUUID.isNullOrEmpty() -> remote.diyRemoteUUID
            remote.remoteData != null -> remote.remoteData.rid.toString()
            else -> ""
        }
    }

    /**
     * Activity 结果处理 - 接收红外学习结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only REQUEST_LEARN_IR with RESULT_OK; the IrData is only tested for presence,
        // and the added action carries no irKey, so playback waits its interval without sending.
        if (requestCode == REQUEST_LEARN_IR && resultCode == RESULT_OK) {
            val learnedIrData = data?.getSerializableExtra("learned_ir_data") as? IrData
            if (learnedIrData != null) {
                // 添加学习到的红外信号作为动作
                val action = MacroAction().apply {
                    buttonId = UUID.randomUUID().toString()
                    buttonName = getString(R.string.elk_macrobt_learn)
                    intervalTime = 1f
                    order = mActionList.size
                }
                mActionList.add(action)
                mAdapter.notifyItemInserted(mActionList.size - 1)
            }
        }
    }

    /**
     * 显示 Toast
     * @param content 内容
     */
    private fun mshowToast(content: String) {
        Toaster.showShort(content)
    }

    /**
     * 根据按钮 ID、宏动作找到对应的遥控器名称
     */
    private fun findRemoteNameByButtonId(buttonId: String, action: MacroAction): String {
        // 如果是学习的红外数据按钮（ID以"learned_"开头），返回 DIY 类型名称
        if (buttonId.startsWith("learned_")) {
            // Learned actions get ids prefixed learned_ in onReadLearnedIrData and are labelled
            // with the DIY type name without searching remotes.
            return getString(R.string.MachineType_diy)
        }
        
        // 方法1：通过品牌ID、设备类型和按钮ID直接查找（最精确）
        mRemoteList?.forEach { remote ->
            if (remote.brand?.brandId == action.brandId) {
                // The first pass requires a matching brand id and device type plus a key whose fid
                // text equals buttonId; the non-local return ends the search at the first hit.
                val deviceType = remote.deviceType
                val actionDeviceType = action.deviceType
                if (actionDeviceType != null && deviceType == actionDeviceType) {
                    val keys = getKeysFromRemote(remote)
                    val matchingKey = keys.find { it.fid.toString() == buttonId }
                    if (matchingKey != null) {
                        return remote.reName.takeIf { it.isNotEmpty() }
                            ?: (RemoteModel.getInstance().getRemoteName(remote, this) ?: "")
                                .ifEmpty { getString(R.string.elk_remote_default) }
                    }
                }
            }
        }
        
        // 方法2：只通过按钮ID匹配（备用方案）
        mRemoteList?.forEach { remote ->
            val keys = getKeysFromRemote(remote)
            // The second pass ignores brand and type; because fids such as 0 and 1 occur on many
            // remotes, the first remote in mRemoteList with that fid names the action.
            val matchingKey = keys.find { it.fid.toString() == buttonId }
            if (matchingKey != null) {
                return remote.reName.takeIf { it.isNotEmpty() }
                    ?: (RemoteModel.getInstance().getRemoteName(remote, this) ?: "")
                        .ifEmpty { getString(R.string.elk_remote_default) }
            }
        }
        
        // With no match the default remote name is shown.
        return getString(R.string.elk_remote_default)
    }

    /**
     * 从遥控器获取所有按键（用于无法确认具体遥控器时的模糊匹配）
     */
    private fun getKeysFromRemote(remote: KKRemote): List<KeyInfo> {
        // Builds the same key sets as getAllKeys but without toasts; the caller searches the
        // result by fid only, and this runs for every remote on every row bind, including pattern
        // generation for device type 5.
        val keys = mutableListOf<KeyInfo>()
        if (remote.deviceType == 5081) {
            val powerOn = IrData.IrKey().apply {
                fid = 1
                fname = "开"
                pulse = ""
                format = 0
            }
            keys.add(KeyInfo("开", 1, powerOn))
            val powerOff = IrData.IrKey().apply {
                fid = 0
                fname = "关"
                pulse = ""
                format = 0
            }
            keys.add(KeyInfo("关", 0, powerOff))
        } else {
            // Missing remote data or keys give an empty list, so that remote never matches.
            val remoteData = remote.remoteData ?: return keys
            val allKeys = remoteData.keys ?: return keys
            if (remote.deviceType == 5) {
                val acOffLabel = FormatModel.getKeyName(5912)
                val acOnLabel = FormatModel.getKeyName(5907)
                try {
                    val acRemoteData = remote.remoteData!!
                    val acManagerOn = KKACManagerV2().apply {
                        initIRData(acRemoteData.rid, acRemoteData.exts, acRemoteData.keys)
                        setACStateV2FromString("")
                        changePowerState(0)
                        changeACTargetModel(0)
                        setTargetTemp(24)
                        if (powerState != 0) changePowerState()
                    }
                    val acManagerOff = KKACManagerV2().apply {
                        initIRData(acRemoteData.rid, acRemoteData.exts, acRemoteData.keys)
                        setACStateV2FromString("")
                        changePowerState(0)
                        changeACTargetModel(0)
                        setTargetTemp(24)
                        if (powerState != 1) changePowerState()
                    }
                    val onPattern: IntArray? = acManagerOn.getACIRPatternIntArray()
                    val offPattern: IntArray? = acManagerOff.getACIRPatternIntArray()
                    val onKey = IrData.IrKey().apply {
                        fid = 0
                        fname = acOnLabel
                        pulse = if (onPattern != null && onPattern.isNotEmpty()) onPattern.joinToString(",") else ""
                        format = 0
                    }
                    val offKey = IrData.IrKey().apply {
                        fid = 1
                        fname = acOffLabel
                        pulse = if (offPattern != null && offPattern.isNotEmpty()) offPattern.joinToString(",") else ""
                        format = 0
                    }
                    keys.add(KeyInfo(acOnLabel, onKey.fid, onKey))
                    keys.add(KeyInfo(acOffLabel, offKey.fid, offKey))
                } catch (e: Exception) {
                    keys.add(KeyInfo(acOnLabel, 0, allKeys.find { it.fid == 0 }))
                    keys.add(KeyInfo(acOffLabel, 1, allKeys.find { it.fid == 1 }))
                }
            } else {
                for (key in allKeys) {
                    // Unlike getAllKeys, an empty fname is kept here; only null takes the default.
                    val keyName = key.fname ?: getString(R.string.elk_remote_default)
                    keys.add(KeyInfo(keyName, key.fid, key))
                }
            }
        }
        return keys
    }

    // ============== DiyListener 接口 ==============
    private var bufferIndex = 0

    /**
     * 接收测试模式回调
     */
    override fun onReadTestIrData(mode: ByteArray) {}

    /**
     * 处理学习到的红外数据
     */
    override fun onReadLearnedIrData(bytes: ByteArray) {
        // Copies the bytes so later reuse of the caller's array cannot change them; UI work below
        // goes through runOnUiThread, so this can be entered off the main thread as a DiyListener
        // callback as well as from onReceiveEvent.
        learnedData = bytes.clone()

        val irData: IntArray
        try {
            // With BLE connected the E312 decoder is used and learnedData is replaced by the
            // decoded values re-encoded as bytes; otherwise byteArrayToIntArray decodes the raw
            // bytes.
            if (ELKBLEManager.getInstance().isCurConnState) {
                val decodedInts = ArrayUtils.byteArrayToIntArrayForE312(learnedData)
                learnedData = ArrayUtils.intArrayToByteArray(decodedInts)
                irData = decodedInts.toIntArray()
            } else {
                val dataList = ArrayUtils.byteArrayToIntArray(learnedData)
                irData = dataList.toIntArray()
            }
        } catch (e: Exception) {
            Log.e(TAG, "onReadLearnedIrData: 解析失败", e)
            runOnUiThread {
                exitLearningState()
                mshowToast(getString(R.string.elk_addbt_len_fail_error))
            }
            return
        }

        if (irData.isEmpty()) {
            runOnUiThread {
                exitLearningState()
                mshowToast(getString(R.string.elk_addbt_len_fail_empty))
            }
            return
        }

        // A single zero or negative duration rejects the whole signal.
        if (irData.any { it <= 0 }) {
            runOnUiThread {
                exitLearningState()
                mshowToast(getString(R.string.elk_addbt_len_fail_error))
            }
            return
        }

        // Uses the same comma-joined form getAllKeys builds for device type 5;
        // executeMacroSequence reads it back through convertIrdataFormatString.
        val pulseString = irData.joinToString(",")

        val defaultLearnName = getString(R.string.elk_learn_key_default)
        runOnUiThread {
            // The activity may have closed while the data was decoded; nothing is shown then.
            if (isFinishing || isDestroyed) {
                return@runOnUiThread
            }
            // Ends the learning session before asking for a name, so the naming dialog is not
            // subject to the learning timeout.
            exitLearningState()
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asInputConfirm(
                    getString(R.string.elk_learn_name_title),
                    getString(R.string.elk_learn_name_hint),
                    defaultLearnName
                ) { text ->
                    if (isFinishing || isDestroyed) {
                        return@asInputConfirm
                    }
                    // A blank name falls back to the default learned-key label.
                    val finalName = text?.trim()?.takeIf { it.isNotEmpty() } ?: defaultLearnName

                    val customKey = IrData.IrKey().apply {
                        // Learned keys always use fid 1; the learned_ id prefix, not the fid,
                        // marks them as learned.
                        fid = 1
                        fname = finalName
                        fkey = ""
                        scode = ""
                        dcode = ""
                        pulse = pulseString
                        format = 0
                    }

                    // 创建宏动作，直接添加到动作列表中
                    val action = MacroAction().apply {
                        buttonId = "learned_${UUID.randomUUID()}"
                        buttonName = finalName
                        buttonIcon = null
                        intervalTime = 1f
                        order = mActionList.size
                        // 存储学习到的红外码
                        irKey = customKey
                    }

                    // 添加到动作列表
                    mActionList.add(action)
                    mAdapter.notifyItemInserted(mActionList.size - 1)
                }
                .show()
        }
    }

    // ============== 学习相关方法 ==============

    /**
     * 红外数据缓冲区，用于蓝牙分包接收
     */
    var irLearnedBuffer: ByteArray = ByteArray(0)

    /**
     * 停止学习命令
     */
    private fun stopLearningCommand() {
        // BLE takes priority when connected; otherwise the OTG learner is stopped if a USB host
        // manager exists.
        if (ELKBLEManager.getInstance().isCurConnState) {
            val stopLearnBytes = byteArrayOf(
                0xED.toByte(),
                0xED.toByte(),
                0xED.toByte(),
                0xED.toByte()
            )
            ELKBLEManager.getInstance().sendData(stopLearnBytes)
            Log.d(TAG, "blestoplearn: 已发送停止学习指令")
        } else {
            val mUsbHostManager = OtgModel.getInstance().mUsbHostManager
            if (mUsbHostManager != null) {
                Log.i(TAG, "stopLearn: 关闭OTG学习监听")
                IROTG.getInstance().stopLearnIr(mUsbHostManager)
            }
        }
    }

    /**
     * 接收学习到的数据（BLE 分包处理）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        val receiveData = event.receiveData
        // Accepts packets of at least 4 bytes whose first byte is 0xEE: bytes 1 and 2 hold the
        // total length with the low byte first, byte 3 the packet index, and the rest is payload.
        if (receiveData.size < 4 || receiveData[0] != 0xEE.toByte()) {
            return
        }

        // Example: length bytes 0x28 then 0x00 give 40.
        val totalLen = (receiveData[1].toInt() and 0xFF) or ((receiveData[2].toInt() and 0xFF) shl 8)
        // A zero length while learning sends the learn-start command again.
        if (totalLen == 0) {
            if (islearning) {
                ELKBLEManager.getInstance().sendData(byteArrayOf(0xEC.toByte(), 0xEC.toByte(), 0xEC.toByte(), 0xEC.toByte()))
            }
            return
        }

        // 16 payload bytes per packet, rounded up: 40 divides to 2 with remainder 8, so 3 packets.
        val packCount = if (totalLen % 16 != 0) totalLen / 16 + 1 else totalLen / 16
        val packIndex = receiveData[3]
        // Packet 1 allocates a new buffer and rewinds; packets that come before any packet 1 copy
        // nothing because the buffer is empty.
        if (packIndex.toInt() == 0x01) {
            irLearnedBuffer = ByteArray(totalLen)
            bufferIndex = 0
        }

        // Copies up to the buffer's capacity and drops any extra bytes.
        for (i in 4 until receiveData.size) {
            if (bufferIndex < irLearnedBuffer.size) {
                irLearnedBuffer[bufferIndex++] = receiveData[i]
            } else break
        }

        // Decoding starts only when the last expected index arrives and the buffer is exactly
        // full; with 40 bytes that is packet 3 after 16, 16 and 8 bytes.
        if (packIndex.toInt() == packCount && bufferIndex == totalLen) {
            onReadLearnedIrData(irLearnedBuffer)
            return
        }
    }

    /**
     * 清除学习到的信息
     */
    private fun clearLearnedInfo() {
        // Resets the same fields as exitLearningState but sends no stop command and touches
        // neither the popup nor the timeout.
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
     * 退出学习状态 — 先发送停止学习指令，再清标志位
     */
    private fun exitLearningState() {
        // Cancels the timeout and closes the popup first; the stop command is sent only while
        // islearning is still true, so a second call after a session has ended sends nothing.
        mTestHandler.removeCallbacks(mLearningTimeoutRunnable)
        mLearningPopup?.dismiss()
        mLearningPopup = null
        if (islearning) {
            stopLearningCommand()
        }
        islearning = false
        mIsLearned = false
        learnedData = null
        irLearnedBuffer = ByteArray(0)
        bufferIndex = 0
        mLearnedPulse = null
        mLearnedFreq = 38000
        mLearnedFid = 1
        
        runOnUiThread {
            updateUI()
        }
    }

    /**
     * 更新 UI
     */
    private fun updateUI() {
    }

    /**
     * 宏按钮动作适配器
     */
    private inner class MacroActionAdapter(
        private val actions: List<MacroAction>,
        private val onItemClick: (Int) -> Unit,
        private val onDeleteClick: (Int) -> Unit,
        private val onIntervalChange: (Int, Float) -> Unit
    ) : RecyclerView.Adapter<MacroActionAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: ItemMacroActionBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemMacroActionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Uses the holder's current adapter position and returns for NO_POSITION or an index
            // past the list.
            val adapterPos = holder.adapterPosition
            if (adapterPos == RecyclerView.NO_POSITION || adapterPos >= actions.size) return
            val action = actions[adapterPos]

            // The remote label is searched again on each bind through findRemoteNameByButtonId,
            // and the interval shows only whole seconds, so 1.5 reads as 1s.
            holder.binding.apply {
                // 第一行：根据按钮 ID、品牌、设备类型显示对应的遥控器名称
                tvRemoteControl.text = findRemoteNameByButtonId(action.buttonId, action)

                // 第二行：显示按钮名
                tvRemoteButton.text = action.buttonName

                // 第三行：间隔时间
                tvIntervalTime.text = "${action.intervalTime.toInt()}s"

                // 点击整个 item
                root.setOnClickListener {
                    // Positions are read at click time so rows shifted by a deletion report their
                    // current index.
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemClick(pos)
                    }
                }

                // 删除按钮
                btnDelete.setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        onDeleteClick(pos)
                    }
                }

                // 点击间隔时间弹出输入框
                tvIntervalTime.setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        showIntervalInputDialog(pos)
                    }
                }
            }
        }

        override fun getItemCount() = actions.size
    }

    companion object {
        private const val TAG = "AddMacroButton"
        private const val EXTRA_REMOTE = "REMOTE"
        private const val EXTRA_ALL_REMOTES = "extra_all_remotes"
        const val RESULT_MACRO_BUTTON_SAVED = 1002
        private const val REQUEST_SELECT_BUTTON = 2001
        /**
         * REQUEST_LEARN_IR is the only request code that onActivityResult checks.
         */
        private const val REQUEST_LEARN_IR = 2002

        /**
         * Learning gives up after 30 seconds through mLearningTimeoutRunnable.
         */
        private const val LEARNING_TIMEOUT_MS = 30000L

        /**
         * 启动 AddMacroButtonActivity
         */
        fun start(context: Context, remote: KKRemote, allRemotes: List<KKRemote>? = null) {
            // allRemotes is copied into an ArrayList before going into the intent under
            // EXTRA_ALL_REMOTES.
            val intent = Intent(context, AddMacroButtonActivity::class.java).apply {
                putExtra(EXTRA_REMOTE, remote)
                allRemotes?.let {
                    putExtra(EXTRA_ALL_REMOTES, ArrayList(it))
                }
            }
            context.startActivity(intent)
        }

        /**
         * 启动 AddMacroButtonActivity，带结果回调
         * 调用方可在 onActivityResult 中接收结果
         */
        fun startForResult(
            activity: BaseActivity<*>,
            remote: KKRemote,
            requestCode: Int,
            allRemotes: List<KKRemote>? = null
        ) {
            // After a save the caller receives RESULT_MACRO_BUTTON_SAVED with the macro under
            // macro_button.
            val intent = Intent(activity, AddMacroButtonActivity::class.java).apply {
                putExtra(EXTRA_REMOTE, remote)
                allRemotes?.let {
                    putExtra(EXTRA_ALL_REMOTES, ArrayList(it))
                }
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Pairs a display name and fid with the key holding the pulse; irKey is null when the fallback
     * for device type 5 finds no stored key with that fid.
     */
    data class KeyInfo(
        val name: String, 
        val fid: Int,
        val irKey: IrData.IrKey? = null  // 保存完整的遥控器按键信息，包含红外码
    )
    // ============== 学习状态 ==============
    private var islearning = false
    /**
     * Fires 30 seconds after learning starts; it checks islearning again, so a session that has
     * already ended is left alone.
     */
    private val mLearningTimeoutRunnable = Runnable {
        if (islearning) {
            Log.w(TAG, "学习超时，强制退出学习状态")
            exitLearningState()
            mshowToast(getString(R.string.elk_addbt_len_timeout))
        }
    }
    /**
     * Loading popup of the learning session, held so exitLearningState and onDestroy can close it.
     */
    private var mLearningPopup: BasePopupView? = null
    private var learnedData: ByteArray? = null
    /**
     * clearLearnedInfo and exitLearningState reset these learned fields together.
     */
    private var mLearnedPulse: Array<Int>? = null
    private var mLearnedFreq = 38000
    private var mLearnedFid = 1
    /**
     * Set by testMacroButton and cleared by stopTest; each playback step and the root touch
     * listener check it.
     */
    private var mIsTesting = false
    private var mIsLearned = false

}
