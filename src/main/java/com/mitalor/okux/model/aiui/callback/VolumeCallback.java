package com.mitalor.okux.model.aiui.callback;

/**
 * 声音回调
 */
public interface VolumeCallback extends AIUICallback {
    //增加音量
    void volumeUp();

    //减少音量
    void volumeDown();


}
