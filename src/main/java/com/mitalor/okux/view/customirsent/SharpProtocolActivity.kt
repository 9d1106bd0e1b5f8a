/*
 * Lets the user enter Sharp-protocol infrared parameters and either send the resulting timing code
 * or save it as a named custom key. The parameters are a guide time pair, high and low logic-bit
 * times and a hex code. Both buttons first run isNullInput, which flags every empty field, then
 * getInputData, which parses the fields and stores the encoder's output in IrtimeCode. Sending
 * goes to a USB OTG device when one is connected, otherwise over BLE, otherwise a no-infrared
 * popup is shown. Saving asks for a name, writes a DiyKey into Realm, advances the persisted id
 * counter and finishes, and the overridden finish posts the key as a sticky event only after a
 * name was confirmed.
 */
package com.mitalor.okux.view.customirsent

import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.lorbevik.ir.IROTG
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.customirsent.HexBlockInputFilter
import com.mitalor.okux.databinding.ActivitySharpProtocolBinding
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

class SharpProtocolActivity : BaseActivity<ActivitySharpProtocolBinding>() {
    /**
     * Holds -1 while a save waits for its name and the stored key id once the name is confirmed;
     * finish posts no event while it is -1.
     */
    private var keyTypeID = 0
    private var keyTypeID2 = 0
    private var learnedData: ByteArray? = null
    /**
     * DiyType id under which saved keys are grouped; if no type with this id exists, one named
     * Other is created.
     */
    private var applianceType = 101

    private var guide_time = IntArray(2)   // 引导码时间 [Y1, Y2]
    private var high_time = IntArray(2)    // 高电平逻辑位时间 [逻辑1, 逻辑0]
    private var low_time = IntArray(2)     // 低电平逻辑位时间 [逻辑1, 逻辑0]
    private var input_array = IntArray(0)  // 输入的十六进制字节数据
    private var ouputarray = IntArray(0)
    private var name: String = ""

    private val TAG = "CustomAgreementIrCodeActivity"

