/*
 * Lets the user pick a time of day and an on/off action, programs that as a timer on the connected
 * BLE device, and keeps a record of it in Hawk storage. On start it sends two query frames.
 * onReceiveEvent handles the replies: one sets the timer slot index mAddressIndex, and the other
 * fills the 8-entry slot array ButtonState. confirm() checks the inputs, syncs the device clock,
 * and then sends a timer frame and a packed state byte, keeping that byte in settingResults. When
 * the device echoes a byte equal to settingResults, saveTimer appends the shared RemoteTimerBean
 * to the stored list and the screen closes.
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
import com.mitalor.okux.databinding.ActivitySwitchbotTimerSetBinding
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
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager

class SwitchBotTimerNoRemoteSetActivity : BaseActivity<ActivitySwitchbotTimerSetBinding>() {
    private var mRemoteList: List<KKRemote>? = null

    /**
     * 当前选中的遥控器
     */
    private var mRemote: KKRemote? = null

    /**
     * 开启时间
     */
    private var mTimeOn = -1

    /**
     * 关闭时间
     */
    private var mTimeOff = -1

    /**
     * 循环类型 1：执行一次，否则为 0
     */
    private var mCycle = -1

    private var mkeyList: List<KeyInfo> = ArrayList()
    private var mnameList: List<String> = ArrayList()
    private var mnameList1: Array<String>? = null
    private var mfid = -1


    /**
     * Single template bean shared by check(), reloadView(), confirm(), sendTimerSetting() and
     * saveTimer(); its RemoteName holds the chosen action text and controls whether the timer row
     * is shown and whether confirm() proceeds. saveTimer() appends this same instance to the
     * stored list.
     */
    private var RemoteTimerBean =
        RemoteTimerBean(
            true,
            intArrayOf(0xFF, 0x80, 0x40),
            0,
            "Power",
            "Projector",
            7200,
            2,
            0
        )
    /**
     * Guard for saveTimer(): the first call sets it and any later call on the same activity
     * returns at once, so one screen stores at most one record.
     */
    private var StickOnBag = false

    override fun initBinding(): ActivitySwitchbotTimerSetBinding {
        return ActivitySwitchbotTimerSetBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }

        binding.tvSelectTimeOn.setOnClickListener { showTimePicker(true) }
        binding.tvSelectTimeOff.setOnClickListener { showTimePicker(false) }
        binding.tvConfirm.setOnClickListener { confirm() }

        // Syncs the device clock as soon as the view is built; confirm() sends the same frame
        // again before the timer frame.
        setCurrentTimeMillis()
        binding.reTimer.setOnClickListener {
            showTimePicker(true)
        }
        binding.reRemote.setOnClickListener {
            getAllRemotes()
        }
        reloadView()
    }

    /**
     * Frame of 5 bytes: the TIME_BASE magic byte followed by the current Unix time in seconds,
     * written from offset 1 by ArrayUtils.intAddToBytes. It is sent from a main-thread coroutine
     * after 300 ms, so this call returns before anything is sent.
     */
    private fun setCurrentTimeMillis() {
        val currentTimeSeconds = (System.currentTimeMillis() / 1000).toInt()
        val data = ByteArray(1 + 4)
        data[0] = Magic.TIME_BASE.value
        ArrayUtils.intAddToBytes(data, 1, currentTimeSeconds, false)
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            ELKBLEManager.getInstance().sendData(data)
        }
    }

    private fun setmCurrentTimeMillis() {
        val currentTimeSeconds = (System.currentTimeMillis() / 1000).toInt()
        val data = ByteArray(1 + 4)
        data[0] = Magic.TIME_BASE.value
        ArrayUtils.intAddToBytes(data, 1, currentTimeSeconds, false)
        ELKBLEManager.getInstance().sendData(data)
    }

    /**
     * Timer slot number reported by the device in the 0xE2 reply; it stays 0 until that reply is
     * handled. It is written into byte 5 of the timer frame, it selects the ButtonState entry
     * (index minus 1) to set, and it is stored in the saved bean.
     */
    private var mAddressIndex = 0
    /**
     * Query frame of four 0xE2 bytes and a 0, sent after 200 ms. onReceiveEvent takes a two-byte
     * reply starting with 0xE2 as the slot number.
     */
    private fun getAdrrssData() {
        val data = ByteArray(5)
        data[0] = (0xE2).toByte()
        data[1] = (0xE2).toByte()
        data[2] = (0xE2).toByte()
        data[3] = (0xE2).toByte()
        data[4] = 0
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            ELKBLEManager.getInstance().sendData(data)
        }
    }


    /**
     * Frame of 9 bytes: 0x88, mTimeOn in seconds at bytes 1 to 4, the slot at byte 5, the constant
     * 1 at byte 6, the action at byte 7 and mCycle at byte 8. It is sent after 400 ms.
     */
    private fun sendTimerSetting() {
        val data = ByteArray(9)
        data[0] = (0x88).toByte()
        data[5] = mAddressIndex.toByte()//定时器ID
        data[6] = 0x01
        //开关按钮状态
        if (RemoteTimerBean.RemoteName?.isNotEmpty() == true) {
            if (RemoteTimerBean.RemoteName == "开") {
                data[7] = 0x01
            } else {
                data[7] = 0x00
            }
        }
        data[8] = mCycle.toByte()//定时器循环
        ArrayUtils.intAddToBytes(data, 1, mTimeOn, false)
        CoroutineScope(Dispatchers.Main).launch {
            delay(400)
            ELKBLEManager.getInstance().sendData(data)
        }
    }

    /**
     * Query frame of four 0x90 bytes, sent after 600 ms. Its two-byte reply is decoded into
     * ButtonState. This delay is longer than the 200 ms slot query, so the slot query goes out
     * first.
     */
    private fun getState() {
        val data = ByteArray(4)
        data[0] = (0x90).toByte()
        data[1] = (0x90).toByte()
        data[2] = (0x90).toByte()
        data[3] = (0x90).toByte()
        CoroutineScope(Dispatchers.Main).launch {
            delay(600)
            ELKBLEManager.getInstance().sendData(data)
        }
    }

    /**
     * The packed state byte last sent by funSetState(), stored as a signed Int. The 0x87 reply
     * byte goes through the same Byte.toInt(), so an echo of 0x81 compares as -127 on both sides.
     */
    var settingResults = 0
    /**
     * One entry per device timer slot, least significant bit first. The 0x90 and 0x87 replies
     * replace it, and toByteLSBFirst packs it back into a byte.
     */
    private var ButtonState = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    private var mPluss = intArrayOf(0xFF, 0x80, 0x40)
    /**
     * Packs ButtonState into one byte and sends it after four 0x87 bytes, 50 ms later. For
     * example, [1,0,1,0,0,0,0,0] packs to 5. toByteLSBFirst throws unless the array has exactly 8
     * entries, each 0 or 1.
     */
    private fun funSetState() {
        val ButtonStates = Arrays.toString(ButtonState)
        Log.e("ELKBLEManager", "设置开关: $ButtonStates")
        val ButtonStatess = toByteLSBFirst(ButtonState).toInt()
        Log.e("ELKBLEManager", "设置开关: $ButtonStatess")
        val states = toByteLSBFirst(ButtonState)
        val data = ByteArray(5)
        data[0] = (0x87).toByte()
        data[1] = (0x87).toByte()
        data[2] = (0x87).toByte()
        data[3] = (0x87).toByte()
        data[4] = states
        CoroutineScope(Dispatchers.Main).launch {
            delay(50)
            ELKBLEManager.getInstance().sendData(data)
            // Recorded inside the coroutine after the send, so the value compared in
            // onReceiveEvent is the byte just transmitted.
            settingResults = states.toInt()
        }
    }

    /**
     * The timer switch row is shown only once an action has been chosen in check().
     */
    private fun reloadView() {

        if (RemoteTimerBean?.RemoteName.isNullOrEmpty()) {
            binding.reTimerSw.visibility = View.GONE
        } else {
            binding.reTimerSw.visibility = View.VISIBLE
        }

    }

    /**
     * 选择遥控开关
     */
    private fun check(list: Array<String>) {
        // Bottom list of the two action labels. Position 0 shows "开" and every other position
        // shows "关". The chosen item's text goes into RemoteName, which sendTimerSetting()
        // compares with "开".
        XPopup.Builder(this)
            .asBottomList(
                getString(R.string.elk_please_select),
                list
            ) { position, text ->
                if (position == 0) {
                    binding.tvRemote.text = "开"
                    RemoteTimerBean?.RemoteName = text
                } else {
                    binding.tvRemote.text = "关"
                    RemoteTimerBean?.RemoteName = text
                }
                reloadView()
            }
            .show()
    }

    /**
     * 选择遥控按钮
     */
    private fun checkKeys(list: Array<String>) {
        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(
                getString(R.string.elk_please_select),
                list
            ) { position, text ->
                val name = mnameList[position]
                mfid = mkeyList[position].fid
                RemoteTimerBean?.KeyName = text
                RemoteTimerBean?.KeyID = mfid

                reloadView()
            }
            .show()

    }


    data class KeyInfo(val fname: String, val fid: Int)

    /**
     * 选择开关动作
     */
    private fun getAllRemotes() {
        check(arrayOf("开", "关"))
    }

    private fun getAllKeys(remote: KKRemote?) {
        mnameList1 = null
        val keyList: ArrayList<IrData.IrKey>? = remote?.remoteData?.keys
        val n: Int? = keyList?.size
        Log.w("KeyLoader", "Remote data size ：" + n + " remotename:" + remote?.remoteData?.mt)
        if (remote?.remoteData == null || remote.remoteData.keys == null) {
            Log.w("KeyLoader", "Remote data is null")
            return
        }

        val keyList1 = remote.remoteData.keys
        val keyDetailsList: MutableList<KeyInfo> = mutableListOf()
        val names: MutableList<String> = mutableListOf()

        // 处理 deviceType
        if (remote.deviceType == 5) {
            keyDetailsList.add(KeyInfo("空调开", 0))
            names.add("空调开")
            keyDetailsList.add(KeyInfo("空调关", 1))
            names.add("空调关")
        } else {
            for (key in keyList1) {
                keyDetailsList.add(KeyInfo(key.fname, key.fid))
                names.add(key.fname)
                Log.w("KeyLoader", "Remote data ：" + key.fname + " data  :" + key.fid)
            }
        }
        mkeyList = keyDetailsList.toList()
        mnameList1 = names.toTypedArray()
        mnameList = names.toList()
    }

    /**
     * 1.选择执行周期
     * 2.同步设备时间
     * 3.根据条件设定定时
     */
    private fun confirm() {
        // The execute-once radio button gives 1 and anything else gives 0; the result goes into
        // byte 8 of the timer frame and the saved Frequency.
        mCycle = if (binding.rbExecuteOnce.isChecked) {
            1
        } else {
            0
        }

        //判断是否选择开启时间
        if (mTimeOn < 0) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort(R.string.please_select_timing)
            return
        }

        val currentTime = (System.currentTimeMillis() / 1000).toInt()
        var Timer =
            Magic.TIME_POWER_ON_OFF_CMD.value
        //时间已过则顺延一天
        if (mTimeOn < currentTime) {
            mTimeOn += 86400 //正24小时
        }
        val buffer = String.format(
            "CurrentTime:%d, TimeOn:%d, TimeOff:%d",
            currentTime,
            mTimeOn,
            mTimeOff
        )
        Log.e("TimerDebug", buffer)
        val isEmptyName = RemoteTimerBean?.RemoteName.isNullOrEmpty()
        if (isEmptyName) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("请选择遥控器")
            return
        }
        // Timing of the three sends: the clock frame goes out about 300 ms after confirm. The
        // launch below waits 500 ms, and then each call starts its own delay. The state frame
        // therefore leaves at about 550 ms and the timer frame at about 900 ms.
        setCurrentTimeMillis()

        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            sendTimerSetting()
            funSetState()
        }

    }


    /**
     * 选择时间
     *
     * @param timedOn 为true时选择开启时间,否则选择关闭时间
     */
    private fun showTimePicker(timedOn: Boolean) {
        // The picker starts at the current date and time. The type array enables only the hour and
        // minute columns, so the callback's date keeps today's year, month and day.
        val selectedDate = Calendar.getInstance()
        val pvTime = TimePickerBuilder(
            this
        ) { date: Date, v: View? ->
            val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val selectedTimeStr = timeFormat.format(date)

            // 完整日期时间
            timeFormat.applyPattern("yyyy-MM-dd HH:mm")
            val selectedDateTimeStr = timeFormat.format(date)
            try {


                // The on-time is shown in both the selector and the timer row. The off-time only
                // fills its own label and mTimeOff, which sendTimerSetting() does not send.
                if (timedOn) {
                    binding.tvSelectTimeOn.text = selectedTimeStr
                    binding.tvTimer.text = selectedTimeStr

                    // 开启时间
                    mTimeOn = (Objects.requireNonNull(timeFormat.parse(selectedDateTimeStr))
                        .time / 1000).toInt()
                    Log.e(
                        "SingleTimerListActivity",
                        "输入的时间 Timer: " + mTimeOn + " 输入的时间： " + selectedTimeStr + "  date:" + date
                    )
                } else {
                    binding.tvSelectTimeOff.text = selectedTimeStr
                    // 关闭时间
                    mTimeOff = (Objects.requireNonNull(timeFormat.parse(selectedDateTimeStr))
                        .time / 1000).toInt()

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
            .setDate(selectedDate)
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setLabel("", "", "", "", "", "")
            .build()
        pvTime.show()
    }


    override fun onStart() {
        super.onStart()
        //注册
        EventBusHelper.registerEventBus(this, true)
        // The slot query (200 ms) is sent before the state query (600 ms). The state handler sets
        // ButtonState[mAddressIndex - 1] only when mAddressIndex is already above 0.
        getAdrrssData()
        getState()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        //取消注册
        EventBusHelper.registerEventBus(this, false)
    }

    //展示下载进度的弹窗
    private var mProgressDialog: ProgressDialog? = null

    //标记   下载的数据
    private var disposableDownload: Disposable? = null

    //标记是否下载失败
    private var isDownloadFailed = false


    private fun download(newSelect: KKRemote?, finalKeyId: Int) {
        val dialog = TimerSetDialog(this)
        dialog.setTitle("添加定时遥控")
        dialog.setStatus("遥控器载入中...")
        dialog.show()

        var byteList = IntArray(1) { 0 }
        if (newSelect != null) {
            if (newSelect.deviceType == 5) {
                val kkacManagerV2 = KKACManagerV2()
                kkacManagerV2.initIRData(
                    newSelect.remoteData.rid,
                    newSelect.remoteData.exts,
                    newSelect.remoteData.keys
                )
                kkacManagerV2.setACStateV2FromString("")
                kkacManagerV2.changePowerState(finalKeyId)
                kkacManagerV2.changeACTargetModel(0)
                kkacManagerV2.setTargetTemp(24)
                val acStateV2InString = kkacManagerV2.acStateV2InString
                Log.e("BLEManager", "空调开关状态 keyid：" + finalKeyId)
                byteList = kkacManagerV2.acirPatternIntArray
            } else {
                val split: String? =
                    newSelect.remoteData?.keys?.find { it.fid == finalKeyId }?.pulse
                if (split != null) {
                    byteList = splitToIntArray(split)
                }
            }
        }

        //下载的进度和状态
        val disposable = RemoteModel.getInstance().getKeyCode(byteList)
            .subscribe({ codeBean -> downloading(codeBean) },
                { throwable ->
                    Toaster.setGravity(Gravity.TOP, 0, 20)
                    Toaster.showShort(throwable.message)
                    showDownload(false)
                }) {
                showDownload(false)
                dialog.dismiss()
                sendTimerSetting()
                mPluss = byteList
                funSetState()
            }
        disposableDownload = disposable
        addDisposable(disposable)
    }

    private fun saveTimer(pattern_p: IntArray) {
        // The list is stored under "SwitchTimerRemote" plus the connected device name, so each
        // device has its own list. A missing key yields an empty list.
        var LastData =
            Hawk.get<ArrayList<RemoteTimerBean>>("SwitchTimerRemote" + RxBleHelper.getInstance().connectedBLEName,ArrayList())
        var isListEmpty = false

        // Despite its name, the flag is true when earlier timers exist, and in that case the
        // success toast further down is skipped.
        if (LastData.size > 0) {
            isListEmpty = true
        }

        if (StickOnBag) {
            return
        } else {
            StickOnBag = true
        }
        // 1. 保存到缓存
        RemoteTimerBean?.Switch = true
        RemoteTimerBean?.Switch = true
        RemoteTimerBean?.Frequency = mCycle
        RemoteTimerBean?.Timer = mTimeOn
        if (RemoteTimerBean?.RemoteName.isNullOrEmpty()) {
            RemoteTimerBean?.KeyName = "--"
        } else {
            RemoteTimerBean?.KeyName = RemoteTimerBean?.RemoteName!!
        }
        RemoteTimerBean?.RemoteName = "手指机器人"
        RemoteTimerBean?.AddressIndex = mAddressIndex
        // The record is appended and the whole list is written back under the same per-device key.
        LastData.add(RemoteTimerBean)
        Hawk.put("SwitchTimerRemote" + RxBleHelper.getInstance().connectedBLEName, LastData)
        val lastData =
            Hawk.get<ArrayList<RemoteTimerBean>>("SwitchTimerRemote" + RxBleHelper.getInstance().connectedBLEName,
                ArrayList())
        val lastItem = lastData.lastOrNull()
        val isRemotePlusPresent = (lastItem == (RemoteTimerBean))


        // 2. 关闭页面
        if (isListEmpty) {
        } else {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("定时遥控添加成功")
        }
        // The screen closes whether or not the toast was shown; the 0x87 handler calls finish()
        // again afterwards.
        finish()
    }
    /**
     * Splits on commas and keeps only entries that parse as integers. For example, "12, x,7" gives
     * [12, 7], and a string with no valid number gives [1, 1].
     */
    fun splitToIntArray(text: String): IntArray =
        text.split(",")
            .mapNotNull { it.trim().toIntOrNull() }
            .takeIf { it.isNotEmpty() }            // 至少有 1 个有效数字
            ?.toIntArray()
            ?: intArrayOf(1, 1)                    //  每一项都解析失败
    private fun showDownload(show: Boolean) {
        if (show) {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog(this)
                mProgressDialog?.setCancelable(false)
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

    private fun downloading(codeBean: CodeBean) {
        if (mProgressDialog != null) {
            if (codeBean.max > 0) {
                mProgressDialog?.max = codeBean.max
            } else {
                mProgressDialog?.progress = codeBean.progress
            }
        }
        if (null != codeBean.data) {
            if (isDownloadFailed) {
                //若 下载失败 则取消下载
                disposableDownload?.dispose()
                disposableDownload = null
                isDownloadFailed = false
                Log.i("RemoteFragment", "失败了取消下载")
            } else {
                ELKBLEManager.getInstance().sendData(codeBean.data)
            }
            Log.e("ELKBLEManager", "codeBeanMax: " + codeBean.max)
        }
    }

    //-------------------------------------------------EventBus----------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBleFormartEvent(event: BleFormartEvent) {
        // Removing the sticky event stops it from being delivered again the next time onStart()
        // registers.
        EventBus.getDefault().removeStickyEvent(event)
        isDownloadFailed = true
    }


    private var arrayList: ArrayList<IrData.IrKey>? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        // Three kinds of reply are handled. Each is exactly two bytes long and is identified by
        // its first byte (226, 144 or 135, read as signed bytes). Any other reply is only logged.
        val data = event.receiveData
        Log.e("SingleTimerSet", "onReceiveEvent: " + ArrayUtils.bytesToHexString(data))
        if (data[0] == 226.toByte() && data.size == 2) {
            Log.e("ELKBLEManager", "获取的index: " + data[1])
            // A slot of 0 shows a toast saying all 5 timers are used and closes the screen, so no
            // timer frame is ever sent.
            if (data[1].toInt() != 0) {
                mAddressIndex = data[1].toInt()
            } else {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时已满5个！，[重置设备] 后可清除所有定时")
                finish()
            }
        }

        if (data[0] == 144.toByte() && data.size == 2) {
            // Decodes the device's slot bits and marks this timer's own slot. For example, reply
            // 0x03 with slot 3 gives [1,1,1,0,0,0,0,0], which funSetState() later sends as 7.
            val ButtonState: IntArray = toBitArrayLSBFirst(data[1])
            //------------
            this.ButtonState = ButtonState

            if (mAddressIndex > 0) {
                ButtonState[mAddressIndex - 1] = 1
            }
            //------------
            val ButtonStates = Arrays.toString(ButtonState)
            Log.e("ELKBLEManager", "获取的开关: $ButtonStates")

            val ButtonStatess = toByteLSBFirst(ButtonState).toInt()
            Log.e("ELKBLEManager", "获取的开关: $ButtonStatess")
        }


        if (data[0] == 135.toByte() && data.size == 2) {
            val ButtonState = data[1]
            // Success is decided only by the echoed byte equalling the last sent state. A mismatch
            // shows a retry toast and closes the screen without saving.
            if (ButtonState.toInt() == settingResults) {
                val ButtonState: IntArray = toBitArrayLSBFirst(ButtonState)
                this.ButtonState = ButtonState
                val ButtonStates = Arrays.toString(ButtonState)
                Log.e("ELKBLEManager", "设置的开关: $ButtonStates mAddressIndex:$mAddressIndex")

                val ButtonStatess = toByteLSBFirst(ButtonState).toInt()
                Log.e("ELKBLEManager", "设置的开关: $ButtonStatess")
                saveTimer(mPluss)
                finish()
            } else {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时设置失败,请重新尝试")
                finish()
            }
        }
    }


    private fun getIrDataByKeyId(keyId: Int): Array<Int>? {
        val fids = arrayList ?: return null
        for (i in 0 until fids.size) {
            if (arrayList?.get(i)?.fid == keyId) {
                return KKIRData.getInt32IR(mRemote!!.remoteData.rid, arrayList?.get(i))
            }
        }
        return null
    }

    /**
     * 将 Byte 转换为 8 位二进制数组（LSB First：索引0为最低位）
     * LSB（Least Significant Bit，最低有效位）指二进制数中最右边的位（第0位）
     * MSB（Most Significant Bit，最高有效位）指二进制数中最左边的位（第7位）
     *
     * 示例：
     * 输入：0b10110100（十进制180，有符号Byte为-76）
     * 输出：[0,0,1,0,1,1,0,1]（索引0是最低位，索引7是最高位）
     *
     * @param value 待转换的Byte值（有符号类型，需先转为无符号处理）
     * @return IntArray 8位二进制数组，每个元素为0（无）或1（有）
     */
    fun toBitArrayLSBFirst(value: Byte): IntArray {
        // 将有符号Byte转为无符号整数（0~255），避免负数位运算问题
        val unsignedValue = value.toInt() and 0xFF
        val bitArray = IntArray(8)

        // 遍历8个位（bit0到bit7）：
        // 1. (unsignedValue ushr i)：将目标位右移到最低位
        // 2. and 1：取最低位的值（0或1）
        for (i in 0..7) {
            bitArray[i] = (unsignedValue ushr i) and 1
        }

        return bitArray
    }

    /**
     * 反向：将8位二进制数组（LSB first）转换为Byte
     * @param bits 包含8个0/1的整数数组，索引0对应最低位
     * @return 转换后的Byte值
     * @throws IllegalArgumentException 若数组长度不是8或包含非0/1元素
     */
    fun toByteLSBFirst(bits: IntArray): Byte {
        require(bits.size == 8) { "数组长度必须为8" }
        require(bits.all { it == 0 || it == 1 }) { "数组元素只能为0或1" }

        var result = 0
        for (i in 0..7) {
            result = result or (bits[i] shl i) // bits[i]左移i位，叠加到结果
        }

        // Bits are combined into an Int from 0 to 255 and then narrowed. For example,
        // [1,0,0,0,0,0,0,1] gives 129, which becomes the Byte -127.
        return result.toByte()
    }


    private fun showCycle() {
    }
}
