/*
 * Lets the user type raw infrared timing values, check them, send them through a USB OTG emitter
 * or a BLE device, and save them as a custom key. Sending and saving each parse the text into
 * IrtimeCode and its byte form learnedData. Saving stores the key in Realm under the DiyType whose
 * id is applianceType, using an id counter kept in Hawk, and then closes the screen. The
 * overridden finish() posts the parsed bytes with the new key id as a sticky event, so only a
 * completed save dialog passes anything on.
 */
package com.mitalor.okux.customirsent

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast
import com.lorbevik.ir.IROTG
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityCustomTimeIrCodeBinding
import com.mitalor.okux.model.OtgModel
import com.mitalor.okux.model.event.AddCustomKeyEvent
import com.mitalor.okux.utils.ArrayUtils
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

class CustomTimeirCodeActivity : BaseActivity<ActivityCustomTimeIrCodeBinding>() {
    /**
     * Stays -1 until a save completes, then holds the id just written; finish() posts nothing
     * while it is -1.
     */
    private var keyTypeID = -1
    /**
     * Reset to 0 before each save and passed unchanged in the posted event.
     */
    private var keyTypeID2 = 0




    /**
     * Byte form of the last parsed timings, set by either sending or saving; finish() posts it
     * only when non-empty.
     */
    private var learnedData: ByteArray? = null

    /**
     * Id of the DiyType that saved keys are appended to; a type named "Other" is created with this
     * id when none exists.
     */
    private var applianceType: Int = 101

    private var name = ""
    private val TAG = "CustomTimeirCodeActivity"

    /**
     * Next id to give a saved key; initView replaces the 10000 default with the value stored in
     * Hawk, and each save writes back one more.
     */
    private var otherDiyKeysId: Int = 10000

    /**
     * Sample timings shown in the input hint and loaded into IrtimeCode when send is pressed with
     * blank input.
     */
    var dataCode: List<Int> = listOf(
        9041, 4520, 573, 587, 571, 588,
        572, 588, 577, 584, 574, 587, 574, 586, 571, 1709,
        572, 587, 571, 1708, 588, 1705, 588, 1702, 588, 1703,
        588, 1704, 588, 1704, 588, 582, 588, 1704, 588, 583,
        588, 1702, 588, 583, 588, 585, 587, 1703, 587, 582,
        588, 582, 588, 584, 587, 1705, 588, 582, 587, 1703,
        588, 1702, 588, 583, 588, 1702, 588, 1703, 587, 1704,
        588, 38561
    )

    /**
     * Timings last parsed from the input; this is the list that is actually transmitted.
     */
    private var IrtimeCode: List<Int> = emptyList()

    override fun initBinding(): ActivityCustomTimeIrCodeBinding {
        var binding = ActivityCustomTimeIrCodeBinding.inflate(layoutInflater)
        return binding
    }

    override fun initView() {
        binding.SavediyKey.setOnClickListener {
            saveIr()
        }

        StepEtext()

        // Read here, before any save can run, so new key ids continue from the last persisted
        // value instead of restarting at 10000.
        otherDiyKeysId = Hawk.get<Int>("otherDiyKeysId", 10000) // 读取已保存的按键 ID

        binding.ivBack.setOnClickListener {
            finish()
        }

        // 发送数据
        sendOnClick()
    }

