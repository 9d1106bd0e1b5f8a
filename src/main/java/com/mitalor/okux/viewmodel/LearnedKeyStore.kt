package com.mitalor.okux.viewmodel

/**
 * Learned timings are looked up by a string key id, unlike the int ids used by the repositories.
 */
interface LearnedKeyStore {
    /** @return stored timing blob or null */
    fun get(keyId: String): Array<Int>?
}
