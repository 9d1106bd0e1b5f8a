package com.mitalor.okux.model.aiui.callback;

/**
 * 频道回调
 */
public interface ProgramCallback extends AIUICallback{
    //下一个频道
    void programUp();

    //上一个频道
    void programDown();
}
