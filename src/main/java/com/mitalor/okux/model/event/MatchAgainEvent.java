/*
 * Takes a boxed Boolean and unboxes it, so null throws.
 */
package com.mitalor.okux.model.event;

public class MatchAgainEvent {
    public boolean isAuto;

    public MatchAgainEvent(Boolean isAuto) {
        this.isAuto = isAuto;
    }
}
