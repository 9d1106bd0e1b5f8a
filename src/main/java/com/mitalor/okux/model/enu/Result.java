/*
 * Outcome values for a send, with a separate case for GATT error 133.
 */
package com.mitalor.okux.model.enu;

/**
 * Description: 发送结果
 */
public enum Result {
    SUCCESS, ERROR, ERROR_GATT_133, TIME_OUT
}
