/*
 * Mutable base class holding a remote's brand, type, names and key list. getIRTimeData returns an
 * empty array unless a subclass overrides it.
 */
package com.melrorix.elkownremote

open class Remote {
    var brandId: Int = 0
    var machineType: Int = 0
    var brandName: String = ""
    var mode: String = ""
    var remoteId: String = ""
    var remoteName: String = ""

    var keys: List<ELKKey> = ArrayList<ELKKey>()
    open fun getIRTimeData(key: ELKKey): Array<Int> = arrayOf()
}
