/*
 * Builds the byte commands the app writes to an E508 device over BLE and decodes the packets the
 * device sends back, keeping the last decoded device state in one process-wide instance. Callers
 * get that instance from getInstance, pick a builder to produce a ByteArray to write, and pass
 * each received packet to setdata; Process routes it on its first byte and updates the matching
 * fields. Fields with custom setters also post changed values to LiveData for observers, while the
 * other state fields are plain and must be read directly. Many commands open with a header of four
 * equal bytes, and the timer helpers return parsed values instead of touching the shared fields.
 */
package com.mitalor.okux.view.product.e508

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mitalor.okux.utils.ArrayUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The private constructor forces all callers through getInstance, so every sender and receiver
 * shares the same state fields and LiveData objects.
 */
class E508ProtocolForBLE private constructor(){
    private val TAG = "ELKBLEManager"+"-E508"

    companion object {
        @Volatile
        private var instance: E508ProtocolForBLE? = null
        fun getInstance(): E508ProtocolForBLE {
            return instance ?: synchronized(this) {
                instance ?: E508ProtocolForBLE().also { instance = it }
            }
        }
    }
    /**
     * Holds the read/write flag (byte 1) of the last motor-settings reply; per the Process logs 0
     * means read and 1 means write. It has no LiveData and is only updated inside Process.
     */
    var  mOperationType = 0
    /**
     * Like the other observed fields below, the setter posts only when the value actually changes,
     * so repeating the same reply does not notify observers again. postValue may be called from a
     * BLE callback thread; observers receive the value later on the main thread, and several quick
     * posts can collapse into the last one.
     */
    var  mSettingMode = 1
        set(value) {
            if (field != value) {
                field = value
                // 手动触发LiveData更新
                _mSettingModeLiveData.postValue(value) // 使用postValue确保线程安全
            }
        }
    var  onDirection = 0
        set(value) {
            if (field != value) {
                field = value
                // 手动触发LiveData更新
                _onDirectionLiveData.postValue(value) // 使用postValue确保线程安全
            }
        }
    var  offDirection = 0
        set(value) {
            if (field != value) {
                field = value
                // 手动触发LiveData更新
                _offDirectionLiveData.postValue(value)
            }
        }
    var  pressingTime = 0
        set(value) {
            if (field != value) {
                field = value
                // 手动触发LiveData更新
                _pressingTimeLiveData.postValue(value) // 使用postValue确保线程安全
            }
        }
    var pressureDirection =0
        set(value) {
            if (field != value) {
                field = value
                // 手动触发LiveData更新
                _pressureDirectionLiveData.postValue(value) // 使用postValue确保线程安全
            }
        }
    var lightStatus = 0
        set(value) {
            if (field != value) {
                field = value
                // 手动触发LiveData更新
                _lightStatusLiveData.postValue(value) // 使用postValue确保线程安全
            }
        }
    /**
     * Starts as None and becomes Battery only after a POWER_SUPPLY_MODE_AND_AMOUNT reply has been
     * processed.
     */
    var powerSupplyMode:E508PowerSupplyMode = E508PowerSupplyMode.None
    var iRLedStatus:IRLedStatus = IRLedStatus.NONE
    // 433
    var fucn433 = 1
    /**
     * These switch fields are filled from INDICATOR_LIGHT replies in Process and have no LiveData,
     * so a UI must re-read them after setdata returns.
     */
    var indicatorLightStatus = 1
    var VoiceStatus = 1
    var VoiceBroadcast = 1
    var remote433Status = 1
    var VoiceWakeupStatus = 1
    var Volume = 3
    var strength =1
    var match433 = 0
        set(value) {
            if (field != value) {
                field = value
                // 手动触发LiveData更新
                _match433LiveData.postValue(value)
            }
        }
    /**
     * Written from CLEAR_433 replies; unlike match433 it posts nothing to observers.
     */
    var clear433 = 0

    /**
     * The MutableLiveData objects are declared after the properties whose setters use them. This
     * works because property initializers write backing fields directly without calling setters,
     * so no setter runs before these objects exist; any init code that assigns through a setter
     * must come after this point.
     */
    private val _mSettingModeLiveData = MutableLiveData(mSettingMode)
    private val _lightStatusLiveData = MutableLiveData(lightStatus)
    private val _pressureDirectionLiveData = MutableLiveData(pressureDirection)
    private val _pressingTimeLiveData = MutableLiveData(pressingTime)
    private val _onDirectionLiveData = MutableLiveData(onDirection)
    private val _offDirectionLiveData = MutableLiveData(offDirection)
    private val _match433LiveData = MutableLiveData(match433)
    // 对外暴露不可变的LiveData，监听mSettingMode的变化
    val mSettingModeLiveData: LiveData<Int> = _mSettingModeLiveData
    // 对外暴露不可变的LiveData，监听lightStatus的变化
    val lightStatusLiveData: LiveData<Int> = _lightStatusLiveData
    val pressureDirectionLiveData: LiveData<Int> = _pressureDirectionLiveData
    val pressingTimeLiveData: LiveData<Int> = _pressingTimeLiveData
    val onDirectionLiveData: LiveData<Int> = _onDirectionLiveData
    val offDirectionLiveData: LiveData<Int> = _offDirectionLiveData
    val match433LiveData: LiveData<Int> = _match433LiveData

