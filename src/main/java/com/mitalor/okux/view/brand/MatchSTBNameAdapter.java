/*
 * Shows each STBNameBean's name in the stbName view of a row inflated from ItemStbNameBinding.
 * Both set-top-box screens use it for operators and IPTV boxes, and they map clicks back to their
 * data by position.
 */
package com.mitalor.okux.view.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemStbNameBinding;
import com.mitalor.okux.model.bean.STBNameBean;
import com.mitalor.okux.view.base.BaseAdapter;

public class MatchSTBNameAdapter extends BaseAdapter<ItemStbNameBinding, STBNameBean> {

    private final String mLanguage;

    public MatchSTBNameAdapter(Context ctx, String language) {
        super(ctx);
        mLanguage   = language;
    }

    @Override
    protected ItemStbNameBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemStbNameBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemStbNameBinding binding, STBNameBean item, int position) {
        // Only the name is shown; the bean's id and type are read by the activities' click
        // handlers, not by the row.
        binding.stbName.setText(item.getName());
    }
}
