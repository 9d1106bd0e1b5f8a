/*
 * Provides one lazily created shared instance whose decodeStr hands the string to
 * NativeLib.instance.decode and returns the result.
 */
package com.melrorix.elkownremote

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class EncodeUtil {

    fun decodeStr(encode : String) : String {
        return NativeLib.instance.decode(encode)
    }

    companion object {
        /**
         * SYNCHRONIZED mode ensures concurrent first accesses still construct only one instance.
         */
        val instance: EncodeUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EncodeUtil()
        }
    }
}
