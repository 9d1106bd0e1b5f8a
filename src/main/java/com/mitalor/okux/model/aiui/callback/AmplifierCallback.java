package com.mitalor.okux.model.aiui.callback;

/**
 * 功放回调
 */
public interface AmplifierCallback extends PlayCallback, VolumeCallback{


}
