/*
 * Immutable x, y pair in pixels, fixed by the constructor. Moving a button means building a new
 * instance.
 */
package com.mitalor.okux.model.bean;

/**
 * A button's position (pixels) in the DIY remote layout.
 */
public class PositionInfo {
    private final int x;
    private final int y;

    public PositionInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
