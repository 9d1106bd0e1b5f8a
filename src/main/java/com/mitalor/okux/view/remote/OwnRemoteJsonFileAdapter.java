/*
 * Binds each ELKKey to a grid item. The name comes from FormatModel for the key's type, and when
 * that lookup returns an empty string, the key's own name is shown instead.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrorix.elkownremote.ELKKey;
import com.mitalor.okux.databinding.ItemOwnremoteKey2Binding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.view.base.BaseAdapter;

public class OwnRemoteJsonFileAdapter extends BaseAdapter<ItemOwnremoteKey2Binding, ELKKey> {
    private final String mLanguage;
    public boolean isAirTemp = false;


    public OwnRemoteJsonFileAdapter(Context context, String language) {
        super(context);
        mLanguage = language;
    }

    @Override
    protected ItemOwnremoteKey2Binding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemOwnremoteKey2Binding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemOwnremoteKey2Binding binding, ELKKey data, int position) {

        String name = FormatModel.getOwnRemoteKeyName(data.getKeyType());
        // The fallback applies only to an empty string. A null from the lookup would fail on
        // isEmpty.
        if (name.isEmpty()) {
            name = data.getKeyName();
        }
        binding.tvName.setText(name);
    }
}
