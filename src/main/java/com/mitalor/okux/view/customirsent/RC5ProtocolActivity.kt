/*
 * Builds an RC5 infrared code from hex bytes typed by the user, then either sends it or stores it
 * as a custom key. Both the send button and saveIr call isNullInput, then getInputData.
 * getInputData parses the text with hexStringToIntArray and passes it to IRProtocol.executeRC5
 * with the spinner-chosen mode and an alternating flag, leaving the timing list in IrtimeCode.
 * Sending prefers the OTG USB device, then BLE, and otherwise shows a popup. Saving writes a
 * DiyKey to Realm under type 101, advances a Hawk-stored id counter and closes the screen, whose
 * finish posts a sticky AddCustomKeyEvent only after a completed save.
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
import com.mitalor.okux.databinding.ActivityRc5ProtocolBinding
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

class RC5ProtocolActivity: BaseActivity<ActivityRc5ProtocolBinding>(){
    /**
     * Stays -1 until a key has been written to Realm; finish() treats -1 as nothing saved and
     * posts no event.
     */
    private var keyTypeID = -1
    private var keyTypeID2 = 0
    /**
     * Byte form of IrtimeCode, set in saveIr before the name dialog; finish() needs it non-null
     * and non-empty to post the event.
     */
    private var learnedData: ByteArray? = null
    /**
     * Passed to executeRC5 as a char code; stays 0 until the spinner listener sets it to 1 or 2.
     */
    private var mode = 0
    /**
     * Id of the DiyType the saved key is filed under; a type named Other is created with this id
     * if Realm has none.
     */
    private var applianceType = 101
    private var guide_time = IntArray(2)
    private var high_time = IntArray(2)
    private var low_time = IntArray(2)
    private var input_array = intArrayOf()
    private  var ouputarray= intArrayOf()
    /**
     * Flipped after each successful build, so consecutive sends or saves pass 0, 1, 0, ... as the
     * second executeRC5 argument.
     */
    private var HightOrLow = false
    private var name = ""
    private val TAG = "CustomAgreementIrCodeActivity"
    /**
     * Next custom key id, reloaded from Hawk in initView and advanced by one per saved key.
     */
    private var otherDiyKeysId = 10000

    /**
     * Timing values from the last successful executeRC5 call; read by both the send button and
     * saveIr.
     */
    private var IrtimeCode = listOf<Int>()
    override fun initBinding(): ActivityRc5ProtocolBinding {
      return ActivityRc5ProtocolBinding.inflate(layoutInflater)
    }

    override fun initView() {
        //初始化
        binding.etLogic01.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.etLogic00.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.etY1.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.etY2.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.etLogic11.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.etLogic10.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.checkHight.visibility = View.INVISIBLE

        //设置数据交互选择器
        val dataInteractionList:MutableList<String> = ArrayList()
        dataInteractionList.add(0, getString(R.string.elk_protocol_rc5_0));
        dataInteractionList.add(1, getString(R.string.elk_protocol_rc5_1));
        val dataInteractionAdapter: ArrayAdapter<*> = ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, dataInteractionList);
        binding.spData.setAdapter(dataInteractionAdapter)
        // The list has two entries, so position 0 gives mode 1 and position 1 gives mode 2.
        binding.spData.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                when(position){
                    0 -> mode = 1
                    1 -> mode = 2
                    2 -> mode = 3
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

        }


        //读取下一个自定义按键 id
        otherDiyKeysId = Hawk.get("otherDiyKeysId", 10000);

        //设置输入框
        setupEditText()

        //设置保存学习按钮的点击事件
        binding.SavediyKey.setOnClickListener {
           saveIr()
        }
        //设置返回点击事件
        binding.ivBack.setOnClickListener {
            finish()
        }

        // Sending builds and transmits the code without touching Realm, learnedData or the key id
        // counter.
        binding.senddiyKey.setOnClickListener {
            //发送红外码值
            if (isNullInput()){return@setOnClickListener }
            getInputData()
            Log.d(TAG, "红外码值"+IrtimeCode+" 长度"+IrtimeCode.size)
            if (IrtimeCode.size > 0) {
                // Transport order: USB OTG first, BLE only when no OTG device is connected,
                // otherwise the no-device popup.
                if (OtgModel.getInstance().isDeviceConnected) {
                    // The list is boxed into an Array<Int> for both transports; the OTG call also
                    // takes the fixed value 38000 as its last argument.
                    IROTG.getInstance().sendIRDataToExternalDevice(
                        OtgModel.getInstance().mUsbHostManager,
                        IrtimeCode.toTypedArray(),
                        38000
                    )
                    VibratorUtil.vibrate(100)
                } else if (ELKBLEManager.getInstance().isCurConnState) {
                    ELKBLEManager.getInstance().sendData(IrtimeCode.toTypedArray())
                    VibratorUtil.vibrate(100)
                } else {
                    showDisconnect()
                }
            } else {
                Toast.makeText(this@RC5ProtocolActivity,getString(R.string.elk_ir_timecode_empty), Toast.LENGTH_SHORT).show()
            }

        }

    }

    private fun isNullInput(): Boolean {
        var isNull = false;
        // Only the hex field is checked; an empty field shows nullprompt7 and a toast, a filled
        // one hides nullprompt7.
        isNull = binding.etAgreement.getText().length == 0

        binding.nullprompt7.setVisibility(if (isNull) View.VISIBLE else View.GONE);

        if (isNull) {
            Toast.makeText(this,getString(R.string.elk_input_empty_please_input_all), Toast.LENGTH_SHORT).show()
            return true;
        }
        return false;
    }


    private fun getInputData(): Boolean {
        // Null from an odd-length string returns false here, before any encoding, and leaves
        // IrtimeCode unchanged.
        input_array = hexStringToIntArray(binding.etAgreement.text.toString()) ?: return false
        var i:Int = 0
        if (binding.checkHight.isChecked) {
            i=1;
        } else{
            i=0
        }

        binding.checkHight.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // 复选框被选中
                Log.d("CheckBox", "复选框被选中")
                i = 1
            } else {
                // 复选框未被选中
                Log.d("CheckBox", "复选框未被选中")
                 i=0
            }
        }
        //guide、H、L数据
        Log.i(
            TAG,
            "输出结果 guide_time : " + guide_time.joinToString(", ")
        )
        Log.i(
            TAG,
            "输出结果 high_time : " + high_time.joinToString(", ")
        )
        Log.i(
            TAG,
            "输出结果 low_time : " + low_time.joinToString(", ")
        )
        Log.i(
            TAG,
            "输出结果 input_array : " + input_array.joinToString(", ")
        )
        Log.i(
            TAG,
            "输出结果 i高低位 : " + i
        )

        try {
            val result = IRProtocol.executeRC5(
                mode.toChar(),
                (if (HightOrLow) 1 else 0).toChar(), input_array.joinToString())
            val output = result.joinToString(", ")
            Log.i(TAG, "输出结果 len : " + result.size)
            Log.i(TAG, "输出结果: $output")
            // IrtimeCode is replaced only on success; any exception returns false before
            // HightOrLow flips.
            IrtimeCode = result.toList()
        } catch (e: Exception) {
            Log.d(TAG, "输出结果: $e")
            return false
        }

        // Flipping only after success means a failed build does not use up a toggle.
        HightOrLow = !HightOrLow
        return true
    }


    private fun hexStringToIntArray(hexString: String): IntArray? {
        // Empty input gives an empty array, not null, so no prompt is shown.
        if (hexString.isEmpty()) return intArrayOf()

        // 清洗数据：处理逗号、空格、0x前缀、换行符
        val cleaned = hexString
            .replace("0x", "")
            .replace("0X", "")
            .replace("[\\s,，xX]".toRegex(),"")

        // An odd length shows the prompt and gives null, e.g. "ABC" is not encoded.
        if (cleaned.length % 2 != 0) {
            binding.nullprompt7.visibility = View.VISIBLE
            binding.nullprompt7.text = getString(R.string.elk_hex_length_must_be_even)
            return null
        }
        val count = cleaned.length / 2
        val intArray = IntArray(count)
        // Each pair of characters is read as one base-16 value, so "1F2a" gives [31, 42]; a
        // character outside 0-9, a-f and A-F makes toInt throw.
        for (i in 0..<count){
            val byteHex = cleaned.substring(i * 2, i * 2 + 2)
            intArray[i] = byteHex.toInt(16)
        }



        return intArray
    }

    /**
     * 设置文本框输入类型和输入过滤器
     */
    private fun setupEditText() {
        binding.etAgreement.inputType=InputType.TYPE_CLASS_TEXT //不弹出数字键盘
        // Assigning the array replaces any filters set in the layout, leaving HexBlockInputFilter
        // as the only one.
        binding.etAgreement.filters= arrayOf<InputFilter>(
                      HexBlockInputFilter(),)

    }

    /**
     * Drops commas, then inserts one before every fourth character, e.g. "ABCDEF12GH" becomes
     * "ABCD,EF12,GH".
     */
    private fun formatInput(input: String): String {
        val cleanStr = input.replace(",", "")
        val sb = StringBuilder()

        for ((index, char) in cleanStr.withIndex()) {
            if (index > 0 && index % 4 == 0) {
                sb.append(",")
            }
            sb.append(char)
        }
        return sb.toString()
    }

    private fun saveIr() {
        if (isNullInput()) {
            return
        }
        // Builds the code afresh, which also flips HightOrLow, so saving right after sending
        // stores the code with the opposite flag.
        if (!getInputData()) {
            return
        }
        val codeList = mutableListOf<Int>().apply {
            addAll(IrtimeCode)
        }


        // The conversion happens before the dialog, so learnedData is set even when no key ends up
        // saved.
        learnedData = ArrayUtils.intArrayToByteArray(
            codeList.toTypedArray()
        )
        // The id is taken only after the Realm transaction, so a cancelled dialog leaves keyTypeID
        // at -1, finish() posts nothing and the counter is unchanged.
        keyTypeID2 = 0
        XPopup.Builder(this)
            .asInputConfirm(
                getString(R.string.elk_learning_other_title),
                getString(R.string.elk_learning_other_content),

            ) { text ->
                name = text
                //保存
                Log.i("IRLearn", " 按键类型:id=  " + keyTypeID + "||" + keyTypeID2)

                val  realm =Realm.getDefaultInstance()
                // All Realm writes run in one transaction; copyToRealmOrUpdate overwrites a stored
                // key that already has this id.
                realm.executeTransaction( Realm.Transaction { r:Realm ->
                    val diyKey = DiyKey()
                    diyKey.id = otherDiyKeysId
                    diyKey.name = name
                    diyKey.nameEn = name
                    diyKey.nameJp = name
                    diyKey.nameKo = name
                    diyKey.namePt = name
                    val localTypeName: String = "Other"
                    val diyType: DiyType? =
                        LocalDBIrLearn.getInstance().getDiyTypeById(applianceType)
                    // First key for this appliance type: create the type with a one-key list.
                    if (diyType == null) {
                        val diyKeys: RealmList<DiyKey> = RealmList<DiyKey>()
                        val newDiyType = DiyType()
                        newDiyType.id = applianceType
                        newDiyType.name = localTypeName
                        newDiyType.keys = diyKeys
                        diyKeys.add(r.copyToRealmOrUpdate<DiyKey>(diyKey))
                        newDiyType.keys = diyKeys
                        r.copyToRealmOrUpdate<DiyType>(newDiyType)
                    } else {
                        // Existing type: the managed key is appended to its list and the type is
                        // written back.
                        val keys = diyType.keys
                        keys.add(r.copyToRealmOrUpdate<DiyKey>(diyKey))
                        diyType.keys = keys
                        r.copyToRealmOrUpdate<DiyType>(diyType)
                    }
                })
                realm.close()
                keyTypeID = otherDiyKeysId
                // Advance and persist the counter, e.g. a key saved as 10000 stores 10001 for the
                // next save.
                otherDiyKeysId = keyTypeID + 1
                Hawk.put("otherDiyKeysId", otherDiyKeysId)


                Log.i(
                    "IRLearn",
                    " 按键类型:id= otherDiyKeysId =  " + Hawk.get(
                        "otherDiyKeysId",
                        10000
                    )
                )
                // This finish() posts the event, since keyTypeID and learnedData are now both set.
                finish()
            }
            .show()
    }

    /**
     * 显示没有红外设备连接
     */
    private fun showDisconnect() {
        var popupView= NoInfraredView(this, this)
        val builder = XPopup.Builder(this)
        // Dragging is disabled, so the popup cannot be dragged away.
        builder!!.enableDrag(false).asCustom(popupView)?.show()
    }

    override fun finish() {
        //学习数据大于0时才返回
        if (learnedData != null && learnedData!!.size > 0 && keyTypeID != -1) {
            // Sticky posting lets a subscriber that registers after this screen closes still
            // receive the new key.
            EventBus.getDefault()
                .postSticky(
                    AddCustomKeyEvent(
                        name,
                        keyTypeID,
                        keyTypeID2,
                        learnedData
                    )
                )
            Log.d("TAG", "返回了")
        }
        super.finish()
    }

}
