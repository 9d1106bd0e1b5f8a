/*
 * Floating-window ad item, sortable through its inherited index tag. parsetFloatAd builds it from
 * a FloatAd by copying the id, image, price title, description, unit, price and link one field at
 * a time.
 */
package com.mitalor.okux.model.bean;

import com.mitalor.okux.model.FloatAd;

/**
 * 悬浮窗广告
 */
public class FloatAdBean extends IndexBean {


    //FloatAd
    public int id = 0;

    public String imgUrl = "";
    public String pTitle = ""; // price title
    public String pDescr = "";// price description
    public String priceUnit = "";
    public String price = ""; // price
    public String linkUrl = ""; // link URL


    public static FloatAdBean parsetFloatAd(FloatAd floatAd) {
        FloatAdBean bean = new FloatAdBean();
        // The index tag is not copied and stays null.
        bean.id = floatAd.getId();

        bean.imgUrl = floatAd.getImgUrl();
        bean.pTitle = floatAd.getPTitle();
        bean.pDescr = floatAd.getPDescr();
        bean.priceUnit = floatAd.getPriceUnit();
        bean.price = floatAd.getPrice();
        bean.linkUrl = floatAd.getLinkUrl();

        return bean;
    }
}
