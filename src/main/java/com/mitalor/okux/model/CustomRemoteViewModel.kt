/*
 * Provides one shared instance, created lazily with synchronized initialization; the private
 * constructor prevents any other instances.
 */
package com.mitalor.okux.model

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class CustomRemoteViewModel private constructor(){
    private var move=false

    companion object {
        @JvmStatic
        val instance : CustomRemoteViewModel by lazy(mode= LazyThreadSafetyMode.SYNCHRONIZED) {
            CustomRemoteViewModel()
        }
    }
}
