/*
 * Supplies the cells of the appliance type grid, sizing them from the screen width. The first four
 * items get cells half the usable width, and the rest a third. Every cell has the same height, a
 * little less than the narrow width.
 */
package com.mitalor.okux.view.add;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemAddRemoteBinding;
import com.mitalor.okux.model.bean.RemoteInfoBean;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.view.base.BaseAdapter;

public class AddRemoteAdapter extends BaseAdapter<ItemAddRemoteBinding, RemoteInfoBean> {
    private final int mMaxWidth;
    private final int mMinWidth;
    private final int mHeight;

    private Context mcontext;
    public AddRemoteAdapter(Context context) {
        super(context);
        this.mcontext=context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int padding = ScreenUtils.dp2px(context, 30);
        // Usable width is the screen width minus 30dp; e.g. 1080px wide with 90px padding gives
        // 990px, so 495px wide cells here.
        mMaxWidth = (dm.widthPixels - padding) >> 1;
        // With the same numbers, the narrow cells are 330px and the height is 330 minus 10dp
        // (30px), which is 300px.
        mMinWidth = (dm.widthPixels - padding) / 3;
        mHeight = mMinWidth - ScreenUtils.dp2px(context, 10);
    }

    @Override
    protected ItemAddRemoteBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemAddRemoteBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemAddRemoteBinding binding, RemoteInfoBean item,int position) {
        // Positions 0 to 3 are the four types updateDatas adds first, so these get the wide cells.
        if (position < 4) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mMaxWidth, mHeight);
            binding.parent.setLayoutParams(layoutParams);
        }else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mMinWidth, mHeight);
            binding.parent.setLayoutParams(layoutParams);
        }
        binding.ivHead.setImageResource(item.getResId());
        binding.tvName.setText(item.getName());
    }
}
