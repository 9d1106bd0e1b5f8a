/*
 * Shows the keys of a custom remote, one row per DiyIRData, and labels each row with key names
 * looked up in LocalDBIrLearn for the current language. Row taps and delete taps go to the
 * listener and DeleteCallback set by the owner, both with the row position captured at bind time.
 * One selected position is tracked and changed through partial notifyItemChanged updates.
 */
package com.mitalor.okux.view.irlearn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ItemDiykeylistHomeBinding;
import com.mitalor.okux.model.callback.DeleteCallback;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.home.SmartHomeAdapter;
import com.mitalor.okux.view.irlearn.mode.DiyIRData;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;

import java.util.List;

/**
 * 自定义按键列表的适配器
 */
public class DiyKeyListAdapter   extends BaseAdapter<ItemDiykeylistHomeBinding, DiyIRData> {

    private DeleteCallback mDeleteCallback;
    private SmartHomeAdapter.ConnectCallback mConnectCallback;
    /**
     * NO_POSITION means no row is selected. Only setSelected(int) and clearSelected change it.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;
    public DiyKeyListAdapter(Context context) {
        super(context);
    }

    public void setSelected(int position) {
        // Ignores out-of-range positions and reselecting the current row. Otherwise an in-range
        // old row is refreshed with payload 0 and the new row with payload 1. For example, moving
        // from 2 to 4 rebinds only rows 2 and 4.
        if (position >= 0 && position < getItemCount()) {
            int oldPosition = mSelectedPosition;
            if (oldPosition != position) {
                mSelectedPosition = position;
                if (oldPosition >= 0 && oldPosition < getItemCount())
                    notifyItemChanged(oldPosition,0);
                notifyItemChanged(position,1);
            }
        }
    }
    public void setSelected(String mac) {
        List<DiyIRData> dataList= getData();
        for (int i = 0; i < dataList.size();i++) {
            DiyIRData bean= dataList.get(i);
        }
    }
    public boolean isSelected(int position) {
        return position == mSelectedPosition;
    }

    public void clearSelected() {
        int oldPosition = mSelectedPosition;
        // Does nothing when no in-range row is selected, so no refresh is sent for a missing row.
        if (oldPosition >= 0 && oldPosition < getItemCount()) {
            mSelectedPosition = RecyclerView.NO_POSITION;
            notifyItemChanged(oldPosition,0);
        }
    }
    @Override
    protected ItemDiykeylistHomeBinding initBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return ItemDiykeylistHomeBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    protected void convert(ItemDiykeylistHomeBinding holder, DiyIRData data, int position) {

        // 按键图标，名字
        Glide.with(getContext())
                .load(R.mipmap.icon_btn_bg_1_s)
                .into(holder.ivHead);
        String curLocal= LanguageUtils.getLanguage();
        int keyId1=data.getDiyKeyId1();
        // When key id 2 is 0, the label is only the name of key id 1. Otherwise both names are
        // joined by a hyphen, so ids 5 and 7 give name(5)-name(7).
        String keyId1Name=LocalDBIrLearn.getInstance().getKeyName(keyId1,curLocal);
        if(data.getDiyKeyId2()!=0)
            keyId1Name+="-"+LocalDBIrLearn.getInstance().getKeyName(data.getDiyKeyId2(),curLocal);
        holder.tvName.setText(keyId1Name);
        // The lambdas capture the position passed to this bind, so the callbacks report the index
        // from the row's last bind.
        holder.tvDelete.setOnClickListener(view -> {
            if (mDeleteCallback != null)mDeleteCallback.onDelete(position);
        });
        holder.clLeftParent.setOnClickListener(view -> {
            if (mOnItemClickListener != null)mOnItemClickListener.onItemClick(this, position);
        });

    }
    public void setDeleteCallback(DeleteCallback callback) {
        mDeleteCallback = callback;
    }
    public void setConnectCallback(SmartHomeAdapter.ConnectCallback callback) {
        mConnectCallback = callback;
    }
    /**
     * Set through the override below and read in convert to dispatch row taps.
     */
    private BaseAdapter.OnItemClickListener<ItemDiykeylistHomeBinding, DiyIRData> mOnItemClickListener;

    public interface ConnectCallback {
        void onConnect(int connectState);
    }
    @Override
    public void setOnItemClickListener(BaseAdapter.OnItemClickListener<ItemDiykeylistHomeBinding, DiyIRData> listener) {
        mOnItemClickListener = listener;
    }

}
