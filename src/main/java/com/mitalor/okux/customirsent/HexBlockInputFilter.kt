/*
 * Input filter for hex entry: each insertion keeps only 0-9, a-f, A-F, lowercase x and ASCII or
 * full-width commas, and at most 64 of them. The text that would result, and a comma-grouped form
 * of it from formatInput, are built only to be logged; the value returned is just the filtered
 * insertion.
 */
package com.mitalor.okux.customirsent

import android.text.InputFilter
import android.text.Spanned
import android.util.Log

class HexBlockInputFilter  : InputFilter
 {
     override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
         // Returning null keeps the change as typed, so deletions, which arrive with an empty
         // source, pass through.
         if (source == null || source.isEmpty()) return null  // 允许删除操作

         // 仅允许输入十六进制字符（0-9, A-F, a-f）以及逗号和 x
         val filtered = StringBuilder()
         for (i in start until end) {
             val c = source[i]
             if (isHexCharacter(c)) {
                 filtered.append(c)
             }
         }
         // 记录当前输入内容
         val currentContent = dest?.toString() ?: ""
         // 替换从 dstart 到 dend 的部分
         val newText = StringBuilder(currentContent).replace(dstart, dend, filtered.toString()).toString()
         Log.i("CustomAgreementIrCodeActivity", "currentContent: " + currentContent)

         Log.i("CustomAgreementIrCodeActivity", "newText: " + newText)
         Log.i("CustomAgreementIrCodeActivity", "formattedText: " + formatInput(newText))

         // 限制单次输入不能超过64个字符
         if (filtered.length > 64) {
             return filtered.take(64)
         }

         return filtered // 返回过滤后的字符序列
     }


    // 格式化输入的内容
    private fun formatInput(input: String): String {
        val cleanedInput = input.replace(",","")
        val limitedInput = cleanedInput.take(64)
        val formattedInput = StringBuilder()
        Log.i("CustomAgreementIrCodeActivity", "inputdata: " + input)
        for (i in limitedInput.indices) {
            // 每4个字符后插入逗号
            if (i > 0 && i % 4 == 0) {
                formattedInput.append(",")
            }
            formattedInput.append(limitedInput[i])
        }
        return formattedInput.toString()
    }

    // 判断字符是否允许输入（十六进制字符、逗号或 x）
    private fun isHexCharacter(c: Char): Boolean {
        // Only lowercase x passes; uppercase X is removed.
        return (c in '0'..'9') || (c in 'a'..'f')|| (c in 'A'..'F') || (c ==',')|| (c == 'x') || (c == '，')
    }
}
