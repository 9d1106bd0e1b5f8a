/*
 * Callback that turns oscillation on and off, on top of the base events.
 */
package com.mitalor.okux.model.aiui.callback;

/**
 * 摇头
 */
public interface ShakeCallback extends AIUICallback{

    void shakeOn();

    void shakeOff();

}
