/*
 * Binds each FloatAdBean to a list row: a Glide-loaded image, title, description, price unit and
 * price. Taps on two row areas go to one stored item listener.
 */
package com.mitalor.okux.view.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.mitalor.okux.databinding.ItemFloatadHomeBinding;
import com.mitalor.okux.model.bean.FloatAdBean;
import com.mitalor.okux.view.base.BaseAdapter;

/**
 * 浮动广告、商城的Adapter list
 */
public class FloatAdAdapter extends BaseAdapter<ItemFloatadHomeBinding, FloatAdBean> {

    private final String mLanguage;
    private OnItemClickListener<ItemFloatadHomeBinding, FloatAdBean> mOnItemClickListener;

    public FloatAdAdapter(Context context, String language) {
        super(context);
        mLanguage = language;
    }

    @Override
    protected ItemFloatadHomeBinding initBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return ItemFloatadHomeBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    protected void convert(ItemFloatadHomeBinding binding, final FloatAdBean item, final int position) {

        Glide.with(getContext())
                .load(item.imgUrl)
                .into(binding.ivHead);

        binding.tvName.setText(item.pTitle);
        binding.tvAddress.setText(item.pDescr);
        binding.tvStatus.setText(item.priceUnit);
        binding.tvStatus2.setText(item.price);

        // The connect button and the left area report the same position, the one captured when
        // this row was bound.
        binding.tvConnect.setOnClickListener(v -> {
            // The listener is read at tap time, so it can be set after rows are bound; with none
            // set, taps do nothing.
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(this, position);
            }
        });

        binding.clLeftParent.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(this, position);
            }
        });
    }

    @Override
    public void setOnItemClickListener(BaseAdapter.OnItemClickListener<ItemFloatadHomeBinding, FloatAdBean> listener) {
        // Stores the listener in this adapter's own field, which is the one convert reads.
        mOnItemClickListener = listener;
    }
}
