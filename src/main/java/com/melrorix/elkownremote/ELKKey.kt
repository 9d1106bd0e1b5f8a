/*
 * Pairs a key's type with its display name. The type defaults to NONE, which getIRTimeData answers
 * with an empty array.
 */
package com.melrorix.elkownremote

class ELKKey {
    var keyType: IRRemoteKeyType = IRRemoteKeyType.NONE
    var keyName:String = ""
}
