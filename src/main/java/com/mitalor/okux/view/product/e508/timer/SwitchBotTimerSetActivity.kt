/*
 * Lets the user pick a start time, a remote, one of its keys and a once-or-repeat cycle, then
 * programs that as a timer on the connected BLE device and stores it locally under the device's
 * name. On start it asks the device for a free timer slot (0xE2) and the current switch bits
 * (0x90), and onReceiveEvent turns the replies into mAddressIndex and ButtonState. confirm queues
 * a clock sync; type 5081 remotes then send the switch byte (0x87) directly, while other remotes
 * first stream an IR code through RemoteModel.getKeyCode and then queue the 0x88 timer record and
 * the 0x87 byte. Device replies to 0x87 and 0x88 decide when saveTimer runs and the screen closes,
 * and the records sent carry whatever slot index the 0xE2 reply left in mAddressIndex.
 */
package com.mitalor.okux.view.product.e508.timer

import android.app.ProgressDialog
import android.util.Log
import android.view.Gravity
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.hjq.toast.Toaster
import com.hzy.tvmao.KKACManagerV2
import com.seldeno.app.data.IrData
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivitySingleTimerSetBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.RxBleHelper
import com.mitalor.okux.model.bean.CodeBean
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.bean.RemoteTimerBean
import com.mitalor.okux.model.enu.Magic
import com.mitalor.okux.model.event.BleFormartEvent
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.utils.KKIRData
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.widget.dialog.TimerSetDialog
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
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
 * 定时器设置：遥控器，遥控器按键，定周期，开关
 */
class SwitchBotTimerSetActivity : BaseActivity<ActivitySingleTimerSetBinding>() {
    override fun initBinding(): ActivitySingleTimerSetBinding =
        ActivitySingleTimerSetBinding.inflate(layoutInflater)

