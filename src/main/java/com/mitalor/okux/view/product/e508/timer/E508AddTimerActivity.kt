/*
 * Builds or edits one timer on a BLE device: the user picks a time, a saved remote and one of its
 * keys, and the repeat days. On startup an 0xE2 request fills mAddressIndex and a count query
 * fills timerCount. In edit mode the count reply triggers a read, and its 0x88 reply fills the
 * form. Saving goes through confirm, which validates and sends the time base. For type 5081 it
 * then writes the timer directly; otherwise download streams the key's IR code and writes the
 * timer when the stream completes. Replies arrive through EventBus in onReceiveEvent, and BLE
 * sends are ordered only by their fixed delays.
 */
package com.mitalor.okux.view.product.e508.timer

import android.app.ProgressDialog
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.hjq.toast.Toaster
import com.hzy.tvmao.KKACManagerV2
import com.lxj.xpopup.XPopup
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityE508AddTimerBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.bean.CodeBean
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.enu.Magic
import com.mitalor.okux.model.event.BleFormartEvent
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.widget.dialog.TimerSetDialog
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager

/**
 * All form state lives in fields of the activity. The EventBus subscriptions are registered only
 * between onStart and onStop, so device replies that arrive while the activity is stopped are not
 * handled.
 */
class E508AddTimerActivity : BaseActivity<ActivityE508AddTimerBinding>() {


    // MARK: - UI
    private lateinit var nameField: TextInputEditText
    private lateinit var timePicker : TimePicker
    private lateinit var actionTypeButton: MaterialButton
    private lateinit var keyButton: MaterialButton
    private lateinit var keyRow: android.widget.LinearLayout
    private lateinit var repeatSegment: ChipGroup
    private lateinit var chipCustom: Chip
    private lateinit var chipEveryday: Chip
    private lateinit var chipWeekdays: Chip
    private lateinit var chipOnce: Chip
    private lateinit var daySelector: DaySelectorView
    private lateinit var saveButton: MaterialButton
    private lateinit var cancelButton: MaterialButton

    // MARK: - State
    private var isEditMode = false

    /**
     * Set only from a reply whose first byte is 0x87. It stays 0 until that reply arrives, so a
     * new timer saved before then is placed at position 0.
     */
    private var timerCount = 0
    private var timerPosition = 0  // 当前定时位置（新建时为MCU返回的定时数量，编辑时从Intent传入）

    // 定时配置数据
    private var mTimeOn: Int = -1  // Unix时间戳

    // 动作类型配置
    private var repeatType: Int = 0  // 0=仅一次, 1=每天, 2=自定义/工作日
    /**
     * The values assigned elsewhere are 0x7F for every day, 0x3E for Monday to Friday (bits 1 to
     * 5) and 0 for no day; DaySelectorView uses a different bit order, so every exchange with it
     * goes through the two converters at the end.
     */
    private var selectedWeekdaysMask: Int = 0  // 7位掩码，bit0=周日, bit6=周六
    /**
     * The selected* fields are copied into the TimerData record by sendTimerSetting. For type 5081
     * the brand and rid stay 0.
     */
    private var selectedRemoteType: Int = 0
    private var selectedBrandId: Int = 0
    private var selectedRid: Int = 0
    /**
     * Equals the chosen key id, except for type 5, where download replaces 0 or 1 with 5907 or
     * 5912; updateUIFromTimerData maps those two values back.
     */
    private var selectedKeyId1: Int = 0


    /**
     * Kept in the same order as the names shown by check, so the popup index i selects
     * mRemoteList[i].
     */
    private var mRemoteList: List<KKRemote>? = null   //可选的遥控器列表
    private var mRemote: KKRemote? = null              //选中的遥控器
    /**
     * The key names offered by checkKeys. getAllKeys resets this to null first, so a remote whose
     * keys cannot be loaded leaves it null, and selectRemoteKey then shows the select-remote alert
     * instead of a list.
     */
    private var mnameList1 : Array<String>? = null
    /**
     * mnameList and mkeyList are filled together, so index i in both refers to the same key, and
     * checkKeys relies on that pairing.
     */
    private var mnameList: MutableList<String> = mutableListOf()   // 遥控器按键名称
    /**
     * For type 5081 the id is 1 for on and 0 for off. For type 5 the ids are 0 and 1, and for
     * other remotes the id is the key's own fid.
     */
    data class KeyInfo(
        val fname: String,
        val fid: Int
    )

    /**
     * -1 means no key is chosen; confirm refuses to save until this is 0 or more.
     */
    private var mfid = -1
    private var mkeyList: MutableList<KeyInfo> = mutableListOf()

    private var mPluss = intArrayOf(255, 128, 64)
    /**
     * Set by a sticky BleFormartEvent. The next downloaded chunk is then not sent; downloading
     * cancels the stream and clears this flag instead.
     */
    private var isDownloadFailed = false
    private var mProgressDialog: ProgressDialog? = null

    /**
     * Wraps the code subscription together with closing its TimerSetDialog, so downloading can
     * stop both with one dispose.
     */
    private var disposableDownload: Disposable? = null
    /**
     * Taken from the second byte of a two-byte 0xE2 reply. It is passed as infraredCodeBase when
     * building the action byte for remotes that are not type 5081.
     */
    private var mAddressIndex: Int = 0

    override fun initBinding(): ActivityE508AddTimerBinding {
        return ActivityE508AddTimerBinding.inflate(layoutInflater)
    }