    /**
     * Id for the next saved key, mirrored in Hawk under otherDiyKeysId so ids keep rising across
     * launches; for example a first save uses 10000 and stores 10001.
     */
    private var otherDiyKeysId = 10000
    /**
     * Timing values from the last successful encoder run; sent as they are, and converted to bytes
     * on save.
     */
    private var IrtimeCode = emptyList<Int>()
    override fun initBinding(): ActivitySharpProtocolBinding {
        return ActivitySharpProtocolBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // 设置 EditText 输入类型为 number
        binding.etLogic01.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etLogic00.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etY1.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etY2.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etLogic11.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etLogic10.inputType = InputType.TYPE_CLASS_NUMBER

        // The checkbox is hidden, but getInputData still reads its checked state.
        binding.checkHight.visibility = View.INVISIBLE
        // 初始化输入过滤器设置
        setupEditText()

        binding.SavediyKey.setOnClickListener {
            saveIr()
        }
        binding.ivBack.setOnClickListener {
            finish()
        }

        // Loaded here, before either button can be pressed, so saveIr starts from the persisted
        // counter.
        otherDiyKeysId = Hawk.get("otherDiyKeysId", 10000)
        binding.senddiyKey.setOnClickListener {
            // 判断用户是否输入完成
            if (isNullInput()) {
                return@setOnClickListener
            }
            // The Boolean result is not checked here; the emptiness check below decides whether
            // anything is sent.
            getInputData()
            Log.d(TAG, "红外码值${IrtimeCode}" + " 长度" + IrtimeCode.size)
            if (IrtimeCode.isNotEmpty()) {
                // USB OTG takes priority over BLE; the OTG call passes a 38000 Hz carrier
                // explicitly, while the BLE call gets only the timing values.
                if (OtgModel.getInstance().isDeviceConnected) {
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
                Toast.makeText(
                    this@SharpProtocolActivity,
                    getString(R.string.elk_ir_timecode_empty),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * 判断输入是否为空
     */
    private fun isNullInput(): Boolean {
        val y1 = binding.etY1.text.isNullOrEmpty()
        val y2 = binding.etY2.text.isNullOrEmpty()
        val l10 = binding.etLogic10.text.isNullOrEmpty()
        val l11 = binding.etLogic11.text.isNullOrEmpty()
        val l00 = binding.etLogic00.text.isNullOrEmpty()
        val l01 = binding.etLogic01.text.isNullOrEmpty()
        val agreement = binding.etAgreement.text.isNullOrEmpty()
        // All fields are tested before returning, so every empty field shows its prompt at once
        // rather than only the first.
        binding.nullprompt1.visibility = if (y1) View.VISIBLE else View.GONE
        binding.nullprompt2.visibility = if (y2) View.VISIBLE else View.GONE
        // Prompts are paired out of field order: prompts 3 and 4 belong to etLogic11 and
        // etLogic10, and prompts 5 and 6 belong to etLogic01 and etLogic00.
        binding.nullprompt3.visibility = if (l11) View.VISIBLE else View.GONE
        binding.nullprompt4.visibility = if (l10) View.VISIBLE else View.GONE
        binding.nullprompt5.visibility = if (l01) View.VISIBLE else View.GONE
        binding.nullprompt6.visibility = if (l00) View.VISIBLE else View.GONE
        binding.nullprompt7.visibility = if (agreement) View.VISIBLE else View.GONE
        if (y1 || y2 || l10 || l11 || l00 || l01 || agreement) {
            Toast.makeText(
                this@SharpProtocolActivity,
                getString(R.string.elk_input_empty_please_input_all),
                Toast.LENGTH_SHORT
            ).show()
            return true
        }
        return false
    }

    /**
     * Returns false when a timing field is not an Int, the hex code has an odd length or the
     * protocol encoder throws. It may still return true with an empty IrtimeCode, so the send path
     * checks for emptiness separately.
     */
    private fun getInputData(): Boolean {
        // toIntOrNull also gives null for digit strings beyond Int range, such as 3000000000, so
        // that input returns false instead of throwing.
        val guide_time_y1 = binding.etY1.text.toString().toIntOrNull() ?: return false
        val guide_time_y2 = binding.etY2.text.toString().toIntOrNull() ?: return false

        val hight_time_l1 = binding.etLogic11.text.toString().toIntOrNull() ?: return false
        val hight_time_l0 = binding.etLogic10.text.toString().toIntOrNull() ?: return false

        val low_time_l1 = binding.etLogic01.text.toString().toIntOrNull() ?: return false
        val low_time_l0 = binding.etLogic00.text.toString().toIntOrNull() ?: return false

        val input = binding.etAgreement.text.toString()
        this.input_array = hexStringToIntArray(input) ?: return false

        // The timing arrays are replaced only after every field has parsed, so a failed call
        // leaves the previous values in place.
        this.guide_time = intArrayOf(guide_time_y1, guide_time_y2)
        high_time = intArrayOf(hight_time_l1, hight_time_l0)
        low_time = intArrayOf(low_time_l1, low_time_l0)
        var i = 0
        // i mirrors the checkbox, 1 when checked, and is only logged; each call registers a new
        // listener that replaces the previous one.
        if (binding.checkHight.isChecked) i = 1
        binding.checkHight.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Log.d("CheckBox", "复选框被选中")
                i = 1
            } else {
                Log.d("CheckBox", "复选框未被选中")
                i = 0
            }
        }

        Log.i(TAG, "输出结果 guide_time : ${guide_time.joinToString(", ")}")
        Log.i(TAG, "输出结果 high_time : ${high_time.joinToString(", ")}")
        Log.i(TAG, "输出结果 low_time : ${low_time.joinToString(", ")}")
        Log.i(TAG, "输出结果 input_array : ${input_array.joinToString(", ")}")
        Log.i(TAG, "输出结果 i高低位 : $i")

        try {
            // The encoder receives the bytes as decimal numbers joined with ", ", so [26, 43] is
            // passed as "26, 43"; any exception it throws becomes a false result.
            val len = IRProtocol.executeSharp(
                input_array.joinToString()
            )
            val result = len.joinToString(", ")
            Log.i(TAG, "输出结果 len : ${len.size}")
            Log.i(TAG, "输出结果: $result")
            IrtimeCode = len.toList()
            return true
        } catch (e: Exception) {
            Log.d(TAG, "输出结果: $e")
            return false
        }
    }

    // 十六进制字符串转 int 数组的函数
    private fun hexStringToIntArray(hexString: String): IntArray? {
        if (hexString.isEmpty()) return IntArray(0)

        // Strips 0x prefixes, then spaces, ASCII and full-width commas and any x or X before
        // pairing digits. For example, "1A 2B" becomes "1A2B", which gives [26, 43].
        val cleaned = hexString.replace("0x", "", ignoreCase = true)
            .replace("[\\s,，xX]".toRegex(), "")

        // An odd digit count shows the prompt and gives null, so "1A2" is not encoded.
        if (cleaned.length % 2 != 0) {
            // The odd-length message overwrites this prompt's text, while isNullInput only toggles
            // its visibility.
            binding.nullprompt7.visibility = View.VISIBLE
            binding.nullprompt7.text = getString(R.string.elk_hex_length_must_be_even)
            return null
        }

        val result = IntArray(cleaned.length / 2)
        for (i in result.indices) {
            val byteStr = cleaned.substring(i * 2, i * 2 + 2)
            // Each two-digit pair gives a value in 0..255; for example "FF" gives 255.
            result[i] = byteStr.toInt(16)
        }
        return result
    }

    /**
     * 设置协议输入框的输入类型与十六进制输入过滤器
     */
    private fun setupEditText() {
        // Plain text input lets the letters A to F be typed; HexBlockInputFilter is then applied
        // to each edit.
        binding.etAgreement.inputType = InputType.TYPE_CLASS_TEXT
        binding.etAgreement.filters = arrayOf<InputFilter>(
            HexBlockInputFilter()
        )
    }


    //保存自定义红外码
    private fun saveIr() {
        if (!isNullInput()){
            if (getInputData()){
                // learnedData is set here, before the name dialog. keyTypeID stays -1 until a name
                // is confirmed, so finish skips the event if the dialog is dismissed.
                learnedData = ArrayUtils.intArrayToByteArray(IrtimeCode.toTypedArray())
                keyTypeID = -1
                keyTypeID2 = 0

                //弹出输入按键name
                XPopup.Builder(this)
                    .asInputConfirm(
                        this.getString(R.string.elk_learning_other_title),
                        this.getString(R.string.elk_learning_other_content)
                    ) { text ->
                        name = text
                        Log.i(
                            "IRLearn",
                            " 按键类型:id=  " + keyTypeID + "||" + keyTypeID2
                        )
                        // The default instance is opened for this one transaction and closed right
                        // after. executeTransaction commits the block, or cancels it and rethrows
                        // if it throws, in which case the counter update and finish below do not
                        // run.
                        val realm = Realm.getDefaultInstance()
                        realm.executeTransaction {

                            // Every localized name gets the typed text, and copyToRealmOrUpdate
                            // upserts by primary key.
                            val diyKey = DiyKey()
                            diyKey.id = otherDiyKeysId
                            diyKey.name = name
                            diyKey.nameEn = name
                            diyKey.nameJp = name
                            diyKey.nameKo = name
                            diyKey.namePt = name

                            val diyType =
                                LocalDBIrLearn.getInstance().getDiyTypeById(applianceType)
                            // A new type is created holding this key as its only entry; otherwise
                            // the key is appended to the existing list and the type is written
                            // back.
                            if (diyType == null) {
                                val diyKeys = RealmList<DiyKey>()
                                val diyType = DiyType()
                                diyType.id = applianceType
                                diyType.name = "Other"
                                diyType.keys = diyKeys
                                diyKeys.add(it.copyToRealmOrUpdate(diyKey))
                                diyType.keys = diyKeys
                                it.copyToRealmOrUpdate(diyType)
                            } else {
                                val diyKeys = diyType.keys
                                diyKeys.add(it.copyToRealmOrUpdate(diyKey))
                                diyType.keys = diyKeys
                                it.copyToRealmOrUpdate(diyType)
                            }
                        }
                        realm.close()
                        // The id is recorded before the counter advances, so the event from finish
                        // carries the id just stored and the next save uses the following one.
                        keyTypeID = otherDiyKeysId
                        otherDiyKeysId++
                        Hawk.put("otherDiyKeysId", otherDiyKeysId)
                        Log.i("IRLearn", " 按键类型:id= otherDiyKeysId =  " + Hawk.get("otherDiyKeysId", 10000).toString())
                        finish()
                    }
                    .show()
            }
        }
    }

    private fun showDisconnect() {
        // Dragging is disabled, so the popup cannot be swiped away.
        XPopup.Builder(this)
            .enableDrag(false)
            .asCustom(
                NoInfraredView(
                    this, this
                )
            )
            .show()
    }
    /**
     * Runs on every exit, including the back button. The event is posted only when learnedData is
     * set and non-empty and keyTypeID is not -1, which holds only after a confirmed save.
     * postSticky keeps the event for subscribers that register after this activity closes.
     */
    override fun finish() {
        learnedData?.apply {
            if (size > 0 && keyTypeID != -1) {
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
        super.finish()
    }

}
