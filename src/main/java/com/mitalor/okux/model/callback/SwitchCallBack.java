/*
 * Reports a row position with a boxed Boolean state, which may be null.
 */
package com.mitalor.okux.model.callback;

/**
 * Description: 列表条目开关回调
 */
public interface SwitchCallBack {
    void onSwitch(int position, Boolean isChecked);
}
