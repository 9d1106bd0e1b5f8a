/*
 * Binds RemoteInfoBean tiles with sizes derived from the screen width minus 20dp. The first four
 * positions get half-width tiles, and later ones get third-width tiles that are 15 pixels taller.
 */
package com.mitalor.okux.view.ownremote;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemAddRemoteBinding;
import com.mitalor.okux.model.bean.RemoteInfoBean;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.view.base.BaseAdapter;

public class OwnMachineTypeAdapter extends BaseAdapter<ItemAddRemoteBinding, RemoteInfoBean> {

    private final int mMaxWidth;
    private final int mMinWidth;
    private final int mHeight;

    public OwnMachineTypeAdapter(Context context) {
        super(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int padding = ScreenUtils.dp2px(context, 20f);
        // e.g. 1080px wide with 60px padding leaves 1020: max width 510, min width 340, and with
        // 30px for 10dp a height of 310.
        mMaxWidth = (displayMetrics.widthPixels - padding) >> 1;
        mMinWidth = (displayMetrics.widthPixels - padding) / 3;
        mHeight = mMinWidth - ScreenUtils.dp2px(context, 10f);
    }

    @Override
    protected ItemAddRemoteBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemAddRemoteBinding.inflate(inflater, parent, false);
    }

    //这个位item中控件设置值的方法
    @Override
    protected void convert(ItemAddRemoteBinding itemBinding, RemoteInfoBean model, int position) {
        // Positions 0 to 3 use the wide size; later tiles use the narrow one, with height plus 15
        // raw pixels.
        ViewGroup.LayoutParams lp = position < 4 ? new ViewGroup.LayoutParams(mMaxWidth, mHeight)
                : new ViewGroup.LayoutParams(mMinWidth, mHeight+15);
        itemBinding.parent.setLayoutParams(lp);
        itemBinding.ivHead.setImageResource(model.getResId());
        itemBinding.tvName.setText(model.getName());

    }
}
