/*
 * Lets the user type SIRC timing fields and a hex payload, converts the payload with
 * IRProtocol.executeSIRC into an IR time-code, and either transmits it or saves it as a custom
 * key. isNullInput checks the fields first, then getInputData parses them and fills irTimeCode,
 * which both the send button and saveIr read. Sending goes to the OTG device if it is connected,
 * else to BLE, else shows a disconnect dialog. saveIr names the key, writes it to Realm, and
 * advances a Hawk-persisted id counter. The overridden finish then posts a sticky
 * AddCustomKeyEvent for the saved code.
 */
package com.mitalor.okux.view.customirsent

import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import com.lorbevik.ir.IROTG
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.customirsent.HexBlockInputFilter
import com.mitalor.okux.databinding.ActivitySircProtocolBinding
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

class SIRCProtocolActivity : BaseActivity<ActivitySircProtocolBinding>() {
    /**
     * Set to the saved key's id after a save; finish posts the event only when this is not -1.
     */
    private var keyTypeID = 0
    private var keyTypeID2 = 0
    /**
     * Bytes of the time-code that was last saved; finish posts the event only when this is
     * non-null and non-empty.
     */
    private var learnedData: ByteArray? = null
    /**
     * Id of the DiyType that saved keys are filed under; saveIr creates a type named "Other" with
     * this id if none exists.
     */
    private var applianceType = 101
    private var guideTime = IntArray(2)
    private var highTime = IntArray(2)
    private var lowTime  = IntArray(2)
    private var inputArray  = IntArray(0)
    private var outputArray  = IntArray(0)
    private var name = ""
    /**
     * Spinner position plus one (1 to 3). It is passed to executeSIRC as mode.toChar(), which
     * yields the character with code 1, 2 or 3, not the digits '1' to '3'.
     */
    private var mode = 1
    private val TAG = "CustomAgreementIrCodeActivity"
    /**
     * Next id for a saved key. It is loaded from Hawk in initView, and each save increments and
     * persists it, so ids keep rising across launches.
     */
    private var otherDiyKeysId = 10000
    /**
     * Time-code from the last successful getInputData; both sending and saving read it.
     */
    private var irTimeCode: MutableList<Int> = ArrayList()
    private val  inputList = mutableListOf<String>()