    /**
     * Four identical 0xEC bytes with no payload; getStopLearn follows the same pattern with 0xED.
     */
    fun getStartLearn(): ByteArray {
        return byteArrayOf(0xEC.toByte(), 0xEC.toByte(), 0xEC.toByte(), 0xEC.toByte())
    }
    fun getStopLearn(): ByteArray {
        return byteArrayOf(0xED.toByte(), 0xED.toByte(), 0xED.toByte(), 0xED.toByte())
    }
    /**
     * Both alias methods return exactly the same bytes as the non-alias builders.
     */
    fun getStartLearnAlias(): ByteArray {
        return getStartLearn()
    }
    fun getStopLearnAlias(): ByteArray {
        return getStopLearn()
    }
    /**
     * Two-byte request: the command byte, then 0. The reply is handled by the
     * POWER_SUPPLY_MODE_AND_AMOUNT branch of Process.
     */
    fun getPowerModeAndAmountData():ByteArray{
        return byteArrayOf(
            E508ProtocolMagic.POWER_SUPPLY_MODE_AND_AMOUNT.value.toByte(),
            0
        )
    }
    fun getReset():ByteArray{
        return byteArrayOf(
            E508ProtocolMagic.RESET.value.toByte(),
            0
        )
    }
    //设置IR_LED
    fun getIRLedData(isWrite: Boolean, value: UByte = 0u):ByteArray{
        // Four bytes: SELECT_IR, 0, a write flag (1 for write, 0 for read), then the LED value.
        // For a read the value keeps its default of 0.
        val bytelist = mutableListOf<Byte>(
            E508ProtocolMagic.SELECT_IR.value.toByte(),
            0
        )
        bytelist.add(if(isWrite){1}else{0})
        bytelist.add(value.toByte()) // 第三位是IR灯状态
        return  bytelist.toByteArray()
    }
    fun getUSBStatusData():ByteArray{
        return byteArrayOf(
            E508ProtocolMagic.USB_STATUS.value.toByte(),
            0
        )
    }
    fun getTimeStatusReadData():ByteArray{
        return byteArrayOf(
            E508ProtocolMagic.TIME_READ.value.toByte(),
            0
        )
    }
    fun getTimeStatusWriteData(index: UByte):ByteArray{
        return byteArrayOf(
            E508ProtocolMagic.TIME_WRITE.value.toByte(),
            0
        )
    }
    /**
     * Output length is 4 + userid.size. The id bytes follow the header unchanged, with no length
     * prefix.
     */
    fun getMatchRquestMcu(userid: ByteArray):ByteArray{
        return   byteArrayOf(
            E508ProtocolMagic.MATCH_Request.value.toByte(),
            E508ProtocolMagic.MATCH_Request.value.toByte(),
            E508ProtocolMagic.MATCH_Request.value.toByte(),
            E508ProtocolMagic.MATCH_Request.value.toByte()
        ) + userid
    }
    fun getMatchStatusMcu(userid: ByteArray):ByteArray{
        return   byteArrayOf(
            E508ProtocolMagic.MATCH_Status.value.toByte(),
            E508ProtocolMagic.MATCH_Status.value.toByte(),
            E508ProtocolMagic.MATCH_Status.value.toByte(),
            E508ProtocolMagic.MATCH_Status.value.toByte()
        ) + userid
    }
    /**
     * When the id is empty, only the four-byte header is sent.
     */
    fun getDeleteMatchMcu(userid: ByteArray):ByteArray{
        var result =   byteArrayOf(
            E508ProtocolMagic.delete_match.value.toByte(),
            E508ProtocolMagic.delete_match.value.toByte(),
            E508ProtocolMagic.delete_match.value.toByte(),
            E508ProtocolMagic.delete_match.value.toByte()
        )
        if(userid.isEmpty()){
            return  result
        }else{
            return  result+userid
        }

    }
    fun getTimeAddAddressIndexData():ByteArray{
        return byteArrayOf(
            E508ProtocolMagic.TIME_ADD_INDEX.value.toByte(),
            0
        )
    }
    /// @param time  时间戳
    /// @param index  对应的索引位置
    /// @param isEveryDate  是否每天
    /// @param isIR  是否控制红外
    /// @param lightSwitch  开关状态
    fun getTimeAddData(time: ByteArray, index: UByte, isEveryDate: Boolean, isIR: Boolean, lightSwitch: Boolean): ByteArray {
        var bytelist = ArrayList<Byte>();
        bytelist.add(E508ProtocolMagic.TIME_ADD.value.toByte())
        bytelist.addAll(time.toList())
        bytelist.add(index.toByte()) // 添加时间戳索引
        // 是否控制红外
        if (isIR){
            bytelist.add(1)
        }else{
            bytelist.add(0)
        }
        if(lightSwitch){
            bytelist.add(1) // 红外灯开关 或者 电机开关
        }else{
            bytelist.add(0)
        }
        if (isEveryDate){ // 添加 是否每天
            bytelist.add(0)
        }else{
            bytelist.add(1)
        }
        Log.d("E508Protocol", "执行了508 定时")
        return  bytelist.toByteArray()
    }
    /// @param time  时间戳
    /// @param index  对应的索引位置
    /// @param type  定时类型
    /// @param lightSwitch  开或者关的方式
    /// @param isEveryDate  是否每天
    fun setTimeAddDataForE508(time: ByteArray, index: UByte, type: Byte, lightSwitch: Byte, isEveryDate: Boolean): ByteArray {
        var bytelist = ArrayList<Byte>();
        bytelist.add(E508ProtocolMagic.TIME_ADD.value.toByte())
        bytelist.addAll(time.toList())
        bytelist.add(index.toByte()) // 添加时间戳索引
        bytelist.add(type)
        bytelist.add(lightSwitch)
        if (isEveryDate){ // 添加 是否每天
            bytelist.add(0)
        }else{
            bytelist.add(1) // 添加 是否每天
        }
        return  bytelist.toByteArray()
    }
    /**
     * Five bytes: TIME_DELETE, three fixed 0x89 bytes, then the slot index.
     */
    fun getDeleteTimeData(addressIndex: UByte):ByteArray{
        return byteArrayOf(
            E508ProtocolMagic.TIME_DELETE.value.toByte(),
            0x89.toByte(),
            0x89.toByte(),
            0x89.toByte(),
            addressIndex.toByte() // The addressIndex of the time to be deleted.
        )
    }
    // 获取时间同步数据
    fun getTimeSyncWithE508(): ByteArray {
        // Whole seconds since the epoch; the millisecond remainder is dropped.
        val now = Date()
        val currentTimestampSeconds = (now.time / 1000).toInt()
        val timeZone = TimeZone.getDefault()
        // getOffset(now) returns the zone's raw offset plus any daylight-saving offset in effect
        // at this instant, in milliseconds.
        val offsetMilliseconds = timeZone.getOffset(now.time)
        // Adding the offset turns the epoch count into local wall-clock seconds. Example: in a
        // UTC+8 zone the offset is 28,800,000 ms, so 28,800 s are added.
        val utcTimestampSeconds = currentTimestampSeconds + offsetMilliseconds / 1000

        // The seconds value follows the command byte in little-endian order, low byte first:
        // 0x12345678 is sent as 78 56 34 12. The timer commands further down use big-endian
        // instead.
        val bytelist = mutableListOf<Byte>(
            E508ProtocolMagic.TIME_SYNC.value.toByte(),
          (utcTimestampSeconds and 0xFF).toByte(),
            (utcTimestampSeconds shr 8 and 0xFF).toByte(),
            (utcTimestampSeconds shr 16 and 0xFF).toByte(),
           (utcTimestampSeconds shr 24 and 0xFF).toByte()
        )
        return bytelist.toByteArray()
    }
// 查询电机 开关状态
    fun getLightStatusData():ByteArray{
        // After the four-byte header come a write flag and a state byte. Query sends 00 00,
        // switch-on sends 01 01 and switch-off sends 01 00. Process reads the reply's state from
        // byte 2.
        return byteArrayOf(
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
         0x00,0x00
        )
    }
    // 设置电机 开状态
    fun setLightOnStatusData():ByteArray{
        return byteArrayOf(
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
            0x01,0x01
        )
    }
    // 读取 / 设置设备功能开关
    fun getSettingsMcu(
        isWrite: UByte,
        indicatorLightStatus: UByte,
        voiceStatus: UByte,
        voiceBroadcast: UByte,
        remote433Status: UByte,
        voiceWakeupStatus: UByte,
        volume: UByte
    ):ByteArray{
        // The seven parameters follow the header in the same order Process reads them from a reply
        // at indexes 1 to 7. Because Process reads those fields from index 1, it expects the reply
        // to start with a single command byte rather than four.
        return byteArrayOf(
            E508ProtocolMagic.INDICATOR_LIGHT.value.toByte(),
            E508ProtocolMagic.INDICATOR_LIGHT.value.toByte(),
            E508ProtocolMagic.INDICATOR_LIGHT.value.toByte(),
            E508ProtocolMagic.INDICATOR_LIGHT.value.toByte(),
            isWrite.toByte(),
            indicatorLightStatus.toByte(),
            voiceStatus.toByte(),
            voiceBroadcast.toByte(),
            remote433Status.toByte(),
            voiceWakeupStatus.toByte(),
            volume.toByte()
        )
    }
    // 设置电机 关状态
    fun setLightOffStatusData():ByteArray{
        return byteArrayOf(
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
            E508ProtocolMagic.SWITCH_LIGHT.value.toByte(),
            0x01,0x00
        )
    }
    fun get433MatchData():ByteArray{
        // Header only. send433MatchData uses the same header followed by 01 01.
        return byteArrayOf(
            E508ProtocolMagic.MATCH_433.value.toByte(),
            E508ProtocolMagic.MATCH_433.value.toByte(),
            E508ProtocolMagic.MATCH_433.value.toByte(),
            E508ProtocolMagic.MATCH_433.value.toByte()
        )
    }
    fun clear433MatchData():ByteArray{
        return byteArrayOf(
            E508ProtocolMagic.CLEAR_433.value.toByte(),
            E508ProtocolMagic.CLEAR_433.value.toByte(),
            E508ProtocolMagic.CLEAR_433.value.toByte(),
            E508ProtocolMagic.CLEAR_433.value.toByte()
        )
    }
    //读取 / 设置设备 433 功能配置（读：读标志，设：功能 ID）
    fun get433FuncTypeMcu(isWrite: Byte,type:Byte):ByteArray{
        // Six bytes: the FUNC_433 header, the read/write flag, then the function type. The
        // FUNC_433 reply in Process stores byte 2 into fucn433.
        return   byteArrayOf(
            E508ProtocolMagic.FUNC_433.value.toByte(),
            E508ProtocolMagic.FUNC_433.value.toByte(),
            E508ProtocolMagic.FUNC_433.value.toByte(),
            E508ProtocolMagic.FUNC_433.value.toByte(),
            isWrite,
            type
        )
    }
    //读取 / 设置设备码库配置
    fun getcodeLibraryMcu(isWrite: Byte,type:Byte,index:Byte):ByteArray{
        // Seven bytes: the header, the flag, the type, then the index, each passed through
        // unchanged.
        return   byteArrayOf(
            E508ProtocolMagic.CODE_LIBRARY.value.toByte(),
            E508ProtocolMagic.CODE_LIBRARY.value.toByte(),
            E508ProtocolMagic.CODE_LIBRARY.value.toByte(),
            E508ProtocolMagic.CODE_LIBRARY.value.toByte(),
            isWrite,
            type,
            index
        )
    }
    fun send433MatchData():ByteArray{
        return byteArrayOf(
            E508ProtocolMagic.MATCH_433.value.toByte(),
            E508ProtocolMagic.MATCH_433.value.toByte(),
            E508ProtocolMagic.MATCH_433.value.toByte(),
            E508ProtocolMagic.MATCH_433.value.toByte(),
            0x01,
            0x01
        )
    }
    fun getStrengthMcu(isWrite: UByte,type:UByte):ByteArray{
        // Six bytes: the strength header, the flag, then the value. A reply is applied only when
        // it is exactly three bytes long.
        var bytelist = ArrayList<Byte>();
        bytelist.add(E508ProtocolMagic.strength.value.toByte())
        bytelist.add(E508ProtocolMagic.strength.value.toByte())
        bytelist.add(E508ProtocolMagic.strength.value.toByte())
        bytelist.add(E508ProtocolMagic.strength.value.toByte())
        bytelist.add(isWrite.toByte())
        bytelist.add(type.toByte())
        return  bytelist.toByteArray()
    }
    fun getLogNumMcu():ByteArray{
        // The log-count, all-logs and clear-log requests are four-byte headers with no payload.
        // Their replies have no branch in Process.
        var bytelist = ArrayList<Byte>();
        bytelist.add(E508ProtocolMagic.FindLogNum.value.toByte())
        bytelist.add(E508ProtocolMagic.FindLogNum.value.toByte())
        bytelist.add(E508ProtocolMagic.FindLogNum.value.toByte())
        bytelist.add(E508ProtocolMagic.FindLogNum.value.toByte())
        return  bytelist.toByteArray()
    }
    fun getAllLogMcu():ByteArray{
        var bytelist = ArrayList<Byte>();
        bytelist.add(E508ProtocolMagic.GetAllLog.value.toByte())
        bytelist.add(E508ProtocolMagic.GetAllLog.value.toByte())
        bytelist.add(E508ProtocolMagic.GetAllLog.value.toByte())
        bytelist.add(E508ProtocolMagic.GetAllLog.value.toByte())
        return  bytelist.toByteArray()
    }
    fun getSingleLogMcu(index:Int):ByteArray{
        var bytelist = ArrayList<Byte>();
        bytelist.add(E508ProtocolMagic.GetSingleLog.value.toByte())
        bytelist.add(E508ProtocolMagic.GetSingleLog.value.toByte())
        bytelist.add(E508ProtocolMagic.GetSingleLog.value.toByte())
        bytelist.add(E508ProtocolMagic.GetSingleLog.value.toByte())
        // The index is cut to 16 bits and sent big-endian. Example: 300 = 0x012C is sent as 01 2C.
        // A negative index such as -1 becomes FF FF.
        val indexInt =index and 0xFFFF
        val indexByte1 = (indexInt shr 8) and 0xFF
        val indexByte2 = indexInt and 0xFF
        bytelist.add(indexByte1.toByte())
        bytelist.add(indexByte2.toByte())
        return  bytelist.toByteArray()
    }
    fun getClearLogMcu():ByteArray{
        var bytelist = ArrayList<Byte>();
        bytelist.add(E508ProtocolMagic.ClearLog.value.toByte())
        bytelist.add(E508ProtocolMagic.ClearLog.value.toByte())
        bytelist.add(E508ProtocolMagic.ClearLog.value.toByte())
        bytelist.add(E508ProtocolMagic.ClearLog.value.toByte())
        return  bytelist.toByteArray()
    }
// 自定义语音读写指令
    fun getCustomVoiceWriteData(isWirte:Byte, voiceIndex:Byte, type:Byte, index:Byte):ByteArray{
        // The header bytes here are literal values rather than E508ProtocolMagic entries, so they
        // do not follow changes to that enum.
        return byteArrayOf(
            48,
            48,
            48,
            48,
            isWirte,
            voiceIndex,
            type,
            index
        )
    }
    // 宏命令语音读写指令
    fun getMacroVoiceWriteData(isWirte:Byte, voiceIndex: Byte, typeNUM1: Byte, type: Byte, number:Byte, cmdlength:Byte):ByteArray{

        // Ten bytes: the literal four-byte header, then the six parameters in the order given.
        return byteArrayOf(
            49,
            49,
            49,
            49,
            isWirte,
            voiceIndex,
            typeNUM1,
            type,
            number,
            cmdlength
        )
    }
    // ✅ 生成电机控制指令的方法
    fun generateMotorControlData(
        operation: OperationType,
        settingMode: SettingMode,
        openDirection: Direction,
        closeDirection: Direction,
        pressTime: UByte
    ): ByteArray {
        // 确保 pressTime 不超过 0x0F
        val limitedTime = minOf(pressTime, 0x0F.toUByte()).toByte()

        // Result is 9 bytes: the four-byte header, then operation, mode, open direction, close
        // direction and the clamped time. pressTime 20 is sent as 0x0F and 7 is sent as 7. Process
        // reads the reply at indexes 1 to 5 in the same order.
        var bytelist = ArrayList<Byte>();

        bytelist.add(E508ProtocolMagic.SWITCH_LIGHT_LONG_PRESS_MODE.value.toByte())
        bytelist.add(E508ProtocolMagic.SWITCH_LIGHT_LONG_PRESS_MODE.value.toByte())
        bytelist.add(E508ProtocolMagic.SWITCH_LIGHT_LONG_PRESS_MODE.value.toByte())
        bytelist.add(E508ProtocolMagic.SWITCH_LIGHT_LONG_PRESS_MODE.value.toByte())

        // 添加操作类型
        bytelist.add(operation.value.toByte())

        bytelist.add(settingMode.value.toByte())

        bytelist.add(openDirection.value.toByte())

        bytelist.add(closeDirection.value.toByte())

        // 添加按压时间限制在 0x0F 以内
        bytelist.add(limitedTime)

        return  bytelist.toByteArray()
    }
    /**
     * Decodes one received packet by its first byte. The branches are tested in order and only the
     * first match runs. An empty packet is ignored. Most branches write shared fields, and those
     * with setters also post to LiveData.
     */
    private fun Process(value: ByteArray){
        if (value.isEmpty()) {
            return
        }
        Log.i(TAG, "E508接收到数据：${ArrayUtils.bytesToHexString(value)}")
        val bytespro  = value
        val controldata = bytespro[0].toInt().toByte()

        if(controldata == E508ProtocolMagic.SWITCH_LIGHT_LONG_PRESS_MODE.value.toByte()){
            // Byte.toInt() sign-extends, so a raw 0x80 or above would be stored as a negative
            // number; the match433 branch uses toUByte to keep 0..255.
            val readorwrite = bytespro[1]
            val settingMode = bytespro[2]
            val onDirection = bytespro[3]
            val offDirection = bytespro[4]
            val pressingTime = bytespro[5]
            when (readorwrite) {
                (0x00).toByte() -> {Log.i(TAG, "读取电机设置：")}
                (0x01).toByte() -> {Log.i(TAG, "写入电机设置：")}
            }
            mOperationType = readorwrite.toInt()
            // The locals onDirection, offDirection and pressingTime shadow the fields, which is
            // why those assignments need this. mSettingMode has no local of that name.
            mSettingMode = settingMode.toInt()
            this.onDirection = onDirection.toInt()
            this.offDirection = offDirection.toInt()
            this.pressingTime = pressingTime.toInt()
            Log.i(TAG, "//* =============电机状态============*//");
            Log.i(TAG, "0：read 1：write ->：${mOperationType}");
            Log.i(TAG, "1:开关模式 0：按压模式 -> ${mSettingMode}");
            Log.i(TAG, "开 0：顺时针 1：逆时针 -> ${this.onDirection}");
            Log.i(TAG, "关 0：顺时针 1：逆时针 -> ${this.offDirection}");

            Log.i(TAG, "堵转时间 -> ${this.pressingTime}");
            Log.i(TAG, "//* =============电机状态============*//");
        }else if(controldata == E508ProtocolMagic.SWITCH_LIGHT.value.toByte()){

            Log.i(TAG, "电机开关状态："+ ArrayUtils.bytesToHexString(value));
            // Byte 1 is the read/write flag and is only logged; byte 2 is the on/off state, with 1
            // meaning on and 0 meaning off per the log text.
            this.lightStatus = bytespro[2].toInt()

            Log.i(TAG, "//* =============电机开关状态============*//");
            Log.i(TAG, "0：read 1：write ->：${bytespro[1]}");
            Log.i(TAG, "1:开 0：关 -> ${this.lightStatus }");

            Log.i(TAG, "//* =============电机开关状态============*//");
        }else if(controldata == E508ProtocolMagic.MATCH_433.value.toByte()){
            Log.i(TAG, "433数据："+ ArrayUtils.bytesToHexString(value));
            // A one-byte reply leaves match433 unchanged. The unsigned conversion keeps the stored
            // value between 0 and 255.
            if (bytespro.size >= 2) this.match433 = bytespro[1].toUByte().toInt()
        }else if(controldata == E508ProtocolMagic.TIME_ADD.value.toByte()){
            Log.i(TAG, "定时添加结果："+ ArrayUtils.bytesToHexString(value));
        }else if(controldata == E508ProtocolMagic.TIME_READ.value.toByte()){
            Log.i(TAG, "定时状态读结果："+ ArrayUtils.bytesToHexString(value));
        }else if(controldata == E508ProtocolMagic.TIME_SYNC.value.toByte()){
            Log.i(TAG, "时间同步结果："+ ArrayUtils.bytesToHexString(value));
        }else if(controldata == E508ProtocolMagic.TIME_WRITE.value.toByte()){
            Log.i(TAG, "定时写结果："+ ArrayUtils.bytesToHexString(value));
        }else if(controldata == E508ProtocolMagic.TIME_DELETE.value.toByte()){
            Log.i(TAG, "删除定时结果："+ ArrayUtils.bytesToHexString(value));
        }else if(controldata == E508ProtocolMagic.TIME_ADD_INDEX.value.toByte()){
            Log.i(TAG, "定时的空闲位置："+ ArrayUtils.bytesToHexString(value));
        }else if(controldata == E508ProtocolMagic.POWER_SUPPLY_MODE_AND_AMOUNT.value.toByte()){
            Log.i(TAG, "获取电量结果："+ ArrayUtils.bytesToHexString(value));
            Log.i(TAG, "电量："+ bytespro[2]);
            // The charge byte is read unsigned, so 0xFF becomes 255 rather than -1. Any reply to
            // this command marks the supply mode as Battery.
            powerSupplyMode = E508PowerSupplyMode.Battery(bytespro[2].toUByte())
        }else if(controldata == E508ProtocolMagic.RESET.value.toByte()){
            Log.i(TAG, "重置结果："+ ArrayUtils.bytesToHexString(value));
        }else if(controldata == E508ProtocolMagic.SWITCH_LIGHT.value.toByte()){
            // 处理开关模式
            Log.i(TAG, "电机开关："+ ArrayUtils.bytesToHexString(value));
        }else if (controldata == E508ProtocolMagic.SWITCH_LIGHT.value.toByte()) {
            // 处理开关灯
            Log.i(TAG, "电机开关："+ ArrayUtils.bytesToHexString(value));
        } else if (controldata == E508ProtocolMagic.INDICATOR_LIGHT.value.toByte()) {
            // 处理指示灯
            if (bytespro.size < 8) return
            // 日志：每个 Byte 的索引、描述、值
            // 索引 1 - write/read 标志
            val writeOrRead = bytespro[1].toUByte()
            // Packets shorter than 8 bytes leave all seven switch fields untouched. Each byte from
            // 1 to 7 is stored raw, in the same order getSettingsMcu writes them.
            Log.i(TAG, "从设备获取的数据 功能开关 1 - write/read 标志: $writeOrRead (${if (writeOrRead.toInt() == 0) "read" else "write"})")
            // 索引 2 - 指示灯开关
            val indicatorSwitch = bytespro[2].toUByte()
            Log.i(TAG, "从设备获取的数据 功能开关 2 - 指示灯开关: $indicatorSwitch (${if (indicatorSwitch.toInt() == 0x01) "开" else "关"})")
            this.indicatorLightStatus = indicatorSwitch.toInt()
            // 索引 3 - 语音识别开关
            val voiceRecogSwitch = bytespro[3].toUByte()
            Log.i(TAG, "从设备获取的数据 功能开关 3 - 语音识别开关: $voiceRecogSwitch (${if (voiceRecogSwitch.toInt() == 0x01) "开" else "关"})")
            this.VoiceStatus =voiceRecogSwitch.toInt()
            // 索引 4 - 语音播报开关
            val voiceBroadcastSwitch = bytespro[4].toUByte()
            Log.i(TAG, "从设备获取的数据 功能开关 4 - 语音播报开关: $voiceBroadcastSwitch (${if (voiceBroadcastSwitch.toInt() == 0x01) "开" else "关"})")
            this.VoiceBroadcast =voiceBroadcastSwitch.toInt()
            // 索引 5 - 433 遥控开关
            val remote433Switch = bytespro[5].toUByte()
            Log.i(TAG, "从设备获取的数据 功能开关 5 - 433遥控开关: $remote433Switch (${if (remote433Switch.toInt() == 0x01) "开" else "关"})")
            this.remote433Status =remote433Switch.toInt()
            // 索引 6 - 唤醒词开灯开关
            val wakeWordLightSwitch = bytespro[6].toUByte()
            Log.i(TAG, "从设备获取的数据 功能开关 6 - 唤醒词开灯开关: $wakeWordLightSwitch (${if (wakeWordLightSwitch == 0x01.toUByte()) "开" else "关"})")
            this.VoiceWakeupStatus = wakeWordLightSwitch.toInt()
            // 索引 7 - 播报音量设置
            val broadcastVolume = bytespro[7].toUByte()
            // The log label maps 0, 1 and 2 to three levels and any larger value to the top level,
            // but Volume stores the raw number in every case.
            val volumeDesc = when (broadcastVolume) {
                0x00.toUByte() -> "静音"
                0x01.toUByte() -> "低"
                0x02.toUByte() -> "中"
                else -> "高"
            }
            Log.i(TAG, "从设备获取的数据 功能开关 7 - 播报音量设置: $broadcastVolume ($volumeDesc)")
            this.Volume = broadcastVolume.toInt()
        }else if (controldata == E508ProtocolMagic.MATCH_433.value.toByte()){
            if (bytespro.size < 2) return

            // Byte0: 配对状态，Byte1: 配对值
            val byte1 = bytespro[0].toUByte()
            val byte2 = bytespro[1].toUByte()
            Log.i(TAG, "从设备获取的数据 433配对状态  【${byte1}】")
            this.match433 = byte2.toInt()
        }else if (controldata == E508ProtocolMagic.CLEAR_433.value.toByte()){
            if (bytespro.size < 2) return

            // Byte 1 is the clear result and is stored unsigned in clear433.
            val byte1 = bytespro[0].toUByte()
            val byte2 = bytespro[1].toUByte()
            Log.i(TAG, "从设备获取的数据 433清除配对状态  【${byte2}】")
            this.clear433 = byte2.toInt()
        }else if (controldata == E508ProtocolMagic.FUNC_433.value.toByte()){
            // Needs at least three bytes. Byte 1 (the flag) is read but only byte 2 is kept.
            if (bytespro.size < 3) return

            val byte1 = bytespro[1].toUByte()
            val byte2 = bytespro[2].toUByte()
            Log.i(TAG, "从设备获取的数据 433功能类型  【${byte2}】")
            this.fucn433 = byte2.toInt()
        }else if (controldata == E508ProtocolMagic.strength.value.toByte()){
            // Unlike the other guards, this one requires exactly three bytes, so a longer strength
            // reply is dropped entirely.
            if (bytespro.size != 3) return

            val byte1 = bytespro[1].toUByte()
            val byte2 = bytespro[2].toUByte()
            Log.i(TAG, "从设备获取的数据 力度数据  【${byte2}】")
            this.strength = byte2.toInt()
        }
    }
    /**
     * The public entry point for received packets. It runs Process on the caller's thread, and
     * LiveData updates are posted, so it can be called from BLE callback threads.
     */
    public fun setdata(data: ByteArray){
        this.Process(data)
    }