    /**
     * Views must be cached before bindActions attaches listeners to them. getAdrrssData only
     * queues a delayed BLE request, whose reply is handled later in onReceiveEvent.
     */
    override fun initView() {

        configureSubviews()
        bindActions()
        getAdrrssData();

    }
    /**
     * Registering before loadTimerData matters: the count query goes out 400 ms later, and its
     * reply must reach onReceiveEvent. Because this runs on every onStart, returning to the
     * activity sends the query again.
     */
    override fun onStart() {
        super.onStart()
        // 注册EventBus监听器
        EventBusHelper.registerEventBus(this, true)
        // 检查是否为编辑模式
        loadTimerData()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * After this, replies to sends still waiting on their delays are no longer delivered to this
     * activity.
     */
    override fun onStop() {
        super.onStop()
        // 取消注册EventBus监听器
        EventBusHelper.registerEventBus(this, false)
    }

    /**
     * Closes the soft keyboard in case the name field still has focus.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
    }
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Sends a five-byte request: four 0xE2 bytes followed by 0. The reply is matched in
     * onReceiveEvent by a first byte of 0xE2 and a length of exactly 2.
     */
    private fun getAdrrssData(){
        val adData = byteArrayOf(
            (0xE2).toByte(),
            (0xE2).toByte(),
            (0xE2).toByte(),
            (0xE2).toByte(),
            (0x00).toByte()
        )
        // The 200 ms delay is shorter than the 400 ms of the count query, so when both are
        // launched close together this request goes out first.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            ELKBLEManager.getInstance().sendData(adData)
        }


    }

    /**
     * Caches the binding's views, sets Once as the default repeat and wires the day selector
     * callback; it must run before bindActions.
     */
    private fun configureSubviews() {

        nameField = binding.nameField
        timePicker = binding.timePicker
        actionTypeButton = binding.actionTypeButton
        keyButton = binding.keyButton
        keyRow = binding.keyRow
        repeatSegment = binding.repeatSegment
        daySelector = binding.daySelector
        saveButton = binding.saveButton
        cancelButton = binding.cancelButton
        chipCustom = binding.chipCustom
        chipEveryday = binding.chipEveryday
        chipWeekdays = binding.chipWeekdays
        chipOnce = binding.chipOnce

        // Setting default selection for repeatSegment to "Once"
        binding.chipOnce.isChecked = true
        repeatType = 0  // 仅一次

        configureFormFields()
        configureButtons()
        // 设置daySelector的回调
        daySelector.onSelectionChanged = { mask ->
            // mask是视图中的位掩码，转换为协议格式（bit0=周日, bit6=周六）
            selectedWeekdaysMask = convertViewMaskToProtocolMask(mask)

            // 更新UI状态
            updateRepeatSegmentFromDaySelector()
        }
    }

    private fun configureFormFields() {
        // This default lets a save without touching the picker still pass the time check. By the
        // time confirm runs the value lies in the past, so it is moved one day ahead.
        mTimeOn = (System.currentTimeMillis() / 1000).toInt()
        // Setup name field
        nameField.setOnEditorActionListener { _, _, _ ->
            nameField.clearFocus()
            true
        }

        // Setup time picker
        timePicker.setIs24HourView(true)        // 设置为24小时制式
        // Builds today's date with the picked hour and minute and zero seconds. For example,
        // picking 07:30 at 09:00 gives a timestamp earlier than now, and confirm then adds 86400
        // to make it 07:30 tomorrow.
        timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->            // 使用当前日期和选择的时间创建新时间
            val calendar = Calendar.getInstance()
            calendar.set(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                hourOfDay,
                minute,
                0
            )
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            // 获取时间戳（秒）
            mTimeOn = (calendar.timeInMillis / 1000).toInt()

            // 输出时间选择器的当前输入
            Log.e("E508AddTimerActivity", "输入的时间: " +
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(calendar.time) +
                ", 时间戳: $mTimeOn")
        }

        // Configure action type button
        configureButton(actionTypeButton, "请选择遥控器")
        // Configure key button
        configureButton(keyButton, "请选择按键")

