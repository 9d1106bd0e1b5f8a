/*
 * Instances are made only through getAirTemp, so every one holds a value within 16..30, which
 * value() returns unchanged.
 */
package com.mitalor.okux.model.aiui;

/**
 * An air-conditioner target temperature asked for by voice, kept within what the AC codes carry
 * (16 to 30 degrees Celsius).
 */
public final class AirTemp {
    public static final int MIN = 16;
    public static final int MAX = 30;

    private final int value;

    private AirTemp(int value) {
        this.value = value;
    }

    /**
     * Out-of-range values are clamped, e.g. 35 gives 30 and 10 gives 16.
     */
    public static AirTemp getAirTemp(int temp) {
        // min caps the top and max lifts the bottom; 22 passes as is.
        return new AirTemp(Math.max(MIN, Math.min(MAX, temp)));
    }

    public int value() {
        return value;
    }
}
