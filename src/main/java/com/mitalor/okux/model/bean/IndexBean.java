/*
 * Base list item holding one index tag used to sort entries.
 */
package com.mitalor.okux.model.bean;

/**
 * 定义排序item
 */
public class IndexBean {

    private String indexTag;

    public String getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(String indexTag) {
        this.indexTag = indexTag;
    }
}
