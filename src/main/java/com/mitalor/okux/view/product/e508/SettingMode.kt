/*
 * Maps the press and switch setting modes to their packet byte values.
 */
package com.mitalor.okux.view.product.e508

enum class SettingMode(val value: UByte) {
    PRESS_MODE(0x00u),   // 按压模式
    SWITCH_MODE(0x01u)   // 开关模式
    ;
}
