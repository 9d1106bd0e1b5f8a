/*
 * Plain holder, not a RealmObject, pairing a key type string with an ELKKey and an OwnKey for one
 * key.
 */
package com.mitalor.okux.view.ownremote.model;

import com.melrorix.elkownremote.ELKKey;

//公共KEY的包装类是ELKKEY,基于ELKKEY扩展出OwnBridge的key
public class OwnbridgeKey {
    /**
     * Starts as an empty string, and both key references start as null, until the setters are
     * called.
     */
    String keyType="";
    ELKKey elkKey=null;
    OwnKey ownKey=null;

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public ELKKey getElkKey() {
        return elkKey;
    }

    public void setElkKey(ELKKey elkKey) {
        this.elkKey = elkKey;
    }

    public OwnKey getOwnKey() {
        return ownKey;
    }

    public void setOwnKey(OwnKey ownKey) {
        this.ownKey = ownKey;
    }
}
