/*
 * Lets the user pick a remote, one of its keys, a start time and a repeat mode, then programs that
 * timed infrared action into the connected BLE device and saves it locally. On start it asks the
 * device for a free timer slot with an 0xE2 packet and for the current 8-bit switch mask with an
 * 0x90 packet; the replies come back through onReceiveEvent. Confirming resyncs the clock, builds
 * the key's pulse pattern and streams the encoded chunks to the device. It then sends the 0x88
 * timer setting and the 0x87 switch mask. When the 0x87 reply echoes the mask that was sent, the
 * timer is appended to a Hawk list keyed by the connected device name and the screen closes. Most
 * sends are delayed main-thread coroutines, so their order comes from the delays.
 */
package com.mitalor.okux.view.timer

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
 * Shared fields carry the selection, the slot index and the switch mask between click handlers,
 * delayed main-thread coroutines and EventBus handlers; the Rx download callbacks also read and
 * write them.
 */
class SingleTimerSetActivity : BaseActivity<ActivitySingleTimerSetBinding>() {
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Switch mask last sent in the 0x87 packet, kept as the signed value of that byte; the 0x87
     * reply is accepted only when its second byte equals this value.
     */
    var settingResults :Int= 0
    private var mRemote: KKRemote? = null
    /**
     * Epoch seconds, cut to the whole minute by showTimePicker; confirm may push it forward by one
     * day.
     */
    private var mTimeOn: Int = -1 // 定时开 -1 表示未选择
    private var mTimeOff: Int = -1 // 定时关 -1 表示未选择
    /**
     * confirm sets this to 1 when the once option is checked and to 0 otherwise; it goes out as
     * the last byte of the 0x88 packet.
     */
    private var mCycle:Int  = -1 // 周期 -1 表示未选择 1 单次执行
    private var mRemoteList: List<KKRemote>? = null
    private var mkeyList: List<KeyInfo> = ArrayList()
    private var mnameList: List<String> = ArrayList()
    private var mnameList1: Array<String>? = null
    /**
     * Set by a BleFormartEvent; the next code chunk that arrives cancels the download instead of
     * being sent, and the flag is cleared.
     */
    private var isDownloadFailed = false
    private var disposableDownload: Disposable? = null
    /**
     * Key id chosen in checkKeys, or -1 when none; reset to -1 whenever a new remote is picked,
     * and confirm stops while it is negative.
     */
    private var mfid = -1
    /**
     * The single bean this screen fills in; check and checkKeys write the names and key id, and
     * saveTimer sets the rest and appends it to storage.
     */
    private  var RemoteTimerBean:RemoteTimerBean = RemoteTimerBean(true,intArrayOf(0xFF,0x80,0x40),0,"Power", "Projector",7200,2,0)

    data class KeyInfo(val fname: String, val fid: Int)

    /**
     * Device switch mask with one 0/1 entry per timer slot: entry i is bit i of the byte, and slot
     * n (the 1-based mAddressIndex) is entry n-1.
     */
    private var ButtonState = intArrayOf(0,0,0,0,0,0,0,0)// 按键状态
    /**
     * Pattern handed to saveTimer; download replaces it with the pattern it encoded before the
     * 0x87 reply can arrive.
     */
    private var mPluss = intArrayOf(0xFF,0x80,0x40)

