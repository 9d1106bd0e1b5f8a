package com.mitalor.okux.model.aiui.callback;

/**
 * 机顶盒回调
 */
public interface OttBoxCallBack extends AIUICallback {
}
