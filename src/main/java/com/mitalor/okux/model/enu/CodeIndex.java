/*
 * Gives each TV control entry a byte code from 0x00 to 0x0c in order. NORMAL is 0xff, which a Java
 * byte holds as -1, so compare with getValue rather than the int 255.
 */
package com.mitalor.okux.model.enu;

/**
 * Description: 匹配 TV 状态
 */
public enum CodeIndex {
    NORMAL((byte)0xff),

    TV_POWER_ON_OFF((byte)0x00),

    TV_CHANNEL_UP((byte)0x01),

    TV_CHANNEL_DOWN((byte)0x02),

    TV_VOL_UP((byte)0x03),

    TV_VOL_DOWN((byte)0x04),

    TV_MUTE((byte)0x05),

    TV_TOP((byte)0x06),

    TV_DOWN((byte)0x07),

    TV_LEFT((byte)0x08),

    TV_RIGHT((byte)0x09),

    TV_OK((byte)0x0a),

    TV_MENU((byte)0x0b),

    TV_BACK((byte)0x0c);

    private final byte value;

    CodeIndex(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
