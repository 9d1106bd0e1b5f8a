/*
 * Limits a feature to a fixed number of uses per calendar day, using a lazily created singleton
 * and a counter stored in Hawk under the current date. Callers check isEnabed before a use and
 * call updateCount after it, and the count starts fresh each day because the key changes.
 */
package com.mitalor.okux.model.aiui;

import android.text.format.DateFormat;
import android.util.Log;

import com.orhanobut.hawk.Hawk;

import java.util.Date;

public class XFAuth {

    private XFAuth(){};

    private static volatile XFAuth INSTANCE;

    public static XFAuth getInstance() {
        // 第一层检查
        if (INSTANCE == null) {
            synchronized (XFAuth.class) {
                // 第二层检查
                if (INSTANCE == null) {
                    INSTANCE = new XFAuth();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * At 300 uses isEnabed turns false: a count of 299 still allows a use, and the next
     * updateCount stores 300.
     */
    int MaxCount=300;
    private String getKey(){
        return  DateFormat.format("yyyyMMdd", new Date()).toString();
    }

    public boolean isEnabed(){
        String key=getKey();
        Integer value=Hawk.get(key);
        Log.e("XFAuth","当前日期格式get:"+key+"|--"+value);
        if(value==null){
            return true;
        }
        if(value<MaxCount){
            return true;
        }
        return false;
    }

    public void updateCount(){
        String key=getKey();
        Log.e("XFAuth","当前日期格式update:"+key);
        Integer value=Hawk.get(key);
        if(value!=null){
            Hawk.put(key,value+1);
        }else{
            Hawk.put(key,1);
        }
    }


}
