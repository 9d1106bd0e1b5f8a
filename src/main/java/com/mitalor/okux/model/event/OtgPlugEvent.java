/*
 * Unboxes the Boolean argument into a public field; null throws NullPointerException.
 */
package com.mitalor.okux.model.event;

public class OtgPlugEvent {
    public boolean isPlugOtg = false;
    public OtgPlugEvent(Boolean isPlugOtg) {
        this.isPlugOtg=isPlugOtg;
    }
}
