package com.mitalor.okux.model.aiui.callback;

/**
 * 无回调
 */
public interface EmptyCallback extends AIUICallback {

}
