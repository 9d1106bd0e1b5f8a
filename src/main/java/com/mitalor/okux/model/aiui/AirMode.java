/*
 * Maps each air conditioner mode to the integer code 0 to 4 and back. getMode turns any unknown
 * code into AUTO.
 */
package com.mitalor.okux.model.aiui;

public enum AirMode {

    AUTO(02),//自动
    WIND(03),//送风
    DRY(04),
    HOT(01),//制热
    COOL(00);//制冷

    private final int value;

    private AirMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static AirMode getMode(int value) {
        switch (value) {
            // Literals with a leading zero are octal in Java, but for digits 0 to 4 they equal the
            // decimal values.
            case 00:
                return COOL;
            case 01:
                return HOT;
            case 02:
                return AUTO;
            case 03:
                return WIND;
            case 04:
                return DRY;
            default:
                return AUTO;
        }
    }
}
