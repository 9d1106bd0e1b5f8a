/*
 * Shows seven tappable day chips and keeps their on/off state in one 7-bit mask. Taps, presets and
 * setSelectedDays all change that mask and then redraw the chips from it. Taps and presets report
 * the new mask through onSelectionChanged, but setSelectedDays does not. currentMode tracks which
 * preset, if any, the mask matches.
 */
package com.mitalor.okux.view.product.e508.timer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.mitalor.okux.R

class DaySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dayViews = arrayOfNulls<TextView>(7)
    private var selectedDaysMask = 0 // 位掩码: bit 0-6 对应周一到周日
    var onSelectionChanged: ((mask: Int) -> Unit)? = null

    // 当前预设模式
    enum class PresetMode { CUSTOM, EVERYDAY, WEEKDAYS, ONCE }
    private var currentMode = PresetMode.CUSTOM

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_day_selector, this, true)
        initViews()
    }

    private fun initViews() {
        // 周一(1) 到 周日(64)
        dayViews[0] = findViewById(R.id.chipMonday)    // 周一 bit0 = 1
        dayViews[1] = findViewById(R.id.chipTuesday)   // 周二 bit1 = 2
        dayViews[2] = findViewById(R.id.chipWednesday) // 周三 bit2 = 4
        dayViews[3] = findViewById(R.id.chipThursday)  // 周四 bit3 = 8
        dayViews[4] = findViewById(R.id.chipFriday)    // 周五 bit4 = 16
        dayViews[5] = findViewById(R.id.chipSaturday)  // 周六 bit5 = 32
        dayViews[6] = findViewById(R.id.chipSunday)    // 周日 bit6 = 64

        // Each chip's array index is also its bit number, so a tap on chip i flips bit i.
        dayViews.forEachIndexed { index, view ->
            view?.setOnClickListener {
                toggleDay(index)
            }
        }
    }

    private fun toggleDay(dayIndex: Int) {
        // XOR flips only the tapped bit. For example, mask 3 with index 1 becomes 1. The mode is
        // then forced to CUSTOM even if the result happens to equal a preset mask such as 127.
        selectedDaysMask = selectedDaysMask xor (1 shl dayIndex)
        updateViewAppearance()
        currentMode = PresetMode.CUSTOM
        onSelectionChanged?.invoke(selectedDaysMask)
    }

    private fun updateViewAppearance() {
        // Redraws every chip from the mask, so the chips never keep state of their own that could
        // drift from selectedDaysMask.
        dayViews.forEachIndexed { index, view ->
            val isSelected = (selectedDaysMask and (1 shl index)) != 0
            view?.isSelected = isSelected
            if (isSelected) {
                view?.setTextColor(resources.getColor(android.R.color.white, null))
            } else {
                view?.setTextColor(resources.getColor(R.color.day_selector_text, null))
            }
        }
    }

    fun setPresetMode(mode: PresetMode) {
        currentMode = mode
        // CUSTOM leaves the mask as it is but still redraws and fires onSelectionChanged with the
        // current mask.
        when (mode) {
            PresetMode.EVERYDAY -> selectedDaysMask = 127   // 0x7F: 全选
            PresetMode.WEEKDAYS -> selectedDaysMask = 31    // 0x1F: 周一至周五
            PresetMode.ONCE   -> selectedDaysMask = 0       // 0: 无重复
            PresetMode.CUSTOM -> { /* 保持当前选择 */ }
        }
        updateViewAppearance()
        onSelectionChanged?.invoke(selectedDaysMask)
    }

    fun setSelectedDays(mask: Int) {
        // Bits above bit 6 are dropped, so 0xFF becomes 127 and then maps to EVERYDAY. This path
        // does not call onSelectionChanged.
        selectedDaysMask = mask and 127
        updateViewAppearance()
        updateModeFromSelection()
    }

    private fun updateModeFromSelection() {
        currentMode = when (selectedDaysMask) {
            127 -> PresetMode.EVERYDAY
            31  -> PresetMode.WEEKDAYS
            0   -> PresetMode.ONCE
            else -> PresetMode.CUSTOM
        }
    }

    fun selectedDaysMask(): Int = selectedDaysMask
    fun currentMode(): PresetMode = currentMode

    fun getSelectedDays(): List<Int> {
        // Returns 1-based day numbers in bit order. For example, mask 5 gives [1, 3].
        val days = mutableListOf<Int>()
        for (i in 0 until 7) {
            if ((selectedDaysMask and (1 shl i)) != 0) {
                days.add(i + 1) // 返回1-7
            }
        }
        return days
    }

    fun isDaySelected(dayIndex: Int): Boolean {
        return (selectedDaysMask and (1 shl dayIndex)) != 0
    }
}
