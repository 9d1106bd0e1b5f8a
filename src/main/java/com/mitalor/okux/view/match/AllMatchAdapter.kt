/*
 * Shows each IrData.IrKey as a row: initBinding inflates an ItemMatchKeyBinding, and convert
 * writes the key's fname into tvName.
 */
package com.mitalor.okux.view.match

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.seldeno.app.data.IrData
import com.mitalor.okux.databinding.ItemMatchKeyBinding
import com.mitalor.okux.view.base.BaseAdapter

public class AllMatchAdapter(context: Context) :
    BaseAdapter<ItemMatchKeyBinding, IrData.IrKey>(context) {
    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemMatchKeyBinding {
        val binding = ItemMatchKeyBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun convert(
        binding: ItemMatchKeyBinding?,
        item: IrData.IrKey?,
        position: Int
    ) {
        // A null binding skips the update, while a null item sets the text to null and clears the
        // row's name.
        val tvName = binding?.tvName
        tvName?.text = item?.fname
    }

}
