/*
 * Builds the flat list behind an alphabetical brand index, plus two helpers that read the index
 * back out of it. getSortList puts the first ten brands, in input order, at the front under the
 * "commonly" tag. Brands whose initial starts with a letter follow, sorted by that letter. Brands
 * with a missing or non-letter initial come last under the "other" tag. getIndexTags collapses the
 * tag sequence into the section list, and getPosByTag maps a tag back to the position of its first
 * item.
 */
package com.mitalor.okux.model;

import android.content.Context;

import com.seldeno.app.data.BrandList;
import com.mitalor.okux.R;
import com.mitalor.okux.model.bean.BrandBean;

import java.util.ArrayList;
import java.util.List;

public class SortModel {

    /**
     * Scans in order and returns the index of the first bean whose tag equals the given tag, or -1
     * for a null or empty list or no match. The tag must be non-null whenever the list has items,
     * because equals is called on it.
     */
    public static int getPosByTag(List<BrandBean> brandBeans, String tag) {
        if (brandBeans == null || brandBeans.isEmpty())
            return -1;
        for (int i = 0; i < brandBeans.size(); i++) {
            if (tag.equals(brandBeans.get(i).getIndexTag())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 返回列表中依次出现的tag（相邻重复的只取一个）
     */
    public static List<String> getIndexTags(List<BrandBean> dataList) {
        // Only adjacent repeats are dropped: tags C, C, A, A, B, A give C, A, B, A. The result is
        // a clean section list only when equal tags are grouped together, as getSortList produces
        // them.
        List<String> tagList = new ArrayList<>();
        for (BrandBean item : dataList) {
            if (tagList.isEmpty())
                tagList.add(item.getIndexTag());
            else {
                if (!tagList.get(tagList.size() - 1).equals(item.getIndexTag())) {
                    tagList.add(item.getIndexTag());
                }
            }
        }
        return tagList;
    }

    public static List<BrandBean> getSortList(int deviceTypeId,
                                              List<BrandList.Brand> brands,
                                              Context context) {

        List<BrandBean> list = new ArrayList<>(64);

        //常用
        List<BrandBean> commonlyListTemp = new ArrayList<>();
        //其他
        List<BrandBean> otherListTemp = new ArrayList<>();
        final int ICON_COMMNLY_SIZE = 10;

        int i = 0;
        for (BrandList.Brand infoList : brands) {
            // The first ten brands get an extra bean tagged "commonly", so each of them appears
            // twice: once here and once in its letter or "other" group.
            if(i<ICON_COMMNLY_SIZE) {
                BrandBean commonlySortModel = new BrandBean();
                commonlySortModel.setBrand(infoList);
                commonlySortModel.setIndexTag(context.getString(R.string.commonly));
                commonlyListTemp.add(commonlySortModel);
            }
            BrandBean sortModel = new BrandBean();
            sortModel.setBrand(infoList);
            String pinyin = infoList.initial;
            // Character.isLetter also accepts non-Latin letters, so any letter becomes its own
            // upper-cased tag and is ordered by character code.
            if (pinyin == null || pinyin.isEmpty() || !Character.isLetter(pinyin.charAt(0))) {//是否是字母
                sortModel.setIndexTag(context.getString(R.string.other));
                otherListTemp.add(sortModel);
            } else {
                sortModel.setIndexTag(String.valueOf(pinyin.toUpperCase().charAt(0)));
                boolean added = false;
                // This is an insertion sort. The bean goes before the first entry with a strictly
                // greater letter, so brands sharing a letter keep their input order. For example,
                // with the list A, C, a new B goes in at index 1 and a new A goes after the
                // existing A. Only letter-tagged beans are in the list at this point, so every
                // comparison is between letters.
                for (int j = 0; j < list.size(); j++) {
                    if (sortModel.getIndexTag().charAt(0) < list.get(j).getIndexTag().charAt(0)) {
                        list.add(j, sortModel);
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    list.add(sortModel);
                }
            }
            i++;
        }
        //添加常用
        list.addAll(0, commonlyListTemp);
        //添加其他
        list.addAll(otherListTemp);
        return list;
    }
}
