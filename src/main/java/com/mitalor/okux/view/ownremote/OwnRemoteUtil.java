/*
 * Singleton that hands the chosen brand and machine type from one screen to the next;
 * OwnMatchRemoteActivity reads both fields, then sets them to null.
 */
package com.mitalor.okux.view.ownremote;

import com.melrorix.elkownremote.datamode.IRBrand;
import com.melrorix.elkownremote.datamode.IRMachineType;

public class OwnRemoteUtil {
    private static volatile OwnRemoteUtil INSTANCE = null;
    //页面间传递的参数
    public IRBrand passBrand;
    public IRMachineType passMachineType;
    private OwnRemoteUtil(){};
    /**
     * Double-checked locking on a volatile field creates at most one instance.
     */
    public static OwnRemoteUtil getInstance(){
        if (INSTANCE == null){
            synchronized (OwnRemoteUtil.class){
                if (INSTANCE == null){
                    INSTANCE = new OwnRemoteUtil();
                }
            }
        }
        return INSTANCE;
    }
}
