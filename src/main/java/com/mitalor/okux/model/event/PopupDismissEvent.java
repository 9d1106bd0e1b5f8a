/*
 * Has no fields; only the type of the instance carries meaning.
 */
package com.mitalor.okux.model.event;

/**
 *  关闭对话框
 */
public class PopupDismissEvent {

    public PopupDismissEvent(){

    }
}
