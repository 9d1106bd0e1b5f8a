/*
 * Lists the timers saved for the connected Bluetooth device and lets the user switch each one on
 * or off, delete it, or open the screen that adds one (up to five). The list is kept in Hawk under
 * "TimerRemote" plus the connected device name, and is read again from there on resume and after
 * device replies. Commands go out through ELKBLEManager.sendData as frames that repeat a command
 * byte. Replies arrive as ReceiveEvent through EventBus and are handled according to their first
 * byte. Switch states are held as an eight-slot 0/1 array that mirrors one status byte, least
 * significant bit first.
 */
package com.mitalor.okux.view.timer

import android.annotation.SuppressLint
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivitySingleTimerListBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.RxBleHelper
import com.mitalor.okux.model.bean.RemoteTimerBean
import com.mitalor.okux.model.callback.OnEditCallback
import com.mitalor.okux.model.callback.SwitchCallBack
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.view.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager

class SingleTimerListActivity : BaseActivity<ActivitySingleTimerListBinding>() {
    val TAG = "SingleTimerListActivity"

    /**
     * List position of the timer whose delete was last confirmed; the 0x89 reply removes the entry
     * at this position.
     */
    private var mIndex = 0
    /**
     * Address index sent in the last delete frame; a 0x89 reply counts as success only when its
     * second byte equals this value.
     */
    private var mdeletAdr = 0
    private var readByte = Byte.Companion
    /**
     * One slot per device switch bit, where slot i is bit i. It is replaced as a whole by the 0x87
     * and 0x90 replies and edited by funSetState before being packed back into one byte.
     */
    private var ButtonState = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    private var mRemoteTimerBean: ArrayList<RemoteTimerBean>? = null
    private var mAdapter = RemoteTimerAdapter(this)
    /**
     * Becomes true when the device answers the 0xE2 query with 0x00, and false again after a
     * successful delete; while true, adding is blocked even with fewer than five timers.
     */
    private var NoSpace = false


