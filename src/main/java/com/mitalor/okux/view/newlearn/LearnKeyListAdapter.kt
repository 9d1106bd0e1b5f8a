/*
 * Binds learnable key entries into item views whose size comes from the screen width and whose
 * background shows each key's learning status. The dimensions are computed once in init, and every
 * bind reuses them. convert hides the result icon before choosing a background, so the icon shows
 * only for status 2. Callers set the two listener properties; the long-click one receives the item
 * position.
 */
package com.mitalor.okux.view.newlearn

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ItemLearnKeyBinding
import com.mitalor.okux.model.bean.LearnKeyBean
import com.mitalor.okux.utils.ScreenUtils
import com.mitalor.okux.view.base.BaseAdapter

class LearnKeyListAdapter(context: Context) : BaseAdapter<ItemLearnKeyBinding, LearnKeyBean>(context) {

    private var context: Context = context
    private var mMaxWidth: Int = 0
    private var mMinWidth: Int = 0
    private var mHeight: Int = 0

    init {
        initDimensions(context)
    }

    private fun initDimensions(context: Context) {
        val displayMetrics = context.resources.displayMetrics
        val marginTotal = ScreenUtils.dp2px(context, 20f)
        // Suppose a 1080 px wide screen on which the 20 dp margin comes to 60 px: mMaxWidth is
        // 1020 shr 1 = 510, half the usable width, and mMinWidth is 1020 / 3 = 340.
        mMaxWidth = (displayMetrics.widthPixels - marginTotal) shr 1
        mMinWidth = (displayMetrics.widthPixels - marginTotal) / 3
        // The height is the third-width minus half the 10 dp value; if that value is 30 px, this
        // gives 340 - 15 = 325.
        mHeight = mMinWidth - (ScreenUtils.dp2px(context, 10f) / 2)
    }

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): ItemLearnKeyBinding {
        return ItemLearnKeyBinding.inflate(inflater, parent, false)
    }

    override fun convert(binding: ItemLearnKeyBinding, item: LearnKeyBean?, position: Int) {
        // Each item is one third of the usable width wide and half of mHeight tall, 340 by 162 in
        // the example above.
        binding.parent.layoutParams = ViewGroup.LayoutParams(mMinWidth, mHeight / 2)
        binding.tvName.text = item?.name ?: ""
        // A key counts as learned whenever it has irdata, whatever its keyStatus.
        val isLearned = item?.irdata != null
        binding.parent.getViewById(R.id.iv_learn_result).visibility = View.GONE

        // Statuses 0 to 3 each pick a background; any other value, or a null item, leaves the
        // background unchanged.
        when {
            item?.keyStatus == 0 -> binding.parent.background = ContextCompat.getDrawable(context, R.drawable.diy_key_null_bg)
            item?.keyStatus == 1 -> binding.parent.background = ContextCompat.getDrawable(context, R.drawable.diy_key_skip_bg)
            item?.keyStatus == 2 -> {
                binding.parent.background = ContextCompat.getDrawable(context, R.drawable.diy_key_finish_bg)
                binding.parent.getViewById(R.id.iv_learn_result).visibility = View.VISIBLE
            }
            item?.keyStatus == 3 -> {
                // With status 3, an empty name gets the plain add drawable and any other name gets
                // the add background.
                if (item?.name == "") {
                    binding.parent.background = ContextCompat.getDrawable(context, R.drawable.diy_key_add)
                } else {
                    binding.parent.background = ContextCompat.getDrawable(context, R.drawable.diy_key_add_bg)
                }
            }
        }

        onItemClickListener?.invoke(position, isLearned)
        // Returning true consumes the long press, so no ordinary click follows it.
        binding.parent.setOnLongClickListener { view ->
            onItemLongClickListener?.invoke(position)
            true
        }
    }

    var onItemLongClickListener: ((Int) -> Unit)? = null
    var onItemClickListener: ((Int, Boolean) -> Unit)? = null
}
