/*
 * Names the one-byte command codes of the E508 BLE protocol. Received packets carry the command
 * code as their first byte. For example, onReceiveEvent compares that byte, as a UByte, against
 * MATCH_433 (0x27) and CLEAR_433 (0x28) to pick which toast to show.
 */
package com.mitalor.okux.view.product.e508

enum class E508ProtocolMagic(val value: UByte) {
    LEARN(0xEEu),
    USB_KEYBOARD(0xF1u),
    USB_REMOTE(0xF2u),
    USB_MOUSE(0xF3u),
    POWER_SUPPLY_MODE_AND_AMOUNT(0x20u),
    RESET(0x21u),
    DOWNLOAD_SUCCESS(0xE0u),
    SELECT_IR(0x23u),
    USB_STATUS(0xDDu),
    INDICATOR_LIGHT(0x24u),
    TIME_READ(0x90u),
    TIME_WRITE(0x87u),
    TIME_ADD(0x88u),
    TIME_ADD_INDEX(0xE2u),
    TIME_SYNC(0x86u),
    TIME_DELETE(0x89u),
    SWITCH_LIGHT(0x25u),
    SWITCH_LIGHT_LONG_PRESS_MODE(0x26u),
    MATCH_433(0x27u),
    CLEAR_433(0x28u),
    FUNC_433(0x2Au),
    CODE_LIBRARY(0x29u),
    MATCH_Request(0x40u),
    MATCH_Status(0x41u),
    delete_match(0x42u),
    strength(0x2Bu),
    FindLogNum(0x50u),
    GetAllLog(0x51u),
    GetSingleLog(0x52u),
    ClearLog(0x53u)
}
