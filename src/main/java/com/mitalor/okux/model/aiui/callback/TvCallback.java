package com.mitalor.okux.model.aiui.callback;

/**
 * 电视回调
 */
public interface TvCallback extends VolumeCallback, ProgramCallback, MenuCallback {

}
