package com.mitalor.okux.utils

/**
 * 表示 JSON 中的一个功能项
 */
data class FunctionItem(
    val display_name: String,  // 中文名称
    val id: String,            // 按键 ID（字符串类型）
    val name: String           // 英文名称
)
