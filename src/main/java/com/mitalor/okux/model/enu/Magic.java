/*
 * Holds one-byte codes that mark outgoing packets, each read through getValue. Codes from 0x80 up
 * are negative as Java bytes, for example 0xff is -1, so compare with getValue rather than int
 * literals. Most header constants have an ADDITION partner one lower, such as 0xff and 0xfe, or
 * 0x98 and 0x97.
 */
package com.mitalor.okux.model.enu;

/**
 * Description: 发送蓝牙数据字头
 */
public enum Magic {

    IR_SINGLE_HEADER((byte) 0xff), IR_SINGLE_HEADER_ADDITION((byte) 0xfe), IR_SINGLE_DATA((byte) 0xf0),

    AIR_COND_WHOLE_HEADER((byte) 0xef), AIR_COND_WHOLE_HEADER_ADDITION((byte) 0xee), AIR_COND_WHOLE_DATA((byte) 0xe0), AIR_FORMAT((byte) 0xe1),

    TV_WHOLE_HEADER((byte) 0xdf), TV_WHOLE_HEADER_ADDITION((byte) 0xde), TV_WHOLE_DATA((byte) 0xd0),

    IPTV_WHOLE_HEADER((byte) 0xcf), IPTV_WHOLE_HEADER_ADDITION((byte) 0xce), IPTV_WHOLE_DATA((byte) 0xc0),

    TEMP_HUMIDITY_CMD((byte) 0xaa),

    SMART_MODE_SWITCH_CMD((byte) 0x99),

    SMART_24_HOUR((byte) 0x98), SMART_24_HOUR_ADDITION((byte) 0x97), SMART_FOR_NOSE((byte) 0x96), SMART_FOR_NOSE_ADDITION((byte) 0x95),

    TIME_POWER_ON_OFF_CMD((byte) 0x88),
    TIME_POWER_CLEAR_CMD((byte) 0x87),
    TIME_BASE((byte) 0x86),
    TIME_24_HOUR((byte) 0x85),

    POWER_AMOUNT((byte) 0x77), POWER_AMOUNT_312((byte) 0x20),

    VERSION((byte) 0x76),

    OTA_ERROR((byte) 0x75),

    DIY_DOWNLOAD((byte) 0x74), DIY_LEARN((byte) 0x73),

    DIY_FLAG((byte) 0x72), DIY_CLEAR((byte) 0x71), DIY_GROUP((byte) 0x70), DIY_GROUP_ADDITION((byte) 0x6f),

    /**
     * WRITE_FLASH_ERROR and POWER_AMOUNT_312 both carry 0x20, so looking a constant up by its byte
     * value cannot tell them apart.
     */
    WRITE_FLASH_ERROR((byte) 0x20),
    CONNECT_PARAM((byte) 0x1f),
    LOG((byte) 0x1e),

    ;

    private final byte value;

    Magic(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
