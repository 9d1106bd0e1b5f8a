/*
 * Immutable data for one pager page, set once in the constructor and read by getters. bgId and
 * imageId are resource ids, and title and detail are already resolved strings.
 */
package com.mitalor.okux.model.bean;

/**
 * A page of the new-feature pager: background and picture resources, title and text.
 */
public class NewFeatureBean {
    private final int bgId;
    private final int imageId;
    private final String title;
    private final String detail;

    public NewFeatureBean(int bgId, int imageId, String title, String detail) {
        this.bgId = bgId;
        this.imageId = imageId;
        this.title = title;
        this.detail = detail;
    }

    public int getBgId() {
        return bgId;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
