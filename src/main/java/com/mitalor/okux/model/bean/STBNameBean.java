/*
 * Mutable holder with the default constructor and one setter per field. Until the matching setter
 * has run, id and type read 0 and name reads null.
 */
package com.mitalor.okux.model.bean;

/**
 * A set-top-box operator (or IPTV box) in the STB lists: id, name and type (1 = IPTV).
 */
public class STBNameBean {
    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
