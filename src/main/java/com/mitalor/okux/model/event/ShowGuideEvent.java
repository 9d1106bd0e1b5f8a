/*
 * Holds one flag from the constructor, read by isShowGuide, with no setter.
 */
package com.mitalor.okux.model.event;

public class ShowGuideEvent {
    private boolean showGuide;

    public ShowGuideEvent(boolean needShow){
        this.showGuide=needShow;
    }

    public boolean isShowGuide(){
        return this.showGuide;
    }
}
