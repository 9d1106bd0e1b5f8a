/*
 * List adapter that shows each String item as the content text of one ItemAutoFailBinding row.
 */
package com.mitalor.okuxEx.view.match

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mitalor.okux.databinding.ItemAutoFailBinding
import com.mitalor.okux.view.base.BaseAdapter

class AutoFailAdapter(
    context: Context,
) : BaseAdapter<ItemAutoFailBinding, String>(context) {

    override fun initBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ItemAutoFailBinding = ItemAutoFailBinding.inflate(inflater, parent, false)

    override fun convert(
        binding: ItemAutoFailBinding,
        item: String,
        position: Int,
    ) {
        // The position is ignored, and the string is shown as given.
        binding.tvContent.text = item
    }
}
