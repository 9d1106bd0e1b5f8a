package com.mitalor.okux.model.aiui.callback;

/**
 * 空气净化器回调
 */
public interface AirCleanerCallback extends AIUICallback {

}
