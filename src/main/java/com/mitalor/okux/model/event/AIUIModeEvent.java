/*
 * Carries one on/off flag, set at construction and changeable later through setModeOn.
 */
package com.mitalor.okux.model.event;

public class AIUIModeEvent {

    private boolean isModeOn;

    public AIUIModeEvent(boolean isModeOn) {
        this.isModeOn = isModeOn;
    }

    public boolean isModeOn() {
        return isModeOn;
    }

    public void setModeOn(boolean modeOn) {
        isModeOn = modeOn;
    }
}
