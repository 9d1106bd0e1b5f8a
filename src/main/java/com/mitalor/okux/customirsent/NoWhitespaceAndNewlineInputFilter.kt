/*
 * Restricts typed or pasted text to decimal digits, ASCII commas and fullwidth commas: an
 * insertion with any other character is dropped whole, and any other insertion is kept unchanged.
 */
package com.mitalor.okux.customirsent

import android.text.InputFilter
import android.text.Spanned

// 只允许输入数字和逗号的过滤器
class NoWhitespaceAndNewlineInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // 检查输入的字符是否是数字、逗号或者中文逗号，否则返回空字符串
        for (i in start until end) {
            val char = source[i]
            // 允许的字符：数字、英文逗号和中文逗号
            if (!(char in "0123456789," || char in "，")) {
                return ""  // 如果输入不符合规则，直接拒绝
            }
        }

        // 返回 null 表示接受原输入
        return null
    }
}
