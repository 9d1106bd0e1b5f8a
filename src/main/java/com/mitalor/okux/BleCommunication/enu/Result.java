/*
 * Outcome passed to callbacks by connect and sendData.
 */
package com.mitalor.okux.BleCommunication.enu;

/**
 * 返回结果
 */
public enum Result {
    SUCCESS,
    ERROR
}
