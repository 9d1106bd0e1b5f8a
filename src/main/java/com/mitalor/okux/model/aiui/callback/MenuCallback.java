/*
 * Menu navigation callback for directional moves, confirm, home, menu and return.
 */
package com.mitalor.okux.model.aiui.callback;

/**
 * 菜单回调
 */
public interface MenuCallback extends AIUICallback {

    void menuUp();

    void menuDown();

    void menuLeft();

    void menuRight();

    void menuConfirm();

    void menuHome();

    void menu();

    void menuReturn();


}
