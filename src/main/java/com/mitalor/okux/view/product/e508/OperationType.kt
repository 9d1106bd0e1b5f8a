/*
 * Maps the read and write operations to the byte values used in packets.
 */
package com.mitalor.okux.view.product.e508

enum class OperationType(val value: UByte) {
    READ(0x00u) ,  // 读取
    WRITE(0x01u)   // 写入
    ;
}
