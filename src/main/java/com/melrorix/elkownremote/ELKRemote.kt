package com.melrorix.elkownremote

import android.util.Log

import com.melrorix.elkownremote.datamode.IRRemoteAC
import com.melrorix.elkownremote.datamode.IRRemoteTV
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class ELKRemote (
    machineType: Int,
    codeStr: String, protoolStr: String): Remote() {
    /**
     * Filled only for machine type 2, from the AC default IR values narrowed to unsigned bytes.
     */
    internal var defaultIRUInt8s:MutableList<UByte> = mutableListOf<UByte>();

    internal var irRemoteAC:IRRemoteAC? = null
    internal var irProtocol:IRProtocol? = null
    internal var irRemoteTV:IRRemoteTV? = null
    init {

        this.remoteId = this.remoteId
        this.machineType = machineType
        // codeStr is decoded for both branches; the protocol string is decoded only after the
        // remote JSON parses.
        var codeStrDecode:String  = NativeLib.getInstance().decode(codeStr);

        // Machine type 2 is handled as an air conditioner; every other type takes the TV path.
        if (machineType == 2) {
            Log.e("ELKRemote","参数code=" + codeStr)
            Log.e("ELKRemote","参数解密code=" + codeStrDecode)
            Log.e("ELKRemote","参数protool=" + protoolStr)
            var moshi = Moshi.Builder().build()
            var adapter: JsonAdapter<IRRemoteAC> = moshi.adapter(IRRemoteAC::class.java)
            this.irRemoteAC = adapter.fromJson(codeStrDecode)
            Log.e("ELKRemote","参数irRemoteAC=" + this.irRemoteAC )
            if (this.irRemoteAC != null) {
                var tempDefUInt8s:MutableList<UByte> = mutableListOf()
                // toUByte keeps the low 8 bits, so for example 256 becomes 0 and -1 becomes 255.
                for (it in this.irRemoteAC!!.get_defaultIR()) {
                    tempDefUInt8s.add(it.toUByte())
                }
                this.defaultIRUInt8s = tempDefUInt8s.toMutableList()
                //key
                this.keys = mutableListOf()
                for (iKey in this.irRemoteAC!!.keys) {
                    var tempKey = ELKKey()
                    tempKey.keyName = iKey.keyName
                    // first() throws when no key type matches the id, so an unknown AC key id
                    // aborts construction; the TV path below tolerates it.
                    tempKey.keyType = IRRemoteKeyType.values().filter {it.keyValue == iKey.keyId }.first()
                    this.keys.add(tempKey)
                }
                //code parse
                var protoolSerStr = NativeLib.getInstance().decode(protoolStr)
                var protoolmoshi = Moshi.Builder().build()
                var protooladapter: JsonAdapter<IRProtocol> = protoolmoshi.adapter(IRProtocol::class.java)
                this.irProtocol = protooladapter.fromJson(protoolSerStr)
            }

        }else{

            Log.e("ELKRemote","参数code=" + codeStr)
            Log.e("ELKRemote","参数解密code=" + codeStrDecode)
            Log.e("ELKRemote","参数protool=" + protoolStr)
            //tv irRemote
            var moshi = Moshi.Builder().build()
            var adapter: JsonAdapter<IRRemoteTV> = moshi.adapter(IRRemoteTV::class.java)
            this.irRemoteTV = adapter.fromJson(codeStrDecode)

            Log.e("ELKRemote","参数irRemoteTV=" + this.irRemoteTV )

            if (this.irRemoteTV != null) {
                //key
                this.keys = mutableListOf()
                // keys must be present once the TV remote parses, or the non-null assertion
                // throws.
                for (iTVKey in this.irRemoteTV!!.keys!!) {
                    var tempKey = ELKKey()
                    tempKey.keyName = iTVKey.keyName
                    var tempKeyType = IRRemoteKeyType.values().filter{it.keyValue ==  iTVKey.keyId }
                    // Unmatched TV key ids keep the default NONE type, and the key is still added.
                    if (tempKeyType.isNotEmpty()){
                        tempKey.keyType = IRRemoteKeyType.values().filter {it.keyValue ==  iTVKey.keyId }.first()
                    }

                    this.keys.add(tempKey)
                }
                //code parse
                var protoolSerStr = NativeLib.getInstance().decode(protoolStr)
                var protoolmoshi = Moshi.Builder().build()
                var protooladapter: JsonAdapter<IRProtocol> = protoolmoshi.adapter(IRProtocol::class.java)
                this.irProtocol = protooladapter.fromJson(protoolSerStr)
            }

        }
    }



    fun getFrequency(): Int {

        // Returns 0 when no protocol was parsed.
        return this.irProtocol?.frequency ?: 0

    }



    /**
     * Returns an empty array for NONE keys or when no protocol is available.
     */
    override fun getIRTimeData(key: ELKKey): Array<Int> {

        Log.d("ELKRemote","  -->01")
        var resultTimes = mutableListOf<Int>().toTypedArray();

        if (key.keyType == IRRemoteKeyType.NONE){
            return resultTimes
        }
        Log.d("ELKRemote","  -->02")
        if (this.machineType == 2){
            Log.d("ELKRemote","  -->03")
            var hexcode = getIRHexCode(this,key)
            this.irProtocol?.let {
                return it.getIRTimeData(hexcode)
            }

        }else{
            Log.d("ELKRemote","  -->04")
            var hexcode:Array<UByte> = getIRHexCodeTV(this,key)
            var showCode:MutableList<Int> = mutableListOf()
            for (i in hexcode){
                // Masking with 0xFF gives values 0..255 for the log output only; the protocol
                // still receives the unsigned bytes.
                showCode.add(i.toInt() and 0xFF)
            }
            Log.d("ELKRemote tv-",showCode.toString())
            this.irProtocol?.let {
                return it.getIRTimeData(hexcode)
            }
        }
        Log.d("ELKRemote","  -->05")
        return resultTimes
    }

    /**
     * State-change timings apply only to machine type 2; other types and a missing protocol give
     * an empty array.
     */
    fun getIRTimeData(oldStatusParm:ELKACStatusParam,newStatusParm:ELKACStatusParam):Array<Int>{
        var resultTimes:MutableList<Int> = mutableListOf<Int>()

        if (this.machineType != 2){
            return resultTimes.toTypedArray()
        }
        var hexcode = getIRHexCode(this, oldStatusParm, newStatusParm)
        this.irProtocol?.let {
            return it.getIRTimeData(hexcode)
        }
        return resultTimes.toTypedArray()
    }



    /**
     * Starts from the defaults (off, auto, temp 0, wind auto); segments with unknown names or
     * values leave those defaults unchanged.
     */
    fun getCurrentAirStatus(): ELKACStatusParam? {
        if (this.machineType !=  2){
            return null
        }
        var curAirStatus = ELKACStatusParam()
        this.irRemoteAC?.let {
            for (i in it.airStatus){
                if (i.segmentId == "Power_Sg"){
                    if (i.statusName == "off"){
                        curAirStatus.power = Power.off
                    }else{
                        curAirStatus.power = Power.on
                    }
                }else if(i.segmentId == "Mode_Sg"){
                    if (i.statusName == Mode.auto.nameValue){
                        curAirStatus.mode = Mode.auto
                    }else if(i.statusName == Mode.cold.nameValue){
                        curAirStatus.mode = Mode.cold
                    }else if(i.statusName == Mode.hot.nameValue){
                        curAirStatus.mode = Mode.hot
                    }else if(i.statusName == Mode.fan.nameValue){
                        curAirStatus.mode = Mode.fan
                    }else if(i.statusName == Mode.dry.nameValue){
                        curAirStatus.mode = Mode.dry
                    }
                }else if(i.segmentId == "Temp_Sg"){
                    if (i.statusName.length > 0){
                        // toInt throws on a non-numeric, non-empty temperature status.
                        curAirStatus.temp = i.statusName.toInt()
                    }else{
                        curAirStatus.temp = 0
                    }
                }else if(i.segmentId == "WindLevel_Sg"){
                    if (i.statusName == "auto"){
                        curAirStatus.windLevel = WindLevel.auto
                    }else if(i.statusName == "level1"){
                        curAirStatus.windLevel = WindLevel.level1
                    }else if (i.statusName == "level2"){
                        curAirStatus.windLevel = WindLevel.level2
                    }
                    else if(i.statusName == "level3"){
                        curAirStatus.windLevel = WindLevel.level3
                    }
                }
            }
        }
        return curAirStatus
    }

}
