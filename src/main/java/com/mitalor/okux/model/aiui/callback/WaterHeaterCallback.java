package com.mitalor.okux.model.aiui.callback;

/**
 * 热水器回调
 */
public interface WaterHeaterCallback extends AIUICallback {



}
