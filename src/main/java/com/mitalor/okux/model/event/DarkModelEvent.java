/*
 * Carries no data; its type alone serves as the signal.
 */
package com.mitalor.okux.model.event;

/**
 * 深色模式切换
 */
public class DarkModelEvent {
    public DarkModelEvent(){

    }
}