    override fun initBinding(): ActivitySingleTimerListBinding =
        ActivitySingleTimerListBinding.inflate(layoutInflater)

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }

        // The key includes the connected device name, so each device has its own list; with
        // nothing stored, an empty list is returned.
        mRemoteTimerBean = Hawk.get(
            "TimerRemote" + RxBleHelper.getInstance().connectedBLEName,
            ArrayList<RemoteTimerBean>()
        )
        // Asks the device for its switch byte; the answer is handled in the 0x90 branch of
        // onReceiveEvent.
        getSwitchState()

        Log.e(TAG, "TimerRemoteLenght: ${mRemoteTimerBean?.size}")
        binding.ivAdd.setOnClickListener {
            // Adding needs fewer than five stored timers and no "full" report from the device; a
            // null list counts as zero.
            if ((mRemoteTimerBean?.size ?: 0) < 5 && !NoSpace) {
                ActivityUtils.startActivity(this, SingleTimerSetActivity::class.java)
            } else {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时已满5个！[重置设备] 后可清除所有定时")
            }
        }
        binding.tvAddTimer.setOnClickListener {
            if ((mRemoteTimerBean?.size ?: 0) < 5 && !NoSpace) {

                ActivityUtils.startActivity(this, SingleTimerSetActivity::class.java)
            } else {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时已满5个！[重置设备] 后可清除所有定时")

            }
        }

        mAdapter = RemoteTimerAdapter(this)
        mRemoteTimerBean?.let {
            for (remoteTimerBean in it) {
                mAdapter.addData(remoteTimerBean)
                Log.e("ELKBLEManager ---", "AddressIndex: " + remoteTimerBean.AddressIndex)
            }
        }

        binding.recyclerview!!.layoutManager =
            LinearLayoutManager(this)
        binding.recyclerview!!.adapter = mAdapter
        reLoadData()
        // Queries whether the device has room for another timer; the reply is handled in the 0xE2
        // branch of onReceiveEvent.
        getAdrrssData()
    }

    override fun onResume() {
        super.onResume()
        // Reads the stored list again, so timers saved by SingleTimerSetActivity show up when
        // returning to this screen.
        reLoadData()
        Log.e("ELKBLEManager ---", "reLoadData: ")
    }


    private fun getSwitchState() {
        val sendData =
            byteArrayOf(
                0x90.toByte(),
                0x90.toByte(),
                0x90.toByte(),
                0x90.toByte()
            )
        ELKBLEManager.getInstance()
            .sendData(sendData)
    }
    private fun getAdrrssData() {
        val sendData =
            byteArrayOf(
                0xE2.toByte(),
                0xE2.toByte(),
                0xE2.toByte(),
                0xE2.toByte()
            )
        // The 100 ms delay puts this frame after the 0x90 query that initView sends just before
        // it.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100) // 延迟 100 毫秒
            ELKBLEManager.getInstance()
                .sendData(sendData)
        }

    }

    /**
     * 设置开关状态
     */
    private fun funSetState(index: Int, sw: Boolean) {
        // The new state is written into the shared list first, so the Hawk write at the end of
        // this method stores it.
        mRemoteTimerBean!![index].Switch = sw
        var addressIndex = mRemoteTimerBean!![index].AddressIndex
        // A stored positive index that is a multiple of 8 (8, 16, …) is treated as slot 8, and anything
        // above 8 wraps modulo 8, so the result always falls within the eight switch bits. For
        // example, 11 becomes 3, while 16 becomes 8.
        if (addressIndex % 8 == 0) addressIndex = if (addressIndex > 0) 8 else 1
        if (addressIndex > 8) addressIndex %= 8
        // An index below 1 after the adjustments above (for example -3) falls back to the list
        // position, which then must be below 8 to fit ButtonState.
        if (addressIndex >= 1) {
            ButtonState[addressIndex - 1] = if (sw) 1 else 0
            Log.e("ELKBLEManager ---", " get AddressIndex: " + addressIndex)
        } else {
            ButtonState[index] = if (sw) 1 else 0
        }
        // All eight states are sent in one packed byte, so every switch is rewritten at once. For
        // example, slots 1 and 3 on gives [1,0,1,0,0,0,0,0], which is sent as 0x05.
        val sendData = byteArrayOf(
            0x87.toByte(),
            0x87.toByte(),
            0x87.toByte(),
            0x87.toByte(),
            toByteLSBFirst(ButtonState)
        )
        ELKBLEManager.getInstance()
            .sendData(sendData)
        // The list is stored right away, without waiting for the device reply.
        Hawk.put(
            "TimerRemote" + RxBleHelper.getInstance().connectedBLEName,
            mRemoteTimerBean
        )
    }


    private fun sendTimerSetting(item: RemoteTimerBean, addressNumber: Int) {
        val fre = item.Frequency
        val position = item.Timer
        try {
            Thread.sleep(500)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        val b = ByteArray(7)
        b[0] = 0x88.toByte()
        b[5] = addressNumber.toByte()
        b[6] = fre.toByte()
        ArrayUtils.intAddToBytes(b, 1, position, false)
        ELKBLEManager.getInstance()
            .sendData(b)
    }

    /**
     * Sends the delete request for one address and records that address; the list itself is
     * changed only when the matching 0x89 reply arrives.
     */
    private fun funDeleteState(index: Int) {
        val addressIndex = mRemoteTimerBean!![index].AddressIndex
        if (addressIndex >= 1) {
            Log.e("ELKBLEManager ---", " get AddressIndex: $addressIndex")
        }
        val sendData = byteArrayOf(
            0x89.toByte(),
            0x89.toByte(),
            0x89.toByte(),
            0x89.toByte(),
            addressIndex.toByte()
        )
        mdeletAdr = addressIndex
        ELKBLEManager.getInstance()
            .sendData(sendData)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun reLoadData() {
        mRemoteTimerBean = Hawk.get(
            "TimerRemote" + RxBleHelper.getInstance().connectedBLEName,
            ArrayList<RemoteTimerBean>()
        )

        mAdapter = RemoteTimerAdapter(this)
        mRemoteTimerBean?.let {
            for (remoteTimerBean in it) {
                mAdapter.addData(remoteTimerBean)
                Log.e(
                    "ELKBLEManager ---", " reLoadData AddressIndex: " + remoteTimerBean.AddressIndex + "   getSwitch:" + remoteTimerBean.Switch
                )
            }
        }

        //列表为空时显示空状态
        if (mRemoteTimerBean?.size == 0) {
            binding.tvAddTimer.visibility = View.VISIBLE
            binding.ivNull.visibility = View.VISIBLE
            binding.tvNullTips.visibility = View.VISIBLE
        } else {
            binding.tvAddTimer.visibility = View.INVISIBLE
            binding.ivNull.visibility = View.INVISIBLE
            binding.tvNullTips.visibility = View.INVISIBLE
        }
        mAdapter.setDeleteCallback(object : OnEditCallback {
            override fun onRename(position: Int) {
            }

            override fun onDelete(position: Int) {
                deletTiemr(position)
            }
        })
        mAdapter.setSwitchCallback(object : SwitchCallBack {
            override fun onSwitch(position: Int, sw: Boolean?) {
                Log.e("ELKBLEManager ---", "position: $position  sw: $sw")
                // The adapter must pass a non-null state, or this throws a NullPointerException.
                funSetState(position, sw!!)
            }
        })

        mAdapter.notifyDataSetChanged()
        binding.recyclerview!!.layoutManager =
            LinearLayoutManager(this)
        // The freshly built adapter has to be attached again, because the RecyclerView still holds
        // the previous instance.
        binding.recyclerview!!.adapter = mAdapter
    }

    private fun deletTiemr(position: Int) {
        // Shows a confirmation dialog; only the confirm action sends the delete frame and records
        // the position for the later reply.
        val popupView = XPopup.Builder(this)
            .asConfirm(
                getString(R.string.tip_title),
                getString(R.string.elk_timer_delete),
                getString(R.string.cancel),
                getString(R.string.confirm),
                {
                    val addressIndex =
                        mRemoteTimerBean?.get(position)?.AddressIndex
                    Log.e("ELKBLEManager ---", "AddressIndex: $addressIndex")
                    funDeleteState(position)
                    mIndex = position
                }, {}, false
            )
        popupView.show()
    }
    // *****************************************************************************************
    // ********************************* 蓝牙相关的API
    // *****************************************************************************************

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(receiveEvent: ReceiveEvent) {
        // Each branch below checks the first byte and, except for 0xE0, a total length of 2, so
        // one reply can trigger only the branch for its own command byte.
        val received_data = receiveEvent.receiveData
        Log.e("SingleTimerSet", "onReceiveEvent: " + ArrayUtils.bytesToHexString(received_data))
        val first_data = received_data[0]
        // Only a 0x00 answer is handled; any other answer leaves NoSpace unchanged.
        if (first_data == 0xE2.toByte() && received_data.size == 2 && (received_data[1] == 0x00.toByte())) {
            NoSpace = true
        }

        // Takes the device's switch byte as the new local state. For example, 0x05 becomes
        // [1,0,1,0,0,0,0,0].
        if (first_data == 0x87.toByte() && received_data.size == 2) {
            val Leds = received_data[1]
            ButtonState = toBitArrayLSBFirst(Leds)
            val s = java.util.Arrays.toString(ButtonState)
            Log.e("ELKBLEManager ---", "设置的开关: $s")
            val rByte = toByteLSBFirst(ButtonState).toInt()
            Log.e("ELKBLEManager ---", "设置的开关: $rByte")
        }

        // 删除成功状态数据
        if (received_data[0] == 0x89.toByte() && received_data.size == 2) {
            Log.e(
                "ELKBLEManager ---",
                "删除成功: " + received_data[1].toInt()
            )
            // The echoed address must equal the one requested. Success removes the entry at mIndex
            // and saves the list, while a mismatch only shows a failure message.
            if (mdeletAdr == received_data[1].toInt()) {
                mRemoteTimerBean?.removeAt(mIndex)
                Hawk.put(
                    "TimerRemote" + RxBleHelper.getInstance().connectedBLEName,
                    mRemoteTimerBean
                )
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("删除成功")
                NoSpace = false
            } else {
                Toaster.showShort("删除失败")
            }
            // The list and views are rebuilt from storage in both cases.
            reLoadData()
        }

        //解析开关状态
        if (received_data[0] == 0x90.toByte() && received_data.size == 2) {
            val Leds = received_data[1]
            ButtonState = toBitArrayLSBFirst(Leds)
            val length = ButtonState.size
            // Bit index i sets the switch of every timer whose AddressIndex is i+1. Timers with an
            // AddressIndex outside 1 to 8 keep their stored switch value.
            for (index in 0 until length step 1) {
                if (mRemoteTimerBean != null) { // 确保列表不为null
                    for (remoteTimerBean in mRemoteTimerBean!!) {
                        if (remoteTimerBean.AddressIndex == (index + 1)) {
                            if (ButtonState[index] == 1) {
                                remoteTimerBean.Switch = true
                            } else {
                                remoteTimerBean.Switch = false
                            }
                            Log.e(
                                "ELKBLEManager ---", "对比列表: AddressIndex=" + remoteTimerBean.AddressIndex + "  index=" + index + "   getSwitch=" + remoteTimerBean.Switch
                            )
                        }
                    }
                } else {
                    Log.e("ELKBLEManager ---", "索引越界或列表为空: index=$index")
                }
            }

            // Saved before reLoadData, because reLoadData reads the list back from Hawk.
            Hawk.put(
                "TimerRemote" + RxBleHelper.getInstance().connectedBLEName,
                mRemoteTimerBean
            )
            val s = java.util.Arrays.toString(ButtonState)
            Log.e("ELKBLEManager ---", "设置的开关: $s")
            val rByte = toByteLSBFirst(ButtonState).toInt()
            Log.e("ELKBLEManager ---", "设置的开关: $rByte")
            reLoadData()
        }
        if (first_data == 0xE0.toByte()) {
            val dataArrayLength = received_data.size
        }
        // A second byte of 1 means success and hides the loading indicator; any other value shows
        // a failure message.
        if (first_data == 0x88.toByte() && received_data.size == 2
        ) {
            if (received_data[1] == 1.toByte()) {
                hideLoading()

                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort(R.string.set_success)
            } else {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort(R.string.operation_failed)
            }
        }
    }


    /**
     * Masking with 0xFF stops negative bytes from sign-extending, so slot i holds bit i of the
     * unsigned value. For example, 0xA1 gives [1,0,0,0,0,1,0,1].
     */
    fun toBitArrayLSBFirst(value: Byte): IntArray {
        val unsignedValue = value.toInt() and 0xFF // 获取无符号值
        val bitArray = IntArray(8)

        for (i in 0 until 8) {
            val bitValue = unsignedValue ushr i // 无符号右移
            val bit = bitValue and 1 // 获取当前位的值
            bitArray[i] = bit
        }

        return bitArray
    }


    /**
     * Reverses toBitArrayLSBFirst and throws IllegalArgumentException unless there are exactly
     * eight values, each 0 or 1. Results above 127 come out as negative bytes; for example, all
     * ones gives -1.
     */
    fun toByteLSBFirst(bitArray: IntArray): Byte {
        if (bitArray.size != 8) {
            throw IllegalArgumentException("数组长度必须为8")
        }
        for (value in bitArray) {
            require(!(value != 0 && value != 1)) { "数组元素只能为0或1" }
        }

        var result = 0
        var bitIndex = 0
        for (bit in bitArray) {
            result = result or (bit shl bitIndex)
            bitIndex++
        }

        return result.toByte()
    }


    override fun onStart() {
        super.onStart()
        // Event registration is turned on here and off in onStop with the same helper, and
        // onReceiveEvent depends on it to receive device replies.
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this, false)
    }
}