    override fun initBinding(): ActivitySircProtocolBinding {
        return ActivitySircProtocolBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.apply {
            // Timing fields accept digits only, so toIntOrNull fails only on overflow; etAgreement
            // gets text input plus a hex filter in setupEditText.
            etLogic01.inputType = InputType.TYPE_CLASS_NUMBER
            etLogic00.inputType = InputType.TYPE_CLASS_NUMBER
            etY1.inputType = InputType.TYPE_CLASS_NUMBER
            etY2.inputType = InputType.TYPE_CLASS_NUMBER
            etLogic11.inputType = InputType.TYPE_CLASS_NUMBER
            etLogic10.inputType = InputType.TYPE_CLASS_NUMBER
            checkHight.visibility=View.INVISIBLE

            // Entry order must match the when below, where position 0 maps to mode 1, 1 to 2 and 2
            // to 3.
            inputList.add(0, "模式1: 12bit")
            inputList.add(1, "模式2: 15bit")
            inputList.add(2, "模式3: 20bit")

            val arrayAdapter = ArrayAdapter(this@SIRCProtocolActivity, android.R.layout.simple_spinner_item, inputList)
            spData.adapter = arrayAdapter

            spData.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                    // Any other position leaves mode at its previous value.
                    when(position){
                        0->{
                            mode=1
                        }
                        1->{
                            mode=2
                        }
                        2->{
                            mode=3
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // Handle nothing selected
                }
            }

            setupEditText()

            // Save
            SavediyKey.setOnClickListener {
                saveIr()
            }

            // Back
            ivBack.setOnClickListener {
                finish()
            }
            // 创建基于 文件 的 diyKey Id start 10000
            otherDiyKeysId = Hawk.get("otherDiyKeysId", 10000)

            senddiyKey.setOnClickListener {
                // getInputData relies on no field being empty, so this check must come first.
                if (isNullInput()) return@setOnClickListener
                getInputData()
                Log.d(TAG, "红外码值" +irTimeCode +' '+"长度"+ irTimeCode.size)
                if (irTimeCode.size > 0) {
                    // OTG takes priority over BLE, and only the OTG call is given the 38000 Hz
                    // carrier.
                    if (OtgModel.getInstance().isDeviceConnected) {
                        // 外设连接
                        IROTG.getInstance().sendIRDataToExternalDevice(
                            OtgModel.getInstance().mUsbHostManager,
                            irTimeCode.toTypedArray(), 38000
                        )
                        VibratorUtil.vibrate(100)
                    } else if (ELKBLEManager.getInstance().isCurConnState) {
                        ELKBLEManager.getInstance().sendData(irTimeCode.toTypedArray())
                        VibratorUtil.vibrate(100)
                    } else {
                        showDisconnect()
                    }
                } else {
                    Toast.makeText(this@SIRCProtocolActivity, getString(R.string.elk_ir_timecode_empty), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * Computes all seven flags before combining them, so every empty field shows its own prompt at
     * once. Returns true and shows a toast if any field is empty.
     */
    private fun isNullInput(): Boolean = binding.run {
        val prompt1 = etY1.text.isEmpty()
        val prompt2 = etY2.text.isEmpty()
        val prompt3 = etLogic11.text.isEmpty()
        val prompt4 = etLogic10.text.isEmpty()
        val prompt5 = etLogic01.text.isEmpty()
        val prompt6 = etLogic00.text.isEmpty()
        val prompt7 = etAgreement.text.isEmpty()

        nullprompt1.visibility = if (prompt1) View.VISIBLE else View.GONE
        nullprompt2.visibility = if (prompt2) View.VISIBLE else View.GONE
        nullprompt3.visibility = if (prompt3) View.VISIBLE else View.GONE
        nullprompt4.visibility = if (prompt4) View.VISIBLE else View.GONE
        nullprompt5.visibility = if (prompt5) View.VISIBLE else View.GONE
        nullprompt6.visibility = if (prompt6) View.VISIBLE else View.GONE
        nullprompt7.visibility = if (prompt7) View.VISIBLE else View.GONE

        (prompt1 || prompt2  || prompt3 || prompt4 || prompt5 || prompt6 || prompt7).also {
            if (it) Toast.makeText(this@SIRCProtocolActivity, getString(R.string.elk_input_empty_please_input_all), Toast.LENGTH_SHORT).show()
        }
    }

    private fun getInputData():Boolean {
        // These fields are digit-only; a value too large for Int gives false.
        // isNullInput must run first so that no field is empty.
        guideTime =  intArrayOf(     binding.etY1.text.toString().toIntOrNull() ?: return false,              binding.etY2.text.toString().toIntOrNull() ?: return false)
        highTime =   intArrayOf(     binding.etLogic11.text.toString().toIntOrNull() ?: return false,         binding.etLogic10.text.toString().toIntOrNull() ?: return false)
        lowTime =    intArrayOf(     binding.etLogic01.text.toString().toIntOrNull() ?: return false,         binding.etLogic00.text.toString().toIntOrNull() ?: return false)
        // Runs outside the try below, so an exception from hexStringToIntArray reaches the caller.
        inputArray = hexStringToIntArray(binding.etAgreement.text.toString()) ?: return false

        var i=0
        if(binding.checkHight.isChecked){
            i=1
        }

        // 设置监听器来处理选中状态的改变
        binding.checkHight.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                Log.d("CheckBox", "复选框被选中")
                i=1
            } else {
                Log.d("CheckBox", "复选框未被选中")
                i=0
            }
        }
        Log.i(TAG,"输出结果 guide_time : "+guideTime.joinToString(", "))
        Log.i(TAG,"输出结果 high_time : "+highTime.joinToString(", "))
        Log.i(TAG,"输出结果 low_time : "+lowTime.joinToString(", "))
        Log.i(TAG,"输出结果 input_array : "+inputArray.joinToString(", "))
        Log.i(TAG,"输出结果 i高低位 : "+i.toString())
        try {
            // A failure here returns false and leaves irTimeCode at its previous value.
            outputArray = IRProtocol.executeSIRC(
                inputArray,
                mode.toChar()
            )
            val string = outputArray.joinToString(", ")
            Log.i(TAG,"输出结果 len : "+ outputArray.size.toString())
            Log.i(TAG,"输出结果: " + string)
            // irTimeCode is replaced only after a successful conversion.
            irTimeCode = outputArray.toMutableList()
            return true
        }catch (e : Exception){
            Log.d(TAG,"输出结果: $e")
            return false
        }
    }

    /**
     * Returns an empty array for empty input, and null for an odd digit count after showing
     * nullprompt7 with a message. Example: "0x12, AB" cleans to "12AB", giving [18, 171]. The
     * regex also strips every lone x or X. toInt(16) throws NumberFormatException on a non-hex
     * pair, and nothing here catches it.
     */
    private fun hexStringToIntArray(hexString: String): IntArray? {
        if (hexString.isEmpty()) return intArrayOf()

        // 移除空格、逗号及可能的0x前缀
        val cleanedString = hexString.replace("0x", "").replace("0X", "").replace("[\\s,，xX]".toRegex(), "")

        val cleanedString2 = cleanedString.replace("0x","")
        val cleanedString3 = cleanedString2.replace("0X","")

        // 检查剩余字符数是否为偶数
        if (cleanedString3.length % 2 != 0) {
            binding.nullprompt7.visibility=View.VISIBLE
            binding.nullprompt7.setText(getString(R.string.elk_hex_length_must_be_even))
            return null
        }

        // Each element is one parsed byte value from 0 to 255.
        return IntArray(cleanedString3.length / 2) { i ->
            val pair = cleanedString3.substring(i * 2, i * 2 + 2)
            pair.toInt(16)
        }
    }
    private   fun setupEditText() {
        binding.etAgreement.setInputType(InputType.TYPE_CLASS_TEXT);
        binding.etAgreement.setFilters(arrayOf<InputFilter>(HexBlockInputFilter()));
    }

    // 自动格式化逗号,用法
  private  fun formatInput(input: String): String {
        // 移除所有逗号
        val withoutCommas = input.replace(",", "")

        // 每输入4个字符插入一个逗号
        val formatted = StringBuilder()
        // Strips commas, then inserts one before every fourth character: "12345678A" becomes
        // "1234,5678,A".
        for (i in withoutCommas.indices) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(",")
            }
            formatted.append(withoutCommas[i])
        }

        return formatted.toString()
    }
    /**
     * Saves only when every field is filled and conversion succeeds; otherwise it returns silently
     * after any prompts.
     */
    private fun saveIr() {
        if (!isNullInput()) {
            if (getInputData()) {
                // learnedData is set only after the name is confirmed, so cancelling the dialog
                // and then leaving posts no event.
                val data = ArrayUtils.intArrayToByteArray( irTimeCode.toTypedArray() )
                // 保存理解成其他类型的按键
                keyTypeID2 = 0
                XPopup.Builder(this@SIRCProtocolActivity)
                    .asInputConfirm(
                        getString(R.string.elk_learning_other_title),
                        getString(R.string.elk_learning_other_content) //需要获取键值名称
                    ) { text ->
                        name = text
                        Log.i("IRLearn", " 按键类型:id=  $keyTypeID||$keyTypeID2")
                        //保存DiyKey
                        val mRealm = Realm.getDefaultInstance()
                        // If no DiyType with applianceType exists, a new "Other" type is created
                        // with this key as its only entry; otherwise the key is appended to the
                        // existing type's list.
                        mRealm.executeTransaction { mRealm ->
                            val diyKey = DiyKey()
                            diyKey.id = otherDiyKeysId
                            diyKey.name = name
                            diyKey.nameEn = name
                            diyKey.nameJp = name
                            diyKey.nameKo = name
                            diyKey.namePt = name
                            val diyType = LocalDBIrLearn.getInstance().getDiyTypeById(applianceType)
                            if (diyType == null) {
                                val diyKeys = RealmList<DiyKey>()
                                val otherType = DiyType()
                                otherType.id = applianceType
                                otherType.name = "Other"
                                otherType.keys = diyKeys
                                diyKeys.add(mRealm.copyToRealmOrUpdate(diyKey))
                                otherType.keys = diyKeys
                                mRealm.copyToRealmOrUpdate(otherType)
                            } else {
                                val key = diyType.keys
                                key.add(mRealm.copyToRealmOrUpdate(diyKey))
                                diyType.keys = key
                                mRealm.copyToRealmOrUpdate(diyType)
                            }
                        }
                        mRealm.close()
                        // Set only after the transaction returns, so a failed write leaves
                        // learnedData null and finish posts nothing.
                        keyTypeID = otherDiyKeysId
                        learnedData = data
                        // The counter advances after use and is persisted: saving id 10000 stores
                        // 10001.
                        otherDiyKeysId += 1
                        Hawk.put("otherDiyKeysId", otherDiyKeysId)
                        Log.i(
                            "IRLearn",
                            " 按键类型:id= otherDiyKeysId =  " + Hawk.get("otherDiyKeysId", 10000)
                        )
                        // Leaving here triggers the overridden finish, which posts the event for
                        // this key.
                        finish()
                    }
                    .show()
            }
        }
    }
    /**
     * Shown when neither the OTG device nor BLE is connected.
     */
    private fun showDisconnect(){
        XPopup.Builder(this@SIRCProtocolActivity)
            .enableDrag(false)
            .asCustom(
                NoInfraredView(this, this@SIRCProtocolActivity)
            ).show()
    }

    override fun finish() {
        // keyTypeID starts at 0, which passes the -1 check, so learnedData is what decides whether
        // the event is posted.
        if (learnedData != null && learnedData!!.isNotEmpty() && keyTypeID != -1) {
            // Posted sticky so that a subscriber registering after this activity closes still
            // receives it.
            EventBus.getDefault().postSticky(
                AddCustomKeyEvent(
                    name,
                    keyTypeID, keyTypeID2,
                    learnedData!!
                )
            )
            Log.d("TAG", "返回了")
        }
        // Always called, whether or not an event was posted.
        super.finish()

    }

}
