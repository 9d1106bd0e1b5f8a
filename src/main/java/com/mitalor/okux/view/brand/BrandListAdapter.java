/*
 * Binds each BrandBean to a brand row: tvEnglishName always gets the English name, and tvName gets
 * a name chosen by the language passed to the constructor. The Chinese name is used only when that
 * language equals LanguageType.Chinese; any other language uses the English name, and an empty
 * result falls back to pinyin.
 */
package com.mitalor.okux.view.brand;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.seldeno.app.data.BrandList;
import com.mitalor.okux.databinding.ItemBrandListBinding;
import com.mitalor.okux.model.bean.BrandBean;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.language.LanguageType;

import java.util.Arrays;

public class BrandListAdapter extends BaseAdapter<ItemBrandListBinding , BrandBean> {

    private final String mLanguage;

    public BrandListAdapter(Context ctx, String language) {
        super(ctx);
        mLanguage = language;
    }

    @Override
    protected ItemBrandListBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToParent lets the RecyclerView add the row to the parent itself.
        return ItemBrandListBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert( ItemBrandListBinding binding, BrandBean item, int position) {
        BrandList.Brand b = item.getBrand();
        binding.tvEnglishName.setText(b.ename);

        String name = LanguageType.Chinese.equals(mLanguage) ? b.cname : b.ename;
        if (TextUtils.isEmpty(name)) {
            name = b.pinyin;
        }
        // If the chosen name and the pinyin are both empty, tvName is left untouched rather than
        // cleared.
        if (!TextUtils.isEmpty(name)) {
            binding.tvName.setText(name);
        }

        if (TextUtils.isEmpty(b.ename)) {
        }
    }

    /**
     * Returns the characters of str sorted by char value, so "cab" becomes "abc"; a null str
     * throws.
     */
    private String sortString(String str) {
        char[] chars = str.toCharArray();// 将字符串转为字符数组
        Arrays.sort(chars);// 字符数组排序
        return String.valueOf(chars);
    }

}
