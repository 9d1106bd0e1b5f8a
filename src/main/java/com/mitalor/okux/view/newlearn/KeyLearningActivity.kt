/*
 * Runs a step-by-step infrared key learning screen. It builds a list of keys for one appliance
 * type, captures a code for each key from either a USB infrared dongle or a BLE device, and stores
 * the codes on a DiyRemote that is saved locally and uploaded. Learning starts with startLearn
 * (USB, which registers this activity as the DiyListener) or with blestartLearn (BLE, whose data
 * arrives as ReceiveEvent packets reassembled in onReceiveEvent), and both paths end in
 * onReadLearnedIrData. That method checks the code, marks the key learned, persists it with
 * saveKey, picks the next key with updatamIndex and restarts learning. KeyList, mkeyIndex and
 * islearning are shared by the click handlers, the blink runnable, the 15 second timeout and the
 * packet handler. Saving runs through saveRemote, SaveRemote and KKuploadUir into uploadUir, whose
 * callbacks store the remote and show the result popup.
 */
package com.mitalor.okux.view.newlearn

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.lorbevik.ir.IROTG
import com.lorbevik.ir.codec.UsbHostManager
import com.hjq.toast.Toaster
import com.hzy.tvmao.KookongSDK
import com.hzy.tvmao.control.param.UirUploadParam
import com.hzy.tvmao.interf.IRequestResult
import com.seldeno.app.data.UirUploadResult
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.App
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityKeyLearningBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.OtgModel
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.RxBleHelper
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.bean.LearnKeyBean
import com.mitalor.okux.model.event.AddRemoteEvent
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.model.event.UpdateDiyRemoteEvent
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.utils.AuthUtils
import com.mitalor.okux.utils.LanguageUtils
import com.mitalor.okux.utils.SingleDragViewUtil
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.home.CallBackUtil
import com.mitalor.okux.view.home.HomeActivityKotlin
import com.mitalor.okux.view.home.NetworkOkxDB
import com.mitalor.okux.view.irlearn.GlobalData
import com.mitalor.okux.view.irlearn.mode.DiyIRData
import com.mitalor.okux.view.irlearn.mode.DiyKey
import com.mitalor.okux.view.irlearn.mode.DiyRemote
import com.mitalor.okux.view.irlearn.mode.DiyType
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn
import com.mitalor.okux.view.language.LanguageType
import com.umeng.analytics.MobclickAgent
import io.realm.Realm
import io.realm.RealmList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID

/**
 * This class reads each KeyList entry's keyStatus as 0 not learned, 1 skipped with Next, 2 learned
 * (counted for progress) and 3 selected for learning. The list always ends with one unnamed slot,
 * created with status 3, whose click makes a custom key. That is why most bounds treat
 * KeyList.size - 1 as the position past the last real key.
 */
class KeyLearningActivity : BaseActivity<ActivityKeyLearningBinding>(), UsbHostManager.DiyListener {

    /**
     * 学习中
     */
    var islearning: Boolean = false
    /**
     * Read by reloadListData, updatamIndex and onReadLearnedIrData as the key that receives the
     * next learned code. It starts at 0, which always exists because refreshData always appends
     * the trailing slot.
     */
    private var mkeyIndex: Int = 0 // 当前点击 或 学习的 按钮索引，从0开始；
    /**
     * Holds the previous selection during an item click, so that a key which had been skipped
     * (keyStatus2 of 1) gets its skipped status back when another key is chosen.
     */
    private var lastkeyIndex: Int = 0 // 上次点击的按钮索引，从0开始；
    private var lastkeyIndexRed: Int = 0 // 红色点击索引
    private var adapter: LearnKeyListAdapter? = null
    /**
     * reloadListData clears the adapter and re-adds every entry in this order, so indexes here are
     * also adapter positions.
     */
    private val KeyList = mutableListOf<LearnKeyBean>()

    /**
     * Given as the starting code to every new LearnKeyBean and passed as the argument of the reset
     * testIr calls.
     */
    private var irdata: ByteArray? = null

    /**
     * Key definitions of the current appliance type, filled by refreshData from the local type
     * table.
     */
    var brandTypeList: List<DiyKey>? = null

    /**
     * The remote being built or edited. It is set from GlobalData when a RemoteID is passed;
     * otherwise saveKey creates it on the first learned key. saveRemote refuses to save while it
     * is null or holds no codes.
     */
    private var newRemote: DiyRemote? = null

    /**
     * Copy of the last code given to onReadLearnedIrData. On the BLE path it is replaced by the
     * re-encoded form of the decoded ints before it is stored on the key.
     */
    private var learnedData: ByteArray? = null

    private var loadingPopup: BasePopupView? = null

    /**
     * The 15 second timeout set up by newTimer on each learning start. It is cancelled when a code
     * arrives, on save, on the dialog's confirm button and in onDestroy.
     */
    private var timer: CountDownTimer? = null

    private var TAG = "DiyKeyListActivity"

    // bundle
    private var RemoteID = "" // 遥控器ID

    /**
     * 标志位，当前遥控器是否被学习过按键
     */
    private var isAddRemoteKey: Boolean = false

    /**
     * Used as the remark of a remote that saveKey creates.
     */
    private var RcBz = "--" // 遥控器备注

    /**
     * Chooses the key set in refreshData and is written into new keys and uploads. In the upload
     * failure callback, type 100 also decides whether the remote goes to uploadRemote.
     */
    private var typeId: Int = -1 // 电器类别id

    private var BrandpeId: Int = -1 // 品牌id

    private var BrandName: String = "" // 品牌名称

    private var RcModel: String = "" // 品牌型号

    /**
     * Ids of 10000 and above mark custom keys everywhere in this class. The counter is restored
     * from Hawk in initView and written back only in AddNewKey, after a custom key has been
     * learned.
     */
    private var otherDiyKeysId: Int = 10000 // 遥控器按键id，其他按钮的id

    private var lanuage: String = ""

    /**
     * The constructor without arguments binds to the looper of the thread building the activity,
     * the main thread, so mRunnable and its postDelayed calls run there.
     */
    val mHandler = Handler()
    /**
     * Blink loop. Every 500 ms it switches the learning title between red and visible (even
     * counts) and hidden (odd counts). It reposts itself until mPollingCount reaches
     * MAX_POLLING_COUNT, which is 100 ticks or about 50 seconds. After that it starts a new round
     * only while learning; once learning has stopped it just keeps the title hidden until the
     * count runs out.
     */
    val mRunnable =
        object : Runnable {
            override fun run() {
                val isDeviceConnected = OtgModel.getInstance().isDeviceConnected
                // 处理定时器
                if (islearning) {
                    // 偶数次显示红色提示，奇数次隐藏，形成闪烁效果
                    if (mPollingCount % 2 == 0) {
                        // 修改UI，设置为红色
                        runOnUiThread {
                            binding.dialogCustom.notificationTitle.setTextColor(
                                getColor(
                                    R.color.color_E35
                                )
                            )
                            binding.dialogCustom.notificationTitle.setText(R.string.ir_Learn_learning)
                            binding.dialogCustom.notificationTitle.setVisibility(View.VISIBLE)
                        }
                    } else {
                        // 修改UI，设置为黑色
                        binding.dialogCustom.notificationTitle.setText(R.string.ir_Learn_learning)
                        binding.dialogCustom.notificationTitle.setTextColor(
                            getColor(
                                R.color.black
                            )
                        )
                        binding.dialogCustom.notificationTitle.textSize = 20f
                        binding.dialogCustom.notificationTitle.visibility = View.INVISIBLE
                    }
                } else {
                    // 设置普通样式
                    runOnUiThread {
                        binding.dialogCustom.notificationTitle.setTextColor(
                            getColor(
                                R.color.black
                            )
                        )
                        binding.dialogCustom.notificationTitle.visibility = View.INVISIBLE
                    }
                }

                // Example: a count of 99 becomes 100 and the runnable is posted once more. At 100
                // the loop ends, unless islearning is set, in which case the count returns to 0
                // and blinking goes on.
                if (mPollingCount < MAX_POLLING_COUNT) {
                    mPollingCount++
                    mHandler.postDelayed(this, 500)
                } else {
                    if (islearning) {
                        mPollingCount = 0
                        mHandler.postDelayed(this, 500)
                    }
                }
            }
        }