    override fun initBinding(): ActivitySingleTimerSetBinding {
        return ActivitySingleTimerSetBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvSelectTimeOn.setOnClickListener { showTimePicker(true) }
        binding.tvSelectTimeOff.setOnClickListener { showTimePicker(false) }
        binding.tvConfirm.setOnClickListener { confirm() }

        // Sends the clock sync 300 ms after the view is set up, independently of confirm, which
        // sends it again.
        setCurrentTimeMillis()
        binding.reTimer.setOnClickListener {
            showTimePicker(true)
        }

        binding.reRemote.setOnClickListener {
            getAllRemotes()
        }

        binding.reRemoteKey.setOnClickListener {
            // mnameList1 is non-null only after a remote with key data was chosen. reloadView
            // shows this row only once mnameList1 is set.
            checkKeys(mnameList1!!)
        }
        reloadView()
    }
    /**
    同步时间
     */
    private fun setCurrentTimeMillis(){
        // Packet is the TIME_BASE command byte followed by the current Unix time in seconds,
        // written into bytes 1..4 by intAddToBytes; the send waits 300 ms on the main thread.
        val currentTimeSeconds = (System.currentTimeMillis() / 1000).toInt() // 获取当前时间戳
        val commandCode: Byte = Magic.TIME_BASE.value // 设置时间的命令码
        val instruction = ByteArray(5)
        instruction[0] = commandCode
        ArrayUtils.intAddToBytes(instruction, 1, currentTimeSeconds, false)
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            ELKBLEManager.getInstance().sendData(instruction)
        }
    }
    /**
     * Builds the same 5-byte time packet as setCurrentTimeMillis but sends it at once, with no
     * delay.
     */
    private fun setmCurrentTimeMillis(){
        val currentTimeSeconds = (System.currentTimeMillis() / 1000).toInt() // 获取当前时间戳
        val commandCode: Byte = Magic.TIME_BASE.value // 设置时间的命令码
        val instruction = ByteArray(5) // 预留4字节用于存储时间戳
        instruction[0] = commandCode
        // 将时间戳转换为字节数组并插入到指令的相应位置
        ArrayUtils.intAddToBytes(instruction, 1, currentTimeSeconds, false)
        ELKBLEManager.getInstance().sendData(instruction)
    }
    /**
     *  获取定时存储 index
     */
    private fun getAdrrssData() {
        // Four 0xE2 bytes ask for a storage slot; the reply whose first byte is -30 (0xE2 as a
        // signed byte) is handled in onReceiveEvent and sets mAddressIndex.
        val instruction: ByteArray = byteArrayOf(
            0xe2.toByte(),
            0xe2.toByte(),
            0xe2.toByte(),
            0xe2.toByte(),
        )
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            ELKBLEManager.getInstance().sendData(instruction)
        }
    }
    /*
    发送设定指令
     */
    private fun sendTimerSetting() {
        // 7-byte layout: byte 0 is 0x88, bytes 1..4 hold the start time from intAddToBytes, byte 5
        // the slot index and byte 6 the cycle; toByte keeps only the low 8 bits of each value.
        // Sent 400 ms later.
        val instruction = ByteArray(7)
        instruction[0] = 0x88.toByte()
        instruction[5] = mAddressIndex.toByte()
        instruction[6] = mCycle.toByte()

        // 将时间戳转换为字节数组并插入到指令的相应位置
        ArrayUtils.intAddToBytes(instruction, 1, mTimeOn, false)
        CoroutineScope(Dispatchers.Main).launch {
            delay(400)
            ELKBLEManager.getInstance().sendData(instruction)
        }


    }
    /*
    状态同步
     */
    private fun getState() {
        // Four 0x90 bytes request the switch mask, and onReceiveEvent matches the reply on -112
        // (0x90 as a signed byte). Its 600 ms delay, against 200 ms for the slot query, sends this
        // request after that one.
        val instruction: ByteArray = byteArrayOf(
            0x90.toByte(),
            0x90.toByte(),
            0x90.toByte(),
            0x90.toByte(),
        )
        CoroutineScope(Dispatchers.Main).launch {
            delay(600)
            ELKBLEManager.getInstance().sendData(instruction)
        }
    }
    /*
    设置开关
     */
    private fun funSetState() {
        // 开关的状态数组
        val val10 = ButtonState.contentToString()
        // 输出开关状态到Logcat
        Log.e("ELKBLEManager","设置开关: $val10")

        Log.e("ELKBLEManager","设置开关: ${ButtonState.toByteLSBFirst().toInt()}")
        // Example: ButtonState [1,0,1,0,0,0,0,0] packs to 5, which is sent as the fifth byte after
        // four 0x87 bytes; toByteLSBFirst throws if the array is not eight 0/1 values.
        val val11 = ButtonState.toByteLSBFirst()
        // 发送数据到蓝牙设备
        val instruction: ByteArray = byteArrayOf(
            0x87.toByte(),
            0x87.toByte(),
            0x87.toByte(),
            0x87.toByte(),
            val11.toByte(),
        )

            CoroutineScope(Dispatchers.Main).launch {
                delay(50)
                ELKBLEManager.getInstance().sendData(instruction)
                // Recorded right after the send, so the 0x87 reply is compared with exactly the
                // mask that went out.
                settingResults = val11.toInt()
            }
    }
    /**
     * The key row and the timer switch row are shown only when a remote is selected and its key
     * names were loaded into mnameList1; otherwise both are hidden.
     */
    private fun reloadView() {
        if (mRemote == null) {
            binding.reRemoteKey.visibility = View.GONE
            binding.reTimerSw.visibility = View.GONE
        } else {
            if (mnameList1 == null) {
                binding.reRemoteKey.visibility = View.GONE
                binding.reTimerSw.visibility = View.GONE
            } else {
                binding.reRemoteKey.visibility = View.VISIBLE
                binding.reTimerSw.visibility = View.VISIBLE
            }
        }
    }
    /**
     * data_h is in the same order as mRemoteList, so the popup position picks the matching remote.
     * Picking a remote clears the chosen key (mfid -1 and its label), so a key id from another
     * remote cannot be reused, and then reloads the key list.
     */
    private  fun check( data_h :Array<String>) {
        XPopup.Builder(this)
            .asBottomList(getString(R.string.elk_please_select), data_h) { position, text ->
                val mData = RemoteModel.getInstance().allRemotes
                mRemote =  mRemoteList?.get(position)
                mfid = -1
                binding.tvRemoteKey.text = ""
                Log.d("KeyLoader", "MatchType：${mRemoteList?.size}")
                getAllKeys(mRemoteList?.get(position))
                binding.tvRemote.text = text
                RemoteTimerBean.RemoteName = text
                reloadView()
            }.show()
    }
    /**
     * position indexes mnameList and mkeyList together; getAllKeys builds both in one pass, so
     * entry k in each belongs to the same key. The chosen fid becomes mfid and the bean's key id.
     */
    private  fun checkKeys(data_h :Array<String>) {
        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(getString(R.string.elk_please_select), data_h) { position, text ->
                val (fname, fid) = mnameList[position] to mkeyList[position]
                binding.tvRemoteKey.text = fname
                // 通过键码 我们下载红外码
                mfid = fid.fid
                RemoteTimerBean.KeyName = text
                RemoteTimerBean.KeyID = mfid
                reloadView()
            }.show()
    }
    /**
     * Only remotes with remote data are kept. The name list and newData are filled under the same
     * test in one pass, which keeps their positions aligned. A name is reName when it is
     * non-empty, otherwise the name RemoteModel gives.
     */
    private fun getAllRemotes() {
        val mData = RemoteModel.getInstance().allRemotes
        val newData = ArrayList<KKRemote>()
        val data_h = mData.mapNotNull {
            if (it.getRemoteData() != null) {
                newData.add(it)
                Log.d("KeyLoader", "MatchType：${mRemoteList?.size}")
            }
            var remotename = if (it.reName.length > 0) it.reName else RemoteModel.getInstance()
                .getRemoteName(it, this) ?: ""
            Log.d("KeyLoader", "MatchType：$remotename")
            if (it.getRemoteData() != null) remotename else null
        }.toTypedArray()
        mRemoteList = newData.toList()
        check(data_h)
    }

    /**
     * Slot index reported by the device, 1-based, where 0 means none assigned yet; written by the
     * -30 reply and sent as byte 5 of the 0x88 packet.
     */
    private var mAddressIndex: Int = 0
    /**
     * mnameList1 is cleared first, so a remote without keys leaves the key row hidden. Air
     * conditioners (deviceType 5) get two fixed entries with fids 0 and 1, which download compares
     * with the AC power state; other remotes list their own keys with their fids.
     */
    private fun getAllKeys(remote: KKRemote?) {
        mnameList1 = null
        // 进行判断获取到了哪些List
        Log.w("KeyLoader", "Remote data size ：${remote?.remoteData?.keys?.size} remotename:${remote?.remoteData?.mt}")
        if (remote != null && remote.remoteData?.keys != null) {
            val newDatafsdf = ArrayList<KeyInfo>()
            val nameList1 = ArrayList<String>()
            // 检查设备类型并添加相应的按键名称
            if (remote.deviceType == 5) {

                newDatafsdf.add(KeyInfo("空调开",0))
                nameList1.add("空调开")
                newDatafsdf.add(KeyInfo("空调关",1))
                nameList1.add("空调关")
            }else {
                remote.remoteData?.keys?.forEach { keyInfoArray ->
                    newDatafsdf.add(KeyInfo(keyInfoArray.fname, keyInfoArray.fid))
                    nameList1.add(keyInfoArray.fname)
                    Log.w("KeyLoader", "Remote data ：${keyInfoArray.fname} data  :${keyInfoArray.fid}")
                }
            }
            mkeyList = newDatafsdf.toList()
            mnameList = nameList1
            mnameList1 = nameList1.toTypedArray<String>().clone()
        } else {
            Log.w("KeyLoader", "Remote data is null")
        }
    }

    /**
     * Checks run in order: a start time, then a remote, then a key; each failure shows a top toast
     * and stops. A start time already past moves forward one day: picking 07:00 at 20:00 gives
     * tomorrow 07:00. mTimeOn changes in place, so a second confirm does not add the day again.
     * The clock is resynced and the download starts 500 ms later.
     */
    private fun confirm() {
        mCycle = if(binding.rbExecuteOnce.isChecked){
            1
        } else 0
        if (mTimeOn < 0) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort(R.string.please_select_timing)
            return
        }else {
            val currentTime = (System.currentTimeMillis() / 1000).toInt()
            var mCommandCode: Int = Magic.TIME_POWER_ON_OFF_CMD!!.value.toInt()
            if (mTimeOn < currentTime) {
                mTimeOn += 60*60*24 // 已过的时间顺延到第二天
            }
            val timeInfoFormatted = java.lang.String.format("CurrentTime:%d, TimeOn:%d, TimeOff:%d", currentTime, mTimeOn, mTimeOff)
            Log.e("gpenghui", timeInfoFormatted)
            if (mRemote == null) {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("请选择遥控器")
                return
            } else {
                if (mfid < 0) {
                    Toaster.setGravity(Gravity.TOP, 0, 20)
                    Toaster.showShort("请选择遥控器按键")
                    return
                } else {
                    setCurrentTimeMillis()
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(500)
                        download(mRemote!!, mfid)
                    }
                }
            }
        }
    }
    private fun showCycle() {

    }

    /**
     * Only the hour and minute wheels are shown. The chosen date is formatted as yyyy-MM-dd HH:mm
     * and parsed back, which drops seconds and milliseconds: a pick of 08:30 becomes that day's
     * 08:30:00 in epoch seconds. The on-picker sets both time labels and mTimeOn; the off-picker
     * sets only mTimeOff.
     */
    private fun showTimePicker(timedOn: Boolean) {
        val calendar = Calendar.getInstance()
        val builder = TimePickerBuilder(this) { date, clickView ->
            val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
            val formattedTime = formatter.format(date)
            formatter.applyPattern("yyyy-MM-dd HH:mm")
            val timestamp = formatter.format(date)
            try {
                if (timedOn) {
                    // 动态更新Timer容器的时间文本
                    binding.tvSelectTimeOn.text = formattedTime
                    binding.tvTimer.setText(formattedTime)
                    mTimeOn = (formatter.parse(timestamp)!!.time/1000).toInt()
                    Log.e("SingleTimerListActivity", "输入的时间 Timer: $mTimeOn 输入的时间： $formattedTime  date:$date")

                } else {
                    binding.tvSelectTimeOff.text = formattedTime
                    mTimeOff = (formatter.parse(timestamp)!!.time/1000).toInt()
                }
            } catch (e: Exception) {
                // 捕获可能的异常
                e.printStackTrace()
            }
        }
            .setDate(calendar)
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setLabel("", "", "", "", "", "")
        val pickerView = builder.build()

        pickerView.show()
    }

    /**
     * Each start queries the slot index and the switch mask again; their replies rely on the event
     * subscription registered just before.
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
        EventBusHelper.registerEventBus(this, false)
    }
    /**
     * Air conditioners get a pattern from KKACManagerV2 set to power 0, mode 0 and 24 degrees, and
     * power is toggled when its state differs from fid (the 0 or 1 from getAllKeys). Other remotes
     * use the pulse string of the key whose fid matches; if none matches, the pattern stays [0].
     * getKeyCode encodes the pattern, and doFinally closes the dialog however the stream ends.
     */
    private fun download(remote: KKRemote?, fid: Int) {
        val mDialog = TimerSetDialog(this)
       mDialog.setTitle("添加定时遥控")
       mDialog.setStatus("遥控器载入中...")
       mDialog.show()
        var pulsey:IntArray = intArrayOf(0)
        // 创建 KKACManagerV2 实例
        if (remote != null && remote.deviceType == 5) {
            val acManager = KKACManagerV2()
            acManager.initIRData(remote.remoteData.rid, remote.remoteData.exts, remote.remoteData.keys)
            // 设置空调状态
            acManager.setACStateV2FromString("")
            acManager.changePowerState(0)
            acManager.changeACTargetModel(0)
            acManager.setTargetTemp(24)
            acManager.getACStateV2InString()
            // 改变电源状态
            Log.e("BLEManager", "设置空调开关状态 keyid：${fid}空调当前状态：${acManager.getPowerState()}")
            if (acManager.getPowerState() != fid) {
                acManager.changePowerState()
                Log.e("BLEManager", "设置空调开关状态 keyid：${fid}空调当前状态：${acManager.getPowerState()}")
            }
            pulsey = acManager.getACIRPatternIntArray()
            Log.e("BLEManager", "空调开关状态 码值：${pulsey.contentToString()}")
        }else  if (remote != null){
            remote.remoteData?.let { data ->
                data.keys?.firstOrNull { it.fid == fid }?.let { keyInfo ->
                    keyInfo.pulse?.let { pulse ->
                        pulsey = pulse.splitToIntArray()
                    }
                }
            }
        }
        val codeBeanObservable = RemoteModel.getInstance().getKeyCode(pulsey)
        disposableDownload = codeBeanObservable.doFinally { mDialog.dismiss() }.subscribe(
            { codeBean ->
                // 处理下载进度
                downloading(codeBean)
            },
            { error ->
                // 处理错误
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort(error.message)
                // On error no timer setting or mask is sent, and the screen stays open.
                showDownload(false)
            },
            {
                showDownload(false)
                mDialog.dismiss()
                // These run only when the code download completes. The 0x88 setting goes out 400
                // ms later and the 0x87 switch mask 50 ms after that, so the mask reaches the device
                // after the setting. mPluss is set here so saveTimer can store the same pattern
                // once the 0x87 reply arrives.
                sendTimerSetting()
                mPluss = pulsey
                CoroutineScope(Dispatchers.Main).launch {
                    delay(400)
                    funSetState()
                }
                // 完成下载
            }
        )
        addDisposable(disposableDownload)
    }
    /*
   遥控器保存
    */
    private   fun saveTimer(pluse_p :IntArray){
        // Timers are stored as one list per device under TimerRemote plus the connected BLE name.
        // StickOnBag lets this run only once per screen instance, so a repeated 0x87 reply adds no
        // duplicate. The success toast shows only when the list was empty before.
        val mData: ArrayList<RemoteTimerBean?> = Hawk.get("TimerRemote" + RxBleHelper.getInstance().connectedBLEName, ArrayList())
        val hadStickOn = mData.isNotEmpty()
        if (StickOnBag) {
            return
        }
        StickOnBag = true
        // Before it is appended and the list is written back, the bean gets the switch on, the
        // cycle, the start time, the pattern that was sent and the slot index.
        RemoteTimerBean.apply {
            Switch = true
            Switch = true
            Frequency = mCycle
            Timer = mTimeOn
            setFIrdatay(pluse_p)
            AddressIndex = mAddressIndex
        }
        mData.add(RemoteTimerBean)
        Hawk.put("TimerRemote" + RxBleHelper.getInstance().connectedBLEName, mData)
        val list = Hawk.get<ArrayList<RemoteTimerBean>>("TimerRemote" + RxBleHelper.getInstance().connectedBLEName,ArrayList<RemoteTimerBean>())
        val TimerBeanBT = list.lastOrNull()
        if (TimerBeanBT != null && TimerBeanBT == RemoteTimerBean) {
        }
        if (!hadStickOn) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("定时遥控添加成功")
        }
       finish()
    }
    /**
     * Splits on commas, trims, and drops parts that are not integers: "100, 200,x" gives
     * [100,200]. If nothing parses, the result is [0x01,0x01].
     */
    fun String.splitToIntArray(): IntArray {
        return this.split(",")
            .mapNotNull { it.trim().toIntOrNull() }
            .takeIf { it.isNotEmpty() }
            ?.toIntArray() ?: intArrayOf(0x01,0x01)
    }

    /**
     * One dialog is created lazily and reused, and each show resets its progress to 0.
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
     * An emission with max above 0 sets the dialog's maximum, and any other emission sets its
     * progress; both happen only if the dialog exists. Each data chunk goes straight to the device
     * unless a BleFormartEvent arrived. In that case the subscription is disposed and the flag is
     * cleared, so later downloads are not affected.
     */
    private fun downloading(codeBean: CodeBean) {
        if (mProgressDialog != null) {
            if (codeBean.max > 0) {
                mProgressDialog!!.max = codeBean.max
            } else {
                mProgressDialog!!.progress = codeBean.progress
            }
        }
        if (codeBean.data != null) {
           if (isDownloadFailed) {
                disposableDownload?.dispose()
                disposableDownload = null
                isDownloadFailed = false
                Log.i("RemoteFragment", "失败了取消下载")
            } else {
               ELKBLEManager.getInstance().sendData(codeBean.data)
           }
            Log.e("ELKBLEManager", "codeBeanMax: "+ codeBean.max)
        }
    }


    /**
     * Sticky, so an event posted before registration is still delivered; removing it makes each
     * event count once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onBleFormartEvent(bleFormartEvent: BleFormartEvent?) {
        EventBus.getDefault().removeStickyEvent(bleFormartEvent)
        isDownloadFailed = true
    }
    /* 开关状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(receiveEvent: ReceiveEvent) {
        // Replies are matched on the first byte as signed values: -30 is 0xE2, -112 is 0x90, -121
        // is 0x87 and -120 is 0x88, the command bytes this screen sends. Each branch also requires
        // the stated length.
        val receiveData = receiveEvent.receiveData
        Log.e("SingleTimerSet","onReceiveEvent: ${ArrayUtils.bytesToHexString(receiveData)}")

        // 同步插入的索引
        if (receiveData[0] == (-30).toByte()&&receiveData.size==2) {
            Log.e("ELKBLEManager", "获取的index: ${receiveData[1].toInt()}")
            val matchingStatus = receiveData[1]
            // A zero index means the device gave no free slot; the toast reports the five-timer
            // limit and the screen closes.
            if (matchingStatus.toInt() != 0) {
                mAddressIndex = matchingStatus.toInt()
            } else {
                // 索引为0表示插入不成功，没插入定时给提示
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时已满5个！，[重置设备] 后可清除所有定时")
                finish()
            }
        }
        // 定时信息确认
        if (receiveData[0] == (-32).toByte()&&receiveData.size>1) {
        }
        // 定时开关结果 同步Status 开关状态
        if (receiveData[0] == (-112).toByte()&&receiveData.size==2) {
            val matchingStatus = toBitArrayLSBFirst(receiveData[1])
            ButtonState = matchingStatus
            // The new timer's slot is switched on in the mask read from the device; without a slot
            // index the mask is kept as read. Example: reply 0x01 with mAddressIndex 3 gives
            // [1,0,1,0,0,0,0,0], which funSetState later sends as 5.
            if (mAddressIndex>0) {
                ButtonState[mAddressIndex-1] = 1
            }
            Log.e("ELKBLEManager","获取的开关: ${ButtonState.contentToString()}")
            Log.e("ELKBLEManager","获取的开关: ${ButtonState.toByteLSBFirst().toInt()}")
        }
        // 设置开关返回值
        if (receiveData[0] == (-121).toByte()&&receiveData.size==2) {
            // Success means the device echoed the exact mask from funSetState. The echo then
            // becomes ButtonState and the timer is saved. Either way the screen closes.
            val  result = receiveData[1].let { it. toInt() == settingResults }
            if (result == true) {
                ButtonState = toBitArrayLSBFirst(receiveData[1])
                Log.e("ELKBLEManager", "设置的开关: ${ButtonState.contentToString()} mAddressIndex:$mAddressIndex")
                Log.e("ELKBLEManager","设置的开关: ${ButtonState.toByteLSBFirst().toInt()}")
                saveTimer(mPluss)
                finish()
            }else {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时设置失败,请重新尝试")
                finish()
            }
        }
        // 开关命令
        if (receiveData[0] == (-120).toByte()&&receiveData.size==2) {
            // A 0x88 reply whose second byte is 1 calls hideLoading.
            if(receiveData[1] ==  1.toByte()) {
                hideLoading()
            }
        }
    }
    /*
   获取红外数据
    */
    private fun getIrDataByKeyId(keyId: Int): Array<Int>? {
        // Searches arrayList in order for the key id and converts the first match using the
        // selected remote's rid. Returns null when the list is null or no key matches.
        if (arrayList == null) return null
        for (i in 0 until arrayList!!.size) {
            if (arrayList!![i].fid == keyId) {
                return KKIRData.getInt32IR(mRemote!!.remoteData.rid, arrayList!![i])
            }
        }
        return null
    }
    /**
     * Reads the byte as 0..255 first, so a negative byte gives its own bits rather than
     * sign-extended ones. Example: 0x05 gives [1,0,1,0,0,0,0,0].
     */
    fun toBitArrayLSBFirst(byte: Byte): IntArray {
        val value = byte.toInt() and 0xFF
        val result = IntArray(8)
        for (i in result.indices) {
            result[i] = (value ushr i) and 1
        }
        return result
    }
    /**
     * Inverse of toBitArrayLSBFirst: entry i becomes bit i. Throws IllegalArgumentException unless
     * there are exactly eight entries, each 0 or 1; totals above 127 come back as negative bytes.
     */
    fun IntArray.toByteLSBFirst(): Byte {
        require(this.size == 8) { "数组长度必须为8" }
        require(this.all { it == 0 || it == 1 }) { "数组元素只能为0或1" }

        var byteValue = 0
        for (i in this.indices) {
            val bit = this[i] shl i // 直接按索引左移，第0位不移位，第1位左移1位，以此类推
            byteValue = byteValue or bit
        }
        return byteValue.toByte()
    }
    /**
     * Set by the first saveTimer call and never reset in this class.
     */
    private var StickOnBag:Boolean = false
    private var arrayList: ArrayList<IrData.IrKey>? = null
}
