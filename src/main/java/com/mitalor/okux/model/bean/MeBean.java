/*
 * List-row model for a settings entry: a name, an optional language name, an id, whether a switch
 * is shown and whether it is on, and a tag. Each constructor fills only some fields, and the rest
 * keep the Java defaults of null, 0 or false.
 */
package com.mitalor.okux.model.bean;

public class MeBean {
    private String name;
    private String languagename;
    private int id;
    /**
     * Only the five-argument constructor sets tag, so instances built any other way carry 0, the
     * same value as TAG_AIUI_MODE.
     */
    public static final int TAG_AIUI_MODE = 0;
    public static final int TAG_AIUI_TIP = 1;

    public int getId() {
        return id;
    }

    private boolean isShowSwitch;
    private boolean isSwitchOn;
    private int tag;

    public MeBean(String name, String languagename) {
        this.name = name;
        this.languagename = languagename;
        this.isShowSwitch = false;
    }

    public MeBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public MeBean(String name, boolean isShowSwitch) {
        this.name = name;

        this.isShowSwitch = isShowSwitch;
    }

    public MeBean(String name, int id, boolean isShowSwitch, boolean isSwitchOn, int tag) {
        this.name = name;
        this.id = id;
        this.isShowSwitch = isShowSwitch;
        this.isSwitchOn = isSwitchOn;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }
    public String getLanguageName() {
        return languagename;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setLanguageName(String name) {
        this.languagename = name;
    }

    public boolean isShowSwitch() {
        return isShowSwitch;
    }

    public void setShowSwitch(boolean showSwitch) {
        isShowSwitch = showSwitch;
    }

    public boolean isSwitchOn() {
        return isSwitchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        isSwitchOn = switchOn;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
