/*
 * Immutable pairing of a label with the IR key it sends. Both values are fixed by the constructor
 * and only read back through the getters.
 */
package com.mitalor.okux.model.bean;

import com.seldeno.app.data.IrData;

/**
 * A key shown in the "more" and number popups of a remote: its display name and the IR key it
 * sends.
 */
public class KeyBean {
    private final String name;
    private final IrData.IrKey key;

    public KeyBean(String name, IrData.IrKey key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public IrData.IrKey getKey() {
        return key;
    }
}
