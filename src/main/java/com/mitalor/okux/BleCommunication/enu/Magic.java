/*
 * Names the single-byte codes that mark protocol packets, grouped in families such as header,
 * header addition and data; FormatModel picks among the header and data families by PacketType.
 */
package com.mitalor.okux.BleCommunication.enu;

public enum Magic {
    /**
     * Bytes above 0x7F are stored as negative Java values, e.g. (byte) 0xFF is -1, so compare
     * against getValue() rather than an int literal.
     */
    IR_SINGLE_HEADER((byte) 0xFF),
    IR_SINGLE_HEADER_ADDITION((byte) 0xFE),
    IR_SINGLE_DATA((byte) 0xF0),


    AIR_COND_WHOLE_HEADER((byte) 0xEF),             //红外空调整包头
    AIR_COND_WHOLE_HEADER_ADDITION((byte) 0xEE),    //红外空调整包头附加包
    AIR_COND_WHOLE_DATA((byte) 0xE0),               //红外空调整包数据包
    AIR_FORMAT((byte) 0xE1),

    TV_WHOLE_HEADER((byte) 0xDF),
    TV_WHOLE_HEADER_ADDITION((byte) 0xDE),
    TV_WHOLE_DATA((byte) 0xD0),

    IPTV_WHOLE_HEADER((byte) 0xCF),
    IPTV_WHOLE_HEADER_ADDITION((byte) 0xCE),
    IPTV_WHOLE_DATA((byte) 0xC0),

    TEMP_HUMIDITY_CMD((byte) 0xAA),                 //温湿度
    SMART_MODE_SWITCH_CMD((byte) 0x99),

    SMART_24_HOUR((byte) 0x98),
    SMART_24_HOUR_ADDITION((byte) 0x97),
    SMART_FOR_NOSE((byte) 0x96),
    SMART_FOR_NOSE_ADDITION((byte) 0x95),

    TIME_POWER_ON_OFF_CMD((byte) 0x88),   //倒计时
    TIME_POWER_CLEAR_CMD((byte) 0x87),    //清除倒计时

    TIME_BASE((byte) 0x86),      //倒计时
    TIME_24_HOUR((byte) 0x85),    //24小时

    POWER_AMOUNT((byte) 0x77),      //电池电量
    VERSION((byte) 0x76),

    OTA_ERROR((byte)0x75),         //- 进入OTA后, 进行 下载/更换 等操作, 发生错误时.
    DIY_DOWNLOAD((byte)0x74),
    DIY_LEARN((byte)0x73),
    DIY_FLAG((byte) 0x72),
    DIY_CLEAR((byte)0x71),
    DIY_GROUP((byte)0x70),
    DIY_GROUP_ADDITION((byte)0x6F),

    WRITE_FLASH_ERROR((byte) 0x20),  //写Flash 错误
    CONNECT_PARAM((byte) 0x1F),
    LOG((byte) 0x1E);                            //蓝牙主动返回的日志

    /**
     * Fixed per constant at declaration and exposed only through getValue.
     */
    private final byte value;
    Magic(byte b) {
        this.value = b;
    }

    public byte getValue() {
        return value;
    }
}
