/*
 * One popup menu entry: icon resource, label text, and an id that removeItemById matches on.
 */
package com.mitalor.okux.view.widget.dialog

data class MenuItem(
    val iconResId: Int,  // 图标资源ID
    val text: String,    // 菜单文本
    val id: Int = 0      // 可选ID，用于识别不同菜单项
)
