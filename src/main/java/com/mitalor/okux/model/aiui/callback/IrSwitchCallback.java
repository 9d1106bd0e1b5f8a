package com.mitalor.okux.model.aiui.callback;

/**
 * 红外开关回调
 */
public interface IrSwitchCallback extends AIUICallback {

}
