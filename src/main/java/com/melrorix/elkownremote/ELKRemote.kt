/*
 * Builds an infrared remote from two encoded JSON strings: one for the remote's code table and one
 * for its protocol. It turns key presses or air-conditioner state changes into timing arrays for
 * transmission. Machine type 2 is handled as an air conditioner. Its byte frame (defaultIRUInt8s)
 * is changed in place by key segments: each segment writes the bits of its selected value at a bit
 * offset, and then a checksum is recomputed into the frame. Any other type is handled as a TV,
 * whose keys carry fixed byte codes. Segment selections (currentItem, 1-based) persist in the
 * parsed remote data, so successive presses build on earlier ones.
 */
package com.melrorix.elkownremote

import android.util.Log

import com.melrorix.elkownremote.datamode.IRRemoteAC
import com.melrorix.elkownremote.datamode.IRRemoteTV
import com.melrorix.elkownremote.datamode.Key
import com.melrorix.elkownremote.datamode.SegmentX
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class ELKRemote (
    machineType: Int,
    codeStr: String, protoolStr: String): Remote() {
    /**
     * The air conditioner's current frame. Every segment and checksum write changes these bytes in
     * place, and each hex-code call returns a copy of them.
     */
    internal var defaultIRUInt8s:MutableList<UByte> = mutableListOf<UByte>();

    internal var irRemoteAC:IRRemoteAC? = null
    internal var irProtocol:IRProtocol? = null
    internal var irRemoteTV:IRRemoteTV? = null
    init {

        this.remoteId = this.remoteId
        this.machineType = machineType
        // Both branches parse this decoded string as JSON; the raw codeStr is only logged.
        var codeStrDecode:String  = NativeLib.instance.decode(codeStr);

        // Only type 2 gets air-conditioner parsing. Every other value falls through to the TV
        // branch.
        if (machineType == 2) {
            Log.e("ELKRemote","参数code=" + codeStr)
            Log.e("ELKRemote","参数解密code=" + codeStrDecode)
            Log.e("ELKRemote","参数protool=" + protoolStr)
            var moshi = Moshi.Builder().build()
            var adapter: JsonAdapter<IRRemoteAC> = moshi.adapter(IRRemoteAC::class.java)
            // If parsing gives null, keys and protocol stay unset. getIRHexCode would then throw
            // on its !! uses.
            this.irRemoteAC = adapter.fromJson(codeStrDecode)
            Log.e("ELKRemote","参数irRemoteAC=" + this.irRemoteAC )
            if (this.irRemoteAC != null) {
                var tempDefUInt8s:MutableList<UByte> = mutableListOf()
                // Each Int is narrowed to its low 8 bits; for example, 300 becomes 44.
                for (it in this.irRemoteAC!!._defaultIR) {
                    tempDefUInt8s.add(it.toUByte())
                }
                this.defaultIRUInt8s = tempDefUInt8s.toMutableList()
                //key
                this.keys = mutableListOf()
                for (iKey in this.irRemoteAC!!.keys) {
                    var tempKey = ELKKey()
                    tempKey.keyName = iKey.keyName
                    // first() throws NoSuchElementException if a key id has no matching
                    // IRRemoteKeyType, so an unknown id stops construction of an air conditioner.
                    tempKey.keyType = IRRemoteKeyType.values().filter {it.keyValue == iKey.keyId }.first()
                    this.keys += tempKey
                }
                //code parse
                var protoolSerStr = NativeLib.instance.decode(protoolStr)
                var protoolmoshi = Moshi.Builder().build()
                var protooladapter: JsonAdapter<IRProtocol> = protoolmoshi.adapter(IRProtocol::class.java)
                // The protocol is parsed only after the remote data parsed successfully. Without
                // it, getFrequency gives 0 and the timing methods return empty arrays.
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
                for (iTVKey in this.irRemoteTV!!.keys!!) {
                    var tempKey = ELKKey()
                    tempKey.keyName = iTVKey.keyName
                    // Unlike the air-conditioner branch, an unknown key id is tolerated here and
                    // the key keeps type NONE, so pressing it sends nothing.
                    var tempKeyType = IRRemoteKeyType.values().filter{it.keyValue ==  iTVKey.keyId }
                    if (tempKeyType.isNotEmpty()){
                        tempKey.keyType = IRRemoteKeyType.values().filter {it.keyValue ==  iTVKey.keyId }.first()
                    }

                    this.keys += tempKey
                }
                //code parse
                var protoolSerStr = NativeLib.instance.decode(protoolStr)
                var protoolmoshi = Moshi.Builder().build()
                var protooladapter: JsonAdapter<IRProtocol> = protoolmoshi.adapter(IRProtocol::class.java)
                this.irProtocol = protooladapter.fromJson(protoolSerStr)
            }

        }
    }



    /**
     * Returns 0 when no protocol was parsed.
     */
    fun getFrequency(): Int {

        return this.irProtocol?.frequency ?: 0

    }



    /**
     * Sends a single key press. For the air conditioner, this advances the key's first segment and
     * rebuilds the frame. For a TV, it uses the key's stored bytes. The protocol turns those bytes
     * into timings.
     */
    override fun getIRTimeData(key: ELKKey): Array<Int> {

        Log.d("ELKRemote","  -->01")
        var resultTimes = mutableListOf<Int>().toTypedArray();

        if (key.keyType == IRRemoteKeyType.NONE){
            return resultTimes
        }
        Log.d("ELKRemote","  -->02")
        // Building the hex code changes the shared frame and segment selections even if the
        // protocol is missing and an empty array is returned.
        if (this.machineType == 2){
            Log.d("ELKRemote","  -->03")
            var hexcode = getIRHexCode(key)
            this.irProtocol?.let {
                return it.getIRTimeData(hexcode)
            }

        }else{
            Log.d("ELKRemote","  -->04")
            var hexcode:Array<UByte> = getIRHexCodeTV(key)
            // The masked copy exists only for the log line; the protocol receives the original
            // bytes.
            var showCode:MutableList<Int> = mutableListOf()
            for (i in hexcode){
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
     * Sends whatever code results from the state differences, for air conditioners only. Other
     * machine types get an empty array.
     */
    fun getIRTimeData(oldStatusParm:ELKACStatusParam,newStatusParm:ELKACStatusParam):Array<Int>{
        var resultTimes:MutableList<Int> = mutableListOf<Int>()

        if (this.machineType != 2){
            return resultTimes.toTypedArray()
        }
        var hexcode = getIRHexCode(oldStatusParm, newStatusParm)
        this.irProtocol?.let {
            return it.getIRTimeData(hexcode)
        }
        return resultTimes.toTypedArray()
    }



    /**
     * Turns the remote's airStatus entries into a status object. Fields with no entry or an
     * unrecognised name keep their defaults: off, auto, auto, 0.
     */
    fun getCurrentAirStatus(): ELKACStatusParam? {
        if (this.machineType !=  2){
            return null
        }
        var curAirStatus = ELKACStatusParam()
        this.irRemoteAC?.let {
            for (i in it.airStatus){
                // Any power name other than "off" counts as on.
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
                    // A non-numeric temperature name makes toInt throw NumberFormatException, and
                    // an empty one gives 0.
                    if (i.statusName.length > 0){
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

/**
 * Copies the chosen value's bits into the frame, starting at the segment's startBitIndex. Bits are
 * counted from the least significant bit of each byte.
 */
fun ELKRemote.updateDefaultIR(segment : SegmentX, irRemoteAC: IRRemoteAC, selectedItem : Int){
    if(segment.values.isEmpty()){
        return
    }

    var bits = listOf<UByte>()
    // A segment with one value always uses it, whatever selectedItem is. Otherwise selectedItem is
    // 1-based and must be in 1..count, or the frame is left unchanged.
    if(segment.values.count() == 1){
        bits = segment.values[0].byteValues
    }else if(selectedItem > 0 && selectedItem <= segment.values.count()){
        bits = segment.values[selectedItem -1].byteValues
    }

    if(bits.isEmpty()){
        return
    }

    val mask = listOf(1, 2, 4, 8, 16, 32, 64, 128)
    // Worked case: startBitIndex 10, i 3 targets frame bit 13, which is byte 1, bit 5. It reads
    // source bit 3 of the value's byte 0.
    for (i in 0 until segment.bitCount) {
        val seg_a = (segment.startBitIndex + i) / 8
        val seg_b = (segment.startBitIndex + i) % 8
        val value_a = i / 8
        val value_b = i % 8
        // Each target bit is set or cleared explicitly, so earlier contents of those bit positions
        // never leak through.
        if ( (bits[value_a] and mask[value_b].toUByte()) == mask[value_b].toUByte() ){
            defaultIRUInt8s[seg_a] = (defaultIRUInt8s[seg_a] or mask[seg_b].toUByte())
        }else{
            defaultIRUInt8s[seg_a] = (defaultIRUInt8s[seg_a] and (mask[seg_b].toUByte().inv()))
        }
    }
}

//get IR code for one key
fun ELKRemote.getIRHexCode(key: IRRemoteKeyType, statusItem : Int) : Array<UByte> {
    // Applies a key with an explicit 1-based item for its first segment instead of stepping it.
    // The state-change path uses this to jump straight to a wanted mode, temperature or fan level.
    var hexCode = mutableListOf<UByte>()
    val theKeys = irRemoteAC!!.keys.filter{ it.keyId == key.keyValue }
    if(theKeys.isEmpty()){
        return  hexCode.toTypedArray()
    }
    var selectItem = 0
    val theKey = theKeys.first()
    for(i in theKey.segments.indices){
        var theSegments = irRemoteAC!!.segments.filter{ it.segmentId == theKey.segments[i].segmentId }
        if(theSegments.isEmpty()){
            continue
        }
        // Only the key's first segment takes the requested item. Later segments are written using
        // the same selectItem value.
        if(i == 0){
            theSegments[0].currentItem = statusItem
            selectItem = statusItem
        } else{
            // A linked segment (updateSg) is synchronised by value, not by position. Its
            // currentItem becomes the 1-based index of the value whose bytes equal the bytes now
            // selected in this segment. If no value matches, it is left unchanged.
            if(theKey.segments[i].updateSg.isNotEmpty()){
                val  updateSegments = irRemoteAC!!.segments.filter{ it.segmentId == theKey.segments[i].updateSg }
                if(updateSegments.isNotEmpty()){
                    var currentBits = listOf<UByte>()
                    if(theSegments[0].values.count() > 1){
                        currentBits = theSegments[0].values[selectItem - 1].byteValues
                    }else{
                        currentBits = theSegments[0].values[0].byteValues
                    }
                    // This local shadows the outer selectItem, so the match index never changes
                    // what updateDefaultIR receives below.
                    val selectItem = updateSegments.first().values.indexOfFirst{ it.byteValues == currentBits }
                    if(selectItem != -1){
                        updateSegments.first().currentItem = selectItem + 1
                    }
                }
            }
        }
        updateDefaultIR(theSegments[0], irRemoteAC!!, selectItem)
    }

    // The checksum must come last, because it reads frame bytes that the segment writes above may
    // have changed.
    irRemoteAC!!.updateAirStatus()
    updateCheck(irRemoteAC!!)
    // The returned array is a copy made by toTypedArray, so callers cannot alter the frame through
    // it.
    hexCode = defaultIRUInt8s
    return hexCode.toTypedArray()
}

fun ELKRemote.getIRHexCode(key: ELKKey) : Array<UByte> {
    var hexCode = mutableListOf<UByte>()
    // Same flow as the item-based version above, except the first segment moves to its next item
    // according to the key's press mode.
    val theKeys = irRemoteAC!!.keys.filter{ it.keyId == key.keyType.keyValue }
    if(theKeys.isEmpty()){
        return  hexCode.toTypedArray()
    }
    var selectItem = 0
    val theKey = theKeys.first()
    for(i in theKey.segments.indices){
        var theSegments = irRemoteAC!!.segments.filter{ it.segmentId == theKey.segments[i].segmentId }
        if(theSegments.isEmpty()){
            continue
        }
        if(i == 0){
            selectItem = changeToNextStatus(theSegments[0], theKey)
        } else{
            if(theKey.segments[i].updateSg.isNotEmpty()){
                val  updateSegments = irRemoteAC!!.segments.filter{ it.segmentId == theKey.segments[i].updateSg }
                if(updateSegments.isNotEmpty()){
                    var currentBits = listOf<UByte>()
                    if(theSegments[0].values.count() > 1){
                        currentBits = theSegments[0].values[selectItem - 1].byteValues
                    }else{
                        currentBits = theSegments[0].values[0].byteValues
                    }
                    val selectItem = updateSegments.first().values.indexOfFirst{ it.byteValues == currentBits }
                    if(selectItem != -1){
                        updateSegments.first().currentItem = selectItem + 1
                    }
                }
            }
        }
        updateDefaultIR(theSegments[0],irRemoteAC!!, selectItem)
    }

    irRemoteAC!!.updateAirStatus()
    updateCheck(irRemoteAC!!)
    hexCode = defaultIRUInt8s
    return hexCode.toTypedArray()
}

/**
 * Moves the segment's 1-based currentItem and returns it. An unrecognised press mode leaves the
 * segment unchanged and returns 0.
 */
fun ELKRemote.changeToNextStatus(segment : SegmentX, key: Key) : Int{
    var selectItem = 0
    // An empty press mode cycles through the values. With 3 values, item 3 wraps to 1, and items 1
    // or 2 step up by one.
    if(key.keyPressMode == ""){
        if(segment.currentItem < segment.values.count() ) {
            segment.currentItem += 1
            selectItem = segment.currentItem
        }else{
            segment.currentItem = 1
            selectItem = segment.currentItem
        }
    }else if(key.keyPressMode == "Up") {
        // Up stops at the last value instead of wrapping.
        segment.currentItem += 1
        if(segment.currentItem >= segment.values.count()){
            segment.currentItem = segment.values.count()
        }
        selectItem = segment.currentItem
    }else if(key.keyPressMode == "Down") {
        // Down stops at item 1 instead of wrapping.
        segment.currentItem -= 1
        if(segment.currentItem < 1){
            segment.currentItem = 1
        }
        selectItem = segment.currentItem
    }
    return selectItem
}

//get IR code for one key
fun ELKRemote.getIRHexCodeTV(key: ELKKey) : Array<UByte> {
    // TV keys need no frame building. The first key whose id matches returns its stored bytes
    // unchanged, and the result is empty when there is no TV data or no match.
    var hexCode = mutableListOf<UByte>()
    if(irRemoteTV == null ){
        return  hexCode.toTypedArray()
    }
    val theKeys = irRemoteTV!!.keys.filter{ it.keyId == key.keyType.keyValue }
    if(theKeys.isEmpty()){
        return  hexCode.toTypedArray()
    }
    return theKeys.first().byteValues.toTypedArray()
}


/**
 * Computes a checksum from frame bytes as the check items direct and writes its low byte into the
 * frame at the check's bit range. Item values are 1-based byte positions, except for C.
 */
fun ELKRemote.updateCheck(irRemoteAC: IRRemoteAC){
    if(irRemoteAC.check == null){
        return
    }
    var checksum : UInt = 0u
    val theCheck = irRemoteAC.check!!
    // H adds a byte's high nibble, L its low nibble, A the whole byte, and C the item value
    // itself. R replaces the running sum with a byte. The first unknown flag ends the loop. For
    // example, items A1, A2 over bytes 0x20 and 0xF0 give 0x110, so 0x10 is written.
    for(item in theCheck.items){
        when (item.flag.uppercase()) {
            "H" -> {
                checksum += defaultIRUInt8s[item.value - 1].toUInt() shr 4
            }
            "L" -> checksum += (defaultIRUInt8s[item.value - 1] and 0x0Fu)
            "A" -> checksum += (defaultIRUInt8s[item.value - 1])
            "C" -> checksum += item.value.toUInt()
            "R" -> checksum = defaultIRUInt8s[item.value - 1].toUInt()
            else -> break
        }
    }
    // only the low byte of the sum is written back
    val checkByte = checksum.toUByte()
    // Bit i of the checksum goes to frame bit startBitIndex plus i, using the same
    // least-significant-first layout as segment writes.
    for (i in 0 until theCheck.bitCount) {
        val seg_a = (theCheck.startBitIndex + i) / 8
        val seg_b = (theCheck.startBitIndex + i) % 8
        val value_b = i % 8
        // Arithmetic id 0 writes the checksum bits as they are, and id 1 writes them inverted. Any
        // other id leaves the frame untouched.
        if(theCheck.arithmeticId == 0){
            if( (checkByte and mask[value_b].toUByte()  ) == mask[value_b].toUByte() ){
                defaultIRUInt8s[seg_a] = (defaultIRUInt8s[seg_a] or mask[seg_b].toUByte())
            }else{
                defaultIRUInt8s[seg_a] = (defaultIRUInt8s[seg_a] and (mask[seg_b].toUByte().inv()))
            }
        } else if(theCheck.arithmeticId == 1){
            if( (checkByte and mask[value_b].toUByte()  ) == mask[value_b].toUByte() ){
                defaultIRUInt8s[seg_a] = (defaultIRUInt8s[seg_a] and (mask[seg_b].toUByte().inv()))
            }else{
                defaultIRUInt8s[seg_a] = (defaultIRUInt8s[seg_a] or mask[seg_b].toUByte())
            }
        }
    }
}

/**
 * Converts state differences into a code. Each changed field applies its key, so the frame and
 * selections take on every change. Only the last applied key's copy is returned, checked in this
 * order: power, mode, temperature, fan level.
 */
fun ELKRemote.getIRHexCode(oldStatusParm: ELKACStatusParam, newStatusParm: ELKACStatusParam) : Array<UByte>{

    var hexCode = mutableListOf<UByte>()
    // Power is toggled by pressing the POWER key, which steps its segment instead of setting a
    // value.
    if(oldStatusParm.power != newStatusParm.power){
        //power state changed
        val key = ELKKey()
        key.keyType = IRRemoteKeyType.POWER
        hexCode = getIRHexCode(key).toMutableList()
    }

    if(oldStatusParm.mode != newStatusParm.mode){
        val theSegments = irRemoteAC?.segments?.filter { it.segmentId == "Mode_Sg" }
        if( theSegments != null && theSegments.isNotEmpty()){
            // The wanted mode is found by matching its nameValue against each value's nameId, then
            // passed on as a 1-based item.
            val selectItem = theSegments[0].values.indexOfFirst{ it.nameId == newStatusParm.mode.nameValue }
            if(selectItem != -1){
                hexCode = getIRHexCode(IRRemoteKeyType.Mode, selectItem + 1).toMutableList()
            }
        }
    }

    if(oldStatusParm.temp != newStatusParm.temp){
        val theSegments = irRemoteAC?.segments?.filter { it.segmentId == "Temp_Sg" }
        if( theSegments != null && theSegments.isNotEmpty()){
            // Temperature is matched by its number as text, so 26 must appear as nameId "26". It
            // is then applied through the TempDown key with that item.
            val selectItem = theSegments[0].values.indexOfFirst{ it.nameId == newStatusParm.temp.toString() }
            if(selectItem != -1){
                hexCode = getIRHexCode(IRRemoteKeyType.TempDown, selectItem + 1).toMutableList()
            }
        }
    }

    if(oldStatusParm.windLevel != newStatusParm.windLevel){
        val theSegments = irRemoteAC?.segments?.filter { it.segmentId == "WindLevel_Sg" }
        if( theSegments != null && theSegments.isNotEmpty()){
            // Fan level is matched by levelValue written as text. A level with no matching nameId
            // leaves both the frame and the hex code unchanged.
            val selectItem = theSegments[0].values.indexOfFirst{ it.nameId == newStatusParm.windLevel.levelValue.toString() }
            if(selectItem != -1){
                hexCode = getIRHexCode(IRRemoteKeyType.WindLevel, selectItem + 1).toMutableList()
            }
        }
    }

    // When no field differs, or none of the changes can be matched, this array is empty.
    return hexCode.toTypedArray()
}
