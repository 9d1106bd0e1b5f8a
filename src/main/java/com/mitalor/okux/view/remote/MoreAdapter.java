/*
 * Binds KeyBean items into rows of the more popup and reports a tapped row's position through
 * ClickCallback.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemPopMoreBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseAdapter;

public class MoreAdapter extends BaseAdapter<ItemPopMoreBinding, KeyBean> {
    private ClickCallback mClickCallback;
    /**
     * When true, rows show the bean's own name instead of a name derived from the key.
     */
    private Boolean isDiyRemote= false;
    public MoreAdapter(Context context) {
        super(context);
    }

    public MoreAdapter(Context context, Boolean isdiyRemote) {
        super(context);
        isDiyRemote = isdiyRemote;
    }

    @Override
    protected ItemPopMoreBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return ItemPopMoreBinding.inflate(inflater, container, false);
    }

    @Override
    protected void convert(ItemPopMoreBinding binding, KeyBean item, int position) {
        LanguageUtils.getLanguage();
        String keyName;
        // If FormatModel returns "Not Translation" for the fid, the key's fname is used instead.
        if (FormatModel.getKeyName(item.getKey().fid).equals("Not Translation")) {
            keyName = item.getKey().fname;
            Log.d("FindForKeys", "ID为"+item.getKey().fid+"的fname名称: " + keyName);
        } else {
            keyName = FormatModel.getKeyName(item.getKey().fid);
            Log.d("FindForKeys", "ID为"+item.getKey().fid+"的FormatModel名称: " + keyName);
        }
        // The name worked out above is used only for remotes that are not DIY.
        if (isDiyRemote) {
            binding.tvMore.setText(item.getName());
        }else {
            binding.tvMore.setText(keyName);
        }
        // The listener captures the position at bind time. A tap is ignored while no callback is
        // set.
        binding.tvMore.setOnClickListener(view -> {
            if (mClickCallback == null) return;
            mClickCallback.onClick(position);
        });
    }

    public void setClickCallback(ClickCallback clickCallback) {
        mClickCallback = clickCallback;
    }

    public interface ClickCallback {
        void onClick(int position);
    }
}
