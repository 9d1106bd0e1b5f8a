/*
 * Mutable holder for one push message's display type, URL, custom payload, local notification id
 * and two message ids, with plain accessors. toString prints every field and quotes the strings,
 * for logging.
 */
package com.mitalor.okux.model.bean;

public class PushMessage {
    private String displayType;
    private String url;
    private String custom;
    /**
     * This is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long localNotifyId;// Notification id
    private String msgId;
    private String agooMsgId;

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public long getLocalNotifyId() {
        return localNotifyId;
    }

    public void setLocalNotifyId(long localNotifyId) {
        this.localNotifyId = localNotifyId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAgooMsgId() {
        return agooMsgId;
    }

    public void setAgooMsgId(String agooMsgId) {
        this.agooMsgId = agooMsgId;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside quotes, for example url='null', because
        // string concatenation turns null into that text.
        return "PushMessage{" +
                "displayType='" + displayType + '\'' +
                ", url='" + url + '\'' +
                ", custom='" + custom + '\'' +
                ", localNotifyId=" + localNotifyId +
                ", msgId='" + msgId + '\'' +
                ", agooMsgId='" + agooMsgId + '\'' +
                '}';
    }
}
