/*
 * Shows one row per KKRemote with an appliance icon chosen by device type, a display name and the
 * remote data's rid. A tap passes this adapter and the row's position to the click listener.
 */
package com.mitalor.okux.view.diy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ItemRemoteTypeBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.view.base.BaseAdapter;

public class RemoteTypeAdapter extends BaseAdapter<ItemRemoteTypeBinding, KKRemote> {
    private OnItemClickListener<ItemRemoteTypeBinding, KKRemote> mOnItemClickListener;
    private final String mLanguage;


    public RemoteTypeAdapter(Context context, String language) {
        super(context);
        mLanguage = language;
    }


    @Override
    protected ItemRemoteTypeBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemRemoteTypeBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemRemoteTypeBinding holder, final KKRemote item, final int position) {
        holder.ivHead.setImageResource(FormatModel.getApplianceResId(item.getDeviceType()));

        // A custom reName always wins. Otherwise RemoteModel builds the name, and a non-empty
        // simpleName adds the sample suffix string. Both reName and simpleName must be non-null,
        // because isEmpty() is called on them directly.
        if (!item.reName.isEmpty()) {
            String name = item.reName;
            holder.tvName.setText(name);
        } else {
            String name = RemoteModel.getInstance().getRemoteName(item, getContext());
            if (item.simpleName.isEmpty()) {
                holder.tvName.setText(name);
            } else {
                // For example, a built name plus the remote_sample_name resource text, joined with
                // no separator.
                holder.tvName.setText(name + getContext().getString(R.string.remote_sample_name));
            }
        }

        // Concatenating with "" turns the numeric rid into text for setText.
        holder.tvModel.setText("" + item.getRemoteData().rid);

        holder.parent.setOnClickListener(v -> {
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
    public void setOnItemClickListener(OnItemClickListener<ItemRemoteTypeBinding, KKRemote> mOnItemClickListener) {
        // Overrides the base setter so that convert reads this class's own field.
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
