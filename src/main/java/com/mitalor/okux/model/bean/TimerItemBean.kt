/*
 * Holds one timer item for a remote key: its switch flag, IR pattern and frequency, names, timer
 * value, ids, address index, brand id, rid and Bz text, plus weekday and remote type values.
 */
package com.mitalor.okux.model.bean

class TimerItemBean(
    var Switch: Boolean,
    irdata: IntArray?,
    var Frequency: Int,
    var KeyName: String,
    var RemoteName: String,
    var Timer: Int,
    var KeyID: Int,
    var AddressIndex: Int,
    brandId: Int,
    var rid: Int,
    var Bz: String
){
    /**
     * irdata and brandId have private setters, so outside code changes them only through
     * setFIrdatay and setBrandID.
     */
    var irdata: IntArray? = irdata
        private set
    var brandId: Int = brandId
        private set
    /**
     * Weekdays and RemoteType are not constructor parameters and start at 0.
     */
    var Weekdays:Int = 0
    var RemoteType:Int = 0

    fun setFIrdatay(value: IntArray) {
        irdata = value
    }

    fun setBrandID(value: Int) {
        brandId = value
    }

    override fun toString(): String {
        return "RemoteTimerBean(RemoteName='$RemoteName', KeyName='$KeyName', Frequency=$Frequency, irdata=${irdata.contentToString()}, Switch=$Switch, Timer=$Timer, BrandID=${brandId}, RiD=${rid}, Bz=${Bz}, Weekdays=${Weekdays}, RemoteType=${RemoteType})"
    }
}