    private fun sendOnClick() {
        binding.senddiyKey.setOnClickListener {
            // Full-width commas are turned into ASCII ones so both separators parse.
            val irCodeText = binding.irCode.text.toString().replace("，", ",")
            // Blank input sends nothing: it only loads the sample into IrtimeCode and refreshes
            // the hint, then returns.
            if (irCodeText.isBlank()) {
                IrtimeCode = dataCode
                binding.irCode.hint = "样例：" + dataCode.joinToString(",")
                return@setOnClickListener
            }

            // Newlines are accepted as separators here as well as commas; any other character,
            // spaces included, stops with a toast.
            if (!irCodeText.matches(Regex("^[\\d,\\n]+$"))) {
                Toast.makeText(
                    this@CustomTimeirCodeActivity,
                    getString(R.string.elk_only_numbers_and_comma_allowed),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Empty pieces from doubled or trailing separators are dropped, and so are values too
            // large for Int, since toIntOrNull yields null for them; input such as ",," therefore
            // ends as an empty list.
            val parsedIntArray = irCodeText
                .split("\n", ",")
                .mapNotNull { part ->
                    part.trim().takeIf { it.isNotEmpty() }?.toIntOrNull()
                }

            // Values are checked in pairs starting at even indices: the second of each pair must
            // exceed half the first minus 100, using integer division. For 1000,300 the limit is
            // 1000/2-100 = 400 and 300 <= 400 fails; for 9041,4520 the limit is 4420 and it
            // passes. A final unpaired value is never checked.
            val invalidPulseIndex = parsedIntArray.indices
                .filter { index -> index % 2 == 0 && index + 1 < parsedIntArray.size }
                .firstOrNull { index ->
                    val cycles = parsedIntArray[index]
                    val freeTime = parsedIntArray[index + 1]
                    val maxAllowedFreeTime = (cycles / 2) - 100
                    freeTime <= maxAllowedFreeTime
                }

            if (invalidPulseIndex != null) {
                val cycles = parsedIntArray[invalidPulseIndex]
                val maxAllowedFreeTime = (cycles / 2) - 100
                // The position shown is invalidPulseIndex + 2, the 1-based position of the second
                // value of the failing pair.
                Toast.makeText(
                    this@CustomTimeirCodeActivity,
                    getString(
                        R.string.elk_carrier_free_time_validation,
                        invalidPulseIndex + 2,
                        maxAllowedFreeTime,
                        cycles
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            IrtimeCode = parsedIntArray
            // Stored whether or not a device turns out to be connected below; a later save
            // recomputes it from the current text.
            learnedData = ArrayUtils.intArrayToByteArray(IrtimeCode.toTypedArray())

            if (IrtimeCode.isNotEmpty()) {
                // USB OTG is tried first, so with both links up the BLE device is not used; only
                // the OTG call is given a carrier frequency, 38000.
                if (OtgModel.getInstance().isDeviceConnected) {
                    Log.d(TAG, "红外码值$IrtimeCode 长度" + IrtimeCode.size)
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
                // Reached when the text passed the format check but held no numbers, such as only
                // commas.
                Toast.makeText(this@CustomTimeirCodeActivity, getString(R.string.elk_ir_code_empty), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sets the sample hint, the input filter and a text watcher on irCode; called once from
     * initView.
     */
    private fun StepEtext() {
        // 初始化 hint 提示
        if (binding.irCode.text.toString() == "") {
            binding.irCode.hint = getString(R.string.elk_example) + dataCode.joinToString(",")
        }

        // Assigning the array replaces any filters irCode already had rather than adding to them.
        binding.irCode.filters = arrayOf(NoWhitespaceAndNewlineInputFilter())

        binding.irCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let { text ->
                    val parts = text.split(",").map { it.trim() }

                    parts.forEachIndexed { index, part ->
                        if (part.isNotEmpty()) {
                            try {
                                val value = part.toInt()

                            } catch (e: Exception) {

                            }
                        }
                    }

                }
            }

            private fun showRangeError(position: Int, msg: String) {
                binding.irCode.error = "${getString(R.string.elk_position)}${position + 1}: $msg"
            }
        })
    }

    /**
     * Validates the text, then asks for a name; nothing is stored unless that dialog is confirmed.
     */
    private fun saveIr() {
        val irCodeText = binding.irCode.text.toString()
        val normalizedIrCode = irCodeText.replace("，", ",")
        Log.d(TAG, "红外码值$irCodeText 长度")

        // Unlike sending, saving does not check the pulse pairs, and blank input shows a toast
        // instead of falling back to the sample.
        if (normalizedIrCode != "") {

            // Unlike sending, newlines are rejected here. A bad format shows a toast, and the
            // name dialog does not open.
            if (normalizedIrCode.matches(Regex("^[0-9,]+$"))) {
                // Empty pieces from doubled commas become null and are skipped.
                IrtimeCode = normalizedIrCode.split(",").mapNotNull { it.trim().toIntOrNull() }
                learnedData = ArrayUtils.intArrayToByteArray(IrtimeCode.toTypedArray())
            } else {
                Toast.makeText(this@CustomTimeirCodeActivity, getString(R.string.elk_input_format_incorrect), Toast.LENGTH_SHORT).show()
                return
            }
        } else {
            Toast.makeText(this@CustomTimeirCodeActivity, getString(R.string.elk_ir_code_empty), Toast.LENGTH_SHORT).show()
            return
        }
        keyTypeID2 =0
        XPopup.Builder(this).asInputConfirm(getString(R.string.elk_learning_other_title),
            getString(R.string.elk_learning_other_content),
            OnInputConfirmListener { text ->
                name = text
                Log.i("IRLearn", " 按键类型:id=  " + keyTypeID + "||" + keyTypeID2)

                // The key and its type are written in one transaction, and every name field gets
                // the same typed text.
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    // Only the id and names are set on the stored key; the timings leave this
                    // screen through the event posted in finish().
                    val key = DiyKey()
                    key.id = otherDiyKeysId
                    key.name = name
                    key.nameEn = name
                    key.nameJp = name
                    key.nameKo = name
                    key.namePt = name

                    // Looks up the type with id applianceType; a missing type is created holding
                    // just this key, and an existing one gets the key appended to its list.
                    val diyType =
                        LocalDBIrLearn.getInstance().getDiyTypeById(applianceType)
                    if (diyType == null) {
                        val diyKeys = RealmList<DiyKey?>()
                        val type = DiyType()
                        type.id = applianceType
                        type.name = "Other"
                        type.keys = diyKeys

                        // copyToRealmOrUpdate replaces a stored key with the same id rather than
                        // adding a second record; the managed copy it returns is what goes into
                        // the list.
                        diyKeys.add(it.copyToRealmOrUpdate(key))
                        type.keys = diyKeys

                        it.copyToRealmOrUpdate(type)
                    } else {
                        val diyKeys: RealmList<DiyKey?> = diyType.keys
                        diyKeys.add(it.copyToRealmOrUpdate(key))
                        diyType.keys = diyKeys

                        it.copyToRealmOrUpdate(diyType)
                    }
                }
                realm.close()

                // The counter moves on only after the transaction has returned, and keyTypeID now
                // marks that a save happened, which enables the post in finish().
                keyTypeID = otherDiyKeysId  // 第一次 10000 第二次 10001
                otherDiyKeysId = keyTypeID + 1   // 第一次 10001
                Hawk.put("otherDiyKeysId", otherDiyKeysId) // 将新值存入 Hawk

                Log.i("IRLearn", " 按键类型:id= otherDiyKeysId =  " + Hawk.get<Int>("otherDiyKeysId", 10000))

                // Closing here triggers the event post in the overridden finish().
                finish()
            }).show()
    }

    /**
     * Shown when sending finds neither OTG nor BLE connected; dragging the popup away is disabled.
     */
    private fun showDisconnect() {
        XPopup.Builder(this@CustomTimeirCodeActivity)
            .enableDrag(false).asCustom(NoInfraredView(this@CustomTimeirCodeActivity, this))
            .show()
    }

    override fun finish() {
        // The key event is posted only when parsed bytes exist. It is sticky, so a screen that
        // registers later still receives it. Leaving with Back without saving keeps keyTypeID at
        // -1, so nothing is posted.
        if (learnedData != null && learnedData!!.size > 0 && keyTypeID != -1) {
            // After a save, keyTypeID is the id just stored and keyTypeID2 is 0.
            EventBus.getDefault().postSticky(AddCustomKeyEvent(name, keyTypeID, keyTypeID2, learnedData))
            Log.d("TAG", "返回了")
        }
        super.finish()
    }
}
