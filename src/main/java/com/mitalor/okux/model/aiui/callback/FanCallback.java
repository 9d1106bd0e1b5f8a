package com.mitalor.okux.model.aiui.callback;

/**
 * 风扇回调
 */
public interface FanCallback extends WindCallback, ShakeCallback {

}
