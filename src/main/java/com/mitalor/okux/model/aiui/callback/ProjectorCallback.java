package com.mitalor.okux.model.aiui.callback;

/**
 * 投影仪回调
 */
public interface ProjectorCallback extends AIUICallback {


}
