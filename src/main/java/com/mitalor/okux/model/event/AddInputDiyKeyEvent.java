/*
 * Holds the same two ids and byte array as the plain key event plus a caller-supplied name; only
 * the second id has a setter.
 */
package com.mitalor.okux.model.event;

public class AddInputDiyKeyEvent {
    private byte[] data;
    private int keyId;
    private int keySecondId;
    private String Name;

    public AddInputDiyKeyEvent(String Name,int keyId, int keySecondId, byte[] data) {
        this.data = data;
        this.keyId = keyId;
        this.keySecondId=keySecondId;
        this.Name=Name;
    }

    public String getName(){
        return Name;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Returns keyId, the constructor argument that follows the name.
     */
    public int getKeyType() {
        return keyId;
    }

    public int getKeySecondId(){ return keySecondId;}

    public void setKeySecondId(int secondID){ this.keySecondId=secondID;}
}
