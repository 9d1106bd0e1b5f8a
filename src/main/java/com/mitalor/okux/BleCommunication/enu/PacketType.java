/*
 * Packet families FormatModel uses to pick header and data bytes.
 */
package com.mitalor.okux.BleCommunication.enu;

/**
 * 包类型定义
 */
public enum PacketType {
    IR_SINGLE,
    AIR_COND_WHOLE,
    TV_WHOLE,
}