    /**
     * One timer slot as carried by writeTimerMcu and parseTimerResponse. timestamp is in seconds,
     * and only its low 32 bits are sent. rid, remoteType, brandid and keyID1 are sent as 16 bits
     * each, so larger values lose their high bits.
     */
    data class TimerData(
        val position: Int,
        val timestamp: Long,
        val enabled: Boolean,
        val actionType: Byte,
        val weekdays: Byte,
        val rid: Int,
        val remoteType: Int,
        val brandid: Int,
        val keyID1: Int
    )

    /**
     * The timer methods below use these same numbers as literals rather than these constants, so
     * editing a value here changes no command.
     */
    object TimerProtocolMagic {
        const val QUERY_TIMER_COUNT = 0x87
        const val SET_TIMER = 0x88
        const val CLEAR_TIMER = 0x89
    }
    /**
     * The nonzero values match the bits createActionType sets: 0x80 for motor, 0x01 for motor on,
     * 0x20 for daily and 0x40 for custom. The zero-valued entries mean that no bit is set.
     */
    object TimerActionType {
        const val MOTOR_ON = 0x01
        const val MOTOR_OFF = 0x00
        const val INFRARED = 0x00
        const val ONCE = 0x00
        const val DAILY = 0x20
        const val CUSTOM = 0x40
        const val MOTOR = 0x80
    }
    /**
     * 获取定时总数查询指令
     * @return 指令字节数组
     */
    fun getTimerCountMcu(): ByteArray {
        return byteArrayOf(
            0x87.toByte(), 0x87.toByte(), 0x87.toByte(), 0x87.toByte()
        )
    }

