/*
 * Binds each brand entry to a list row: the base adapter gets a row layout from initBinding, and
 * convert fills it with the entry's icon and name.
 */
package com.mitalor.okux.view.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemBrandBinding;
import com.mitalor.okux.model.bean.RemoteInfoBean;
import com.mitalor.okux.view.base.BaseAdapter;

public class BrandAdapter extends BaseAdapter<ItemBrandBinding, RemoteInfoBean> {

    public BrandAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected ItemBrandBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemBrandBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemBrandBinding binding, RemoteInfoBean data, int position) {
        // getResId must return a drawable resource id, because it is passed straight to
        // setImageResource.
        binding.ivHead.setImageResource(data.getResId());
        binding.tvName.setText(data.getName());
    }
}
