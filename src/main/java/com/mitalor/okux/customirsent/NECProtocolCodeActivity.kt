/*
 * Lets the user enter timing values and a hex code, parses the hex into bytes, turns those bytes
 * into an infrared timing list, and then either sends the list or stores it as a named custom key.
 * The send and save buttons both run isNullInput and then getInputData, and they share the
 * resulting list through IrtimeCode. Sending uses USB OTG when a device is connected, otherwise
 * BLE, and otherwise shows a disconnect popup. Saving converts the list to bytes, asks for a name,
 * writes a DiyKey into Realm and advances a persisted key id; finish then posts the saved key as a
 * sticky event.
 */
package com.mitalor.okux.customirsent

import android.app.Activity
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.lorbevik.ir.IROTG
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityNecprotocolCodeBinding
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

class NECProtocolCodeActivity : BaseActivity<ActivityNecprotocolCodeBinding>() {
    /**
     * Stays -1 until a save assigns a key id; finish posts its event only after that has happened.
     */
    private var keyTypeID = -1
    /**
     * Passed as the second type value in the posted event; saveIr sets it to 0.
     */
    private var keyTypeID2 = 0
    /**
     * Byte form of IrtimeCode, set by saveIr before the name popup opens; if the popup is
     * cancelled this stays set, but keyTypeID is still -1, so no event is posted.
     */
    private var learnedData: ByteArray? = null

    /**
     * DiyType id that every saved key is filed under; saveIr creates a type with this id, named
     * "Other", when Realm has none.
     */
    private var applianceType = 101
    /**
     * Filled by getInputData: guide_time is [Y1, Y2], high_time is [Logic11, Logic10] and low_time
     * is [Logic01, Logic00].
     */
    private var guide_time = IntArray(2)
    private var high_time = IntArray(2)
    private var low_time = IntArray(2) // 低电平数组
    /**
     * Result of hexStringToIntArray, with one Int in 0..255 for each pair of hex digits.
     */
    private var input_array = IntArray(0) // 输入码
    private var ouputarray = IntArray(0)
    private var name = ""
    private val TAG = "CustomAgreementIrCodeActivity"  // Log 输出标志
    /**
     * Id given to the next saved key; initView loads it from Hawk (default 10000) and each save
     * writes it back, so ids keep rising across launches.
     */
    private var otherDiyKeysId: Int = 10000
    /**
     * Last list built by getInputData; a failed build leaves the previous list in place.
     */
    private var IrtimeCode: List<Int> = emptyList()
    override fun initBinding(): ActivityNecprotocolCodeBinding =
        ActivityNecprotocolCodeBinding.inflate(layoutInflater)


