package com.melrorix.elkownremote

import kotlin.LazyThreadSafetyMode

/**
 * Wraps the native encode and decode calls. Use instance rather than creating new objects.
 */
class NativeLib {

    /**
     * Native methods implemented by the 'elkownremote' native library.
     */
    private external fun encodestringFromJNI(parmjason: String): String
    private external fun dencodestringFromJNI(parmjason: String): String

    internal fun encode(parmjason: String): String{
        // Whitespace around the native result is trimmed before it is returned.
        val rsp = encodestringFromJNI(parmjason)
        return rsp.trim()
    }

    internal fun decode(str: String): String{
        return dencodestringFromJNI(str).trim()
    }

    companion object {
        //单例
        val instance: NativeLib by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){ NativeLib() }

        // Loads the 'elkownremote' library when the class is first used.
        init {
            // Runs when the companion is first initialised, before either external function can be
            // called.
            System.loadLibrary("elkownremote")
        }
    }
}