    /**
     * 解析定时总数响应
     * @param response 响应数据
     * @return 定时总数，如果解析失败返回null
     */
    fun parseTimerCountResponse(response: ByteArray): Int? {
        // Returns null for an empty packet, a wrong first byte, or a packet with only one byte.
        // Otherwise byte 1 is read unsigned, giving 0 to 255.
        if (response.isEmpty() || response[0] != 0x87.toByte()) {
            return null
        }
        return if (response.size >= 2) {
            response[1].toInt() and 0xFF
        } else {
            null
        }
    }

    /**
     * 获取读取定时数据指令
     * @param position 定时数据位置 (0-15)
     * @return 指令字节数组
     */
    fun readTimerMcu(position: Int): ByteArray {
        // A position outside 0..15 makes require throw IllegalArgumentException before any bytes
        // are built.
        require(position in 0..15) { "定时数据位置必须在0-15之间" }

        // Total length is 3 + 4 + 11 = 18 bytes, the same size parseTimerResponse requires for a
        // reply.
        return byteArrayOf(
            0x88.toByte(),
            0x0, // 读取标志
            position.toByte()
        ) + ByteArray(4) + // 时间戳（读取时可填充为0）
                ByteArray(11) // 其他字段填充为0
    }

    /**
     * 获取设置定时数据指令
     * @param timerData 定时数据
     * @return 指令字节数组
     */
    fun writeTimerMcu(timerData: TimerData): ByteArray {
        // Output is 3 + 4 + 3 + 8 = 18 bytes. Unlike the time sync, the timestamp here is
        // big-endian: 0x01020304 is sent as 01 02 03 04.
        require(timerData.position in 0..15) { "定时数据位置必须在0-15之间" }

        return byteArrayOf(
            0x88.toByte(),
            0x01, // 写入标志
            timerData.position.toByte()
        ) + byteArrayOf(
            (timerData.timestamp shr 24 and 0xFF).toByte(),
            (timerData.timestamp shr 16 and 0xFF).toByte(),
            (timerData.timestamp shr 8 and 0xFF).toByte(),
            (timerData.timestamp and 0xFF).toByte()
        ) + byteArrayOf(
            if (timerData.enabled) 1.toByte() else 0.toByte(),
            timerData.actionType,
            timerData.weekdays
        )  + byteArrayOf(
            (timerData.rid shr 8 and 0xFF).toByte(), (timerData.rid and 0xFF).toByte(),
            (timerData.remoteType shr 8 and 0xFF).toByte(), (timerData.remoteType and 0xFF).toByte(),
            (timerData.brandid shr 8 and 0xFF).toByte(), (timerData.brandid and 0xFF).toByte(),
            (timerData.keyID1 shr 8 and 0xFF).toByte(), (timerData.keyID1 and 0xFF).toByte(),
        )
    }

