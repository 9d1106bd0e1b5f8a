/*
 * Base callback for remote connect, disconnect and volume-level events.
 */
package com.mitalor.okux.model.aiui.callback;

public interface AIUICallback {
    void remoteOn(String address);

    void remoteOff(String address);

    void volume(int value);


}
