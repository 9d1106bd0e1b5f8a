/*
 * Bundles a key id, a second id and a raw byte array, all set together by the constructor.
 */
package com.mitalor.okux.model.event;

public class AddDiyKeyEvent {
    /**
     * Stored as passed, so changes made to the array after construction show through getData.
     */
    private byte[] data;
    private int keyId;
    private int keySecondId;

    public AddDiyKeyEvent(int keyId, int keySecondId, byte[] data) {
        this.data = data;
        this.keyId = keyId;
        this.keySecondId=keySecondId;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Returns the keyId given to the constructor; there is no separate type field.
     */
    public int getKeyType() {
        return keyId;
    }

    public int getKeySecondId(){ return keySecondId;}

    public void setKeySecondId(int secondID){ this.keySecondId=secondID;}
}