    override fun initView() {
        binding.etLogic01.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etLogic00.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etY1.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etY2.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etLogic11.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etLogic10.inputType = InputType.TYPE_CLASS_NUMBER
        // The checkbox is hidden, but getInputData still reads its state.
        binding.checkHight.visibility = View.INVISIBLE

        otherDiyKeysId = Hawk.get("otherDiyKeysId", 10000)
        // Replaces the hex field's input type and input filters.
        setupEditText()

        binding.SavediyKey.setOnClickListener {
            //保存
            saveIr()
        }

        binding.ivBack.setOnClickListener {
            this.finish()
        }
        binding.senddiyKey.setOnClickListener {
            if (isNullInput()) {
                return@setOnClickListener // 如果有输入框为空，直接返回
            }
            getInputData()
            Log.d(TAG, "红外码值" + IrtimeCode + " 长度" + IrtimeCode.size)
            // An empty list, for example one built from zero parsed bytes, shows a toast instead
            // of sending.
            if (IrtimeCode.size > 0) {
                // USB OTG is tried first, BLE only when no USB device is connected, and the popup
                // appears when neither link is up.
                if (OtgModel.getInstance().isDeviceConnected) {
                    val mUsbHostManager = OtgModel.getInstance().mUsbHostManager
                    // The Int list is boxed into an Array<Int> and sent with 38000 as the third
                    // argument; the BLE path sends the same array without that value.
                    IROTG.getInstance().sendIRDataToExternalDevice(
                        mUsbHostManager,
                        IrtimeCode.toTypedArray(),
                        38000
                    )
                    VibratorUtil.vibrate(100)
                } else if (ELKBLEManager.getInstance().isCurConnState()) {
                    ELKBLEManager.getInstance().sendData(IrtimeCode.toTypedArray())
                    VibratorUtil.vibrate(100)
                } else {
                    showDisconnect()
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.elk_ir_timecode_empty),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Checks all seven fields together so every empty one shows its own prompt, not just the
     * first. Example: with Y2 and the hex field empty, nullprompt2 and nullprompt7 appear, the
     * rest are hidden, one toast shows and the method returns true.
     */
    private fun isNullInput(): Boolean {
        var hasEmpty = false  // 标记是否有空的输入框
        val null1 = binding.etY1.text.isEmpty()
        val null2 = binding.etY2.text.isEmpty()
        val null3 = binding.etLogic10.text.isEmpty()
        val null4 = binding.etLogic11.text.isEmpty()
        val null5 = binding.etLogic00.text.isEmpty()
        val null6 = binding.etLogic01.text.isEmpty()
        val null7 = binding.etAgreement.text.isEmpty()
        if (null1 || null2 || null3 || null4 || null5 || null6 || null7) {
            hasEmpty = true  // 如果有一个输入框为空，hasEmpty 设为 true
        }
        binding.nullprompt1.visibility = if (null1) View.VISIBLE else View.GONE
        binding.nullprompt2.visibility = if (null2) View.VISIBLE else View.GONE
        // Note the pairing: nullprompt3 follows etLogic11, nullprompt4 follows etLogic10,
        // nullprompt5 follows etLogic01 and nullprompt6 follows etLogic00.
        binding.nullprompt3.visibility = if (null4) View.VISIBLE else View.GONE
        binding.nullprompt4.visibility = if (null3) View.VISIBLE else View.GONE
        binding.nullprompt5.visibility = if (null6) View.VISIBLE else View.GONE
        binding.nullprompt6.visibility = if (null5) View.VISIBLE else View.GONE
        binding.nullprompt7.visibility = if (null7) View.VISIBLE else View.GONE

        // 如果存在空的输入框，显示一次 Toast 提示
        if (hasEmpty) {
            Toast.makeText(
                this,
                getString(R.string.elk_input_empty_please_input_all),
                Toast.LENGTH_SHORT
            )
                .show()
            return true
        }
        return false
    }

    /**
     * Callers run isNullInput first; a timing field that is not an Int gives false.
     * Returns true only when the NEC timing list was built and stored in IrtimeCode.
     */
    private fun getInputData(): Boolean {
        // All parsing runs before any field is assigned, so a value that does not fit an Int, or
        // an odd-length hex string, returns false and leaves input_array, guide_time, high_time,
        // low_time and IrtimeCode unchanged.
        val guideTime = intArrayOf(
            binding.etY1.text.toString().toIntOrNull() ?: return false,
            binding.etY2.text.toString().toIntOrNull() ?: return false
        )
        var highFor1 = binding.etLogic11.text.toString().toIntOrNull() ?: return false
        var highFor0 = binding.etLogic10.text.toString().toIntOrNull() ?: return false
        var LowFor1 = binding.etLogic01.text.toString().toIntOrNull() ?: return false
        var LowFor0 = binding.etLogic00.text.toString().toIntOrNull() ?: return false
        this.input_array = hexStringToIntArray(binding.etAgreement.text.toString()) ?: return false
        guide_time = guideTime
        high_time = intArrayOf(highFor1, highFor0)
        low_time = intArrayOf(LowFor1, LowFor0)
        // i only feeds the log line below.
        var i = 0
        if (binding.checkHight.isChecked()) {
            i = 1
        }
        binding.checkHight.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                Log.d("CheckBox", "复选框被选中")
                i = 1
            } else {
                Log.d("CheckBox", "复选框未被选中")
                i = 0
            }
        }
        Log.i(
            TAG,
            "输出结果 guide_time : " + guide_time.joinToString(
                separator = ", "
            )
        )
        Log.i(
            TAG,
            "输出结果 high_time : " + high_time.joinToString(
                separator = ", "
            )
        )
        Log.i(
            TAG,
            "输出结果 low_time : " + low_time.joinToString(
                separator = ", "
            )
        )
        Log.i(
            TAG,
            "输出结果 input_array : " + input_array.joinToString(
                separator = ", "
            )
        )
        Log.i(TAG, "输出结果 i高低位 : $i")
        // Only input_array and its length go to executeNEC; any exception it throws is logged and
        // gives false, and IrtimeCode keeps its earlier value.
        try {
            var ouputarray = IRProtocol.executeNEC(input_array, input_array.size)
            var str = ouputarray.joinToString(separator = ", ")
            Log.i(TAG, "输出结果 len : " + ouputarray.size)
            Log.i(TAG, "输出结果: $str")
            // Stored as a List so that send and save can share it; both convert it back to
            // Array<Int>.
            IrtimeCode = ouputarray.toList()
            return true
        } catch (ex: Exception) {
            Log.d(TAG, "输出结果: $ex")
            return false
        }
    }

    /**
     * 将十六进制字符串转换为IntArray
     * 支持格式：带空格、逗号分隔、无分隔符、0x前缀/后缀等
     */
    private fun hexStringToIntArray(hexString: String): IntArray? {
        // Empty input returns an empty array, not null, so the caller goes on and builds from zero
        // bytes.
        if (hexString.isEmpty()) {
            return intArrayOf()
        }

        // 清理输入字符串：移除所有空白、逗号（含中文逗号）和 x/X
        val cleanedString = hexString.replace("0x", "").replace("0X", "") // 移除0x前缀
            .replace("[\\s,，xX]".toRegex(), "")

        // An odd length shows the warning and gives null, so getInputData stops without encoding.
        if (cleanedString.length % 2 != 0) {
            // Only the text changes here; because isNullInput later toggles just visibility, this
            // message stays on the prompt from now on.
            binding.nullprompt7.visibility = View.VISIBLE
            binding.nullprompt7.text =
                getString(R.string.elk_hex_length_must_be_even)
            // 如果长度是奇数，十六进制字符串无效
            return null
        }

        // Example: "0x20, 0xDF" is cleaned to "20DF", split into "20" and "DF", and parsed to [32,
        // 223].
        return IntArray(cleanedString.length / 2) { i ->
            val hexPair = cleanedString.substring(i * 2, i * 2 + 2)
            hexPair.toInt(16) // 将每对字符解析为十六进制数字
        }
    }

    /**
     * Removes commas, regroups the text into blocks of four separated by commas, pads the last
     * block with '0', and writes the result back. Example: "ABCDE" becomes "ABCD,E000"; empty
     * input becomes "0000", because splitting "" yields one empty part, which then gets padded.
     */
    private fun formatAndCompleteInput(input: String) {
        // 移除所有逗号
        val cleanInput = input.replace(",", "")

        // 每4个字符插入一个逗号
        val formatted = buildString {
            cleanInput.forEachIndexed { index, char ->
                if (index > 0 && index % 4 == 0) {
                    append(",")
                }
                append(char)
            }
        }

        // 检查最后一个数组是否需要补0
        val parts = formatted.split(",").map { it.trim() }.toMutableList()
        if (parts.isNotEmpty()) {
            val lastPart = parts.last()
            if (lastPart.length < 4) {
                parts[parts.size - 1] = lastPart.padEnd(4, '0')
            }
        }

        // 重新组合字符串
        val finalString = parts.joinToString(",")
        // 更新EditText内容
        binding.etAgreement.setText(finalString)
        // 移动光标到末尾
        if (finalString.isNotEmpty()) {
            // Puts the cursor at the end so typing continues after the rewritten text.
            binding.etAgreement.setSelection(finalString.length)
        } else {
            binding.etAgreement.setSelection(0)
        }
    }

    // 设置EditText的过滤器
    private fun setupEditText() {
        // 设置输入类型为文本

        binding.etAgreement.inputType = InputType.TYPE_CLASS_TEXT

        // 应用自定义过滤器
        binding.etAgreement.filters = arrayOf(HexBlockInputFilter())
    }

    // 格式化输入字符串
    private fun formatInput(input: String): String {
        // 移除所有逗号
        val cleanInput = input.replace(",", "")

        // 每4个字符插入一个逗号
        return buildString {
            // Same grouping as formatAndCompleteInput but with no padding: "123456789" becomes
            // "1234,5678,9".
            cleanInput.forEachIndexed { index, char ->
                if (index > 0 && index % 4 == 0) {
                    append(",")
                }
                append(char)
            }
        }
    }

    /**
     * The name popup opens only when every field is filled and getInputData succeeded, so
     * learnedData comes from this call's build.
     */
    private fun saveIr() {
        if(!isNullInput()&&getInputData()){
            learnedData = ArrayUtils.intArrayToByteArray(IrtimeCode.toTypedArray())
            keyTypeID2 = 0
            XPopup.Builder(this)
                .asInputConfirm(
                    getString(R.string.elk_learning_other_title),
                    getString(R.string.elk_learning_other_content)
                ) { text ->
                    this.name = text // 设置弹窗输入内容赋值
                    Log.i(
                        "IRLearn",
                        " 按键类型:id=  " + keyTypeID + "||" + keyTypeID2
                    )
                    // use closes the Realm instance when the block ends, and executeTransaction
                    // commits all the writes inside it together.
                    Realm.getDefaultInstance().use { realm ->
                        realm.executeTransaction { realm ->
                            val key = DiyKey()
                            // The typed name goes into all five name fields unchanged.
                            key.id = otherDiyKeysId
                            key.name = this@NECProtocolCodeActivity.name
                            key.nameEn = this@NECProtocolCodeActivity.name
                            key.nameJp = this@NECProtocolCodeActivity.name
                            key.nameKo = this@NECProtocolCodeActivity.name
                            key.namePt = this@NECProtocolCodeActivity.name
                            val diyType =
                                LocalDBIrLearn.getInstance()
                                    .getDiyTypeById(applianceType)
                            // If there is no DiyType with this id yet, a new one named "Other" is
                            // created that holds only this key; otherwise the key is appended to
                            // the existing type's list.
                            if (diyType == null) {
                                val keys = RealmList<DiyKey>()
                                val newDiyType = DiyType()
                                newDiyType.id = applianceType
                                newDiyType.name = "Other"
                                newDiyType.keys = keys
                                // copyToRealmOrUpdate returns the managed copy, and that copy is
                                // what goes into the list.
                                keys.add(realm.copyToRealmOrUpdate<DiyKey?>(key))
                                newDiyType.keys = keys
                                realm.copyToRealmOrUpdate<DiyType?>(newDiyType)
                            } else {
                                val currentKeys =
                                    diyType.keys
                                currentKeys!!.add(
                                    realm.copyToRealmOrUpdate<DiyKey?>(
                                        key
                                    )
                                )
                                diyType.keys = currentKeys
                                realm.copyToRealmOrUpdate<DiyType?>(
                                    diyType
                                )
                            }
                        }
                    }
                    // The counter is advanced and persisted only after the transaction, so the
                    // next save gets the next id.
                    keyTypeID = otherDiyKeysId
                    otherDiyKeysId += 1
                    Hawk.put("otherDiyKeysId", otherDiyKeysId)
                    Log.i(
                        "IRLearn",
                        " 按键类型:id= otherDiyKeysId =  " + (Hawk.get<Int?>(
                            "otherDiyKeysId",
                            10000
                        ))
                    )
                    // finish now posts the sticky event, because keyTypeID and learnedData are
                    // both set.
                    this@NECProtocolCodeActivity.finish()
                }.show()

        }

    }

    /**
     * Drag is turned off, so the popup can't be dragged away.
     */
    private fun showDisconnect() {
        XPopup.Builder(this).enableDrag(false)
            .asCustom(NoInfraredView(this, this as Activity)).show()
    }

    /**
     * Posts AddCustomKeyEvent only after a save has set keyTypeID and a non-empty learnedData, so
     * leaving without saving, or after cancelling the name popup, posts nothing. A sticky post
     * keeps the event for a subscriber that registers later.
     */
    override fun finish() {
        if (learnedData != null && learnedData!!.isNotEmpty() && keyTypeID != -1) {
            EventBus.getDefault()
                .postSticky(AddCustomKeyEvent(this.name, keyTypeID, keyTypeID2, learnedData))
            Log.d("TAG", "返回了")
        }
        super.finish()
    }

}
