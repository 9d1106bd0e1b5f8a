/*
 * Carries no data; receivers react to the type alone.
 */
package com.mitalor.okux.model.event;

public class PlugInEvent {

    public PlugInEvent() {

    }
}
