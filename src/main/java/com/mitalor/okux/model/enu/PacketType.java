package com.mitalor.okux.model.enu;

/**
 * Description: 数据发送类型
 */
public enum PacketType {
    /**
     * 单品
     */
    IR_SINGLE,

    /**
     * 空调整机
     */
    AIR_COND_WHOLE,

    /**
     * 电视整机
     */
    TV_WHOLE,
}
