package com.mitalor.okux.viewmodel

import com.orhanobut.hawk.Hawk

/** Default [LearnedKeyStore] backed by [Hawk]. */
class HawkLearnedKeyStore : LearnedKeyStore {
    /**
     * Returns whatever Hawk holds under keyId; null when nothing was saved.
     */
    override fun get(keyId: String): Array<Int>? = Hawk.get(keyId)
}
