/*
 * Builds a custom infrared timing sequence from user input, then either transmits it or saves it
 * as a named custom key. Both buttons run the same pipeline: isNullInput checks the six timing
 * fields, and getInputData parses the hex protocol bytes and the division string, clamps the
 * timings, and fills IrtimeCode via IRProtocol.executeself_defined_NEC_protocol. Sending forwards
 * IrtimeCode to the OTG device if one is connected, otherwise to the BLE manager, otherwise shows
 * a disconnect dialog. Saving asks for a name, stores a DiyKey in Realm under the appliance type,
 * and advances the key id counter kept in Hawk. It then sets learnedData so the finish override
 * can post a sticky AddCustomKeyEvent.
 */
package com.mitalor.okux.customirsent

import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.lorbevik.ir.IROTG
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityCustomAgreementIrCodeBinding
import com.mitalor.okux.model.OtgModel
import com.mitalor.okux.model.event.AddCustomKeyEvent
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.utils.IRProtocol
import com.mitalor.okux.utils.VibratorUtil
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.home.NoInfraredView
import com.mitalor.okux.view.irlearn.mode.DiyKey
import com.mitalor.okux.view.irlearn.mode.DiyType
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn
import io.realm.Realm
import io.realm.RealmList
import org.greenrobot.eventbus.EventBus
import yc.bluetooth.androidble.ELKBLEManager

class CustomAgreementIrCodeActivity : BaseActivity<ActivityCustomAgreementIrCodeBinding>() {


    /**
     * Set to the id of the key just saved and passed in AddCustomKeyEvent; finish skips posting
     * only when it is -1, and it starts at 0.
     */
    private var keyTypeID = 0
    private var keyTypeID2 = 0
    /**
     * Stays null until a save completes; finish posts the event only when this is non-null and
     * non-empty.
     */
    private var learnedData: ByteArray? = null
    /**
     * Bit-division values for the protocol bytes, rebuilt on every getInputData call from the
     * second agreement field.
     */
    private var divArray = intArrayOf() // 默认划分方式
    /**
     * Id of the DiyType that saved keys are attached to; a type with this id named "Other" is
     * created if the database has none.
     */
    private var applianceType: Int = 101

    /**
     * Each timing pair is filled as [first field, second field] in getInputData after clamping, so
     * these initial zeros are never sent.
     */
    private var guide_time = intArrayOf(0, 0) //引导码的时序
    private var high_time = intArrayOf(0, 0) //逻辑1的时序
    private var low_time = intArrayOf(0, 0) //逻辑0的时序
    /**
     * Replaced by the parsed hex bytes on every getInputData call, so this initial table only
     * matters until the first send or save.
     */
    private var input_array =
        intArrayOf(9, 2, 32, 80, 2, 0, 32, 0, 112, 9, 2, 32, 112, 2, 0, 0, 0, 80) //数据码输入表格（协议数据）
    private var ouputarray = intArrayOf() //输出码的时序，红外码

    private var name: String = ""


    private val TAG = CustomAgreementIrCodeActivity::class.java.simpleName
    /**
     * Next id for a saved key; loaded from Hawk in initView (default 10000) and written back after
     * each save, so ids keep increasing across launches.
     */
    private var otherDiyKeysId = 10000
    /**
     * Timing sequence produced by the last successful getInputData; read by the send button and by
     * saveIr.
     */
    private var IrtimeCode: MutableList<Int> = mutableListOf()

    var dataCode: List<Int> = listOf(
        9041, 4520, 573, 587, 571, 588, 572, 588, 577, 584, 574, 587, 574, 586, 571,
        1709, 572, 587, 571, 1708, 588, 1705, 588, 1702, 588, 1703, 588, 1704, 588,
        1704, 588, 582, 588, 1704, 588, 583, 588, 1702, 588, 583, 588, 585, 587,
        1703, 587, 582, 588, 582, 588, 584, 587, 1705, 588, 582, 587, 1703, 588,
        1702, 588, 583, 588, 1702, 588, 1703, 587, 1704, 588, 38561
    )//定义数据编码后的时序

    override fun initBinding(): ActivityCustomAgreementIrCodeBinding {
        return ActivityCustomAgreementIrCodeBinding.inflate(layoutInflater)
    }