    private val MAX_POLLING_COUNT = 100
    /**
     * startLearn and blestartLearn post the runnable only when this count is 0, so a start while a
     * loop is still counting does not add a second loop. stopLearn and blestoplearn remove the
     * loop and set the count back to 0.
     */
    var mPollingCount: Int = 0

    /**
     * 为了解决广播每次只传输16个字节的问题。需要开辟一个缓冲区，用以缓存传递过来的数据
     */
    private var bufferIndex = 0
    /**
     * Reassembly buffer for BLE learning packets. It is reallocated to the announced total size
     * when packet 1 arrives, and bufferIndex marks the next write position.
     */
    var irLearnedBuffer = ByteArray(0)

    override fun initBinding(): ActivityKeyLearningBinding {
        return ActivityKeyLearningBinding.inflate(layoutInflater)
    }

    /**
     * Reads the intent extras before refreshData, because refreshData needs typeId and newRemote
     * to build KeyList. KeyList in turn must exist before reloadListData fills the adapter.
     */
    override fun initView() {
        // The back arrow goes through backHandler, so learned but unsaved codes bring up the save
        // prompt.
        binding.ivBack.setOnClickListener { backHandler() }
        lanuage = LanguageUtils.getLanguage()
        // Restores the next custom key id that AddNewKey stored, with 10000 on first use.
        otherDiyKeysId = Hawk.get("otherDiyKeysId", 10000)
        Log.d("otherDiyKeysId", "otherDiyKeysId:$otherDiyKeysId")
        val ID = intent.getStringExtra("RemoteID")
        if (!(ID.isNullOrEmpty())) {
            RemoteID = ID
            // A non-empty RemoteID puts the screen in edit mode. The remote itself comes from
            // GlobalData, not from the intent.
            newRemote = GlobalData.getInstance().tempForEditDiy
            GlobalData.getInstance().tempForEditDiy = null
        }
        typeId = intent.getIntExtra("ApplianceType", -1)
        BrandpeId = intent.getIntExtra("BrandpeId", -1)
        BrandName = intent.getStringExtra("BrandName") ?: ""
        RcModel = intent.getStringExtra("RcModel") ?: "--"

        refreshData()
        adapter = LearnKeyListAdapter(this)
        binding.rvRemoteType.layoutManager = LearnLayoutManager()
        binding.rvRemoteType.adapter = adapter
        reloadListData() // 加载按键的数据
        adapter!!.notifyDataSetChanged() // 通知刷新页面
        // Save stops both learning paths and cancels the timeout around the save. The USB stop
        // call is skipped without a host manager, and blestoplearn does nothing without a BLE
        // connection.
        binding.tvSave.setOnClickListener {
            stopLearn()
            blestoplearn()
            saveRemote()
            timer?.cancel() // 销毁计时器
            timer = null
        }
        // Start is ignored while the selection is the trailing custom slot (index size - 1). BLE
        // is used whenever it is connected.
        binding.tvStart.setOnClickListener {
            if (mkeyIndex < KeyList.size - 1) {
                Log.d("dadada", "点击了$mkeyIndex")
                if (ELKBLEManager.getInstance().isCurConnState) {
                    blestartLearn()
                } else {
                    startLearn()
                }
            }
        }
        // Next skips the current key. It moves past any run of learned keys that starts at the
        // current one, marks the key it lands on as skipped (status 1) if that key has no code,
        // and lets updatamIndex select the following entry. Example with 6 entries and current key
        // 1 unlearned: temp stays 1, key 1 gets status 1, mkeyIndex becomes 2, and updatamIndex
        // marks key 2, or the first unlearned key after a learned run, with status 3.
        binding.tvNext.setOnClickListener {
            if (mkeyIndex < KeyList.size - 1) {
                var temp = mkeyIndex
                var matchingPairFound = false
                for (item in KeyList) {
                    if (item.id == KeyList[mkeyIndex].id) {
                        matchingPairFound = true
                    }
                    if (matchingPairFound && item.keyStatus == 2) {
                        if (KeyList.size > (temp + 1)) {
                            temp++
                        }
                    } else {
                        matchingPairFound = false
                    }
                }
                if (temp == mkeyIndex) {
                    if (KeyList.size > (mkeyIndex + 1)) {
                        mkeyIndex++
                    }
                }
                mkeyIndex = temp
                // When the landing key already has a code or is the trailing slot, only mkeyIndex
                // moves and the list is not redrawn.
                if (temp < KeyList.size - 1 && KeyList[temp].irdata == null) {
                    KeyList[mkeyIndex].keyStatus = 1
                    mkeyIndex++
                    binding.dialogCustom.tvMkey.text = KeyList[mkeyIndex].name
                    updatamIndex() // 更新索引
                    reloadListData()
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
        // A long press offers deletion only for keys that hold a code. Such keys come from
        // learning, which runs saveKey, or from newRemote's stored codes, so deleteItem can count
        // on newRemote being set.
        adapter!!.onItemLongClickListener = { position ->
            if (KeyList[position].irdata != null) {
                showDeletKey(position) // 显示delet窗口
            }
        }
        // A click does one of three things. The trailing slot asks for a custom key name. A key
        // with a code replays it through testIr. Any other key is selected with status 3, and
        // learning starts unless a session is already running.
        adapter!!.setOnItemClickListener { _, position ->
            if (position == KeyList.size - 1) {
                // 点击了自定义按键
                XPopup.Builder(this)
                    .asInputConfirm(
                        getString(R.string.elk_learning_other_title),
                        getString(R.string.elk_learning_other_content)
                    ) { text ->
                        if (text == "") {
                            return@asInputConfirm
                        } else {
                            KeyList[position].name = text  // 给当前元素命名
                            // Example: with the counter at 10000, the named key gets id 10000 and
                            // the new trailing slot gets 10001. The counter is written to Hawk
                            // only when AddNewKey runs after this key is learned.
                            KeyList[position].id = otherDiyKeysId // 设置当前ID
                            otherDiyKeysId++
                            val newlearnBean = LearnKeyBean(
                                irdata,
                                otherDiyKeysId, "", typeId, 3
                            ) // 创建一个新的对象
                            KeyList.add(newlearnBean) // 添加到列表
                            Log.i("AddNewKeyID", "ADD new key:" + newlearnBean.id)
                            reloadListData() // 加载按键的数据
                            adapter!!.notifyDataSetChanged() // 通知刷新页面
                        }
                    }
                    .show()
            } else {
                if (KeyList[position].irdata != null) {
                    testIr(KeyList[position].irdata)
                } else {
                    lastkeyIndex = mkeyIndex
                    // keyStatus2 remembers that the clicked key had been skipped. The key selected
                    // before it gets status 1 back if it had been skipped; otherwise
                    // reloadListData would reset its status 3 to 0.
                    if (KeyList[position].keyStatus == 1) {
                        KeyList[position].keyStatus2 = KeyList[position].keyStatus
                    }
                    mkeyIndex = position
                    KeyList[position].keyStatus = 3
                    if (KeyList[lastkeyIndex].keyStatus2 == 1) {
                        KeyList[lastkeyIndex].keyStatus = 1
                    }

                    reloadListData()
                    adapter!!.notifyDataSetChanged()
                    Log.d("dadada", "点击了$position")
                    // 学习
                    Log.d("BLEManager", "ble状态" + ELKBLEManager.getInstance().isCurConnState)
                    // While a session is already running, a click only moves mkeyIndex, so the
                    // session's next code is stored on the newly selected key.
                    if (!islearning) {
                        if (ELKBLEManager.getInstance().isCurConnState) {
                            blestartLearn()
                        } else {
                            startLearn()
                        }
                    }
                }
            }

        }

        // The confirm button in the learning dialog ends the session on whichever link is active
        // and hides the floating cancel view.
        binding.dialogCustom.confirmButtonOk.setOnClickListener {
            // 恢复成正常状态
            if (ELKBLEManager.getInstance().isCurConnState) {
                blestoplearn()
            } else {
                stopLearn()
            }
            binding.dialogCustom1.visibility = View.INVISIBLE
            timer?.cancel() // 销毁计时器
            timer = null
        }
        binding.dialogCustom.customDialogLayout.visibility = View.INVISIBLE
        Log.i("AddNewKeyID", "电器的类型" + typeId)
        // 添加悬浮取消按钮拖动事件
        SingleDragViewUtil.registerDragAction(binding.dialogCustom1, 1)

    }

    /**
     * EventBus registration follows onStart and onStop, so BLE packets (ReceiveEvent) are handled
     * only while the screen is started.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.registerEventBus(this@KeyLearningActivity, true)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this@KeyLearningActivity, false)
    }


    /**
     * Picks the next key to learn. It walks the whole KeyList, starts counting at the entry whose
     * id matches the current key, and moves temp forward once for each consecutive learned entry
     * (status 2), never past the last index. Example with 8 entries: current key 2, keys 2 and 3
     * learned, key 4 not, gives temp 4, which becomes mkeyIndex and gets status 3. An unlearned
     * current key leaves the index where it is.
     */
    private fun updatamIndex() {
        // 设置下一个按键的状态
        var temp = mkeyIndex
        var matchingPairFound = false
        for (item in KeyList) {
            if (item.id == KeyList[mkeyIndex].id) {
                matchingPairFound = true
            }
            if (matchingPairFound && item.keyStatus == 2) {
                temp = if (KeyList.size > (temp + 1)) {
                    temp + 1
                } else {
                    temp
                }
            } else {
                matchingPairFound = false
            }
        }
        if (temp == mkeyIndex) {
            if (KeyList.size > (mkeyIndex + 1)) {
                mkeyIndex += 1
            }
        }
        mkeyIndex = temp
        KeyList[temp].keyStatus = 3
    }

    /**
     * Builds KeyList from the key definitions of typeId and merges in codes from newRemote when
     * editing. Names follow the app language (both Chinese variants, English, Korean, Portuguese,
     * otherwise English) and fall back to nameEn when empty. Standard keys (id below 10000) are
     * added once: learned (status 2) when a stored code's diyKeyId1 matches, unlearned otherwise.
     * Custom keys (10000 and up) are added only for stored codes, once for each matching code. The
     * trailing unnamed slot is appended in every case.
     */
    private fun refreshData() {
        var deviceRet = mutableListOf<DiyIRData>()
        val machineType = LocalDBIrLearn.getInstance().getDiyTypeById(typeId)
        if (newRemote != null) {
            deviceRet = newRemote!!.irDatas
        }
        if (machineType != null) {
            Log.d("DataList", brandTypeList.toString())
            brandTypeList = machineType.keys
            // 设置为空则赋值成原语言
            if (brandTypeList != null) {
                for (brand in brandTypeList!!) {
                    var brandTypeName: String?
                    brandTypeName = if ((LanguageType.Chinese == lanuage) || (LanguageType.Chinese_Traditional == lanuage)) brand.name else {
                        if (LanguageType.English == lanuage) brand.nameEn else {
                            if (LanguageType.Korean == lanuage) brand.nameKo else {
                                if (LanguageType.Portuguese == lanuage) brand.namePt else
                                    brand.nameEn
                            }

                        }
                    }
                    if (brandTypeName.isNullOrEmpty()) {
                        brandTypeName = brand.nameEn
                    }
                    var remoteTypeBean =
                        LearnKeyBean(irdata, brand.id, brandTypeName, typeId, 0)
                    Log.d("DataList", "diytype:" + brand.id + " lanuage:" + lanuage)
                    // 从 sql中获取
                    for (devices in deviceRet) {
                        Log.d("DataList", "devices:" + devices.toJson())
                        // 找到所寻找的值
                        if (devices.diyKeyId1 == brand.id) {
                            val deviceType = devices.diyKeyId1
                            Log.d(
                                "DataList",
                                "  diyKeyId1:" + deviceType + " lanuage:" + lanuage + "this en :" + LanguageType.English
                            )
                            remoteTypeBean = LearnKeyBean(
                                devices.irdata,
                                devices.diyKeyId1,
                                brandTypeName,
                                typeId,
                                2
                            )
                            if (brand.id >= 10000) {
                                KeyList.add(remoteTypeBean)
                            }
                        }
                    }
                    if ((brand.id < 10000)) {
                        KeyList.add(remoteTypeBean)
                    }
                    Log.d("dadada", "KeyList[]: " + brand.name)
                }
            }
            val newlearnBean =
                LearnKeyBean(irdata, otherDiyKeysId, "", 2, 3)
            KeyList.add(newlearnBean)
        } else {
            val newlearnBean =
                LearnKeyBean(irdata, otherDiyKeysId, "", 2, 3)
            KeyList.add(newlearnBean)
        }
    }

    /**
     * Runs the callback in a new coroutine of lifecycleScope. That coroutine runs on the main
     * thread and is cancelled when the activity is destroyed.
     */
    private fun doAsyncOperation(callback: () -> Unit) {
        lifecycleScope.launch {
            callback()
        }
    }

    /**
     * Rebuilds the adapter from KeyList and works out the progress bar. While walking the list,
     * any named entry other than the current one that still has status 3 is reset to 0, so only
     * the current key shows as selected. The trailing slot has no name and keeps its status.
     */
    private fun reloadListData() {
        Log.d("dadada", "长度：" + KeyList.size)
        adapter!!.clear()
        var Progress = 0
        for (itemCoordinate in KeyList) {
            adapter?.addData(itemCoordinate) ?: Log.d("dadada", "长度：" + KeyList.size)
            // 处理跳转学习时，之前学习的更新
            if (KeyList[mkeyIndex] != itemCoordinate) {
                if ((itemCoordinate.keyStatus == 3) && (itemCoordinate.name != "")) {
                    itemCoordinate.keyStatus = 0
                }
            }
            if (itemCoordinate.keyStatus == 2) {
                Progress++
            }
        }
        // 计算进度
        val Reduce = Progress / (KeyList.size - 1).toDouble() * 100
        val ProgressInt: Int = Reduce.toInt()
        // The animated setProgress overload exists only from API 24 (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progress.setProgress(ProgressInt, true)
        } else {
            binding.progress.progress = (ProgressInt)
        }
        binding.tvFinishNum.text = "$ProgressInt%"
    }

    // USB 相关
    /**
     * 启动学习监听
     */
    fun startLearn() {
        // 启动学习，显示弹窗，设置周期任务
        if ((OtgModel.getInstance().mUsbHostManager == null) || (!OtgModel.getInstance().isDeviceConnected)) {
            // Without a USB host manager or a connected device, learning is refused with a toast
            // and no state changes.
            Toaster.showShort(getString(R.string.match_no_hardware))
            return
        }
        Log.i("LearningActivity", "开始启动学习监听")
        // Registering this activity as the DiyListener is how USB-learned codes reach
        // onReadLearnedIrData.
        IROTG.getInstance().registerDiyLearner(OtgModel.getInstance().mUsbHostManager!!, this)
        IROTG.getInstance().startLearnIr(OtgModel.getInstance().mUsbHostManager!!)
        binding.dialogCustom.customDialogLayout.visibility = View.VISIBLE
        binding.dialogCustom1.visibility = View.VISIBLE
        // 设置当前学习的按键
        binding.dialogCustom.tvMkey.text = KeyList[mkeyIndex].name
        islearning = true
        // 设置闪烁
        if (mPollingCount >= MAX_POLLING_COUNT) {
            mPollingCount = 0
        }
        if (mPollingCount == 0) {
            mHandler.post(mRunnable)
        }
        binding.dialogCustom.tvLearnSuccess.visibility = View.INVISIBLE
        binding.dialogCustom.tvMkeyTitle.visibility = View.VISIBLE
        binding.dialogCustom.tvMkey.visibility = View.VISIBLE
        binding.dialogCustom.lvMkey.visibility = View.VISIBLE
        binding.dialogCustom.notificationTitle.visibility = View.VISIBLE
        binding.dialogCustom.notificationContent.visibility = View.VISIBLE
        //新建定时器
        newTimer()
    }

    /**
     * BLE version of startLearn. It sends the start learning command and shows the same dialog,
     * blink loop and timeout, and learned data then arrives as ReceiveEvent packets. Without a BLE
     * connection it does nothing and shows no toast.
     */
    fun blestartLearn() {
        if (ELKBLEManager.getInstance().isCurConnState) {
            Log.i("LearningActivity", "开始启动学习监听")
            // onReceiveEvent sends this same four-byte command again when a packet reports no
            // data.
            val startLearningCode = byteArrayOf(-20, -20, -20, -20)
            ELKBLEManager.getInstance().sendData(startLearningCode)
            binding.dialogCustom.customDialogLayout.visibility = View.VISIBLE
            binding.dialogCustom1.visibility = View.VISIBLE
            // 设置当前学习的按键
            binding.dialogCustom.tvMkey.text = KeyList[mkeyIndex].name
            islearning = true
            // 设置闪烁
            if (mPollingCount >= MAX_POLLING_COUNT) {
                mPollingCount = 0
            }
            if (mPollingCount == 0) {
                mHandler.post(mRunnable)
            }
            binding.dialogCustom.tvLearnSuccess.visibility = View.INVISIBLE
            binding.dialogCustom.tvMkeyTitle.visibility = View.VISIBLE
            binding.dialogCustom.tvMkey.visibility = View.VISIBLE
            binding.dialogCustom.lvMkey.visibility = View.VISIBLE
            binding.dialogCustom.notificationTitle.visibility = View.VISIBLE
            binding.dialogCustom.notificationContent.visibility = View.VISIBLE
            //新建定时器
            newTimer()
        }
    }


    /**
     * Sends the stop command and resets learning state, but only while BLE is connected. Otherwise
     * islearning and the blink loop stay as they are; stopLearn clears them whatever the link.
     */
    fun blestoplearn() {
        if (ELKBLEManager.getInstance().isCurConnState) {
            val stopLearningCode = byteArrayOf(-19, -19, -19, -19)
            ELKBLEManager.getInstance().sendData(stopLearningCode)
            binding.dialogCustom1.visibility = View.INVISIBLE
            Log.i("LearningActivity", "停止学习监听")
            islearning = false
            // 取消消息监听
            mHandler.removeCallbacks(mRunnable)
            mPollingCount = 0
        }
    }

    /**
     * Reassembles one learned code from BLE packets. A packet counts only if it has at least 4
     * bytes and starts with 0xEE. Bytes 1 and 2 give the total size, low byte first; byte 3 is the
     * sequence number; the remaining bytes are payload, appended at bufferIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        val receiveData = event.receiveData
        Log.e("USB_Learn", "onReceiveEvent-: " + ArrayUtils.bytesToHexString(receiveData))

        /**
         * 协议说明：EE [总长度-2字节，低位在前] [序号-1字节] [数据负载-变长]（序号从01开始）
         * 总包数 = 总长度 / 16，向上取整
         * 收到序号等于总包数的数据包且缓冲区已满时，数据接收完成
         */
        val length = receiveData.size
        //判断包头
        if ((length >= 4) && (receiveData[0] == 0xEE.toByte())) {
            // 计算总长度
            val totalSize = (receiveData[1].toInt() and 0xFF) or ((receiveData[2].toInt() and 0xFF) shl 8)
            // Example: size bytes 0x2C and 0x01 give 0x012C = 300 bytes. 300 / 16 is 18 with
            // remainder 12, so the code spans 19 packets.
            Log.e("USB_Learn", "totalSize=$totalSize")
            // A size of zero means the device had no code. While still learning, the start command
            // is sent again and the timeout keeps running.
            if (totalSize == 0) { // 没有红外数据，重新发送开始学习指令
                if (islearning) {
                    val startLearningCode = byteArrayOf(-20, -20, -20, -20)
                    ELKBLEManager.getInstance().sendData(startLearningCode)
                }
                return
            }

            // 计算总数据串数
            val totalIndex = totalSize / 16 + if (totalSize % 16 != 0) 1 else 0
            // 获取当前接收到的序号
            val currentIndex = receiveData[3]
            val len = receiveData.size
            // Packet 1 starts a new code, so the buffer is reallocated and the write position
            // reset. Packets that arrive before any packet 1 are appended to the previous buffer.
            if (currentIndex == 1.toByte()) {
                // 初始化缓冲区
                irLearnedBuffer = ByteArray(totalSize)
                bufferIndex = 0
            }

            // Bytes past the announced size are dropped, along with the rest of that packet.
            for (i in 4 until len) {
                // 确保不超出缓冲区边界
                if (bufferIndex < irLearnedBuffer.size) {
                    irLearnedBuffer[bufferIndex++] = receiveData[i]
                } else {
                    // 如果超出边界，跳出循环
                    Log.e("USB_Learn", "Buffer overflow detected")
                    break
                }
            }
            // 只有当收到的数据包的编号等于数据包总数时，才将整个缓冲区作为一个整体上报
            Log.e("USB_Learn", "totalSize=" + totalSize + "|totalIndex=" + totalIndex + "|currentIndex=" + currentIndex + "|bufferIndex=" + bufferIndex)
            // Completion needs both the last sequence number and a full buffer. A last packet with
            // bytes still missing brings up the error popup, but only while learning.
            if (currentIndex.toInt() == totalIndex) {
                if (bufferIndex == totalSize) {
                    onReadLearnedIrData(irLearnedBuffer)
                    Log.e("newLearn", "成功")
                } else {
                    showLearnError1()
                }
            }
        }
    }

    /**
     * The learning image and tip text follow the BLE state each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        if (ELKBLEManager.getInstance().isCurConnState) {
            binding.ivLearn.visibility = View.INVISIBLE
            binding.tvLearnTips.text = "请对准硬件设备按下相同按键， 距离不大于1m"
        } else {
            binding.ivLearn.visibility = View.VISIBLE
            binding.tvLearnTips.text = getString(R.string.elk_len_msg)
        }
    }

    /**
     * Stops the blink loop but leaves mPollingCount and islearning unchanged.
     */
    override fun onPause() {
        super.onPause()
        mHandler.removeCallbacks(mRunnable)
    }

    override fun finish() {
        super.finish()
        mHandler.removeCallbacks(mRunnable)
    }

    /**
     * 关闭学习监听
     */
    private fun stopLearn() {
        // Stops USB learning when a host manager exists. Whatever the link, it then clears the
        // learning state, hides the floating cancel view and ends the blink loop.
        if (OtgModel.getInstance().mUsbHostManager != null) {
            Log.i("LearningActivity", "关闭启动学习监听")
            IROTG.getInstance().stopLearnIr(OtgModel.getInstance().mUsbHostManager)
        }
        binding.dialogCustom1.visibility = View.INVISIBLE
        islearning = false
        // 取消消息监听
        mHandler.removeCallbacks(mRunnable)
        mPollingCount = 0
    }


    /**
     * Final step for both links. It checks the code, stores it on the current key, persists it,
     * moves to the next key and restarts learning after a short pause.
     */
    override fun onReadLearnedIrData(bytes: ByteArray) {
        Log.i("AddNewKeyID", "收到了数据:" + bytes.size)

        learnedData = ByteArray(bytes.size)
        for (i in bytes.indices) {
            learnedData!![i] = bytes[i]
        }
        var learnedDataInt: IntArray
        // BLE codes are decoded with the E312 variant, and learnedData is replaced by the
        // re-encoded ints, so the stored bytes come from intArrayToByteArray rather than from the
        // raw packets.
        learnedDataInt = if (ELKBLEManager.getInstance().isCurConnState) {
            val intArray = ArrayUtils.byteArrayToIntArrayForE312(learnedData)
            learnedData = ArrayUtils.intArrayToByteArray(intArray)
            intArray.toIntArray()
        } else {
            val intArray = ArrayUtils.byteArrayToIntArray(learnedData)
            intArray.toIntArray()
        }

        Log.i("AddNewKeyID", "收到了数据:" + learnedDataInt.joinToString { it.toString() })
        var ret = ""
        // Any value of zero or below rejects the whole code: the error popup appears (only while
        // learning) and the key stays unlearned. An empty code passes this check.
        for (expByte in learnedDataInt) { // 校验数据，出现非正值视为学习失败
            if (expByte <= 0) {
                Log.i("AddNewKeyID", "收到了错误数据:" + expByte)
                showLearnError1()
                return
            }
            ret += "$expByte,"
        }
        Log.i("AddNewKeyID", "收到了数据:" + ret)
        // A custom key (id 10000 or more) that is selected for learning is first added to the
        // type's key table by AddNewKey, so refreshData can list it when the remote is opened
        // again.
        if ((KeyList[mkeyIndex].keyStatus == 3) && (KeyList[mkeyIndex].id >= 10000)) {
            Log.i("AddNewKeyID", "收到了数据:" + mkeyIndex + " 总长度 ：" + KeyList.size)
            Log.i("AddNewKeyID", "收到了数据:" + KeyList[mkeyIndex].id + " 总长度 ：" + KeyList[mkeyIndex + 1].id)
            // 将自定义按键写入数据库
            AddNewKey(KeyList[mkeyIndex])
            KeyList[mkeyIndex].irdata = learnedData // 给当前元素赋值
            KeyList[mkeyIndex].keyStatus = 2 // 设置已经学习的标志 2 为已经学习
        } else {
            KeyList[mkeyIndex].irdata = learnedData // 给当前元素赋值
            KeyList[mkeyIndex].keyStatus = 2 // 设置已经学习的标志 2 为已经学习
        }
        binding.dialogCustom.tvMkeyTitle.visibility = View.INVISIBLE
        binding.dialogCustom.tvMkey.visibility = View.INVISIBLE
        binding.dialogCustom.lvMkey.visibility = View.INVISIBLE
        binding.dialogCustom.notificationTitle.visibility = View.INVISIBLE
        binding.dialogCustom.notificationContent.visibility = View.INVISIBLE
        binding.dialogCustom.tvLearnSuccess.visibility = View.VISIBLE
        // 取消闪烁任务
        mHandler.removeCallbacks(mRunnable)
        binding.dialogCustom.notificationTitle.visibility = View.INVISIBLE
        // 学习成功后延迟执行
        lifecycleScope.launch {
            delay(100)
            doAsyncOperation {
                testIr(irdata) // 复位
                lifecycleScope.launch {
                    delay(100)
                    doAsyncOperation {
                        testIr(KeyList[mkeyIndex].irdata) // 发送当前学习的编码
                    }
                }
            }
        }
        // 取消定时器
        timer?.cancel()
        // A code has arrived, so the 15 second timeout is cancelled here.
        timer = null
        // 刷新数据
        reloadListData()
        adapter!!.notifyDataSetChanged()

        Log.d("dadada", "点击了$mkeyIndex")
        // 保存按键数据
        saveKey(KeyList[mkeyIndex])
        // The order matters. saveKey above still works on the key just learned, and only then does
        // updatamIndex move mkeyIndex to the next key.
        updatamIndex() // 点击结束后根据规则取下一个值

        // 自动切换下一个学习
        if ((KeyList.size - 1) == mkeyIndex) {
            // 当前已经是最后一个，不再自循环
            lifecycleScope.launch {
                // When the next key is the trailing slot, the session ends after 500 ms with a
                // reset send. Otherwise learning is stopped and started again on the new key,
                // which also restarts the timeout and refreshes the key name in the dialog.
                delay(500) // 延迟0.5秒停留
                doAsyncOperation {
                    if (ELKBLEManager.getInstance().isCurConnState) {
                        blestoplearn()
                    } else {
                        stopLearn()
                    }
                    testIr(irdata) // 复位
                }
            }
        } else {
            // 循环一次
            lifecycleScope.launch {
                delay(500) // 延迟0.5秒停留
                doAsyncOperation {
                    if (ELKBLEManager.getInstance().isCurConnState) {
                        blestoplearn()
                        blestartLearn()
                    } else {
                        stopLearn()
                        startLearn()
                    }
                }
            }
        }


    }


    /**
     * Refuses to save, with a toast, until newRemote holds at least one code.
     */
    private fun saveRemote() {
        // 判断是否是第一次创建，
        if (newRemote == null) {
            Toast.makeText(this, R.string.ir_Learn_diy_first, Toast.LENGTH_SHORT).show()
        } else {
            if (newRemote?.irDatas == null || newRemote!!.irDatas.isEmpty()) {
                Toast.makeText(this, R.string.ir_Learn_no_diy_data, Toast.LENGTH_SHORT).show()
            } else {
                SaveRemote()
            }
        }
    }

    /**
     * A new remote gets brand, model and update time set directly and then goes to KKuploadUir. An
     * edited remote gets the same fields inside a Realm write transaction, is sent with
     * uploadRemote, and then also goes through KKuploadUir.
     */
    private fun SaveRemote() {
        Log.e("UpLoadDIYData ", "上传了=================")
        if (newRemote == null) {
            return
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val updateDate = sdf.format(Date())

        /*保存红外数据*/if (RemoteID.isEmpty()) {
            newRemote?.brandName = BrandName
            newRemote?.remoteMode = RcModel
            newRemote?.updateDate = updateDate
            if ("".isEmpty()) {
                newRemote?.bz = ""
            } else {
                newRemote?.bz = ""
            }
            KKuploadUir()
        } else {
            // 编辑已有遥控器
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            newRemote?.brandName = BrandName
            newRemote?.remoteMode = RcModel
            newRemote?.updateDate = updateDate
            if (newRemote?.bz == null) {
                newRemote?.bz = ""
            }
            realm.commitTransaction()
            realm.close()
            uploadRemote(newRemote!!)
            KKuploadUir()
        }
    }

    /**
     * 保存数据到新建表的remote中去
     */
    private fun saveKey(itemCoordinate: LearnKeyBean) {
        // 初始化数据
        if (newRemote == null) {
            // On the first learned key of a new remote, this creates the DiyRemote with a random
            // UUID id and an empty code list. Its machine type comes from the local table or, if
            // none exists, from a new DiyType with id typeId and name BrandName, created in a
            // transaction.
            newRemote = DiyRemote()
            newRemote!!.remoteMode = RcModel
            newRemote!!.bz = RcBz
            newRemote!!.irDatas = RealmList()
            newRemote!!.id = UUID.randomUUID().toString()
            val machineType = LocalDBIrLearn.getInstance().getDiyTypeById(typeId)
            if (machineType != null) {
                newRemote!!.machineType = machineType
            } else {
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction { r: Realm ->
                    val machineType1 =
                        r.createObject(
                            DiyType::class.java,
                            typeId
                        )
                    machineType1.name = BrandName
                    newRemote!!.machineType = machineType1
                }
                realm.close()
            }
            Log.i("AddNewKey", "newRemote为空")
        }
        // Each call appends a new DiyIRData with its own UUID and replaces nothing. diyKeyId1
        // links it back to the key id that refreshData and deleteItem match on.
        if (itemCoordinate.irdata != null) {
            val diyIRData = DiyIRData()
            diyIRData.id = UUID.randomUUID().toString()
            diyIRData.diyKeyId1 = itemCoordinate.id // 当前按键的ID
            diyIRData.diyKeyId2 = 0
            diyIRData.irdata = itemCoordinate.irdata

            //保存信息
            if (RemoteID.isEmpty()) {
                // In edit mode the same append runs inside a Realm write transaction.
                newRemote!!.irDatas.add(diyIRData)
                Log.d("AddNewKey", "数据RemoteID$RemoteID")
            } else {
                Log.d("AddNewKey", "存储数据RemoteID1$RemoteID")
                val realm = Realm.getDefaultInstance()
                realm.beginTransaction()
                newRemote!!.irDatas.add(diyIRData)
                realm.commitTransaction()
                realm.close()
            }
        }
        // Set even when the key had no code. backHandler uses it to decide whether to ask before
        // leaving.
        isAddRemoteKey = true
    }


    /**
     * Collects every learned key as an upload entry whose pulse is the decoded ints joined by
     * commas, so bytes decoding to 9000, 4500 and 560 give "9000,4500,560". The entries are
     * uploaded at 38000 Hz.
     */
    private fun KKuploadUir() {
        val list: MutableList<UirUploadParam.Uirkey> = ArrayList()
        for (itemCoordinate in KeyList) {
            if (itemCoordinate.irdata != null) {
                val intArray = ArrayUtils.byteArrayToIntArray(itemCoordinate.irdata)
                val numberString = intArray.joinToString(",")
                val ID = if (itemCoordinate.id >= 10000) (itemCoordinate.id) else (itemCoordinate.id)
                val diykey = UirUploadParam.Uirkey()
                diykey.setFid(itemCoordinate.id)
                diykey.setFname(itemCoordinate.name)
                diykey.setPulse(numberString)
                Log.d(
                    "UpLoadDIYData",
                    "上传的参数： fid : " + itemCoordinate.id + "  fname:" + itemCoordinate.name + "  pluss" + numberString
                )
                list.add(diykey)
            }
        }
        val uirData = UirUploadParam.UirData()
        uirData.setFrequency(38000)
        uirData.setIrkeys(list)

        var ID: Int?
        if (RemoteID.isEmpty()) {
            ID = null
        } else {
            // An edit whose RemoteID is not a number, such as a UUID, gets a null id and uploads
            // without a uir id, just like a new remote.
            ID = RemoteID.toIntOrNull()
            Log.d("UpLoadDIYData", "上传的参数  ID：$ID")
        }
        uploadUir(
            uirId = ID,
            deviceType = typeId,
            brandId = BrandpeId,
            brandName = BrandName,
            rcModel = RcModel,
            uirData = uirData
        ) // 创建新的 uir数据并上传
    }


    // 添加新的按钮到java层面，用以做到在自定义按键按下时解析码其余按钮逻辑保持一致
    private fun AddNewKey(itemCoordinate: LearnKeyBean) {
        //初始化数据
        Log.d("AddNewKeyID", "AddNewKeyID：" + itemCoordinate.id)
        // Stores the custom key in the type's key table in one transaction, with every localized
        // name set to the user's text. If the table has no DiyType for typeId, one is created. It
        // then saves otherDiyKeysId, which naming the key already moved past this key's id, so the
        // next session starts from a fresh id.
        Log.d("AddNewKeyID", "AddNewKeyName：" + itemCoordinate.name)
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { r: Realm ->
            val diyKey = DiyKey()
            diyKey.id = itemCoordinate.id
            diyKey.name = itemCoordinate.name
            diyKey.nameEn = itemCoordinate.name
            diyKey.setNameJp(itemCoordinate.name)
            diyKey.nameKo = itemCoordinate.name
            diyKey.namePt = itemCoordinate.name
            val mtype =
                LocalDBIrLearn.getInstance().getDiyTypeById(typeId)
            if (mtype == null) {
                val newkeylist = RealmList<DiyKey>()
                val machineType = DiyType()
                machineType.id = typeId
                machineType.keys = newkeylist
                newkeylist.add(r.copyToRealmOrUpdate(diyKey))
                machineType.keys = newkeylist
                r.copyToRealmOrUpdate(machineType)
            } else {
                val newkeylist = mtype.keys
                newkeylist.add(r.copyToRealmOrUpdate(diyKey))
                mtype.keys = newkeylist
                r.copyToRealmOrUpdate(mtype)
            }
        }
        realm.close()
        // 更新按键值
        Hawk.put("otherDiyKeysId", otherDiyKeysId)
    }

    /**
     * Cancels the timeout and the blink loop and makes both stop calls. Each stop call is gated on
     * its own link, so both run whichever link was in use.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel() // 销毁计时器
        timer = null
        //取消消息监听
        mHandler.removeCallbacks(mRunnable)
        // 恢复成正常状态
        stopLearn()
        blestoplearn()
    }

    /**
     * Test-code callbacks from the USB listener are not used here.
     */
    override fun onReadTestIrData(mode: ByteArray) {}

    private fun testIr(ir: ByteArray?) {
        // Sends a code on every available link. USB sends at 38000 Hz whenever a host manager
        // exists. BLE sends only when connected and the code is not empty.
        Log.i("DIY ", "testIr()")
        if (OtgModel.getInstance().mUsbHostManager != null) {
            // the reset call passes no code (irdata is never set): it goes out as an empty pattern
            val intArray =
                ArrayUtils.byteArrayToIntArray(ir ?: ByteArray(0))
            // 发送数据
            IROTG.getInstance().sendIRDataToExternalDevice(OtgModel.getInstance().mUsbHostManager, intArray, 38000)
        }
        //蓝牙红外发射
        if (ELKBLEManager.getInstance().isCurConnState && ir != null && ir.size > 0) {
            val result1 =
                ArrayUtils.byteArrayToIntArray(ir)
            Log.e(TAG, "发码元数据：" + Arrays.toString(result1))
            ELKBLEManager.getInstance().sendData(result1)
        }
    }

    /**
     * Leaves at once when nothing has been learned or stored. It asks to save only when a key was
     * learned in this session (isAddRemoteKey), so opening an existing remote and leaving without
     * learning exits without a prompt.
     */
    private fun backHandler() {
        if (newRemote == null || newRemote!!.irDatas == null || newRemote!!.irDatas.isEmpty()) {
            finish()
        } else if (isAddRemoteKey) {
            showNormalDialog()
        } else {
            finish()
        }
    }


    /**
     * The negative button saves without leaving; the positive button leaves without saving.
     */
    private fun showNormalDialog() {
        val normalDialog = AlertDialog.Builder(this)
        normalDialog.setTitle(R.string.tip_title)
        normalDialog.setMessage(R.string.ir_learn_saveRemote_tips) //对话框上的显示
        normalDialog.setNegativeButton(
            R.string.ir_Learn_save_first
        ) { dialog: DialogInterface?, which: Int ->
            saveRemote()
        }
        normalDialog.setPositiveButton(
            R.string.ir_Learn_exit_ok
        ) { dialog: DialogInterface?, which: Int ->
            finish() // 退出activity
        }
        // 显示
        normalDialog.create().show()
    }


    /**
     * On confirm it calls App.popActivity for the home activity and then posts sticky events. A
     * new remote is added to RemoteModel as a KKRemote holding newRemote's id and is reported to
     * the analytics service. An edit only posts UpdateDiyRemoteEvent.
     */
    private fun showConfirmAlert() {
        XPopup.Builder(this)
            .asConfirm(
                getString(R.string.ir_learn_save_success_title),
                getString(R.string.ir_learn_save_success),
                null,
                getString(R.string.ir_learn_save_ok),
                {
                    App.popActivity(HomeActivityKotlin::class.java)
                    if (RemoteID.isEmpty()) {
                        // send message, add to list to update
                        val remoteModel = KKRemote()
                        // newRemote's id is the server uir id after a successful upload and the
                        // local UUID after a failed one.
                        remoteModel.diyRemoteUUID = newRemote?.id
                        RemoteModel.getInstance().addRemote(remoteModel)
                        EventBus.getDefault().postSticky(AddRemoteEvent(remoteModel))
                        // 上传学习成功数据到友盟统计
                        try {
                            val keys: MutableMap<String, Any?> = HashMap()
                            keys["user_phone"] =
                                OtgModel.getInstance().userPhoneMode
                            var ble = AuthUtils.getInstance().currentDevice
                            if (ble == null) {
                                ble = RxBleHelper.getInstance().connectedBLEName
                            }
                            keys["device"] = ble
                            val learn_type =
                                FormatModel.getApplianceName(typeId, this)
                            keys["learn_type"] = learn_type
                            keys["learn_brandname"] =
                                if (newRemote?.brandName != null) newRemote?.brandName else "null"
                            keys["learn_brandid"] = "品牌型号：" + newRemote?.id
                            keys["learn_results"] = "学习完成"
                            MobclickAgent.onEvent(
                                this,
                                "learn_device"
                            )
                            MobclickAgent.onEventObject(this, "learn_device", keys)
                            Log.d(
                                "MobclickAgent",
                                "上传成功 keys： learn_device  mapkeys:$keys"
                            )
                        } catch (e: Error) {
                            Log.e("MobclickAgent", "上传失败$e")
                        }
                    } else {
                        // edit
                        // 要更新主页数据
                        EventBus.getDefault().postSticky(UpdateDiyRemoteEvent())
                    }
                },
                null,
                true
            )
            .show()
    }

    // 长按删除
    // 显示delet窗口
    private fun showDeletKey(position: Int) {
        // Confirming removes the stored code and redraws the list; cancelling leaves everything as
        // it is.
        XPopup.Builder(this)
            .asConfirm(
                getString(R.string.alert_dialog_title),
                getString(R.string.elk_len_delete),
                getString(R.string.cancel),
                getString(R.string.ir_learn_save_ok),
                {
                    deleteItem(position)
                    reloadListData()
                }, null, false
            ).show()
    }

    // Deletes the selected item
    private fun deleteItem(position: Int) {
        // Removes only the first stored code whose diyKeyId1 matches the key, and resets that key
        // to unlearned. If no code matches, the key keeps its code. In edit mode the removal and
        // deleteFromRealm run in one transaction, and a sticky UpdateDiyRemoteEvent is posted
        // afterwards.
        if (RemoteID.length <= 0) {
            val itr: MutableListIterator<*> = newRemote!!.irDatas.listIterator()
            while (itr.hasNext()) {
                val diyIRData2 = itr.next() as DiyIRData
                if (diyIRData2.diyKeyId1 == KeyList[position].id) {
                    itr.remove()
                    KeyList[position].irdata = null
                    KeyList[position].keyStatus = 0
                    break
                }
            }
        } else {
            val realm1 = Realm.getDefaultInstance()
            realm1.executeTransaction { r: Realm? ->
                val itr: MutableListIterator<*> = newRemote!!.irDatas.listIterator()
                while (itr.hasNext()) {
                    val diyIRData1 = itr.next() as DiyIRData
                    if (diyIRData1.diyKeyId1 == KeyList[position].id) {
                        itr.remove()
                        diyIRData1.deleteFromRealm()
                        KeyList[position].irdata = null
                        KeyList[position].keyStatus = 0
                        break
                    }
                }
            }
            realm1.close()
            EventBus.getDefault().postSticky(UpdateDiyRemoteEvent())
        }
    }

    /**
     * 配置定时器，当有一段时间没有收码的时候，提示学习错误
     */
    private fun newTimer() {
        // Any previous timeout is cancelled first, so this field holds only one timer. onFinish
        // fires 15 s after the start, and the one-second ticks are used only for logging.
        timer?.cancel() // 销毁计时器
        timer = null
        timer = object : CountDownTimer((15 * 1000).toLong(), (1 * 1000).toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                Log.i("LearningActivity", "计时器$millisUntilFinished")
            }

            // showLearnError runs before islearning is cleared, because it returns early when no
            // session is running. A code that arrives in time cancels the timer, so then this does
            // not fire.
            override fun onFinish() {
                // 总时长15秒，所以提示学习失败
                showLearnError()
                if (OtgModel.getInstance().mUsbHostManager != null) {
                    Log.i("LearningActivity", "关闭启动学习监听")
                    IROTG.getInstance().stopLearnIr(OtgModel.getInstance().mUsbHostManager)
                    islearning = false
                }
                blestoplearn()
            }
        }
        timer?.start()
    }

    /**
     * Does nothing unless a session is running. The message switches to a second text when the
     * upper-cased name of the connected BLE device contains any of three listed substrings.
     * Confirm restarts learning on the active link, and cancel stops it.
     */
    private fun showLearnError() {
        if (!islearning) {
            return
        }
        var learn_failed_tips: String = getString(R.string.elk_len_error)
        if (RxBleHelper.getInstance().connectedBLEName.uppercase(Locale.getDefault())
                .contains("E312")
        ) {
            learn_failed_tips = getString(R.string.ir_Learn_failed_tips_failed)
        } else if (RxBleHelper.getInstance().connectedBLEName.uppercase(Locale.getDefault())
                .contains("E236")
        ) {
            learn_failed_tips = getString(R.string.ir_Learn_failed_tips_failed)
        } else if (RxBleHelper.getInstance().connectedBLEName.uppercase(Locale.getDefault())
                .contains("E508")
        ) {
            learn_failed_tips = getString(R.string.ir_Learn_failed_tips_failed)
        }

        XPopup.Builder(this).asConfirm(
            getString(R.string.alert_dialog_title),
            learn_failed_tips,
            getString(R.string.elk_len_stop),
            getString(R.string.ir_learn_save_ok),
            {   // 再次打开
                if (ELKBLEManager.getInstance().isCurConnState) {
                    blestartLearn()
                } else {
                    startLearn()
                }
            },
            { // 取消
                if (ELKBLEManager.getInstance().isCurConnState) {
                    blestoplearn()
                } else {
                    stopLearn()
                }
            }, false
        ).show()
    }

    // 收到错误数据时提示学习失败
    private fun showLearnError1() {
        // Shows the same popup with the general error text. It is used for rejected codes and
        // incomplete packet sets, and it also does nothing when no session is running.
        if (!islearning) {
            return
        }
        val learn_failed_tips1: String = getString(R.string.elk_len_error)
        XPopup.Builder(this).asConfirm(
            getString(R.string.alert_dialog_title),
            learn_failed_tips1,
            getString(R.string.elk_len_stop),
            getString(R.string.ir_learn_save_ok),
            {   // 再次打开
                if (ELKBLEManager.getInstance().isCurConnState) {
                    blestartLearn()
                } else {
                    startLearn()
                }
            },
            { // 取消
                if (ELKBLEManager.getInstance().isCurConnState) {
                    blestoplearn()
                } else {
                    stopLearn()
                }
            }, false
        ).show()
    }


    /**
     * 上传 diy udiy 数据到服务器
     */
    private fun uploadUir(
        uirId: Int? = null,
        userName: String? = null,
        deviceType: Int,
        deviceTypeName: String? = null,
        brandId: Int? = null,
        brandName: String? = null,
        rcModel: String? = null,
        rcFrontImg: String? = null,
        rcBackImg: String? = null,
        nameplateImg: String? = null,
        uirData: UirUploadParam.UirData
    ) {
        // Only arguments that are not null are set on the request, so fields KKuploadUir never
        // passes (user name, type name, images) stay unset, and a null uirId uploads without an
        // id.
        val param = UirUploadParam()

        /**
         * 遥控器id udiyid，上传成功一次就会有
         */
        if (uirId != null) {
            param.setUirId(uirId)
        }
        if (userName != null) param.setUserName(userName)
        param.setDeviceType(deviceType)
        if (deviceTypeName != null) param.setDeviceTypeName(deviceTypeName)
        if (brandId != null) param.setBrandId(brandId)
        if (brandName != null) param.setBrandName(brandName)
        if (rcModel != null) param.setRcModel(rcModel)
        if (rcFrontImg != null) param.setRcFrontImg(rcFrontImg)
        if (rcBackImg != null) param.setRcBackImg(rcBackImg)
        if (nameplateImg != null) param.setNameplateImg(nameplateImg)
        param.setUirData(uirData)

        KookongSDK.uirUpload(param,
            { _, _, _ ->
            },
            object : IRequestResult<UirUploadResult?> {
                // On failure the remote is still saved locally. Remotes of type 100 are also sent
                // to the app's own server. The save popup shows once the remote is stored, so the
                // home list gets the id it is stored under.
                override fun onFail(errorCode: Int, message: String) {
                    LocalDBIrLearn.getInstance().saveDiyRemote(newRemote)
                    if (typeId == 100) {
                        uploadRemote(newRemote!!)
                    }
                    println("UpLoadDIYData  上传失败   Upload failed: Error code: $errorCode, Message: $message")
                    showConfirmAlert()
                }

                // On success the server's uir id replaces the local UUID as the remote's id,
                // before the remote is saved and sent on and the save popup shows.
                override fun onSuccess(text: String, result: UirUploadResult?) {
                    println("UpLoadDIYData 上传成功   Upload success: $text, Result: " + result?.uirId + "  s: " + text)
                    val udiyid = result!!.uirId.toString()
                    newRemote?.id = (udiyid)
                    Log.d("UpLoadDIYData", "上传的参数  ID：" + newRemote?.id)
                    Log.d("UpLoadDIYData", "上传的参数  remoteMode：" + newRemote?.remoteMode)
                    Log.d("UpLoadDIYData", "上传的参数  bz：" + newRemote?.bz)
                    Log.d("UpLoadDIYData", "上传的参数  brandName：" + newRemote?.brandName)
                    Log.d("UpLoadDIYData", "上传的参数  updateDate：" + newRemote?.updateDate)
                    Log.d("UpLoadDIYData", "上传的参数  machineType：" + newRemote?.machineType)
                    Log.d("UpLoadDIYData", "上传的参数  newRemote：" + newRemote!!.toJson())

                    LocalDBIrLearn.getInstance().saveDiyRemote(newRemote)
                    uploadRemote(newRemote!!)
                    showConfirmAlert()
                }
            })
    }


    // 上传远程信息
    private fun uploadRemote(remoteOBJ: DiyRemote) {
        // Sends the remote to the app's own server with an UploadRemoteCallback. It is reached
        // from SaveRemote when editing and from the upload callbacks.
        Log.e("UpLoadDIYData ", remoteOBJ.toJson())
        NetworkOkxDB.getInstance().uploadDiyRemote(remoteOBJ, true, UploadRemoteCallback())
    }
}
