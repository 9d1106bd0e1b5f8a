/*
 * Has no fields; an instance conveys only its type.
 */
package com.mitalor.okux.model.event;

public class UpdateDiyRemoteEvent {

    public UpdateDiyRemoteEvent() {
    }
}