    /**
     * 解析读取定时数据响应
     * @param response 响应数据
     * @return 定时数据，如果解析失败返回null
     */
    fun parseTimerResponse(response: ByteArray): TimerData? {
        // Only bytes 0 to 17 are decoded; anything after them is ignored. Byte 1, the read/write
        // flag, is logged but not returned.
        if (response.size < 18) {
            Log.e("E508Protocol", "数据长度不足: ${response.size}, 需要18字节")
            return null
        }

        val commandId = response[0].toInt() and 0xFF
        if (commandId != 0x88) {
            Log.e("E508Protocol", "协议ID不匹配: $commandId, 期望: ${0x88}")
            return null
        }

        val readWrite = response[1].toInt() and 0xFF
        val position = response[2].toInt() and 0xFF
        
        // 大端序: byte3是MSB，byte6是LSB
        val timestampByte3 = response[3].toInt() and 0xFF
        val timestampByte4 = response[4].toInt() and 0xFF
        val timestampByte5 = response[5].toInt() and 0xFF
        val timestampByte6 = response[6].toInt() and 0xFF
        // Assembled big-endian into an Int that goes negative when byte 3 has its top bit set; the
        // 0xFFFFFFFFL mask restores the unsigned value. Example: 80 00 00 00 gives Int -2147483648
        // and Long 2147483648.
        val rawTimestampInt = (timestampByte3 shl 24) or (timestampByte4 shl 16) or 
                             (timestampByte5 shl 8) or timestampByte6
        val timestamp = rawTimestampInt.toLong() and 0xFFFFFFFFL
        
        // Infix and binds tighter than ==, so the masked byte is compared to 1. Only the value 1
        // counts as enabled; 2 or 0xFF read as false.
        val enabled = response[7].toInt() and 0xFF == 1
        val actionType = response[8]
        val weekdays = response[9]

        // The four 16-bit ids are read big-endian and unsigned, so each ranges from 0 to 65535.
        val rid = ((response[10].toInt() and 0xFF) shl 8) or (response[11].toInt() and 0xFF)
        val remoteType = ((response[12].toInt() and 0xFF) shl 8) or (response[13].toInt() and 0xFF)
        val brandid = ((response[14].toInt() and 0xFF) shl 8) or (response[15].toInt() and 0xFF)
        val keyID1 = ((response[16].toInt() and 0xFF) shl 8) or (response[17].toInt() and 0xFF)
        
        // 打印详细日志用于调试
        Log.e("E508Protocol", "========== 解析定时数据 ==========")
        Log.e("E508Protocol", "原始数据: ${ArrayUtils.bytesToHexString(response)}")
        Log.e("E508Protocol", "commandId: $commandId, readWrite: $readWrite, position: $position")
        Log.e("E508Protocol", "时间戳字节(大端序): [3]=0x${String.format("%02X", timestampByte3)}, [4]=0x${String.format("%02X", timestampByte4)}, [5]=0x${String.format("%02X", timestampByte5)}, [6]=0x${String.format("%02X", timestampByte6)}")
        Log.e("E508Protocol", "时间戳: raw=$rawTimestampInt, long=$timestamp")
        Log.e("E508Protocol", "rid字节(大端序): [10]=0x${String.format("%02X", response[10].toInt() and 0xFF)}, [11]=0x${String.format("%02X", response[11].toInt() and 0xFF)}, 解析值=$rid")
        Log.e("E508Protocol", "remoteType字节(大端序): [12]=0x${String.format("%02X", response[12].toInt() and 0xFF)}, [13]=0x${String.format("%02X", response[13].toInt() and 0xFF)}, 解析值=$remoteType")
        Log.e("E508Protocol", "brandid字节(大端序): [14]=0x${String.format("%02X", response[14].toInt() and 0xFF)}, [15]=0x${String.format("%02X", response[15].toInt() and 0xFF)}, 解析值=$brandid")
        Log.e("E508Protocol", "keyID1字节(大端序): [16]=0x${String.format("%02X", response[16].toInt() and 0xFF)}, [17]=0x${String.format("%02X", response[17].toInt() and 0xFF)}, 解析值=$keyID1")
        Log.e("E508Protocol", "enabled: $enabled, actionType: 0x${String.format("%02X", actionType.toInt() and 0xFF)}, weekdays: 0x${String.format("%02X", weekdays.toInt() and 0xFF)}")
        
        // 将时间戳转换为可读的日期时间
        val calendar = Calendar.getInstance()
        // Seconds are scaled to milliseconds and formatted in the phone's default zone, for
        // logging only; the returned TimerData is unaffected.
        calendar.timeInMillis = timestamp * 1000L
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        Log.e("E508Protocol", "解析后的时间: ${dateFormat.format(calendar.time)}")
        Log.e("E508Protocol", "=====================================")

        return TimerData(
            position = position,
            timestamp = timestamp,
            enabled = enabled,
            actionType = actionType,
            weekdays = weekdays,
            rid = rid,
            remoteType = remoteType,
            brandid = brandid,
            keyID1 = keyID1,
        )
    }

