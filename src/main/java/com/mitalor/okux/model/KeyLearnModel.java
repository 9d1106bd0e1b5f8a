/*
 * Process-wide singleton holding the key id and save key string for key learning; it only stores
 * what callers set.
 */
package com.mitalor.okux.model;

import com.mitalor.okux.App;

public class KeyLearnModel {
    private static volatile KeyLearnModel instance = null;
    private KeyLearnModel() {
        App.getContext();
    }



    public static KeyLearnModel getInstance() {
        if (instance == null) {
            // Locks on RxBleHelper's class object, the same monitor OtgModel uses, so creating
            // either singleton can briefly wait on the other.
            synchronized (RxBleHelper.class) {
                if (instance == null) {
                    instance = new KeyLearnModel();
                }
            }
        }
        return instance;
    }

    private int keyID=0;
    private String SavekeyID="xiaomi_Learn";

    public int getKeyID() {
        return keyID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }


    public String getSavekeyID() {
        return SavekeyID;
    }

    public void setSavekeyID(String SavekeyID) {
        this.SavekeyID = SavekeyID;
    }
}
