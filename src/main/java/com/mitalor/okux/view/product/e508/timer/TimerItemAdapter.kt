/*
 * Binds TimerItemBean rows to ItemTimerBinding views for a timer list. Each row gets a name label
 * built from appliance and key names, a detail line with the HH:mm time, the repeat rule and
 * item.Bz, a toggle, and delete and edit buttons. The first time a brandId is seen, its brand name
 * is fetched through BrandNameCache and kept in brandNameCache, and later binds of that brandId
 * put the cached name at the front of the label. The label's tag holds the bound item, so an async
 * result is only written to a row that still shows that item. The toggle and delete button pass
 * the row position to the callbacks set through the setters.
 */
package com.mitalor.okux.view.product.e508.timer

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.mitalor.okux.databinding.ItemTimerBinding
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.bean.TimerItemBean
import com.mitalor.okux.model.callback.OnEditCallback
import com.mitalor.okux.model.callback.SwitchCallBack
import com.mitalor.okux.view.base.BaseAdapter
import com.mitalor.okux.view.brand.BrandNameCache
import java.util.Calendar
import java.util.TimeZone

/**
 * E508时间列表Adapter
 * 为定时列表项提供视图绑定逻辑，适配ItemTimerBinding
 */
class TimerItemAdapter(context: Context) :
    BaseAdapter<ItemTimerBinding, TimerItemBean>(context) {

    private var mDeleteCallback: OnEditCallback? = null // 删除按钮点击回调接口
    private var mSwitchCallback: SwitchCallBack? = null // 切换开关回调

    /**
     * 缓存品牌ID到名称的映射关系
     * key: brandId, value: 品牌名称
     */
    val brandNameCache: MutableMap<Int, String> = LinkedHashMap<Int, String>()


    /**
     * 列表项视图绑定核心方法
     *
     * @param binding  项视图绑定对象
     * @param item     当前列表项对应的数据对象
     * @param position 当前项在列表中的索引位置
     */
    protected override fun convert(
        binding: ItemTimerBinding,
        item: TimerItemBean,
        position: Int
    ) {
        // 格式化时间，转为24小时格式
        val str = to24HourClock(item.Timer)


        val brandIds = item.brandId
        val remoteType = item.RemoteType

        // The tag must be set before the async lookup starts, because the lookup callback compares
        // against it.
        binding.nameLabel.tag = item
        // Until a lookup succeeds for this brandId, every bind of a row with this brandId starts
        // another lookup. Meanwhile the label below is first written without a brand name.
        var cachedBrandName = brandNameCache.get(brandIds)
        if (cachedBrandName == null) {
            getBrandNameAsync(brandIds, remoteType, binding, item)
        }


        // Type 5081 rows show 开 only when KeyID is 1 and 关 for any other key. All other types
        // append FormatModel.getKeyName instead.
        if (item.RemoteType == 5081) {
            if (item.KeyID == 1) {
                binding.nameLabel.text =
                    FormatModel.getApplianceName(item.RemoteType, getContext()) + " - 开"
            } else {
                binding.nameLabel.text =
                    FormatModel.getApplianceName(item.RemoteType, getContext()) + " - 关"
            }
        } else {
            binding.nameLabel.text = FormatModel.getApplianceName(
                item.RemoteType,
                getContext()
            ) + " - " + FormatModel.getKeyName(item.KeyID)
        }
        // A cached name replaces the whole label. It uses no " - " separator and always uses
        // getKeyName, even for type 5081. For example, brand "X" gives "X" + appliance name + " "
        // + key name.
        if (cachedBrandName != null) {
            binding.nameLabel.text = cachedBrandName +
                    FormatModel.getApplianceName(item.RemoteType, getContext()) + " " +
                    FormatModel.getKeyName(item.KeyID)
        }


        // 格式化并显示星期/重复规则
        val weekdaysText = formatWeekdays(item.Weekdays, item.Frequency)

        var detailText = ""
        // For example: "08:30 · 工作日 · " followed by item.Bz.
        if (weekdaysText.length > 0) {
            detailText = str + " · " + weekdaysText + " · " + item.Bz
        } else {
            detailText = str + " · " + item.Bz
        }
        binding.detailLabel.text = detailText

        Log.e(
            "SingleTimerListActivity",
            "读取的时间Timer: " + item.Timer + " 读取的时间 TimerHH:mm :" + to24HourClock(
                item.Timer
            )
        )
        // Debug：输出原始bitmask
        val weekdaysHex = String.format("%02X", item.Weekdays)
        Log.d(
            "SingleTimerListActivity",
            "weekdaysMask: 0x" + weekdaysHex + ", frequency: " + item.Frequency + ", weekdaysText: " + weekdaysText
        )


        // 拨动开关状态
        val toggleBtn = binding.toggleSwitch
        // The previous listener is removed and the item state is set before the listener is
        // attached, so restoring the state on a recycled view does not call mSwitchCallback.
        toggleBtn.setOnCheckedChangeListener(null)
        toggleBtn.setChecked(item.Switch)
        // The listener keeps the position from bind time and writes the new state into the item
        // before notifying mSwitchCallback.
        toggleBtn.setOnCheckedChangeListener({ buttonView: CompoundButton?, isChecked: Boolean ->
            // 更新数据状态
            item.Switch = isChecked
            if (mSwitchCallback != null) {
                mSwitchCallback!!.onSwitch(position, isChecked)
            }
        })

        // 设置删除按钮点击事件
        binding.deleteButton.setOnClickListener(View.OnClickListener { v: View? ->
            if (mDeleteCallback != null) {
                // The position is the one captured when the row was bound.
                mDeleteCallback!!.onDelete(position)
            }
        })
        binding.editButton.setOnClickListener {
            // Opens the editor in edit mode and passes the item's AddressIndex minus one as
            // "position", so AddressIndex 1 becomes 0.
            getContext().startActivity(android.content.Intent(getContext(), E508AddTimerActivity::class.java)
                .putExtra("edit_mode", true).putExtra("position", item.AddressIndex - 1))
        }
    }

    /**
     * 异步查询品牌名称并更新缓存
     * 当异步回调命中时，缓存并更新UI
     */
    private fun getBrandNameAsync(
        brandId: Int,
        deviceType: Int,
        binding: ItemTimerBinding,
        item: TimerItemBean
    ) {
        // A null result or the placeholder "品牌{id}" is neither cached nor shown, so a later bind
        // queries again.
        BrandNameCache.getBrandName(
            brandId,
            deviceType,
            { brandName: String? ->
                // 判断回调是否有效：品牌名称存在且不为"品牌{id}"格式
                if (brandName != null && brandName != "品牌" + brandId) {
                    // 缓存品牌名称
                    brandNameCache.put(brandId, brandName)

                    // 在 UI 线程更新 UI
                    val context: Context? = getContext()
                    // If the context is not an Activity, the name is only cached and shows up the
                    // next time the row is bound.
                    val activity: Activity? =
                        if (context is Activity) context else null
                    activity?.runOnUiThread(Runnable {
                        // 更新显示
                        val remoteType = item.RemoteType
                        val keyId = item.KeyID
                        val displayName = (brandName +
                                FormatModel.getApplianceName(remoteType, getContext()) + " " +
                                FormatModel.getKeyName(keyId))
                        // The binding may belong to a recycled row by the time this runs, so the
                        // label is only written while it still shows this item.
                        if (binding.nameLabel.tag === item) {
                            binding.nameLabel.setText(displayName)
                        }
                    })
                }
            })
    }

    /**
     * 格式化星期/重复规则显示
     *
     * @param weekdays Week mask (bits 0-6: Sunday-Saturday: Sunday=1, Monday=2, Tuesday=4, Wednesday=8, Thursday=16, Friday=32, Saturday=64)
     * @param frequency 0=one-time, 1=weekly
     */
    private fun formatWeekdays(weekdays: Int, frequency: Int): String {
        // 使用bit 0-6表示周日至周六
        val mask = weekdays and 0x7F

        // 周日至周六的显示文本（按bit顺序）
        val dayNames = arrayOf<String?>("周日", "周一", "周二", "周三", "周四", "周五", "周六")

        // Detect preset modes
        val isEveryday = (mask == 127) // All 7 days selected
        // 62 is 2+4+8+16+32, which is bits 1 to 5 under this Sunday-first order.
        val isWeekdays = (mask == 62) // Mon-Fri
        // 65 is 1+64, which is bit 0 (Sunday) plus bit 6 (Saturday).
        val isWeekend = (mask == 65) // Sat+Sun


        // 特殊模式检测
        if (mask == 0) {
            // weekdays=0: 一次性（无重复）
            if (frequency == 0) {
                return "仅一次"
            } else if (frequency == 1) {
                // frequency=1 但weekdays=0：显示为"每天"
                return "每天"
            } else {
                return "仅一次"
            }
        }

        if (isEveryday) {
            return "每天"
        }

        if (isWeekdays) {
            return "工作日"
        }

        if (isWeekend) {
            return "自定义 周末"
        }

        // 自定义：列出所有选中的天（按bit顺序：bit 0-6对应周日-周六）
        val selectedDays: MutableList<String?> = ArrayList<String?>()
        // Days are listed Sunday first, in bit order. For example, mask 0x0A (2+8) gives "周一 周三".
        for (i in 0..6) {
            if ((mask and (1 shl i)) != 0) {
                selectedDays.add(dayNames[i])
            }
        }

        if (!selectedDays.isEmpty()) {
            return java.lang.String.join(" ", selectedDays)
        }

        // Fallback
        if (frequency == 1) {
            return "每天"
        }
        return "仅一次"
    }


    /**
     * 格式化时间戳为24小时制时间（HH:mm格式）
     *
     * @param timer Unix时间戳（秒级）
     * @return 格式化后的时间字符串
     */
    fun to24HourClock(timer: Int): String {
        val timestamp = timer
        // A negative Int is read as an unsigned 32-bit count of seconds. For example, -1 becomes
        // 4294967295.
        val timestampValue = if (timestamp >= 0) {
            (timestamp).toLong()
        } else {
            (timestamp.toLong()) and 0xFFFFFFFFL
        }
        // Calendar takes milliseconds, so the seconds are multiplied by 1000.
        val uxTimestamp = timestampValue * 1000
        val calendar: Calendar = Calendar.getInstance()
        // Uses the device's default zone, so the same timer can show different times. For example,
        // 0 shows as "00:00" under UTC and "08:00" under UTC+8.
        calendar.setTimeZone(TimeZone.getDefault())
        calendar.setTimeInMillis(uxTimestamp)
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val minute: Int = calendar.get(Calendar.MINUTE)
        return String.format("%02d:%02d", hour, minute)
    }

    /**
     * 设置删除按钮点击监听器
     *
     * @param mDeleteCallback 包含回调逻辑的接口
     */
    fun setDeleteCallback(mDeleteCallback: OnEditCallback) {
        // Only one delete callback is held, so each call replaces the previous one.
        this.mDeleteCallback = mDeleteCallback
    }

    /**
     * Only one switch callback is held, so each call replaces the previous one.
     */
    fun setSwitchCallback(mSwitchCallback: SwitchCallBack) {
        this.mSwitchCallback = mSwitchCallback
    }



    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemTimerBinding {
        // The parent supplies the layout params, while passing false leaves attaching the view to
        // the caller.
        return ItemTimerBinding.inflate(inflater, parent, false)
    }
}