    /**
     * 获取清除定时数据指令
     * @param position 要清除的定时数据位置
     * @return 指令字节数组
     */
    fun clearTimerMcu(position: Int): ByteArray {

        // Five bytes: four 0x89 bytes, then the position. There is no range check here, and toByte
        // keeps only the low 8 bits of position.
        return byteArrayOf(
            0x89.toByte(), 0x89.toByte(), 0x89.toByte(), 0x89.toByte()
        ) + byteArrayOf(position.toByte())
    }

    /**
     * 解析清除定时数据响应
     * @param response 响应数据
     * @return 清除的定时位置，如果解析失败返回null
     */
    fun parseClearTimerResponse(response: ByteArray): Int? {
        // Same checks as parseTimerCountResponse: null unless the first byte is 0x89 and a second
        // byte exists, which is then returned unsigned.
        if (response.isEmpty() || response[0] != 0x89.toByte()) {
            return null
        }
        return if (response.size >= 2) {
            response[1].toInt() and 0xFF
        } else {
            null
        }
    }

    /**
     * 创建星期几的位掩码
     * @param days 星期几列表 (0-6)
     * @return 位掩码字节
     */
    fun createWeekdaysMask(days: List<Int>): Byte {
        // Sets bit n for each day n in 0..6. Out-of-range days are skipped and duplicates change
        // nothing. Example: [0, 2, 6] gives 1 + 4 + 64 = 0x45.
        var mask = 0
        for (day in days) {
            if (day in 0..6) {
                mask = mask or (1 shl day)
            }
        }
        return mask.toByte()
    }

