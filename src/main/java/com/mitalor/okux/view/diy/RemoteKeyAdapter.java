/*
 * Lists the keys of one remote, showing for each the name that FormatModel.getKeyName gives for
 * its fid. A tap on a row passes this adapter and the row's position to the click listener. The
 * listener then looks the key up through getData.
 */
package com.mitalor.okux.view.diy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.seldeno.app.data.IrData;
import com.mitalor.okux.databinding.ItemRemoteKeyBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.view.base.BaseAdapter;

public class RemoteKeyAdapter extends BaseAdapter<ItemRemoteKeyBinding, IrData.IrKey> {
    private OnItemClickListener<ItemRemoteKeyBinding, IrData.IrKey> mOnItemClickListener;

    private boolean isForUSB = false;

    public int selectedPostion = -1;


    public RemoteKeyAdapter(Context context) {
        super(context);
    }

    public RemoteKeyAdapter(Context context, Boolean forUSB) {
        super(context);
        isForUSB = forUSB;
    }

    @Override
    protected ItemRemoteKeyBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemRemoteKeyBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemRemoteKeyBinding binding, final IrData.IrKey item, final int position) {
        binding.tvName.setText(FormatModel.getKeyName(item.fid));

        // Reports the position captured at bind time, not the key itself.
        binding.parent.setOnClickListener(v -> {
            if (mOnItemClickListener!=null) {
                mOnItemClickListener.onItemClick(this, position);
            }
        });
    }


    /**
     * 设置列表点击事件
     *
     * @param mOnItemClickListener 列表点击事件监听
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener<ItemRemoteKeyBinding, IrData.IrKey> mOnItemClickListener) {
        // Overrides the base setter so that convert reads this class's own field.
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
