/*
 * Binds IRBrand items into brand rows using a language chosen once at construction. The English
 * name always fills the secondary text. The main text shows the Chinese name only when that
 * language equals LanguageType.Chinese, and the English name otherwise.
 */
package com.mitalor.okux.view.ownremote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrorix.elkownremote.datamode.IRBrand;
import com.mitalor.okux.databinding.ItemBrandListBinding;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.language.LanguageType;

//品牌列表 品牌适配器
public class OwnBrandListAdapter extends BaseAdapter<ItemBrandListBinding,IRBrand>  {

    private final String mLanguage;
    public OwnBrandListAdapter(Context context, String language) {
        super(context);
        this.mLanguage=language;
    }

    @Override
    protected ItemBrandListBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemBrandListBinding.inflate(inflater,parent,false);
    }

    @Override
    protected void convert(ItemBrandListBinding itemBinding, IRBrand model, int position) {
        String name;
        if(LanguageType.Chinese.equals(mLanguage)){
            //中文
            name=model.getBrandName();
        }else {
            name=model.getBrandNameEn();
        }

        itemBinding.tvEnglishName.setText(model.getBrandNameEn());
        itemBinding.tvName.setText(name);

    }


}
