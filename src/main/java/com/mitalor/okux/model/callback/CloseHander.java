/*
 * A plain class whose close method does nothing when called.
 */
package com.mitalor.okux.model.callback;

public class CloseHander {
    public void close(){
    }



}