        // The key row is hidden until a remote is chosen; the selection handler in check makes it
        // visible.
        keyRow.visibility = View.GONE
    }

    private fun configureButtons() {
        saveButton.text = "保存"
        cancelButton.text = "取消"
    }

    private fun bindActions() {
        actionTypeButton.setOnClickListener { getAllRemotes() }
        keyButton.setOnClickListener { selectRemoteKey() }

        // 返回按钮
        binding.ivBack.setOnClickListener { finish() }

        // Each chip sets repeatType, the day selector's visibility and the protocol mask. Weekdays
        // and Custom both map to repeatType 2 and differ only in the mask. Custom starts at 0, so
        // confirm demands that at least one day is picked.
        repeatSegment.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.chipOnce -> {
                    repeatType = 0  // 仅一次
                    binding.daySelector.visibility = View.GONE
                    // 取消所有weekdays选中
                    daySelector.setPresetMode(DaySelectorView.PresetMode.ONCE)
                    selectedWeekdaysMask = 0
                }
                R.id.chipEveryday -> {
                    repeatType = 1  // 每天
                    binding.daySelector.visibility = View.VISIBLE
                    // 设置daySelector为每天模式
                    daySelector.setPresetMode(DaySelectorView.PresetMode.EVERYDAY)
                    // 全选所有天
                    selectedWeekdaysMask = 0x7F
                }
                R.id.chipWeekdays -> {
                    repeatType = 2  // 工作日（周一到周五）
                    binding.daySelector.visibility = View.VISIBLE
                    // 设置daySelector为工作日模式
                    daySelector.setPresetMode(DaySelectorView.PresetMode.WEEKDAYS)
                    // bit1-bit5 = 0x3E
                    selectedWeekdaysMask = 0x3E
                }
                R.id.chipCustom -> {
                    repeatType = 2  // 自定义
                    binding.daySelector.visibility = View.VISIBLE
                    selectedWeekdaysMask = 0
                    // 取消所有weekdays选中
                    daySelector.setSelectedDays(0)
                }
            }
        }

        saveButton.setOnClickListener { confirm() }
        cancelButton.setOnClickListener { finish() }

        // 点击空白处收起键盘
        binding.root.setOnClickListener {
            hideKeyboard()
        }
    }

    private fun configureButton(button: MaterialButton, title: String) {
        button.text = title
        // 设置按钮文本居左
        button.gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }
    /**
     * Both modes send the count query. Edit mode also takes the slot from the intent, and the read
     * of that slot is issued only once the count reply arrives in onReceiveEvent.
     */
    private fun loadTimerData() {
        // 检查是否为编辑模式
        isEditMode = intent.getBooleanExtra("edit_mode", false)

        if (isEditMode) {
            // 编辑模式：从Intent获取位置
            timerPosition = intent.getIntExtra("position", 0)
            binding.tvTitle.text = "编辑定时"

            queryTimerCount()
        } else {
            binding.tvTitle.text = "新增定时"
            queryTimerCount()
        }
    }
    /**
     * The command bytes come from E508ProtocolForBLE. The reply starts with 0x87 and carries the
     * count in its second byte.
     */
    private fun queryTimerCount() {
        val queryCmd = com.mitalor.okux.view.product.e508.E508ProtocolForBLE.getInstance().getTimerCountMcu()
        CoroutineScope(Dispatchers.Main).launch {
            delay(400)
            ELKBLEManager.getInstance().sendData(queryCmd)
            Log.e("E508AddTimerActivity", "发送查询定时数量: ${com.mitalor.okux.utils.ArrayUtils.bytesToHexString(queryCmd)}")
        }
    }

    /**
     * 读取指定位置的定时数据
     */
    private fun readTimerData(position: Int) {
        // The reply starts with 0x88. Unless its second byte is 0x01, onReceiveEvent treats it as
        // read data and passes it to updateUIFromTimerData.
        val readCmd = com.mitalor.okux.view.product.e508.E508ProtocolForBLE.getInstance().readTimerMcu(position)
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            ELKBLEManager.getInstance().sendData(readCmd)
            Log.e("E508AddTimerActivity", "发送读取定时: position=$position, data=${com.mitalor.okux.utils.ArrayUtils.bytesToHexString(readCmd)}")
        }
    }

    /**
     * Checks mnameList1 rather than mRemote, so a remote that yielded no keys is treated like no
     * remote at all.
     */
    private fun selectRemoteKey() {
        // 确保已选择遥控器并已加载按键
        val names = mnameList1

        if (names.isNullOrEmpty()) {
            // 显示提示：请先选择遥控器
            showPlaceholderAlert("请先选择遥控器")
        } else {
            checkKeys(names)
        }
    }

    private fun showPlaceholderAlert(message: String) {
        val alert = AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("确定", null)
        alert.show()
    }

    /**
     * Maps the mode reported by DaySelectorView back to a chip and a repeatType. The mask is not
     * touched here because the selector callback has already stored it. Weekdays and Custom both
     * give repeatType 2.
     */
    private fun updateRepeatSegmentFromDaySelector() {
        val mode = daySelector.currentMode()

        when (mode) {
            DaySelectorView.PresetMode.ONCE -> {
                chipOnce.isChecked = true
                repeatType = 0
            }
            DaySelectorView.PresetMode.EVERYDAY -> {
                chipEveryday.isChecked = true
                repeatType = 1
            }
            DaySelectorView.PresetMode.WEEKDAYS -> {
                chipWeekdays.isChecked = true
                repeatType = 2
            }
            DaySelectorView.PresetMode.CUSTOM -> {
                chipCustom.isChecked = true
                repeatType = 2
            }
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    /**
     * 负责获取全部的遥控器并筛选符合条件（有红外数据的遥控器和小酷开关超人5081），
     * 从中提取名称信息，并将这些信息传递给 check(list: Array<String>) 方法
     */
    private fun getAllRemotes() {
        // Collects the remotes the timer can drive, builds their display names and opens the
        // picker with them.
        val kKRemotes = RemoteModel.getInstance().allRemotes
        val mremotes = mutableListOf<KKRemote>()
        val namelist = mutableListOf<String>()

        // A remote qualifies if it has remoteData or has device type 5081. Its name is added under
        // the same condition, so namelist and mremotes stay index-aligned, which check depends on.
        kKRemotes.forEach { remote ->
            if (remote.remoteData != null) {
                mremotes.add(remote)
                Log.d("KeyLoader", "ADD mRemote：${remote.deviceType}")
            } else {
                if (remote.deviceType == 5081) {
                    Log.d("KeyLoader", "ADD mRemote 508：${remote.deviceType}")
                    mremotes.add(remote)
                }
            }

            // The name is taken in this order: the user's rename, then a fixed label for type
            // 5081, then the name from RemoteModel, with an empty string if that is null.
            var mName : String? = ""
            if (remote.reName.isNotEmpty()) {
                mName = remote.reName
            } else if (remote.deviceType == 5081) {
                mName = "小酷开关超人"
            } else {
                mName = RemoteModel.getInstance().getRemoteName(remote, this) ?: ""
            }

            Log.d("KeyLoader", "MatchType：$mName")

            // 添加到remoteNames（包括红外遥控器和小酷开关超人）
            val shouldAdd = remote.remoteData != null || remote.deviceType == 5081
            if (shouldAdd && mName != null) {
                namelist.add(mName)
            }
        }
        var list = namelist.toTypedArray()

        mRemoteList = mremotes.toList()

        check(list)
    }

    /**
     * 根据选择的遥控器获取全部的按键信息，并对这些按键进行处理，包括定义特定处理：
     * 设备类型为 5081 时只提供“开”和“关”两个按键；
     * 空调（设备类型 5）只提供“空调开”和“空调关”选项。
     */
    private fun getAllKeys(remote: KKRemote?) {
        // Rebuilds the key lists for the chosen remote. The reset comes first so that a remote
        // without usable keys leaves no stale names for checkKeys to show.
        mnameList1 = null

        // Type 5081 gets two fixed keys, on with id 1 and off with id 0. sendTimerSetting sets
        // motorState only when mfid is 1.
        if (remote != null && remote.deviceType == 5081) {
            // 5081: 按键1=开, 按键0=关
            val klist = mutableListOf<KeyInfo>()
            val nlist = mutableListOf<String>()

            val key1 = KeyInfo("开", 1)
            klist.add(key1)
            nlist.add(key1.fname)

            val key2 = KeyInfo("关", 0)
            klist.add(key2)
            nlist.add(key2.fname)

            mkeyList = klist
            mnameList = nlist
            mnameList1 = nlist.toTypedArray().clone()

        } else {
            val mRemoteName = remote?.remoteData?.mt
            val cnt = remote?.remoteData?.keys?.size
            Log.w("KeyLoader", "Remote data size ：$cnt remotename:$mRemoteName")

            val keys = remote?.remoteData?.keys
            // 正常遥控器处理
            if (remote != null && keys != null) {

                val kkeyList = mutableListOf<KeyInfo>()
                val knameList = mutableListOf<String>()
                // Process keys
                if (remote.deviceType == 5) {
                    // 空调只提供开/关
                    var key = KeyInfo("空调开", 0)
                    kkeyList.add(key)
                    knameList.add(key.fname)
                    key = KeyInfo("空调关", 1)
                    kkeyList.add(key)
                    knameList.add(key.fname)
                } else {
                    // Other remotes get one entry per stored key, keeping each key's fid so
                    // download can find its pulse data again.
                    keys.forEach { btn ->

                        val name = btn.fname

                        val key = KeyInfo(name, btn.fid)

                        kkeyList.add(key)
                        knameList.add(key.fname)

                        Log.w("KeyLoader", "Remote data ：${btn.fname} data  :${btn.fid}")
                    }
                }

                mkeyList = kkeyList
                mnameList = knameList
                mnameList1 = knameList.toTypedArray().clone()
            } else {
                Log.w("KeyLoader", "Remote data is null")
            }
        }
    }

    /**
     * 负责将获取到的所有遥控器的名称列表 (list) 通过底部列表弹窗显示给用户供选择。
     */
    private fun check(list: Array<String>) {

        // Shows the names in a bottom list. The chosen index is applied to mRemoteList, which
        // getAllRemotes built in the same order as the names.
        val builder: XPopup.Builder = XPopup.Builder(this)
        builder.asBottomList(
            getString(R.string.elk_please_select), list, { i, s ->
                val remotes = RemoteModel.getInstance().allRemotes

                // 使用 mRemoteList 而不是 remotes.toTypedArray()[i]
                // 因为 mRemoteList 只包含有效的遥控器，与 list 中的数据同步
                val list1 = remotes
                Log.d("KeyLoader", "mRemoteList size：${mRemoteList?.size}")
                mRemote = mRemoteList?.get(i)

                getAllKeys(mRemote)

                // 保存遥控器信息
                if (mRemote?.deviceType == 5081) {
                    selectedRemoteType = 5081
                    selectedBrandId = 0
                    selectedRid = 0
                } else {


                    selectedRemoteType = mRemote?.deviceType ?: 0
                    selectedBrandId = mRemote?.brand?.brandId ?: 0
                    selectedRid = mRemote?.remoteData?.rid ?: 0

                    Log.d("KeyLoader", "mRemoteList rid：${mRemote?.deviceType}")
                    Log.d("KeyLoader", "mRemoteList size：${mRemote?.brand?.brandId}")
                    Log.d("KeyLoader", "mRemoteList size：${mRemote?.remoteData?.rid}")

                }


                // The button shows the chosen name, and the key row appears only now.
                actionTypeButton.text = s
                keyRow.visibility = View.VISIBLE
            }).show()
    }
    /**
     * Shows the key names of the current remote. The chosen index i reads the same position in
     * mnameList and mkeyList, which getAllKeys filled in parallel.
     */
    private fun checkKeys(list: Array<String>) {
        val builder: XPopup.Builder = XPopup.Builder(this)
        builder.maxHeight(1000)
            .asBottomList(
                getString(R.string.elk_please_select),
                list!!,
                { i: Int, s: String? ->
                    val selectedKeyName = mnameList[i]
                    val selectedKeyFid = mkeyList[i].fid

                    // 保存文件ID
                    mfid = selectedKeyFid
                    selectedKeyId1 =mfid

                    keyButton.setText(s)
                })
            .show()
    }

    /**
     * Checks run in this order: time set, the past-time shift, remote chosen, key chosen, days
     * present for repeatType 2, and a free slot for new timers. It then sends the time base after
     * 300 ms. Type 5081 writes the timer after a further 400 ms; other types start download after
     * 500 ms.
     */
    private fun confirm() {

        // Step 1: 验证保存所需的必填字段

        // 1. 必选定时（mTimeOn >= 0）
        if (mTimeOn < 0) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort(R.string.please_select_timing)
            return
        }

        // 2. 必选按键（mRemote != null && mfid >= 0）
        // 验证时间是否过去
        val currentTime = (System.currentTimeMillis() / 1000).toInt()
        // For example, 07:30 chosen at 09:00 becomes 07:30 tomorrow. The shift stays in mTimeOn
        // even if a later check fails, and because the value then lies in the future, a second
        // press adds nothing more.
        if (mTimeOn < currentTime) {
            // 时间已过，自动加一天
            mTimeOn += 24 * 3600
        }
        if (mRemote == null) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("请选择遥控器")
            return
        }
        if (mfid < 0) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("请选择遥控器按键")
            return
        }

        if (repeatType == 2 && selectedWeekdaysMask == 0) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("请选择重复日期")
            return
        }

        // Step 3: 如果是新增模式，检查定时数量是否已满
        // E508 最多支持7个定时
        if (!isEditMode) {
            // A new timer takes the slot equal to the current count, so slots 0 to 6 fill in
            // order, and a count of 7 means the device is full.
            timerPosition = timerCount  // 新建时位置=当前数量
            if (timerPosition >= 7) {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时已满（最多7个），请先删除部分定时")
                return
            }
        }

        // The device's time base goes out before the timer record; only the shorter delay, 300 ms
        // here against 400 ms in sendTimerSetting, keeps that order.
        setCurrentTimeMillis()


        if (mRemote?.deviceType == 5081) {
            sendTimerSetting()
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                delay(500)
                download(mRemote!!, mfid)
            }
        }
    }

    /**
     * Builds the IR pulse array for the chosen key, streams the converted code to the device and
     * writes the timer only after the stream completes. The TimerSetDialog stays open while it
     * loads.
     */
    private fun download(remote: KKRemote?, fid: Int) {
    val timerSetDialog = TimerSetDialog(this)
    timerSetDialog.setTitle("添加定时遥控")
    timerSetDialog.setStatus("遥控器载入中...")
    timerSetDialog.show()

    // Stays [0] when no pulse data is found for the key.
    var pulse: IntArray = intArrayOf(0)


        // For an air conditioner the pattern is generated from the remote's IR data: power state
        // 0, mode 0 and 24 degrees. changePowerState is called once more only for key 1. The
        // stored key id becomes 5907 for key 0 or 5912 for key 1.
        if (remote != null && remote.deviceType == 5) {
            val kkacManager = KKACManagerV2()
            kkacManager.initIRData(
                remote.remoteData.rid,
                remote.remoteData.exts,
                remote.remoteData.keys
            )
            kkacManager.setACStateV2FromString("")
            kkacManager.changePowerState(0)
            kkacManager.changeACTargetModel(0)
            kkacManager.setTargetTemp(24)
            kkacManager.getACStateV2InString()

            Log.e("BLEManager", "空调开关状态 keyid：$fid")

            //空调转码
            when (fid) {
                0 -> {
                    selectedKeyId1 = 5907
                }

                1 -> {
                    selectedKeyId1 = 5912
                    kkacManager.changePowerState()
                }
            }
            pulse = kkacManager.acirPatternIntArray


        } else {

            // Other remotes look up the key by fid and parse its comma-separated pulse string. If
            // the key or its pulse is missing, the array stays [0].
            val mKey = remote?.remoteData?.keys?.find { key -> key.fid == fid }

            if (remote?.remoteData?.keys != null && mKey?.pulse != null) {
                pulse = mKey.pulse.splitToIntArray()
            }

        }


        // onNext forwards each CodeBean chunk over BLE. onComplete closes the dialogs and only
        // then writes the timer, so the device holds the code before the timer that refers to it.
        // On error or cancellation the TimerSetDialog is closed and no timer is written.
        val disposable = RemoteModel.getInstance().getKeyCode(pulse)
            .subscribe(//订阅
                Consumer { codeBean: CodeBean ->
                    downloading(codeBean)
                },
                Consumer { throwable: Throwable ->
                    Toaster.setGravity(Gravity.TOP, 0, 20)
                    Toaster.showShort(throwable.message)
                    showDownload(false)
                    timerSetDialog.dismiss()
                },
                Action {
                    showDownload(false)
                    timerSetDialog.dismiss()
                    // Runs only when the stream completes; a dispose before that skips it, so a
                    // cancelled download writes no timer.
                    sendTimerSetting()
                    mPluss = pulse
                }

            )

        // downloading calls this on a failure flag, which stops the stream and closes the dialog
        // in one step.
        disposableDownload = Disposables.fromAction {
            disposable.dispose()
            timerSetDialog.dismiss()
        }
        addDisposable(disposable)

    }



    /**
     * Creates the dialog once and reuses it, resetting the progress to 0 each time it is shown.
     */
    private fun showDownload(show: Boolean) {
        if (show) {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog(this).apply {
                    setCancelable(false)
                }
                mProgressDialog?.setCanceledOnTouchOutside(false)
                mProgressDialog?.setTitle(R.string.alert_dialog_title)
                mProgressDialog?.setMessage(getString(R.string.downloading))
                mProgressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            }
            mProgressDialog?.progress = 0
            mProgressDialog?.show()
        } else {
            mProgressDialog?.dismiss()
        }
    }


    /**
     * Handles each CodeBean from the code stream. A bean with max above 0 sets the dialog's
     * maximum; any other bean sets its progress. A data chunk is sent over BLE unless the failure
     * flag is set; in that case this chunk is dropped, the stream is cancelled and the flag is
     * cleared.
     */
    private fun downloading(codeBean: CodeBean) {
        mProgressDialog?.let {
            if (codeBean.max > 0) {
                it.max = codeBean.max
            } else {
                it.progress = codeBean.progress
            }
        }
        codeBean.data?.let {
            if (isDownloadFailed) {
                disposableDownload?.dispose()
                disposableDownload = null
                isDownloadFailed = false
                Log.i("RemoteFragment", "失败了取消下载")
            } else {
                ELKBLEManager.getInstance().sendData(it)
            }

            Log.e("ELKBLEManager", "codeBeanMax: ${codeBean.max}")
        }
    }
    /**
     * 发送定时设置命令
     *
     * actionType说明：
     * bit7: 1=电机, 0=红外
     * bit6-5: 重复类型 (00=仅一次, 01=每天, 10=自定义/工作日)
     */
    private fun sendTimerSetting() {
        // 1. 判断是否为电机设备
        val isMotor = (mRemote?.deviceType == 5081)

        // 2. 构建ActionType字节
        val actionType = com.mitalor.okux.view.product.e508.E508ProtocolForBLE.getInstance().createActionType(
            isMotor = isMotor,  // 电机设备
            repeatType = repeatType,  // 从UI获取
            motorState = isMotor && mfid == 1,  // 仅电机设备且选中“开”时为true
            infraredCodeBase = if (isMotor) 0 else mAddressIndex // 电机设备不使用此字段
        )

        // 3. 构建weekdays字节
        // 仅自定义/工作日时使用（bit0=周日, bit6=周六）
        val weekdays = if (repeatType == 2) selectedWeekdaysMask.toByte() else 0x00.toByte()

        // 4. 构建TimerData对象
        val timerData = com.mitalor.okux.view.product.e508.E508ProtocolForBLE.TimerData(
            position = timerPosition,
            timestamp = mTimeOn.toLong(),
            enabled = true,  // 默认开启
            actionType = actionType,
            weekdays = weekdays,
            rid = selectedRid,
            remoteType = selectedRemoteType,
            brandid = selectedBrandId,
            keyID1 = selectedKeyId1
        )

        // 输出发送的数据和动作类型详情
        Log.e("E508AddTimerActivity", "========== 定时设置数据 ==========")
        // The record takes its repeat from repeatType, but the weekday mask is sent only for
        // repeatType 2. An every-day timer therefore goes out with weekdays 0 even though
        // selectedWeekdaysMask holds 0x7F. Motor state is true only for type 5081 with key 1, and
        // the IR code base is mAddressIndex.
        Log.e("E508AddTimerActivity", "位置(position): ${timerData.position}")
        Log.e("E508AddTimerActivity", "时间戳(timestamp): ${timerData.timestamp} (${java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(java.util.Date(timerData.timestamp * 1000L))})")
        Log.e("E508AddTimerActivity", "开关(enabled): ${timerData.enabled}")
        // Bit 7 selects motor or infrared and bits 6 to 5 hold the repeat type. For example, an
        // infrared timer repeating on custom days has 0x40 in those top bits, and the low five
        // bits are logged separately.
        Log.e("E508AddTimerActivity", "actionType: 0x%02X (二进制: %s)".format(timerData.actionType.toInt() and 0xFF, Integer.toBinaryString(timerData.actionType.toInt() and 0xFF).padStart(8, '0')))
        Log.e("E508AddTimerActivity", "  - bit7(电机/红外): ${if (timerData.actionType.toInt() and 0x80 != 0) "电机" else "红外"}")
        Log.e("E508AddTimerActivity", "  - bit6-5(重复类型): ${(timerData.actionType.toInt() shr 5) and 0x03} (0=仅一次, 1=每天, 2=自定义)")
        Log.e("E508AddTimerActivity", "  - bit4-0: ${timerData.actionType.toInt() and 0x1F}")
        Log.e("E508AddTimerActivity", "weekdays: 0x%02X (二进制: %s)".format(timerData.weekdays.toInt() and 0xFF, Integer.toBinaryString(timerData.weekdays.toInt() and 0x7F).padStart(7, '0')))
        Log.e("E508AddTimerActivity", "  - bit0(周日): ${if (timerData.weekdays.toInt() and 0x01 != 0) "✓" else "✗"}")
        Log.e("E508AddTimerActivity", "  - bit1(周一): ${if (timerData.weekdays.toInt() and 0x02 != 0) "✓" else "✗"}")
        Log.e("E508AddTimerActivity", "  - bit2(周二): ${if (timerData.weekdays.toInt() and 0x04 != 0) "✓" else "✗"}")
        Log.e("E508AddTimerActivity", "  - bit3(周三): ${if (timerData.weekdays.toInt() and 0x08 != 0) "✓" else "✗"}")
        Log.e("E508AddTimerActivity", "  - bit4(周四): ${if (timerData.weekdays.toInt() and 0x10 != 0) "✓" else "✗"}")
        Log.e("E508AddTimerActivity", "  - bit5(周五): ${if (timerData.weekdays.toInt() and 0x20 != 0) "✓" else "✗"}")
        Log.e("E508AddTimerActivity", "  - bit6(周六): ${if (timerData.weekdays.toInt() and 0x40 == 0) "✗" else "✓"}")
        Log.e("E508AddTimerActivity", "rid: ${timerData.rid} (0x%04X)".format(timerData.rid and 0xFFFF))
        Log.e("E508AddTimerActivity", "remoteType: ${timerData.remoteType} (0x%04X)".format(timerData.remoteType and 0xFFFF))
        Log.e("E508AddTimerActivity", "brandid: ${timerData.brandid} (0x%04X)".format(timerData.brandid and 0xFFFF))
        Log.e("E508AddTimerActivity", "keyID1: ${timerData.keyID1} (0x%04X)".format(timerData.keyID1 and 0xFFFF))
        Log.e("E508AddTimerActivity", "=====================================")

        // 5. 转换为字节数组
        val writeCmd = com.mitalor.okux.view.product.e508.E508ProtocolForBLE.getInstance().writeTimerMcu(timerData)

        // 输出发送的字节数组
        Log.e("E508AddTimerActivity", "发送的字节数组: ${com.mitalor.okux.utils.ArrayUtils.bytesToHexString(writeCmd)}")
        Log.e("E508AddTimerActivity", "字节数组长度: ${writeCmd.size}")
        Log.e("E508AddTimerActivity", "字节数组详情:")
        writeCmd.forEachIndexed { index, byte ->
            Log.e("E508AddTimerActivity", "  [$index] = 0x%02X (${byte.toInt() and 0xFF})".format(byte.toInt() and 0xFF))
        }

        // 6. 通过BLE发送
        CoroutineScope(Dispatchers.Main).launch {
            // The write is sent 400 ms after launch. The device answers with 0x88, and a second
            // byte of 0x01 closes the activity from onReceiveEvent.
            delay(400)
            ELKBLEManager.getInstance().sendData(writeCmd)


            // 调试日志
            Log.e("E508AddTimerActivity", "已发送写入定时命令: position=$timerPosition")
        }
    }

    private fun setCurrentTimeMillis() {
        // Builds a five-byte frame: the TIME_BASE magic byte followed by the current seconds
        // written from index 1 by intAddToBytes, with the byte order chosen by its last argument.
        val time = (System.currentTimeMillis() / 1000).toInt()
        val data = ByteArray(5)
        data[0] = Magic.TIME_BASE.value
        com.mitalor.okux.utils.ArrayUtils.intAddToBytes(data, 1, time, false)

        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            ELKBLEManager.getInstance().sendData(data)
        }

    }

    ///////////////////////////////// Event Bus //////////////////////////////////
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onBleFormartEvent(event: BleFormartEvent?) {
        // The event is sticky, so it is removed here; otherwise every later registration would
        // receive it again and mark a new download as failed.
        EventBus.getDefault().removeStickyEvent(event)
        isDownloadFailed = true
    }

    // 处理接收到的事件消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        // Dispatches on the first byte of each reply: 0x87 gives the timer count, 0xE2 with two
        // bytes gives the address index, and 0x88 with at least 18 bytes gives a timer record.
        val data = event.receiveData
        Log.e("E508AddTimerActivity", "onReceiveEvent: ${com.mitalor.okux.utils.ArrayUtils.bytesToHexString(data)}")

        // New mode only warns when the count is 7 or more and stays open; confirm then refuses to
        // save. Edit mode reads its slot as soon as the count is known.
        if (data[0] == (0x87).toByte() && data.size >= 2) {
            timerCount = data[1].toInt()
            Log.e("E508AddTimerActivity", "定时数量: $timerCount")

            if (isEditMode) {
                // 编辑模式：立即查询指定位置的定时数据
                readTimerData(timerPosition)
            } else {
                // 新建模式：检查是否已满
                if (timerCount >= 7) {
                    Toaster.setGravity(Gravity.TOP, 0, 20)
                    Toaster.showShort("定时已满（最多7个），请先删除部分定时")
                }
            }
        }

        // An unsigned second byte of 0xEE ends the activity with a full-device message. Any other
        // value is stored, as a signed Int, for the IR code base.
        if ((data[0] == (0xE2).toByte()) && (data.size == 2)) {
            // 获取地址数据
            Log.e("ELKBLEManager", "获取的index: ${data[1]}")
            if ((data[1].toInt() and 0xFF) != 0xEE){
                // 获取到的数据不等于 0xEE 时，作为设备索引
                mAddressIndex = data[1].toInt()
            } else {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时已满7个！，[重置设备] 后可清除所有定时")
                finish()
            }

        }

        // parseTimerResponse decides validity, and null shows the failure toast. A second byte of
        // 0x01 counts as a successful write and closes the activity; any other reply is treated as
        // read data and loaded into the form.
        if (data[0] == (0x88).toByte() && data.size >= 18) {
            // 回码0x88：设置/读取定时的执行结果

            val protocol = com.mitalor.okux.view.product.e508.E508ProtocolForBLE.getInstance()
            val timerData = protocol.parseTimerResponse(data)

            if (timerData != null) {
                // 判断是设置结果还是查询结果
                // data[1]=0x01 表示设置成功
                if (data[1] == 0x01.toByte()) {
                    // 定时设置成功
                    Log.e("E508AddTimerActivity", "定时设置成功: position=${timerData.position}")

                    // Toast提示
                    Toaster.setGravity(Gravity.TOP, 0, 20)
                    Toaster.showShort("定时设置成功")

                    // 返回列表页
                    finish()
                } else {
                    // 定时查询/读取成功
                    Log.e("E508AddTimerActivity", "读取定时成功: position=${timerData.position}, timestamp=${timerData.timestamp}")
                    updateUIFromTimerData(timerData)
                }
            } else {
                // 操作失败
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时操作失败，请重试")
            }
        }
    }

    /**
     * 根据设备返回的定时数据更新UI
     */
    private fun updateUIFromTimerData(timerData: com.mitalor.okux.view.product.e508.E508ProtocolForBLE.TimerData) {
        // 更新时间选择器
        val calendar = Calendar.getInstance()
        // The stored seconds are shown in local hour and minute. mTimeOn is assigned afterwards,
        // so a later save uses the device's timestamp rather than one rebuilt by the picker.
        calendar.timeInMillis = timerData.timestamp * 1000L
        timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.minute = calendar.get(Calendar.MINUTE)

        // 更新mTimeOn时间戳
        mTimeOn = timerData.timestamp.toInt()

        // 更新动作类型（repeatType在bit6-5）
        val repeatTypeFromData = (timerData.actionType.toInt() shr 5) and 0x03
        var weekdaysMaskFromData = timerData.weekdays.toInt() and 0x7F

        when (repeatTypeFromData) {
            0 -> {
                // 仅一次
                chipOnce.isChecked = true
                repeatType = 0
                selectedWeekdaysMask = 0
                daySelector.setPresetMode(DaySelectorView.PresetMode.ONCE)
            }
            1 -> {
                // 每天
                if (weekdaysMaskFromData == 0x7F || weekdaysMaskFromData == 0) {
                    chipEveryday.isChecked = true
                    repeatType = 1
                    selectedWeekdaysMask = 0x7F
                    daySelector.setPresetMode(DaySelectorView.PresetMode.EVERYDAY)
                } else {
                    // 如果不是全选，应该是自定义
                    chipCustom.isChecked = true
                    binding.daySelector.visibility = View.VISIBLE
                    repeatType = 2
                    selectedWeekdaysMask = weekdaysMaskFromData
                    val viewMask = convertProtocolMaskToViewMask(weekdaysMaskFromData)
                    daySelector.setSelectedDays(viewMask)
                }
            }
            2 -> {
                // 自定义/工作日
                chipCustom.isChecked = true
                binding.daySelector.visibility = View.VISIBLE
                repeatType = 2
                selectedWeekdaysMask = weekdaysMaskFromData

                // A mask of exactly 0x3E is shown as Weekdays; any other mask is converted to view
                // order and set day by day.
                if (weekdaysMaskFromData == 0x3E) {
                    // 工作日
                    chipWeekdays.isChecked = true
                    daySelector.setPresetMode(DaySelectorView.PresetMode.WEEKDAYS)
                } else {
                    // 自定义
                    val viewMask = convertProtocolMaskToViewMask(weekdaysMaskFromData)
                    daySelector.setSelectedDays(viewMask)
                }
            }
        }

        // 更新按键信息
        selectedRemoteType = timerData.remoteType
        selectedBrandId = timerData.brandid
        selectedRid = timerData.rid
        selectedKeyId1 = timerData.keyID1
        // In edit mode mfid is set from the device's key id so the "key selected" check in confirm
        // passes; an air conditioner's 5907/5912 go back to its keys 0/1 for download(). mRemote
        // is looked up from the saved remotes by type and rid.
        mfid = if (timerData.remoteType == 5) (if (selectedKeyId1 == 5912) 1 else 0) else selectedKeyId1
        mRemote = RemoteModel.getInstance().allRemotes.find {
            it.deviceType == timerData.remoteType && (it.deviceType == 5081 || it.remoteData?.rid == timerData.rid)
        }
    }


    /**
     * 辅助函数：按逗号分割字符串并转换为整数数组，无有效数字时返回 [1, 1]
     */
    fun String.splitToIntArray(): IntArray {
        // 原始字符串，包含所有的数字
        val cleanedString = this



        // 按逗号分割并转换为整数列表
        val numbers = cleanedString.split(",")
            .mapNotNull { it.trim().toIntOrNull() }

        // 确保数组不为空
        if (numbers.isEmpty()) {
            // For example, "9000, 4500, x" gives [9000, 4500] because entries that do not parse
            // are dropped. Input with no number, such as an empty string, gives [1, 1].
            return intArrayOf(1, 1) // 返回两个 1 作为默认值
        }

        return numbers.toIntArray()
    }

    /**
     * 将协议格式的weekdays掩码转换为视图格式
     * 协议: bit0=周日, bit1=周一... bit6=周六
     * 视图: bit0=周一, bit1=周二... bit6=周日
     *
     * 转换: 将bit0（周日）移到bit6
     */
    private fun convertProtocolMaskToViewMask(protocolMask: Int): Int {
        // For example, protocol mask 0x3E (Monday to Friday) becomes view mask 0x1F, and 0x01
        // (Sunday) becomes 0x40. Protocol bit 7 is never read.
        var viewMask = 0

        // 如果协议MASK的bit0（周日）为1，则视图MASK的bit6为1
        if ((protocolMask and 0x01) != 0) {
            viewMask = viewMask or 0x40  // bit6 = 周日
        }

        // 复制bit1-bit6到viewMask的bit0-bit5
        // bit1(周一)在protocol中 -> bit0(周一)在view中
        for (i in 0..5) {
            if ((protocolMask and (1 shl (i + 1))) != 0) {
                viewMask = viewMask or (1 shl i)
            }
        }

        return viewMask and 0x7F
    }

    /**
     * 将视图格式的weekdays掩码转换为协议格式
     * 视图: bit0=周一, bit1=周二... bit6=周日
     * 协议: bit0=周日, bit1=周一... bit6=周六
     *
     * 转换: 将bit6（周日）移到bit0，其他bit0-bit5移到bit1-bit6
     */
    private fun convertViewMaskToProtocolMask(viewMask: Int): Int {
        // For example, view mask 0x1F (Monday to Friday) becomes 0x3E, and 0x40 (Sunday) becomes
        // 0x01. View bits above 6 are never read.
        var protocolMask = 0

        // 如果视图MASK的bit6（周日）为1，则协议MASK的bit0为1
        if ((viewMask and 0x40) != 0) {
            protocolMask = protocolMask or 0x01  // bit0 = 周日
        }

        // 复制bit0-bit5到protocolMask的bit1-bit6
        // bit0(周一)在view中 -> bit1(周一)在protocol中
        for (i in 0..5) {
            if ((viewMask and (1 shl i)) != 0) {
                protocolMask = protocolMask or (1 shl (i + 1))
            }
        }

        return protocolMask and 0x7F
    }


}