    /**
     * Only the six timing fields are numeric; the protocol-data field gets text input and a hex
     * filter in setupEditText.
     */
    override fun initView() {
        binding.etLogic01.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etLogic00.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etY1.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etY2.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etLogic11.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etLogic10.inputType = InputType.TYPE_CLASS_NUMBER
        // Checked by default, which makes getInputData pass lsb_msb = 1 to the protocol builder.
        binding.checkHight.isChecked = true
        otherDiyKeysId = Hawk.get("otherDiyKeysId", 10000)
        setupEditText()

        /* 保存自定义按键 */
        binding.SavediyKey.setOnClickListener {
            saveIr()

        }

        binding.ivBack.setOnClickListener {
            finish()
        }
        /* 添加按键测试 */
        binding.senddiyKey.setOnClickListener {
            //发射一段红外码
            if (isNullInput()) {
                return@setOnClickListener
            }
            // The send path proceeds on whatever IrtimeCode holds after this call, and the size
            // check below blocks sending an empty sequence.
            getInputData()
            Log.d(TAG, "红外码值" + IrtimeCode + " 长度" + IrtimeCode.size)
            if (IrtimeCode.size > 0) {
                // The OTG device is checked first, so it wins when both it and a BLE device are
                // connected; each successful send triggers a 100 ms vibration.
                if (OtgModel.getInstance().isDeviceConnected) {  // 外接红外设备控制
                    IROTG.getInstance().sendIRDataToExternalDevice(
                        OtgModel.getInstance().mUsbHostManager,
                        IrtimeCode.toTypedArray(),
                        38000
                    )
                    VibratorUtil.vibrate(100L)
                } else if (ELKBLEManager.getInstance().isCurConnState) { // 内置红外设备ELK控制
                    ELKBLEManager.getInstance().sendData(IrtimeCode.toTypedArray())
                    VibratorUtil.vibrate(100L)
                } else { // 未选择红外设备提示
                    showDisconnect()
                }
            } else {
                Toast.makeText(
                    this,
                    this.getString(R.string.elk_ir_timecode_empty),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * 检查输入框是否有空内容，并显示对应的空值提示

     * @return 如果时序输入框中有空内容则返回true，否则返回false（协议数据框只显示提示）
     */
    private fun isNullInput(): Boolean {
        // Flag order is Y1, Y2, Logic10, Logic11, Logic00, Logic01, Agreement; the prompt mapping
        // below crosses indices, so prompt3 belongs to Logic11 and prompt4 to Logic10, and the
        // same holds for 5/6.
        val nullFlags = listOf(
            binding.etY1.text.isEmpty(), binding.etY2.text.isEmpty(),
            binding.etLogic10.text.isEmpty(), binding.etLogic11.text.isEmpty(), binding.etLogic00.text.isEmpty(),
            binding.etLogic01.text.isEmpty(), binding.etAgreement.text.isEmpty()
        )

        binding.nullprompt1.visibility = if (nullFlags[0]) View.VISIBLE else View.GONE
        binding.nullprompt2.visibility = if (nullFlags[1]) View.VISIBLE else View.GONE
        binding.nullprompt3.visibility = if (nullFlags[3]) View.VISIBLE else View.GONE
        binding.nullprompt4.visibility = if (nullFlags[2]) View.VISIBLE else View.GONE
        binding.nullprompt5.visibility = if (nullFlags[5]) View.VISIBLE else View.GONE
        binding.nullprompt6.visibility = if (nullFlags[4]) View.VISIBLE else View.GONE
        binding.nullprompt7.visibility = if (nullFlags[6]) View.VISIBLE else View.GONE

        // Only the first six flags (the timing fields) block the action; an empty agreement field
        // just shows prompt7, and hexStringToIntArray then turns it into zero bytes.
        return if (nullFlags.take(6).any { it }) {
            Toast.makeText(
                this,
                this.getString(R.string.elk_input_empty_please_input_all),
                Toast.LENGTH_SHORT
            ).show()
            true
        } else {
            false
        }
    }

    /**
     * 从UI获取输入数据并生成红外编码
     * @return true：生成成功，false：生成失败
     */
    private fun getInputData(): Boolean {
        ///////获取输入状况//////////
        // 获取Y1、Y2、Logic1H、Logic1L、Logic0H、Logic0L的值
        var y1 = binding.etY1.text.toString().toIntOrNull() ?: return false
        // Any field that is not a whole number, or is too large for an Int, makes the method
        // return false before any state changes.
        var y2 = binding.etY2.text.toString().toIntOrNull() ?: return false
        var logic11 = binding.etLogic11.text.toString().toIntOrNull() ?: return false
        var logic10 = binding.etLogic10.text.toString().toIntOrNull() ?: return false
        var logic01 = binding.etLogic01.text.toString().toIntOrNull() ?: return false
        var logic00 = binding.etLogic00.text.toString().toIntOrNull() ?: return false
        val agreement = binding.etAgreement.text.toString()
        val agreement1 = binding.etAgreement1.text.toString()

        // A null result (odd hex length) aborts here; hexStringToIntArray has already shown the
        // error in prompt7.
        input_array = hexStringToIntArray(agreement) ?: return false
        // Sizing divArray to the byte count first matters because parseDivisionInput's empty-input
        // branches write 8 into divArray by index instead of creating a new array.
        divArray = IntArray(input_array.size)

        // 解析划分规则
        try {
            divArray = parseDivisionInput(agreement1)
        } catch (e: Exception) {
            // 如果解析失败，创建默认划分规则（每个数据的划分值均为8）
            divArray = IntArray(input_array.size) { 8 }
        }

        ////校验合理性////////
        if (y1 > 40000) {
            binding.etY1.setText("39000")
            y1 = 39000
        }
        if (logic11 > 5000) {
            binding.etLogic11.setText("5000")
            logic11 = 5000
        }
        if (logic01 > 5000) {
            binding.etLogic01.setText("5000")
            logic01 = 5000
        }
        // Each second value is raised to at least half of its first value minus 100; e.g. Y1 =
        // 9000, Y2 = 2000 gives 9000/2 - 100 = 4400 > 2000, so Y2 becomes 4400. The second values
        // have no upper cap.
        if (y1 / 2 - 100 > y2) {
            binding.etY2.setText((y1 / 2 - 100).toString())
            y2 = y1 / 2 - 100
        }
        if (logic11 / 2 - 100 > logic10) {
            binding.etLogic10.setText((logic11 / 2 - 100).toString())
            logic10 = logic11 / 2 - 100
        }
        if (logic01 / 2 - 100 > logic00) {
            binding.etLogic00.setText((logic01 / 2 - 100).toString())
            logic00 = logic01 / 2 - 100
        }

        guide_time = intArrayOf(y1, y2)
        high_time = intArrayOf(logic11, logic10)
        low_time = intArrayOf(logic01, logic00)
        // 1 when the checkHight box is checked, else 0; passed straight through to the protocol
        // builder.
        val lsb_msb = if (binding.checkHight.isChecked) 1 else 0

        // 输出输入参数日志
        Log.i(TAG, "引导码: ${guide_time.joinToString()}")
        Log.i(TAG, "逻辑1时序: ${high_time.joinToString()}")
        Log.i(TAG, "逻辑0时序: ${low_time.joinToString()}")
        Log.i(TAG, "协议数据: ${input_array.joinToString()}")
        Log.i(TAG, "划分规则原始输入框: $agreement1")
        Log.i(TAG, "划分规则: ${divArray.joinToString()}")
        Log.i(TAG, "mode长度: ${input_array.size}")
        var runok = false
        try {
            // The byte count argument is always input_array.size, so divArray may have a different
            // length than the data it describes.
            val outputArray = IRProtocol.executeself_defined_NEC_protocol(
                guide_time,
                high_time,
                low_time,
                lsb_msb,
                input_array,
                divArray,
                input_array.size,
            )

            IrtimeCode = outputArray.toMutableList()


            Log.i(TAG, "生成${outputArray.size}个时间码")
            Log.i(TAG, "时间码：${outputArray.joinToString()}")
            runok = true
        } catch (e: Exception) {
            Log.e(TAG, "协议执行失败: ${e.message}")
            runok = false
        }
        return runok
    }

    /**
     * 将十六进制字符串转换为整数数组
     */
    private fun hexStringToIntArray(hexString: String): IntArray? {
        // Empty input gives an empty array rather than null, so the caller continues with zero
        // protocol bytes.
        if (hexString.isEmpty()) return intArrayOf()

        // 处理格式
        val cleanHex =
            hexString.replace("0x", "").replace("0X", "").replace("[\\s,，xX]".toRegex(), "") // 清理空白字符和前缀

        // 检查长度
        if (cleanHex.length % 2 != 0) {
            // 如果长度为奇数，显示提示
            binding.nullprompt7.visibility = View.VISIBLE
            binding.nullprompt7.text = this.getString(R.string.elk_hex_length_must_be_even)
            return null
        }

        // Each pair of characters becomes one byte value from 0 to 255.
        val result = IntArray(cleanHex.length / 2)
        for (i in result.indices) {
            val hexByte = cleanHex.substring(i * 2, i * 2 + 2)
            result[i] = hexByte.toInt(16)
        }

        return result
    }

    /**
     * 解析划分规则输入框
     *
     */
    private fun parseDivisionInput(input: String): IntArray {
        // Fills the existing divArray in place, relying on getInputData having sized it to
        // input_array first.
        if (input.isEmpty()) {
            for (i in input_array.indices) {
                divArray[i] = 8
            }
            return divArray
        }

        // Keeps only digits and commas and normalises the full-width comma; commas are later
        // skipped one character at a time by the else branch.
        val cleanInput = input.replace("[^0-9,，]".toRegex(), "").replace("，", ",")
        val result = mutableListOf<Int>()
        var i = 0
        while (i < cleanInput.length) {
            // Greedy scan: "100" is tried before "50", and any other digit counts alone if it is
            // 1–8. So "8,8,50,4" gives [8, 8, 50, 4], "16" gives [1, 6], and 0 and 9 are dropped.
            when {
                // 检查100
                i <= cleanInput.length - 3 && cleanInput.substring(i, i + 3) == "100" -> {
                    result.add(100)
                    i += 3
                }
                // 检查50
                i <= cleanInput.length - 2 && cleanInput.substring(i, i + 2) == "50" -> {
                    result.add(50)
                    i += 2
                }
                // 检查单个数字1-8
                else -> {
                    if (cleanInput[i].isDigit()) {
                        val num = cleanInput[i].toString().toInt()
                        if (num in 1..8) {
                            result.add(num)
                        }
                    }
                    i += 1
                }
            }
        }
        // If nothing valid was found, e.g. "0,9", it falls back to 8 for every byte, as for empty
        // input.
        if (result.isEmpty()) {
            for (i in input_array.indices) {
                divArray[i] = 8
            }
            return divArray
        }
        return result.toIntArray()
    }

    /**
     * 解析当前累积的数字
     */
    private fun parseCurrentNum(currentNum: StringBuilder, result: MutableList<Int>) {
        // Accepts a whole accumulated number only if it is 1–8, 50 or 100; anything else throws
        // with a localized message that contains the offending text.
        if (currentNum.isEmpty()) return

        val numStr = currentNum.toString()
        val numValue = numStr.toIntOrNull()

        when {
            // 检查是否是有效的1-8之间的数字
            numValue != null && numValue in 1..8 -> {
                result.add(numValue)
            }
            // 检查是否是50（2位数）
            numValue != null && numValue == 50 -> {
                result.add(numValue)
            }
            // 检查是否是100（3位数）
            numValue != null && numValue == 100 -> {
                result.add(numValue)
            }
            // 其他数字超出有效范围
            numValue != null -> {
                throw IllegalArgumentException(this.getString(R.string.elk_invalid_value_with_range, numStr))
            }
            // 无法解析的数字
            else -> {
                throw IllegalArgumentException(this.getString(R.string.elk_invalid_input, numStr))
            }
        }
    }

    /**
     * 自动补全到4位长度
     * 
     */
    private fun formatAndCompleteInput(input: String) {
        // 移除所有逗号，重新处理作为纯字符串
        val cleanInput = input.replace(",", "")

        // 按每4位添加逗号，同时处理4的倍数添加逗号
        var formattedInput = StringBuilder()
        for (i in cleanInput.indices) {
            // 当达到4的倍数且不是第一个字符时，添加逗号
            if (i > 0 && i % 4 == 0) {
                formattedInput.append(",")
            }
            formattedInput.append(cleanInput[i])
        }

        // 获取当前格式化后的输入内容
        var currentText = formattedInput.toString()

        // 按逗号分割字符串
        val groups = currentText.split(",").map { it.trim() }.toMutableList()
        
        // 如果有组，处理最后一组是否需要补至4位
        if (groups.isNotEmpty()) {
            val lastGroup = groups.last()
            if (lastGroup.length < 4) {
                // 用0补齐至4位
                val paddedGroup = lastGroup.padEnd(4, '0')
                groups[groups.size - 1] = paddedGroup
            }
        }
        
        // 重新构建输入内容
        val newText = groups.joinToString(",")
        binding.etAgreement.setText(newText)
        
        // 将光标移到末尾
        if (newText.isNotEmpty()) {
            binding.etAgreement.setSelection(newText.length)
        } else {
            binding.etAgreement.setSelection(0)
        }
    }

    /**
     * 设置协议数据输入框的输入类型和输入过滤器
     */
    private fun setupEditText() {
        // 确保EditText使用文本输入类型
        binding.etAgreement.inputType = InputType.TYPE_CLASS_TEXT
        
        // 设置十六进制分块输入过滤器
        binding.etAgreement.filters = arrayOf<InputFilter>(HexBlockInputFilter())
    }

    /**
     * 格式化输入内容，按每4位添加逗号分隔
     */
    private fun formatInput(input: String): String {
        // 移除所有逗号，重新格式化
        val cleanInput = input.replace(",", "")
        
        // 每4位添加一个逗号
        val formatted = StringBuilder()
        for (i in cleanInput.indices) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(",")
            }
            formatted.append(cleanInput[i])
        }
        
        return formatted.toString()
    }

    // 保存红外数据
    private fun saveIr() {
        // Uses the same validation and generation as the send button; the save dialog appears only
        // if both succeed.
        if (isNullInput()) {
            return
        }
        // 红外码返回值
        val irData: ByteArray
        if (getInputData()) {
            // irData is captured here, so the bytes stored later reflect this generation even if
            // IrtimeCode changes while the dialog is open.
            irData = ArrayUtils.intArrayToByteArray(IrtimeCode.toTypedArray())
        } else {

            return
        }
        keyTypeID2 = 0; //动态生成按键设置为二级按键为0，没有二级
        XPopup.Builder(this)
            .asInputConfirm(
                this.getString(R.string.elk_learning_other_title),
                this.getString(R.string.elk_learning_other_content)
            ) { text ->
                name = text
                Log.i("IRLearn", " 按键类型:id=  " + keyTypeID + "||" + keyTypeID2)
                // A fresh Realm instance is used for this transaction and closed right after it.
                val realm: Realm = Realm.getDefaultInstance()
                realm.executeTransaction { r ->

                    val diyKey = DiyKey().apply {
                        id = otherDiyKeysId
                        this.name = this@CustomAgreementIrCodeActivity.name
                        nameEn = this@CustomAgreementIrCodeActivity.name
                        nameJp = this@CustomAgreementIrCodeActivity.name
                        nameKo = this@CustomAgreementIrCodeActivity.name
                        namePt = this@CustomAgreementIrCodeActivity.name
                    }

                    val DiyTypeProfile = LocalDBIrLearn.getInstance().getDiyTypeById(applianceType)

                    // Without an existing type, a new one with id applianceType is created holding
                    // only this key; otherwise the key is appended to the existing type's list.
                    if (DiyTypeProfile == null) {
                        val diyKeys: RealmList<DiyKey> = RealmList()
                        val diyType = DiyType().apply {
                            id = applianceType
                            this.name = "Other"
                            keys = diyKeys
                        }

                        // copyToRealmOrUpdate writes the key by id, and its returned managed copy
                        // is what goes into the list.
                        diyKeys.add(r.copyToRealmOrUpdate(diyKey))
                        diyType.keys = diyKeys
                        r.copyToRealmOrUpdate(diyType)
                    } else {
                        val diyKeys = DiyTypeProfile.keys
                        diyKeys.add(r.copyToRealmOrUpdate(diyKey))
                        DiyTypeProfile.keys = diyKeys
                        r.copyToRealmOrUpdate(DiyTypeProfile)
                    }
                }

                realm.close()

                // Order matters: keyTypeID takes the id just used before the counter moves on. On
                // a first save, key 10000 is stored, keyTypeID becomes 10000, and 10001 is saved
                // to Hawk.
                keyTypeID = otherDiyKeysId //动态生成按键的1级id，按键的2级id
                otherDiyKeysId++;
                Hawk.put("otherDiyKeysId", otherDiyKeysId)

                Log.i("IRLearn", " 按键类型:id= otherDiyKeysId =  "+Hawk.get("otherDiyKeysId", 10000).toString())

                // Set just before finish so the finish override sees data and posts the event.
                learnedData = irData
                finish()

            }.show()

    }

    /**
     * 显示未连接对话框
     * 当既没有连接OTG红外设备，也没有连接BLE红外设备时调用
     */
    private fun showDisconnect() {
        // Dragging is disabled, so the dialog can't be dragged away.
        XPopup.Builder(this)
            .enableDrag(false)
            .asCustom(NoInfraredView(this, this))
            .show()
    }

    /**
     * 关闭页面时，如果已生成按键数据，则发送新增自定义按键事件
     */
    override fun finish() {
        // The sticky post lets a subscriber that registers after this screen closes still receive
        // the new key; closing with back or the back icon posts nothing because learnedData stays
        // null.
        learnedData?.let {
            if (it.isNotEmpty()) {
                if (keyTypeID != -1) {
                    EventBus.getDefault().postSticky(
                        AddCustomKeyEvent(
                            name,
                            keyTypeID,
                            keyTypeID2,
                            learnedData!!
                        )
                    )
                    Log.d("TAG", "返回了")
                }

            }
        }
        super.finish()
    }

}
