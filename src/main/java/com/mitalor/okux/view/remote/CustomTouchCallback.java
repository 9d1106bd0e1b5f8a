/*
 * Touch stages reported by CustomTouchListener: press, tap, long-press start and end.
 */
package com.mitalor.okux.view.remote;

public interface CustomTouchCallback {
    void down();
    void clicked();

    void longPressUp();

    void longPressDown();

}
