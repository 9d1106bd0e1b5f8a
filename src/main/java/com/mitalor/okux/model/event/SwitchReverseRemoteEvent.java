/*
 * Carries a single int type in a public field.
 */
package com.mitalor.okux.model.event;

public class SwitchReverseRemoteEvent {
    public int type;
    public SwitchReverseRemoteEvent(int type){
        this.type=type;
    }
}
