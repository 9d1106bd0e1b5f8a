/*
 * Air-conditioner callback that adds temperature and mode events to the wind-speed callbacks it
 * inherits.
 */
package com.mitalor.okux.model.aiui.callback;

import com.mitalor.okux.model.aiui.AirMode;
import com.mitalor.okux.model.aiui.AirTemp;

/**
 * 空调回调
 */
public interface AirCallback extends WindCallback{

    void airTemperature(AirTemp airTemp);

    void airMode(AirMode airMode);
}
