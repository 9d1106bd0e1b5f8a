/*
 * Binds RemoteTimerBean items to list rows showing remote name, key name, the time as HH:mm,
 * frequency, an on/off switch and a delete button. Switch toggles and delete taps are forwarded,
 * with the row position, to callbacks registered through the two setters.
 */
package com.mitalor.okux.view.timer

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ItemRemoteTimerBinding
import com.mitalor.okux.model.bean.RemoteTimerBean
import com.mitalor.okux.model.callback.OnEditCallback
import com.mitalor.okux.model.callback.SwitchCallBack
import com.mitalor.okux.view.base.BaseAdapter
import java.util.Calendar
import java.util.TimeZone

class RemoteTimerAdapter(context: Context) : BaseAdapter<ItemRemoteTimerBinding, RemoteTimerBean>(context) {
    /**
     * Null until setDeleteCallback runs; taps before that are dropped.
     */
    private var mDeleteCallback: OnEditCallback? = null
    /**
     * Null until setSwitchCallback runs; toggles still update the bean but are not reported.
     */
    private var mSwitchCallback: SwitchCallBack? = null

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemRemoteTimerBinding {
        return ItemRemoteTimerBinding.inflate(inflater, parent, false)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(binding: ItemRemoteTimerBinding, item: RemoteTimerBean, pos: Int) {
        binding.tvRemoteName.text = " " + item.RemoteName
        binding.tvKeyName.text = item.KeyName.toString() + ""
        binding.tvTimer.text = item.Timer.to24HourClock() + ""
        Log.e(
            "SingleTimerListActivity",
            "读取的时间Timer: " + item.Timer +"读取的时间 TimerHH:mm :"+ item.Timer.to24HourClock()
        )
        // Only 1 means run once; any other value is shown as every day.
        if(item.Frequency == 1){
            binding.tvFrequency.text = context.getString(R.string.execute_once)
        } else {
            binding.tvFrequency.text = context.getString(R.string.everyday)
        }
        // The previous listener is cleared and the checked state is set before this bind's listener
        // is attached, so restoring it does not report a switch change.
        binding.switchTimer.setOnCheckedChangeListener(null)
        binding.switchTimer.isChecked = item.Switch
        binding.switchTimer.setOnCheckedChangeListener { buttonView, isChecked ->
            item.Switch = isChecked
            if (mSwitchCallback != null) {
                // pos is captured at bind time, so it is the position the row had when last bound.
                mSwitchCallback!!.onSwitch(pos, isChecked)
            }
        }
        binding.ivDelete.setOnClickListener { view: View? ->
            if (mDeleteCallback != null) {
                mDeleteCallback!!.onDelete(pos)
            }
        }
    }

    // 将Unix时间戳转换为24小时制的HH:mm格式
    fun Int.to24HourClock(): String {
        // Timer is read as Unix seconds in the default time zone and only hour and minute are
        // kept, so 3600 gives 01:00 in UTC or 09:00 in UTC+8.
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getDefault() // 使用本地时区
        // Multiplying by 1000L makes a Long; an Int product such as 1,700,000,000 × 1000 would
        // overflow.
        calendar.timeInMillis = this * 1000L // 将秒转换为毫秒

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // Zero-pads both fields, so 9 h 5 min becomes "09:05".
        return String.format("%02d:%02d", hour, minute)
    }

    /**
     * Replaces any earlier delete callback; only one is kept.
     */
    fun setDeleteCallback(mDeleteCallback: OnEditCallback) {
        this.mDeleteCallback = mDeleteCallback
    }

    fun setSwitchCallback(mSwitchCallback: SwitchCallBack) {
        this.mSwitchCallback = mSwitchCallback
    }
}
