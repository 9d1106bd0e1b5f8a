/*
 * Carries no data; the type itself is the signal.
 */
package com.mitalor.okux.model.event;

public class UpdateAuthEvent {

    public UpdateAuthEvent(){

    }
}
