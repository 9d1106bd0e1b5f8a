/*
 * Pairs a button key number with an editing flag; both come from the constructor and each can be
 * replaced through its own setter.
 */
package com.mitalor.okux.model.event;

public class RemoteSettingEvent {
    private int ButtonKey;

    private boolean Editing;
    public RemoteSettingEvent(int ButtonKey,boolean Editing){
        this.ButtonKey=ButtonKey;
        this.Editing=Editing;
    }

    public int getButtonKey(){
        return ButtonKey;
    }

    public void setButtonKey(int key){ this.ButtonKey=key;}

    public boolean isEditing() {
        return Editing;
    }

    public void setEditing(boolean editing){
        this.Editing=editing;
    }
}
