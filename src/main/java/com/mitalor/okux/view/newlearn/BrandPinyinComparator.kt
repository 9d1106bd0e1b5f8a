/*
 * Orders brands by their pinyin field using compareValues, so a null pinyin sorts first; any
 * argument that is not a BrandList.Brand throws ClassCastException.
 */
package com.mitalor.okux.view.newlearn

import com.seldeno.app.data.BrandList

class BrandPinyinComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val brand1 = o1 as BrandList.Brand
        val brand2 = o2 as BrandList.Brand
        return compareValues(brand1.pinyin, brand2.pinyin)

    }
}
