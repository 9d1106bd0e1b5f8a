/*
 * Holds one timer entry for a remote key: its switch flag, IR pattern and frequency, key and
 * remote names, timer value, key id and address index. Only setFIrdatay can replace the IR array.
 */
package com.mitalor.okux.model.bean

class RemoteTimerBean(
    var Switch: Boolean,
    irdata: IntArray?,
    var Frequency: Int,
    var KeyName: String,
    var RemoteName: String,
    var Timer: Int,
    var KeyID: Int,
    AddressIndex: Int
) {
    var irdata: IntArray? = irdata
        private set

    var AddressIndex: Int = AddressIndex

    fun setFIrdatay(value: IntArray) {
        irdata = value
    }

    override fun toString(): String {
        return "RemoteTimerBean(RemoteName='$RemoteName', KeyName='$KeyName', Frequency=$Frequency, irdata=${irdata.contentToString()}, Switch=$Switch, Timer=$Timer)"
    }
}
