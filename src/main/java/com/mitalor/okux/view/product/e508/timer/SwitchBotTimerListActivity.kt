/*
 * Reads the timers stored on a BLE device through E508ProtocolForBLE, shows them in a list, and
 * lets the user add, switch and delete them. startQueryTimerData resets the shared read state and
 * asks for position 0. Each 0x88 reply then arrives through EventBus in onReceiveEvent, which
 * stores non-empty records and asks for the next position until seven positions have been read.
 * After that, convertToTimerItemBeanList turns the records into beans and rebuilds the adapter.
 * Switching rewrites a whole record with writeTimerMcu. Deleting sends clearTimerMcu, and the 0x89
 * reply removes row mIndex and starts a fresh read.
 */
package com.mitalor.okux.view.product.e508.timer

import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivitySingleTimerListBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.bean.TimerItemBean
import com.mitalor.okux.model.callback.OnEditCallback
import com.mitalor.okux.model.callback.SwitchCallBack
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.brand.BrandNameCache
import com.mitalor.okux.view.product.e508.E508ProtocolForBLE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager

/**
 * 定时列表页面
 * 使用E508ProtocolForBLE解析定时数据
 */
class SwitchBotTimerListActivity : BaseActivity<ActivitySingleTimerListBinding>() {
    val TAG = "SwitchBotTimerListActivity"
    /**
     * Checked together with the list size before opening the add screen; it is reset to false
     * after a successful delete.
     */
    private var NoSpace = false
    /**
     * Rows shown in the list. The adapter is built from this list in order, so an adapter position
     * is also an index here.
     */
    private var mRemoteTimerBean: ArrayList<TimerItemBean>? = null

    private val readByte = Byte

    private val ButtonState = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    /**
     * Replaced by a new adapter each time updateTimerListUI runs, so any setup done on it must be
     * repeated there.
     */
    private var mAdapter: TimerItemAdapter = TimerItemAdapter(this@SwitchBotTimerListActivity)

    /**
     * 1-based address of the timer most recently sent for deletion, stored by funDeleteState.
     */
    private var mdeletAdr = 0
    /**
     * List index of the row waiting for deletion; the 0x89 success reply removes exactly this
     * index.
     */
    private var mIndex = 0

    // 已加载的定时数据列表
    private val loadedTimerDataList = mutableListOf<E508ProtocolForBLE.TimerData>()

    // 是否正在加载数据
    private var isLoadingData = false

    // 当前正在读取的定时位置（0-6）
    private var currentReadIndex = 0

    // 定时数量（0-7）
    private var timerCount = 0

    override fun initBinding(): ActivitySingleTimerListBinding {
        return ActivitySingleTimerListBinding.inflate(layoutInflater)
    }