    /**
     * Unix seconds of the chosen start time, built by showTimePicker; -1 means nothing has been
     * picked yet, and confirm then stops with a toast.
     */
    private var mTimeOn: Int = -1
    /**
     * Set by the OFF picker and written to the log in confirm; no command built in this class
     * carries it.
     */
    private var mTimeOff: Int = -1
    /**
     * Cycle byte written to cmd[8] of the timer record; confirm sets it to 1 when the execute-once
     * button is checked and to 0 otherwise.
     */
    private var mCycle: Int = -1
    /**
     * saveTimer flips this to true on its first run, so repeated device replies within one
     * activity instance cannot append the timer more than once.
     */
    private var StickOnBag = false
    /**
     * Remote chosen in the remote popup; while it is null, reloadView keeps the key row and the
     * switch row hidden.
     */
    private var mRemote: KKRemote? = null
    /**
     * Kept so downloading can dispose the code stream when a failure has been flagged.
     */
    private var disposableDownload: Disposable? = null
    /**
     * Set by onBleFormartEvent and consumed by the next downloaded chunk that carries data.
     */
    private var isDownloadFailed = false
    /**
     * Created lazily in showDownload and reused afterwards.
     */
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Key display name paired with the id that is sent to the device or passed to the AC manager.
     */
    data class KeyInfo(val fname: String, val fid: Int)
    /**
     * Filled together with mnameList in getAllKeys, so index i chosen in the key popup selects
     * mkeyList[i].
     */
    private var mkeyList: MutableList<KeyInfo> = mutableListOf()
    /**
     * Array form of the key names for the popup; null means no keys are loaded for the current
     * remote, and reloadView then hides the switch row.
     */
    private var mnameList1: Array<String>? = null
    private var mnameList: MutableList<String> = mutableListOf()
    /**
     * fid of the chosen key; -1 blocks confirm, and for type 5081 the value also goes into byte 7
     * of the timer record.
     */
    private var mfid: Int = -1
    /**
     * Remotes kept by getAllRemotes, in the same order as the names shown by check, so popup index
     * i maps to mRemoteList[i].
     */
    private var mRemoteList: List<KKRemote>? = null
    /**
     * A single bean instance: the popups fill its remote name, key name and key id, and saveTimer
     * fills the rest and appends it to the stored list. Constructor values stay wherever nothing
     * overwrites them.
     */
    private var RemoteTimerBean: RemoteTimerBean = RemoteTimerBean(true, intArrayOf(255,128,64), 0, "Power", "Projector",7200,2,0)

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        // 设置 "ON" 和 "OFF" 的点击监听器
        binding.tvSelectTimeOn.setOnClickListener { showTimePicker(true) }
        binding.tvSelectTimeOff.setOnClickListener { showTimePicker(false) }
        // 设置确认按钮的点击监听器
        binding.tvConfirm.setOnClickListener { confirm() }
        // Syncs the device clock as soon as the view is built; the command leaves 300 ms later.
        setCurrentTimeMillis()
        //定时
        binding.reTimer.setOnClickListener {
            showTimePicker(true)
        }
        //遥控器弹出
        binding.reRemote.setOnClickListener {
            getAllRemotes()
        }
       //遥控器按键弹出
        binding.reRemoteKey.setOnClickListener {
           // Nothing opens while no remote, or a remote without keys, has been chosen.
           mnameList1?.let { checkKeys(it) }
        }
        // Starts with the key and switch rows hidden, because no remote is chosen yet.
        reloadView()
    }
    /**
     * Clock sync command: Magic.TIME_BASE followed by the current Unix time in seconds, written as
     * four bytes from index 1 by ArrayUtils.intAddToBytes. The send runs on the main thread 300 ms
     * later, which spaces it from the 200 ms slot query and the 600 ms state query queued in
     * onStart.
     */
    private fun setCurrentTimeMillis() {
        var currentTimeMillis = System.currentTimeMillis()/1000
        val cmd: ByteArray = ByteArray(5)
        cmd[0] = Magic.TIME_BASE.value
        // 将整数放置到byte数组下标1开始的位置
        ArrayUtils.intAddToBytes(cmd, 1, currentTimeMillis.toInt(), false)
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            // 发送数据到指定的设备
            ELKBLEManager.getInstance().sendData(cmd)
        }
    }
    /**
     * Builds the same clock sync command as setCurrentTimeMillis but sends it at once, without a
     * delay.
     */
    private fun setmCurrentTimeMillis() {
        var currentTimeMillis = System.currentTimeMillis()/1000
        val cmd: ByteArray = ByteArray(5)
        cmd[0] = Magic.TIME_BASE.value
        // 将整数放置到byte数组下标1开始的位置
        ArrayUtils.intAddToBytes(cmd, 1, currentTimeMillis.toInt(), false)
          ELKBLEManager.getInstance().sendData(cmd)
    }
    /**
     * Slot query of four 0xE2 bytes and a zero. onReceiveEvent expects a two-byte 0xE2 reply whose
     * second byte is the slot index, with 0 meaning that no slot is free.
     */
    private fun getAdrrssData() {
        val cmd: ByteArray = byteArrayOf(
            0xE2.toByte(),
            0xE2.toByte(),
            0xE2.toByte(),
            0xE2.toByte(),
            0x00
        )
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            // 发送数据到指定的设备
            ELKBLEManager.getInstance().sendData(cmd)
        }

    }
    private var mAddressIndex = 0
    /**
     * Nine-byte timer record for IR remotes: 0x88, mTimeOn in bytes 1 to 4, the slot index in byte
     * 5, zeros in bytes 6 and 7, and the cycle in byte 8. mAddressIndex and mCycle are narrowed
     * with toByte, so only their low eight bits go out. Queued from download's completion with a
     * 400 ms delay, so it leaves after the 50 ms switch command queued right after it.
     */
    private fun sendTimerSetting() {
        val cmd: ByteArray = ByteArray(9)
        cmd[0] = 0x88.toByte()
        cmd[5] =mAddressIndex.toByte()
        cmd[6] =0
        cmd[7] =0
        cmd[8] =mCycle.toByte()
        ArrayUtils.intAddToBytes(cmd, 1, mTimeOn, false)
        CoroutineScope(Dispatchers.Main).launch {
            delay(400)
            // 发送数据到指定的设备
            ELKBLEManager.getInstance().sendData(cmd)
        }

    }

    /**
     * State query of four 0x90 bytes, sent 600 ms later; the two-byte 0x90 reply fills
     * ButtonState.
     */
    private fun getState() {
        val cmd: ByteArray = ByteArray(4)
        cmd[0] = 0x90.toByte()
        cmd[1] = 0x90.toByte()
        cmd[2] = 0x90.toByte()
        cmd[3] = 0x90.toByte()
        CoroutineScope(Dispatchers.Main).launch {
            delay(600)
            // 发送数据到指定的设备
            ELKBLEManager.getInstance().sendData(cmd)
        }
    }

    /**
     * One entry per bit of the device's switch byte, bit 0 first; every entry must stay 0 or 1, or
     * toByteLSBFirst throws.
     */
    private var ButtonState = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0)

    /**
     * Packs ButtonState into one byte, so [1,0,1,0,0,0,0,0] becomes 5, and after 50 ms sends 0x87
     * four times followed by that byte. settingResults gets the byte only after the send, and
     * toInt sign-extends it, so 0x80 is stored as -128.
     */
    private fun funSetState() {
        Log.e("ELKBLEManager", "设置开关: ${ButtonState.contentToString()}")
        var pluss = ButtonState.toByteLSBFirst()
        Log.e("ELKBLEManager", "设置开关: $pluss")
        val cmd: ByteArray = ByteArray(5)
        cmd[0] = 0x87.toByte()
        cmd[1] = 0x87.toByte()
        cmd[2] = 0x87.toByte()
        cmd[3] = 0x87.toByte()
        cmd[4] = pluss
        CoroutineScope(Dispatchers.Main).launch {
            delay(50)
            // 发送数据到指定的设备
            ELKBLEManager.getInstance().sendData(cmd)
            settingResults=pluss.toInt()
        }
    }
    var settingResults =0;

    /**
     * There are three states: with no remote, both rows are hidden; a remote without loaded keys
     * shows only the key row; a remote with keys shows both rows.
     */
    private fun reloadView(){
        if (mRemote == null) {
            binding.reRemoteKey.visibility = View.GONE
            binding.reTimerSw.visibility = View.GONE
        } else if (mnameList1 == null) {
            binding.reRemoteKey.visibility = View.VISIBLE
            binding.reTimerSw.visibility = View.GONE
        } else {
            binding.reRemoteKey.visibility = View.VISIBLE
            binding.reTimerSw.visibility = View.VISIBLE
        }
    }
    private fun showCycle(){
    }
    /**
     * Remote popup. The chosen index is looked up in mRemoteList, which getAllRemotes built in the
     * same order as list. The keys are then loaded and, if there are any, the key popup opens
     * straight away, so remote and key are picked in one flow.
     */
    private fun check(list: Array<String>) {
        XPopup.Builder(this)
            .asBottomList(getString(R.string.elk_please_select), list) { i: Int, s: String? ->
                val mRemoteList1 = RemoteModel.getInstance().allRemotes
                Log.d("KeyLoader", "mRemoteList size：" + mRemoteList?.size.toString())
                mRemote = mRemoteList?.get(i)
                getAllKeys(mRemote)
                binding.tvRemote.text = s  // 确保始终设置最新的选中值
                RemoteTimerBean?.RemoteName = s!!  // 设置遥控器名称
                reloadView()
                mnameList1?.let { checkKeys(it) }
            }
            .show()
    }
    

    /**
     * Key popup. Index i reads mnameList and mkeyList, which getAllKeys fills in step with the
     * list shown. Picking a key sets mfid, the value confirm checks and the timer commands carry.
     */
    private fun checkKeys(list: Array<String>) {
        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(getString(R.string.elk_please_select), list)
            { i: Int, s: String? ->

                val list2= mnameList[i]
                val kkKey = mkeyList[i]
                binding.tvRemoteKey.text = list2
                mfid = kkKey.fid
                RemoteTimerBean?.KeyName = s!!  // 设置按键名称
                RemoteTimerBean?.KeyID = mfid   // 传递正确的 fid
                reloadView()
            }
            .show()
    }
    /**
     * Builds the remote popup from RemoteModel, offering a remote only if it has IR data or is
     * type 5081. Its name is reName when that is not empty, otherwise the model's name, otherwise
     * an empty string. A name is added only for a kept remote, so the names and this.mRemoteList
     * stay index-aligned: remote A with IR data, B without IR data and of another type, and C of
     * type 5081 give names [A, C] and list [A, C]. The local mnameList shadows the field and
     * leaves it untouched.
     */
    private fun getAllRemotes() {
        val mRemoteList1 = RemoteModel.getInstance().allRemotes
        // 初始化一个列表来存储所有的 remote 名称
        val mnameList = mutableListOf<String>()
        val mRemoteList = mutableListOf<KKRemote>()
        // 遍历 mRemoteList1 列表
        mRemoteList1.forEach { mRemote ->
            if (mRemote.remoteData != null) {
                // 有红外数据的遥控器存入 mRemoteList 列表
                mRemoteList.add(mRemote)
                Log.d("KeyLoader", "ADD mRemote：" + mRemote.deviceType)
            }else if (mRemote.deviceType == 5081){
                  Log.d("KeyLoader", "ADD mRemote 508：" + mRemote.deviceType)
                  mRemoteList.add(mRemote)
            }

            // 获取当前 remote 的名称
            var matchType: String? = mRemote.reName.takeIf { it.isNotEmpty() }
                ?: RemoteModel.getInstance().getRemoteName(mRemote, this)
                ?: ""
            Log.d("KeyLoader", "MatchType：" + matchType)// 确保不会为 null
            // Clears the name of any remote dropped above, so the let below skips it and indexes
            // stay aligned.
            matchType = if (mRemote.remoteData != null || mRemote.deviceType == 5081) {
                matchType // 保留名称
            } else {
                null // 设置为 null
            }
           // 将当前的 remote 名称添加到 mnameList 列表
            matchType?.let { mnameList.add(it) }
        }
        // 将 List 转换为 Array
        val mnameList1 = mnameList.toTypedArray()
        this.mRemoteList = mRemoteList.toList()
        check(mnameList1)
    }

    /**
     * Loads the selectable keys for a remote into mkeyList, mnameList and mnameList1. Clearing
     * mnameList1 first means a remote whose keys are null leaves it null, while the other two
     * lists keep the previous remote's entries. Type 5081 gets two fixed keys with fid 1, then 0.
     * Type 5 gets two fixed keys with fid 0, then 1, which download later passes to
     * changePowerState. Any other remote lists every key with its own fid.
     */
    private fun getAllKeys(mRemote: KKRemote?) {
        mnameList1 = null
        if (mRemote?.deviceType == 5081) {
            val datakey: MutableList<KeyInfo> = mutableListOf()
            val datakeyData: MutableList<String> = mutableListOf()
            // 手动添加 '机械按钮开'
            datakey.add(KeyInfo("机械按钮开", 1))
            datakeyData.add("机械按钮开")
            // 手动添加 '机械按钮关'
            datakey.add(KeyInfo("机械按钮关", 0))
            datakeyData.add("机械按钮关")
            val bean = datakey.toList()
            val items = datakeyData.toTypedArray()
            mkeyList = datakey
            mnameList = datakeyData
            mnameList1 = items
        } else {
            val rdata_size = mRemote?.remoteData?.keys?.size
            Log.w(
                "KeyLoader",
                "Remote data size ：" + rdata_size + " remotename:" +mRemote?.remoteData?.mt
            )
            val keys = mRemote?.remoteData?.keys
            if (keys != null) {
                val datakey: MutableList<KeyInfo> = mutableListOf()
                val datakeyData: MutableList<String> = mutableListOf()
                if (mRemote?.deviceType == 5) {
                    // 手动添加 '空调开'
                    datakey.add(KeyInfo("空调开", 0))
                    datakeyData.add("空调开")
                    // 手动添加 '空调关'
                    datakey.add(KeyInfo("空调关", 1))
                    datakeyData.add("空调关")
                } else {
                    keys.forEach { keyename ->
                        datakey.add(
                            KeyInfo(
                                keyename.fname,
                                keyename.fid
                            )
                        )
                        datakeyData.add(keyename.fname)
                        Log.w(
                            "KeyLoader",
                            "Remote data ：" + keyename.fname + " data  :" + keyename.fid
                        )
                    }
                }
                val bean = datakey.toList()
                val items = datakeyData.toTypedArray()
                mkeyList = datakey
                mnameList = datakeyData
                mnameList1 = items
            } else {
                Log.w("KeyLoader", "Remote data is null")
            }
        }
    }
    private fun confirm() {
        // 根据选中的单选按钮设置执行周期
        mCycle = if (binding.rbExecuteOnce.isChecked) 1 else 0
        // A picked time is required first; remote and key are checked only after the time has been
        // adjusted below.
        if (mTimeOn < 0) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort(R.string.please_select_timing)
            return
        }
        // 获取当前从1970年1月1日 00:00:00 UTC的秒数（即Unix时间戳）
        var currentTimeMillis = (System.currentTimeMillis() / 1000).toInt()
        Magic.TIME_POWER_ON_OFF_CMD.value
        // A start time already in the past moves on by one day: with the clock at 10:00 and 09:00
        // picked, the timer is set for 09:00 tomorrow. The addition changes mTimeOn itself, so a
        // second confirm does not add another day.
        if (mTimeOn < currentTimeMillis){
            mTimeOn=mTimeOn+86400
        }
        val result = String.format("CurrentTime:%d, TimeOn:%d, TimeOff:%d", currentTimeMillis, mTimeOn, mTimeOff)
        Log.e("jdoe", result)
        val remoteData = mRemote
        if (remoteData == null) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("请选择遥控器")
        } else if(mfid<0)
        {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("请选择遥控器按键")
        }else {
            // Both paths queue a clock sync, sent 300 ms later. Type 5081 needs no IR code, so its
            // switch command goes out after 50 ms and the device's reply continues the flow. Other
            // remotes start the code download after 500 ms.
            setCurrentTimeMillis()
            if(remoteData?.deviceType == 5081)
            {
                val keyTest = TimerSetDialog(this)
                keyTest.setTitle("添加定时遥控")
                keyTest.setStatus("遥控器载入中...")
                keyTest.show()
                funSetState()
            }else  {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(500)
                    download(mRemote!!, mfid)
                }
           }
        }
    }
    /**
     * Variant for type 5081, queued from the 0x87 reply. It matches sendTimerSetting except that
     * byte 6 is 1 and byte 7 is the chosen key id, or 0 when RemoteTimerBean.RemoteName is null or
     * empty. It is sent after 600 ms, and the device's 0x01 reply to it triggers the save.
     */
    private fun sendTimerSettingForE508() {
        val cmd: ByteArray = ByteArray(9)
        cmd[0] = 0x88.toByte()
        cmd[5] =mAddressIndex.toByte()
        cmd[6] =1 //R508 是1
        if (RemoteTimerBean.RemoteName
                .isNullOrEmpty() == true
        ) {
            cmd[7] = 0x00.toByte()
        } else {
            // 将 mfid 转换为字节并存储在 cmd[7]
            cmd[7] = mfid.toByte()
        }

        cmd[8] =mCycle.toByte()
        // 将开启时间放置到byte数组下标1到4的位置
        ArrayUtils.intAddToBytes(cmd, 1, mTimeOn, false)
        CoroutineScope(Dispatchers.Main).launch {
            delay(600)
            // 发送数据到指定的设备
            ELKBLEManager.getInstance().sendData(cmd)
        }
    }
    /**
     * The picker shows only hour and minute (setType order is year, month, day, hour, minute,
     * second) and starts from now, so the date part is today. The result is formatted to minute
     * precision and parsed back, which drops the seconds: picking 07:30 gives today at 07:30:00
     * local time as Unix seconds. Parse failures are caught and printed, and the previous time
     * stays.
     */
    private fun showTimePicker(timedOn: Boolean) {
        // 获取日历实例
        val calendar = Calendar.getInstance()
        // 创建时间选择器
        val pvTime = TimePickerBuilder(
            this
        ) { date: Date?, v: View? ->
            val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val dateString =simpleDateFormat.format(date)

            val simpleDateFormat1 = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            val dateString1 =simpleDateFormat1.format(date)
            // 根据是否为 "ON" 时间来更新相应的 TextView
            try {
                if (timedOn) {
                    binding.tvSelectTimeOn.text = dateString
                    binding.tvTimer.text = dateString
                    // 将输入的时间转换为秒级时间戳
                    val inputTime = (simpleDateFormat1.parse(dateString1)?.time?.div(1000)?.toInt())
                    mTimeOn = inputTime!!
                    Log.e("SingleTimerListActivity", "输入的时间 Timer: ${mTimeOn}  输入的时间： $dateString  date:$date")
                } else {
                    binding.tvSelectTimeOff.text = dateString
                    // 将输入的时间转换为秒级时间戳
                    val inputTime = (simpleDateFormat1.parse(dateString1)?.time?.div(1000)?.toInt())
                    mTimeOff = inputTime!!
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
            .setDate(calendar)  // 设置日期
            .setType(booleanArrayOf(false, false, false, true, true, false))  // 设置时间类型
            .setLabel("", "", "", "", "", "")  // 设置每个时间单位的单位标签
            .build()
        pvTime.show()  // 显示时间选择器
    }

    /**
     * Every start registers for events and queries the slot (200 ms) and the switch state (600
     * ms), so returning to the screen refreshes mAddressIndex and ButtonState.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.registerEventBus(this, true)
        getAdrrssData()
        getState()

    }

    override fun onResume() {
        super.onResume()

    }


    override fun onStop() {
        super.onStop()
        // After unregistering, replies that arrive while the activity is stopped are not handled
        // here.
        EventBusHelper.registerEventBus(this, false)
    }

    /**
     * Builds the IR pattern, then streams it. For type 5, an AC manager is loaded with the
     * remote's data, set to power state fid, mode 0 and 24 degrees, and its pattern is taken. For
     * other remotes, the pulse string of the first key with that fid is parsed, and if no key
     * matches or its pulse is null, the pattern stays [0].
     */
    private fun download(remotel: KKRemote?, fid: Int) {
        // 显示下载对话框
         val keyTest = TimerSetDialog(this)
         keyTest.setTitle("添加定时遥控")
         keyTest.setStatus("遥控器载入中...")
         keyTest.show()
        var pattern: IntArray = intArrayOf(0)

        if (remotel?.deviceType == 5) {
            var mACManager: KKACManagerV2? = null
            mACManager = KKACManagerV2()
            mACManager!!.initIRData(
                remotel.remoteData.rid,
                remotel.remoteData.exts,
                remotel.remoteData.keys
            )
            mACManager.setACStateV2FromString("")
            mACManager.changePowerState(fid)

            mACManager!!.changeACTargetModel(0)
            mACManager!!.setTargetTemp(24)
            mACManager!!.getACStateV2InString()
            Log.e("BLEManager", "空调开关状态 keyid：" + fid)
            pattern=mACManager!!.acirPatternIntArray

        } else {
          pattern= remotel?.remoteData?.keys?.firstOrNull { it.fid == fid }?.let { keyEntity ->
              keyEntity.pulse?.let { it.splitToIntArray() }
            } ?: pattern
        }
            // Each CodeBean chunk goes to downloading, and an error shows a toast. On completion,
            // the timer record (400 ms) and the switch byte (50 ms) are queued, and mPluss keeps
            // the pattern so the switch reply can save it. The subscription is also handed to
            // addDisposable.
            val disposable = RemoteModel.getInstance()
                .getKeyCode(pattern)
                .subscribe({ codeBean: CodeBean ->
                    downloading(codeBean)
                }, { throwable: Throwable ->
                    Toaster.setGravity(Gravity.TOP, 0, 20)
                    Toaster.showShort(throwable.message)
                    showDownload(false)
                }) {
                    showDownload(false)
                    keyTest.dismiss()
                    sendTimerSetting()
                    mPluss = pattern
                    funSetState()
                }
            disposableDownload = disposable
            addDisposable(disposable)

    }
    /**
     * Pattern that saveTimer stores for non-5081 timers; download replaces this initial value with
     * its own pattern on completion.
     */
    private var mPluss = intArrayOf(255,128,64)

    /**
     * Appends RemoteTimerBean to the list stored in Hawk under "SwitchTimerRemote" plus the
     * connected device name, so each device keeps its own list. The success toast shows only when
     * that list was empty before. A type 5081 entry keeps the key id, other entries keep the IR
     * pattern from pattern_p, and both record the slot index, start time and cycle.
     */
    private fun saveTimer(pattern_p:IntArray) {
        var AllRemoteTimerBean: ArrayList<RemoteTimerBean> =
            Hawk.get("SwitchTimerRemote" + RxBleHelper.getInstance().connectedBLEName, ArrayList())
        var showHint = false
        if (AllRemoteTimerBean.size > 0){
            showHint = true
        }
        if (!StickOnBag) {
            StickOnBag = true
            if (mRemote?.deviceType == 5081) {
                RemoteTimerBean?.Switch = true
                RemoteTimerBean?.Switch = true
                RemoteTimerBean?.Frequency = mCycle
                RemoteTimerBean?.Timer = mTimeOn
                RemoteTimerBean?.AddressIndex = mAddressIndex
                RemoteTimerBean?.KeyID = mfid
                AllRemoteTimerBean.add( RemoteTimerBean)
            } else {

            RemoteTimerBean?.Switch = true
            RemoteTimerBean?.Switch = true
            RemoteTimerBean?.Frequency = mCycle
            RemoteTimerBean?.Timer = mTimeOn
            RemoteTimerBean?.setFIrdatay(pattern_p)
            RemoteTimerBean?.AddressIndex = mAddressIndex
            AllRemoteTimerBean.add( RemoteTimerBean)
            }
            Hawk.put(
                "SwitchTimerRemote" + RxBleHelper.getInstance().connectedBLEName,
                AllRemoteTimerBean
            )
            var AllRemoteTimerBean: ArrayList<RemoteTimerBean> =
                Hawk.get("SwitchTimerRemote" + RxBleHelper.getInstance().connectedBLEName, ArrayList())
            val lastBean = AllRemoteTimerBean.lastOrNull()
            lastBean?.equals(RemoteTimerBean)
            if (!showHint) {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时遥控添加成功")
            }
            finish()
        }
    }




    /**
     * Splits on commas, trims each part and keeps only the parts that parse as integers, so "100,
     * 200,x" gives [100, 200].
     */
    fun String.splitToIntArray(): IntArray {
        return split(",")
            .mapNotNull { it.trim().toString().toIntOrNull() } // 将字符串分割并转换为整数
            .ifEmpty { null }
            ?.toIntArray() // 转换为 IntArray
            // 如果字符串无法转换或为空，返回 [1, 1]
            ?: intArrayOf(1, 1)
    }

    /**
     * The dialog is built once and reused; each show resets its progress to 0.
     */
    private fun showDownload(show: Boolean) {
        if (show) {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog(this)
                mProgressDialog!!.setCancelable(false)
                mProgressDialog!!.setCanceledOnTouchOutside(false)
                mProgressDialog!!.setTitle(R.string.alert_dialog_title)
                mProgressDialog!!.setMessage(getString(R.string.downloading))
                mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            }
            mProgressDialog!!.progress = 0
            mProgressDialog!!.show()
        } else {
            mProgressDialog?.dismiss()
        }
    }

    /**
     * A chunk with max greater than 0 sets the bar's range, and any other chunk sets its progress.
     * Each chunk with data goes straight to the device unless onBleFormartEvent has flagged a
     * failure; in that case the subscription is disposed, the flag is cleared, and that chunk is
     * not sent.
     */
    private fun downloading(codeBean: CodeBean) {
        if (mProgressDialog != null) {
            if (codeBean.max > 0) {
                mProgressDialog!!.max = codeBean.max
            } else {
                mProgressDialog!!.progress = codeBean.progress
            }
        }

        val data = codeBean.data
        if (data != null) {
            if (isDownloadFailed) {
                disposableDownload?.dispose()
                disposableDownload = null
                isDownloadFailed = false
                Log.i("RemoteFragment", "失败了取消下载")
            } else {
                ELKBLEManager.getInstance().sendData(data)
            }
            Log.e("ELKBLEManager", "codeBeanMax: " + codeBean.max)
        }
    }

    /**
     * Being sticky, a failure posted before registration is still delivered; removing it stops the
     * same event from arriving again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onBleFormartEvent(event: BleFormartEvent?) {
        EventBus.getDefault().removeStickyEvent(event)
        isDownloadFailed = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        val data = event.receiveData
        Log.e("SingleTimerSet", "onReceiveEvent: " + ArrayUtils.bytesToHexString(data))
        // Slot reply: a nonzero second byte becomes mAddressIndex, and 0 means no slot is free, so
        // the activity shows a message and closes.
        if (data[0] == 0xE2.toByte() && data.size == 2) {
            Log.e("ELKBLEManager", "获取的index: " + data[1].toInt())
            if (data[1] != 0x00.toByte()) {
                mAddressIndex=data[1].toInt()

            }else{
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时已满5个！，[重置设备] 后可清除所有定时")
                finish()
            }
        }
        if (data[0] == 0xE0.toByte() && data.size == 5) {


        }
        // State reply: the bits are unpacked LSB first, then the bit for the current slot is set
        // (slot 3 sets ButtonState[2]), so the byte sent by the next 0x87 command includes it.
        if (data[0] == 0x90.toByte() && data.size == 2) {
            ButtonState= data[1].toBitArrayLSBFirst()
            if (mAddressIndex>0){
                ButtonState[mAddressIndex-1]=1
            }


            Log.e("ELKBLEManager", "获取的开关: ${ButtonState.contentToString()}")
            Log.e("ELKBLEManager", "获取的开关: " + ButtonState.toByteLSBFirst())
        }
        // Switch reply: a nonzero byte is taken as the device's new switch bits. For type 5081 the
        // timer record is sent next and saving waits for its reply, while other remotes save with
        // mPluss right away. A zero byte means failure, so a toast shows and the activity closes.
        if (data[0] == 0x87.toByte() && data.size == 2) {
            if (data[1] != 0x00.toByte()) {
                  ButtonState= data[1].toBitArrayLSBFirst()
                Log.e("ELKBLEManager", "设置的开关: " + ButtonState.contentToString() +" mAddressIndex:"+mAddressIndex)
                Log.e("ELKBLEManager", "设置的开关: " + ButtonState.toByteLSBFirst())
                if (mRemote?.deviceType == 5081) {
                      sendTimerSettingForE508()
                }else{
                     saveTimer(mPluss)
                     finish()
                      }
            }else{
                  Toaster.setGravity(Gravity.TOP, 0, 20)
                  Toaster.showShort("定时设置失败,请重新尝试")
                  finish()
                }

        }
        // Timer reply 0x01: for type 5081 this is where the timer is saved; for other remotes it
        // only hides the loading view, because they were saved on the switch reply.
        if (data[0] == 0x88.toByte() && data.size == 2 && data[1] == 0x01.toByte()) {
            hideLoading()
            if (mRemote?.deviceType == 5081) {
               saveTimer(mPluss)
                finish()
            }


        }

    }
    /**
     * Scans arrayList for the first non-null key whose fid equals keyId and returns
     * KKIRData.getInt32IR for it with mRemote's rid. It returns null when arrayList is null or no
     * key matches, and mRemote must be set whenever a match is found.
     */
    private fun getIrDataByKeyId(keyId: Int): Array<Int>? {
        // 直接在循环中传递 mRemote 到 KKIRData.getInt32IR()
        if (this.arrayList == null) {
            return null
        }

        for (i in 0 until arrayList!!.size) {
            val irKey1 = arrayList!![i] ?: continue

            if (irKey1.fid == keyId) {

                val currentPattern:Array<Int>?=KKIRData.getInt32IR(mRemote!!.remoteData.rid,arrayList!!.get(i))
                return currentPattern
            }
        }

        return null
    }
    // 将Byte转换为二进制数组，按小端格式排列
    fun Byte.toBitArrayLSBFirst(): IntArray {
        val value = this.toInt() and 0xFF  // 确保只使用8位
        // Element i is bit i: 0x05 gives [1,0,1,0,0,0,0,0], and 0x80 gives a 1 only at index 7.
        return IntArray(8) { i -> (value shr i) and 0x01 }
    }
    // 将二进制数组转换回Byte，按小端格式排列
    fun IntArray.toByteLSBFirst(): Byte {
        // A failed check throws IllegalArgumentException, so a stray value in ButtonState makes
        // funSetState fail before anything is sent.
        require(this.size == 8) { "数组长度必须为8" }
        require(this.all { it == 0 || it == 1 }) { "数组元素只能为0或1" }
        var result = 0
        this.forEachIndexed { index, bit ->
            result = result or (bit shl index)
        }
        // Bit i lands at position i: [0,0,0,0,0,0,0,1] gives 128, which toByte turns into -128.
        return result.toByte()
    }
    /**
     * Source list for getIrDataByKeyId; while it is null, that method returns null.
     */
    private var arrayList: ArrayList<IrData.IrKey>? = null

}
