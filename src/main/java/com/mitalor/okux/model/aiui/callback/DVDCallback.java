package com.mitalor.okux.model.aiui.callback;

/**
 * DVD回调
 */
public interface DVDCallback extends AIUICallback {



}