    /**
     * 解析星期几的位掩码
     * @param weekdays 位掩码字节
     * @return 星期几列表 (0-6)
     */
    fun parseWeekdaysMask(weekdays: Byte): List<Int> {
        // The inverse of createWeekdaysMask: bit 7 is ignored and days come back in ascending
        // order, so 0x45 yields [0, 2, 6].
        val days = mutableListOf<Int>()
        for (i in 0..6) {
            if ((weekdays.toInt() and (1 shl i)) != 0) {
                days.add(i)
            }
        }
        return days
    }

    /**
     * 创建动作类型
     * @param isMotor 是否控制电机 (true=电机, false=红外)
     * @param repeatType 重复类型 (0=单次, 1=每天, 2=自定义)
     * @param motorState 电机状态 (仅当isMotor=true时有效, false=关闭, true=开启)
     * @param infraredCodeBase 红外码 (仅当isMotor=false时有效, 取低5位)
     * @return 动作类型字节
     */
    fun createActionType(
        isMotor: Boolean,
        repeatType: Int,
        motorState: Boolean = false,
        infraredCodeBase: Int = 0
    ): Byte {
        // Bit 7 selects motor, with bit 0 as the on state; in infrared mode bits 0 to 4 hold the
        // code. Bits 5 and 6 hold the repeat type, which never overlaps the code bits. Example:
        // motor, daily, on gives 0x80 | 0x20 | 0x01 = 0xA1. Infrared code 0x25 with custom repeat
        // gives 0x05 | 0x40 = 0x45.
        var actionType = 0
        
        // 控制电机标志
        if (isMotor) {
            actionType = actionType or 0x80
            if (motorState) {
                actionType = actionType or 0x01
            }
        } else {
            // 红外码 (Bit0-4)
            actionType = actionType or (infraredCodeBase and 0x1F)
        }
        
        // 重复类型 (Bit5-6)
        when (repeatType) {
            // A repeatType other than 1 or 2 adds no bits and is treated the same as a single run.
            1 -> actionType = actionType or 0x20 // 每天
            2 -> actionType = actionType or 0x40 // 自定义
            // 0 -> 单次，不设置额外位
        }
        
        return actionType.toByte()
    }

}
