/*
 * Sortable list item, through its inherited index tag, that carries one brand entry.
 */
package com.mitalor.okux.model.bean;

import com.seldeno.app.data.BrandList;

/**
 * 品牌
 */
public class BrandBean extends IndexBean {


    private BrandList.Brand brand;

    public BrandList.Brand getBrand() {
        return brand;
    }

    public void setBrand(BrandList.Brand brand) {
        this.brand = brand;
    }
}
