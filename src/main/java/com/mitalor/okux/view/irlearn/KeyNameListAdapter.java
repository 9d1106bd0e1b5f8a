/*
 * Binds DiyKey items into list rows, showing each key's name in the language given at
 * construction. A key's name is taken from the field that matches the language, falling back to
 * the English name. Rows whose key has child keys show a forward arrow.
 */
package com.mitalor.okux.view.irlearn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemIrlearnKeyListBinding;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.irlearn.mode.DiyKey;
import com.mitalor.okux.view.language.LanguageType;

public class KeyNameListAdapter extends BaseAdapter<ItemIrlearnKeyListBinding, DiyKey> {
    public boolean isAirTemp = false;
    private final String mLanguage;

    public KeyNameListAdapter(Context context, String language) {
        super(context);
        this.mLanguage = language;
    }

    @Override
    protected ItemIrlearnKeyListBinding initBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return ItemIrlearnKeyListBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    protected void convert(ItemIrlearnKeyListBinding binding, DiyKey data, int position) {

        // INVISIBLE rather than GONE keeps the arrow's space in rows without children.
        if (data.getChilds().isEmpty()) {
            binding.nextIcon.setVisibility(View.INVISIBLE);
        } else {
            binding.nextIcon.setVisibility(View.VISIBLE);
        }
        String name;
        // Chinese, English, Korean and Portuguese each read their own name field; any other
        // language falls through to getNameEn.
        if (LanguageType.Chinese.equals(mLanguage)) {
            name = data.getName();
        } else if (LanguageType.English.equals(mLanguage)) {
            name = data.getNameEn();
        } else if (LanguageType.Korean.equals(mLanguage)) {
            name = data.getNameKo();
        } else if (LanguageType.Portuguese.equals(mLanguage)) {
            name = data.getNamePt();
        }else {
            name =  data.getNameEn();
        }
        // A missing translation falls back to English; with Korean selected and a null or empty
        // nameKo, the row shows nameEn.
        if (name == null || name.isEmpty()) {
            name = data.getNameEn();
        }

        binding.tvName.setText(name);
    }
}
