/*
 * onForeground follows the started count rising from 0 to 1, and onBackground follows its fall
 * back to 0.
 */
package com.mitalor.okux;

/**
 * 应用前后台切换回调（由 App 统计已启动的 Activity 数量后分发）
 */
public interface OnAppBackground {
    void onBackground();

    void onForeground();
}
