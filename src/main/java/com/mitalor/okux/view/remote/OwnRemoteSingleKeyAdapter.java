/*
 * Binds each OwnKey to a list item, showing its Chinese name when the app language is "zh" and its
 * English name otherwise. It also logs the key id, the name and the IR bytes converted to ints
 * each time an item is bound.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemOwnremoteKeyBinding;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.ownremote.model.OwnKey;

public class OwnRemoteSingleKeyAdapter extends BaseAdapter<ItemOwnremoteKeyBinding, OwnKey> {
    private final String mLanguage;
    public boolean isAirTemp = false;


    public OwnRemoteSingleKeyAdapter(Context context, String language) {
        super(context);
        mLanguage = language;
    }

    @Override
    protected ItemOwnremoteKeyBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemOwnremoteKeyBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemOwnremoteKeyBinding binding, OwnKey data, int position) {
        // The language is read from LanguageUtils on every bind rather than from the value given
        // to the constructor.
        if (LanguageUtils.getLanguage().equals("zh")){
            binding.tvName.setText(data.getName());
        } else {
            binding.tvName.setText(data.getNameEn());
        }
        // Runs on every bind, including when scrolling.
        Log.d("OwnRemoteKey", "   getKeyId:"+data.getKeyId()+"   getKeyIdname:"+data.getName()+"   \nkeyDate："+ArrayUtils.byteArrayToIntArray(data.getIrDataBytes()).toString());

    }
}