    /**
     * Sets up the list and starts the first device read; onResume runs right after, but finds
     * isLoadingData already true and does not start a second read.
     */
    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }

        // 预加载品牌缓存
        BrandNameCache.preloadBrands(1)
        BrandNameCache.preloadBrands(2)
        BrandNameCache.preloadBrands(3)
        BrandNameCache.preloadBrands(4)
        BrandNameCache.preloadBrands(5)
        BrandNameCache.preloadBrands(6)
        BrandNameCache.preloadBrands(7)
        BrandNameCache.preloadBrands(8)
        BrandNameCache.preloadBrands(9)
        BrandNameCache.preloadBrands(10)

        // Starts empty so the add button's size check works before any device data has arrived.
        mRemoteTimerBean = ArrayList()

        mAdapter = TimerItemAdapter(this@SwitchBotTimerListActivity)
        binding.recyclerview.layoutManager = LinearLayoutManager(this@SwitchBotTimerListActivity)
        binding.recyclerview.adapter = mAdapter

        // 显示加载提示
        showLoading()
        // 读取定时数量，然后依次读取所有定时数据
        startQueryTimerData()

        binding.ivAdd.setOnClickListener {
            // The limit of 7 matches the device slots 0–6 that the read loop walks.
            if ((mRemoteTimerBean?.size ?: 0) < 7 && !NoSpace) {
                showDowloadeSelection(
                    binding.tvAddTimer
                )
            } else {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("定时已满（最多7个），请先删除部分定时")
            }
        }
        // This view is visible only when the list is empty, so it needs no size check.
        binding.tvAddTimer.setOnClickListener {
            showDowloadeSelection(
                binding.tvAddTimer
            )
        }
        // The same delete and switch callbacks are installed again on every adapter that
        // updateTimerListUI creates.
        mAdapter.setDeleteCallback(object : OnEditCallback {
            override fun onDelete(position: Int) {
                deletTiemr(position)
            }

            override fun onRename(position: Int) {
            }
        })
        mAdapter.setSwitchCallback(object : SwitchCallBack {
            override fun onSwitch(position: Int, sw: Boolean?) {
                Log.e(TAG, "position: $position  sw: $sw")
                funSetState(position, sw!!)
            }
        })
    }

    /**
     * 页面显示时重新加载定时数据
     */
    override fun onResume() {
        super.onResume()
        // On first launch this is skipped because initView already set isLoadingData. After coming
        // back from E508AddTimerActivity it re-reads the device, so a newly added timer shows up.
        reloadTimerData()
    }

    /**
     * 开始查询定时数据
     */
    private fun startQueryTimerData() {
        // Set before anything is sent, so that reloadTimerData cannot start an overlapping read
        // while replies are still arriving.
        isLoadingData = true
        loadedTimerDataList.clear()
        currentReadIndex = 0
        // A timerCount of zero tells onReceiveEvent that the next position-0 read reply starts the
        // loop rather than continuing it.
        timerCount = 0
        queryTimerCount()
    }

    /**
     * 查询定时数量
     */
    private fun queryTimerCount() {
        // position = 0 查询定时数量
        val remoteTimerData = E508ProtocolForBLE.getInstance().readTimerMcu(0)
        // The send waits 200 ms in a new main-thread scope that is not tied to the activity's
        // lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200L)
            ELKBLEManager.getInstance().sendData(remoteTimerData)
            Log.e(TAG, "发送查询定时数量: ${ArrayUtils.bytesToHexString(remoteTimerData)}")
        }
    }

    /**
     * 读取指定位置的定时数据
     */
    private fun readTimerData(position: Int) {
        // Each request is sent only after the previous reply has been handled, so reads never
        // overlap. The 300 ms delay spaces the requests out further.
        val remoteTimerData = E508ProtocolForBLE.getInstance().readTimerMcu(position)
        CoroutineScope(Dispatchers.Main).launch {
            delay(300L)
            ELKBLEManager.getInstance().sendData(remoteTimerData)
            Log.e(TAG, "发送读取定时: position=$position, data=${ArrayUtils.bytesToHexString(remoteTimerData)}")
        }
    }

    /**
     * 读取下一个定时数据
     */
    private fun readNextTimerData() {
        // Example: after the position-0 reply, currentReadIndex is 1 and timerCount is 7, so
        // positions 1 to 6 are requested. After the reply for 6, the index becomes 7 and
        // conversion runs. If a reply never comes, the loop waits here with isLoadingData still
        // true.
        if (currentReadIndex < timerCount) {
            readTimerData(currentReadIndex)
        } else {
            // 所有定时读取完成，转换并更新UI
            convertToTimerItemBeanList()
        }
    }

    /**
     * 将TimerData列表转换为TimerItemBean列表
     */
    private fun convertToTimerItemBeanList() {
        // Builds a new list, so rows from the previous load are dropped rather than merged.
        mRemoteTimerBean = ArrayList()
        // 收集所有需要预加载的remoteType
        val remoteTypesToPreload = mutableSetOf<Int>()
        
        // Records with timestamp 0 and enabled false count as empty slots. onReceiveEvent already
        // leaves most of them out, and this check repeats the same rule.
        for (timerData in loadedTimerDataList) {
            // 跳过空数据
            if (timerData.timestamp == 0L && !timerData.enabled) {
                Log.d(TAG, "跳过空数据: position=${timerData.position}")
                continue
            }
            
            // 记录需要预加载的remoteType
            if (timerData.remoteType > 0) {
                // A set is used, so each remoteType is preloaded once however many timers share
                // it.
                remoteTypesToPreload.add(timerData.remoteType)
            }


            // 解析actionType：bit[6:5]: 00=常开, 01=常关, 10=重复
            val actionType = timerData.actionType.toInt()
            // Bits 6–5 select the mode. For example, 0x40 shr 5 = 2 and 2 and 3 = 2, which means
            // repeat; 0x20 gives 1. The value 3 (0x60) falls to else and is shown as 0.
            val repeatBits = (actionType shr 5) and 0x03
            val frequency = when (repeatBits) {
                0 -> 0  // 00：常开
                1 -> 1  // 01：常关
                2 -> 2  // 10：重复定时（根据weekdays）
                else -> 0
            }

            // 解析weekdays位掩码（bit[0:6]: bit0=周日, bit1=周一, ...）
            val weekdaysByte = timerData.weekdays.toInt() and 0x7F

            // 创建TimerItemBean对象
            val timerItemBean = TimerItemBean(
                timerData.enabled,
                null,
                frequency,
                "",
                "",
                timerData.timestamp.toInt(),
                timerData.keyID1,
                timerData.position + 1,
                timerData.brandid,
                timerData.rid,
                ""
            )
            // The mask keeps bits 0–6. For example, 0x83 and 0x7F = 0x03, which means Sunday and
            // Monday by the bit layout noted above.
            timerItemBean.Weekdays = weekdaysByte
            timerItemBean.RemoteType = timerData.remoteType

            Log.d(TAG, "转换定时数据: position=${timerData.position}, AddressIndex=${timerItemBean.AddressIndex}, timestamp=${timerData.timestamp.toInt()}")
            Log.d(TAG, "  timerData: rid=${timerData.rid}, brandid=${timerData.brandid}, remoteType=${timerData.remoteType}, keyID1=${timerData.keyID1}")
            Log.d(TAG, "  actionType: 0x${String.format("%02X", actionType)}, repeatBits=$repeatBits")
            Log.d(TAG, "  weekdaysMask: 0x${String.format("%02X", weekdaysByte)}, frequency=$frequency")
            Log.d(TAG, "  TimerBean: rid=${timerItemBean.rid}, brandid=${timerItemBean.brandId}, keyID=${timerItemBean.KeyID}, weekdays=${timerItemBean.Weekdays}, remoteType=${timerItemBean.RemoteType}")

            mRemoteTimerBean?.add(timerItemBean)
        }
        
        // 按remoteType预加载品牌缓存
        for (remoteType in remoteTypesToPreload) {
            // Types 1 to 10 were already requested in initView, so this only adds types outside
            // that range.
            BrandNameCache.preloadBrands(remoteType)
        }

        // 更新UI
        updateTimerListUI()
        // Clearing the flag here ends the load, so the next onResume or delete reply can start a
        // new read.
        hideLoading()
        isLoadingData = false
    }

    /**
     * 更新定时列表UI
     */
    private fun updateTimerListUI() {
        // A new adapter is built rather than the old one being updated, so the delete and switch
        // callbacks must be set on it again below.
        val adapter = TimerItemAdapter(this@SwitchBotTimerListActivity)
        mRemoteTimerBean?.forEach { bean ->
            adapter.addData(bean)
            Log.e(
                TAG,
                "AddressIndex: " + bean.AddressIndex + ", Switch: " + bean.Switch + ", Timer: " + bean.Timer + " , getRid: " + bean.rid + " , getBrandId: " + bean.brandId + " , getKeyID: " + bean.KeyID
            )
        }
        adapter.setDeleteCallback(object : OnEditCallback {
            override fun onDelete(position: Int) {
                deletTiemr(position)
            }

            override fun onRename(position: Int) {
            }
        })
        adapter.setSwitchCallback(object : SwitchCallBack {
            override fun onSwitch(position: Int, sw: Boolean?) {
                Log.e(TAG, "position: $position  sw: $sw")
                funSetState(position, sw!!)
            }
        })
        mAdapter = adapter
        binding.recyclerview.adapter = mAdapter
        mAdapter.notifyDataSetChanged()

        // 更新空状态显示
        if (mRemoteTimerBean?.size == 0) {
            // The empty-state views are shown only when no non-empty timer was read.
            binding.tvAddTimer.visibility = View.VISIBLE
            binding.ivNull.visibility = View.VISIBLE
            binding.tvNullTips.visibility = View.VISIBLE
        } else {
            binding.tvAddTimer.visibility = View.INVISIBLE
            binding.ivNull.visibility = View.INVISIBLE
            binding.tvNullTips.visibility = View.INVISIBLE
        }
    }

    /**
     * 重新加载定时数据
     */
    private fun reloadTimerData() {
        // Skips the reload while a read loop is still running. A delete reply that arrives during
        // a load therefore does not start a second loop.
        if (!isLoadingData) {
            showLoading()
            startQueryTimerData()
        }
    }

    /**
     * 显示下载选项（添加定时）
     */
    private fun showDowloadeSelection(target: View) {
        // Only opens the add screen. The new timer appears through the reload in onResume when the
        // user comes back.
        ActivityUtils.startActivity(this@SwitchBotTimerListActivity, E508AddTimerActivity::class.java)
    }

    /**
     * 设置定时开关状态
     */
    private fun funSetState(index: Int, state: Boolean) {
        // 更新列表中的开关状态
        mRemoteTimerBean?.get(index)?.Switch = state

        // 更新loadedTimerDataList
        val timerItem = mRemoteTimerBean?.get(index) ?: return
        // AddressIndex is 1-based and device positions are 0-based. For example, AddressIndex 3
        // maps to position 2.
        val position = timerItem.AddressIndex - 1
        // The stored record is needed because writeTimerMcu takes a whole TimerData; only enabled
        // is changed and every other field is copied.
        val existingData = loadedTimerDataList.find { it.position == position }
        if (existingData != null) {
            val updatedTimerData = E508ProtocolForBLE.TimerData(
                position = existingData.position,
                timestamp = existingData.timestamp,
                enabled = state,  // 更新启用状态
                actionType = existingData.actionType,
                weekdays = existingData.weekdays,
                rid = existingData.rid,
                remoteType = existingData.remoteType,
                brandid = existingData.brandid,
                keyID1 = existingData.keyID1
            )
            // The device confirms with a 0x88 reply whose second byte is 1, and onReceiveEvent
            // turns that into the on/off toast.
            val remoteTimerData = E508ProtocolForBLE.getInstance().writeTimerMcu(updatedTimerData)
            Log.e(TAG, "设置开关状态: position=$position, enabled=$state")
            Log.e(TAG, "发送的字节数组: ${ArrayUtils.bytesToHexString(remoteTimerData)}")
            CoroutineScope(Dispatchers.Main).launch {
                delay(200L)
                ELKBLEManager.getInstance().sendData(remoteTimerData)
            }
            // 更新loadedTimerDataList
            val index = loadedTimerDataList.indexOf(existingData)
            if (index >= 0) {
                loadedTimerDataList[index] = updatedTimerData
            }
        } else {
            // Reached when no loaded record has this position, for example when the row's
            // AddressIndex does not match any record read from the device.
            Log.e(TAG, "未找到对应的定时数据: position=$position")
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("设置失败，请重试")
        }
    }

    /**
     * Converts the row's 1-based AddressIndex to a device position and sends the clear request at
     * once, with no delay. The row itself is removed only when the 0x89 reply arrives.
     */
    private fun funDeleteState(index: Int) {
        val mAddressIndex =
            (mRemoteTimerBean!![index].AddressIndex).toInt() //删除之前，获取要删除的列表中定时的位置编号
        // This check only affects logging; the clear request below is sent whatever the value is.
        if (mAddressIndex >= 1) {
            Log.e(TAG, "get AddressIndex: $mAddressIndex")
        }

        val remoteTimerData = E508ProtocolForBLE.getInstance().clearTimerMcu(mAddressIndex - 1)
        ELKBLEManager.getInstance().sendData(remoteTimerData)
        mdeletAdr = mAddressIndex.toInt() //存放要删除的定时id

    }

    //删除定时前弹出确认框
    private fun deletTiemr(p: Int) {
        // Asks the user to confirm first. Nothing is sent or changed if they cancel.
        val tipStr = getString(R.string.elk_timer_delete)
        val cancelStr = getString(R.string.cancel)
        val confirmStr = getString(R.string.confirm)
        XPopup.Builder(this).asConfirm(getString(R.string.tip_title), tipStr, cancelStr, confirmStr,
            {
                val mAddressIndex = mRemoteTimerBean?.get(p)?.AddressIndex
                Log.e(TAG, "AddressIndex: $mAddressIndex")
                funDeleteState(p) //执行删除功能，并记录到mdeletAdr
                // Remembers which row to remove when the device confirms the clear.
                mIndex = p
            }, {},
            false
        ).show()
    }

    /**
     * 接收设备返回的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        val bytes = event.receiveData
        Log.e(TAG, "onReceiveEvent: ${ArrayUtils.bytesToHexString(bytes)}")
        
        // 处理功能码0x88响应
        if (bytes[0] == 0x88.toByte()) {
            // Replies shorter than 18 bytes are not parsed as timer records and are ignored.
            if (bytes.size >= 18) {  // 读取/写入定时响应：Len>=18
                Log.e(TAG, "========== 解析定时数据 ==========")
                Log.e(TAG, "原始数据: ${ArrayUtils.bytesToHexString(bytes)}")
                Log.e(TAG, "数据长度: ${bytes.size}")
                // This can return null; the else branch below handles that case.
                val timerData = E508ProtocolForBLE.getInstance().parseTimerResponse(bytes)
                
                if (timerData != null) {
                    Log.e(TAG, "=====================================")
                    
                    // 根据Byte[1]区分写入成功与读取定时：1=写入成功，其它=读取定时
                    if (bytes[1].toInt() == 1) {
                        // 写入定时成功
                        Log.e(TAG, "定时设置成功: position=${timerData.position}, enabled=${timerData.enabled}")
                        Toaster.setGravity(Gravity.TOP, 0, 20)
                        Toaster.showShort(if (timerData.enabled) "定时已开启" else "定时已关闭")
                    } else {
                        // 读取定时成功
                        Log.e(TAG, "读取定时成功: position=${timerData.position}, timestamp=${timerData.timestamp}")
                        
                        // 首次返回position=0时开始读取全部位置，否则为下一个定时数据
                        if (timerData.position == 0 && timerCount == 0) {
                            // Only the first position-0 reply after startQueryTimerData gets here,
                            // because timerCount is then raised to 7.
                            Log.e(TAG, "检测到定时数据，开始读取所有位置")
                            // 开始读取所有定时位置
                            timerCount = 7
                            
                            // 将position=0的有效数据添加到列表中
                            if (timerData.timestamp != 0L || timerData.enabled) {
                                Log.e(TAG, "解析成功:")
                                Log.e(TAG, "  position: ${timerData.position}")
                                Log.e(TAG, "  timestamp: ${timerData.timestamp}")
                                Log.e(TAG, "  enabled: ${timerData.enabled}")
                                Log.e(TAG, "  actionType: 0x${String.format("%02X", timerData.actionType.toInt() and 0xFF)}")
                                Log.e(TAG, "  weekdays: 0x${String.format("%02X", timerData.weekdays.toInt() and 0xFF)}")
                                Log.e(TAG, "  rid: ${timerData.rid}")
                                Log.e(TAG, "  remoteType: ${timerData.remoteType}")
                                Log.e(TAG, "  brandid: ${timerData.brandid}")
                                Log.e(TAG, "  keyID1: ${timerData.keyID1}")
                                // Uses the same rule as later positions: an empty slot is skipped,
                                // but the loop still goes on.
                                loadedTimerDataList.add(timerData)  // 将position=0的数据也添加到列表中
                            }
                            
                            // 从position=1开始继续读取
                            currentReadIndex = 1
                            // Continues with position 1. readNextTimerData then requests one
                            // position per reply up to 6.
                            readNextTimerData()
                        } else {
                            // 响应为下一个定时数据
                            // 跳过空数据（timestamp=0且enabled=false）
                            if (timerData.timestamp == 0L && !timerData.enabled) {
                                Log.e(TAG, "跳过空数据: position=${timerData.position}")
                            } else {
                                Log.e(TAG, "添加定时数据: position=${timerData.position}")
                                Log.e(TAG, "解析成功:")
                                Log.e(TAG, "  position: ${timerData.position}")
                                Log.e(TAG, "  timestamp: ${timerData.timestamp}")
                                Log.e(TAG, "  enabled: ${timerData.enabled}")
                                Log.e(TAG, "  actionType: 0x${String.format("%02X", timerData.actionType.toInt() and 0xFF)}")
                                Log.e(TAG, "  weekdays: 0x${String.format("%02X", timerData.weekdays.toInt() and 0xFF)}")
                                Log.e(TAG, "  rid: ${timerData.rid}")
                                Log.e(TAG, "  remoteType: ${timerData.remoteType}")
                                Log.e(TAG, "  brandid: ${timerData.brandid}")
                                Log.e(TAG, "  keyID1: ${timerData.keyID1}")
                                loadedTimerDataList.add(timerData)
                            }
                            
                            // The counter moves on by one for every reply, whether the slot was
                            // empty or not, so each position 0–6 is requested once.
                            currentReadIndex++
                            readNextTimerData()
                        }
                    }
                } else {
                    // No next request is sent from here, so the read loop stops and isLoadingData
                    // stays true until onStop.
                    Log.e(TAG, "解析失败: parseTimerResponse返回null")
                }
            }
        }

        // 处理清除定时响应0x89
        if (bytes[0] == 0x89.toByte() && bytes.size >= 2) {
            // 清除定时响应：Byte[1]为结果
            val position = E508ProtocolForBLE.getInstance().parseClearTimerResponse(bytes)
            Log.e(TAG, "删除成功: position=$position")
            if (bytes[1].toInt() == 0x01) {
                // 成功
                if (mRemoteTimerBean != null) {
                    // Removes the row right away, although the reload that follows rebuilds the
                    // list from the device anyway.
                    val timerItemBean = mRemoteTimerBean!!.removeAt(mIndex)
                }
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort("删除成功")
                // Clears this flag after a delete, because a slot has been freed.
                NoSpace = false  // 重置Add 逻辑
                // 重新加载定时数据
                reloadTimerData()
            } else {
                // 失败
                Toaster.showShort("删除失败")
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // The activity gets device replies only between onStart and onStop. Replies that arrive
        // while it is stopped are missed, so an unfinished read loop is dropped in onStop and
        // started again in onResume.
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this, false)
        isLoadingData = false
    }

}
