/*
 * Serializable key record for a user-built remote: the owning remote's id, the key's id and type,
 * and the raw infrared bytes. The constructor sets every field, and each field has a matching
 * setter.
 */
package com.mitalor.okux.model.bean;

import java.io.Serializable;

/**
 * 创建遥控器码库
 */
public class DiyKeyBean implements Serializable {
    private String remoteId;
    /**
     * A boxed Long, so unlike the int type field it can hold null.
     */
    private Long remoteKeyId;
    private int remoteKeyType;
    /**
     * The array reference is stored and returned as given, so callers share the same array.
     */
    private byte[] remoteKeyIRData;

    public DiyKeyBean(String remoteId, Long remoteKeyId, int remoteKeyType, byte[] remoteKeyIRData) {
        this.remoteId = remoteId;
        this.remoteKeyId = remoteKeyId;
        this.remoteKeyType = remoteKeyType;
        this.remoteKeyIRData = remoteKeyIRData;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public Long getRemoteKeyId() {
        return remoteKeyId;
    }

    public void setRemoteKeyId(Long remoteKeyId) {
        this.remoteKeyId = remoteKeyId;
    }

    public int getRemoteKeyType() {
        return remoteKeyType;
    }

    public void setRemoteKeyType(int remoteKeyType) {
        this.remoteKeyType = remoteKeyType;
    }

    public byte[] getRemoteKeyIRData() {
        return remoteKeyIRData;
    }

    public void setRemoteKeyIRData(byte[] remoteKeyIRData) {
        this.remoteKeyIRData = remoteKeyIRData;
    }
}
