/*
 * Mutable ad record whose public fields default to 0 or empty strings; it is serializable and
 * cloneable with a fixed serial version.
 */
package com.mitalor.okux.model.bean;

import com.seldeno.app.data.SerializableEx;

/**
 * 热区广告全局实体类
 */
public class AdsForJava implements SerializableEx, Cloneable {


    private static final long serialVersionUID = 6145968030688970688L;
    public int id = 0;
    public String imgUrl = "";
    public String linkUrl = "";
    public int type = 0;
    public String localImagePath = "";
    public int showCount = 0;

}
