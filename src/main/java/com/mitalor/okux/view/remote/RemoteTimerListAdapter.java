/*
 * Binds each RemoteTimerName to a brand-list row and shows only its name.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemBrandListBinding;
import com.mitalor.okux.view.base.BaseAdapter;

public class RemoteTimerListAdapter extends BaseAdapter<ItemBrandListBinding, RemoteTimerName> {
    private final String mLanguage;
    public RemoteTimerListAdapter(Context context, String language) {
        super(context);
        mLanguage = language;
    }

    @Override
    protected ItemBrandListBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        // Passing false leaves attaching the row to the container to the caller.
        return ItemBrandListBinding.inflate(inflater, container, false);
    }

    @Override
    protected void convert(ItemBrandListBinding binding, RemoteTimerName data, int position) {
        String name = data.getName();
        binding.tvName.setText(name);
    }
}
