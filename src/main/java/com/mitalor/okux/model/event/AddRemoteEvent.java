/*
 * Wraps a single KKRemote reference held in a final field, so it cannot be reassigned after
 * construction.
 */
package com.mitalor.okux.model.event;

import com.mitalor.okux.model.bean.KKRemote;

public class AddRemoteEvent {
    private final KKRemote remote;

    public AddRemoteEvent(KKRemote remote) {
        this.remote = remote;
    }

    public KKRemote getRemote() {
        return remote;
    }
}
