/*
 * Cleans and parses the hex text, encodes it, and stores the result in irTimeCode for both the
 * send button and saveIr. Sending prefers a connected OTG device, falls back to BLE, and otherwise
 * opens the no-infrared popup. saveIr writes a DiyKey under type 101 in Realm and advances a
 * key-id counter kept in Hawk. It then finishes, and finish hands the saved key back as a sticky
 * event.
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
import com.mitalor.okux.databinding.ActivityRc6ProtocolBinding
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

/**
 * RC6 code entry (from the protocol list of CustomIrkeyListActivity): hex data is encoded by
 * IRProtocol.executeRC6 into a timing pattern, sent for a test or saved as a custom key of the
 * "Other" type (101), in the same way as RC5ProtocolActivity.
 */
class RC6ProtocolActivity : BaseActivity<ActivityRc6ProtocolBinding>() {
    private val TAG = "RC6ProtocolActivity"
    private val applianceType = 101
    private var mode = 0
    // RC6 carries a toggle bit that changes on each new press, so it flips after every encode.
    private var toggle = false
    private var name = ""
    private var keyTypeID = 0
    /**
     * Next id for a custom key, persisted under Hawk "otherDiyKeysId" and starting at 10000 when
     * nothing is stored.
     */
    private var otherDiyKeysId = 10000
    /**
     * Byte form of the saved timing pattern. finish() posts it only when keyTypeID is also set.
     */
    private var learnedData: ByteArray? = null
    private var irTimeCode = listOf<Int>()

    override fun initBinding(): ActivityRc6ProtocolBinding =
        ActivityRc6ProtocolBinding.inflate(layoutInflater)

    override fun initView() {
        binding.checkHight.visibility = View.INVISIBLE
        // The same two choices as the RC5 screen; the position goes to the encoder as 1 or 2.
        val modes = listOf(getString(R.string.elk_protocol_rc5_0), getString(R.string.elk_protocol_rc5_1))
        binding.spData.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, modes)
        binding.spData.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The first entry becomes mode 1 and the second mode 2.
                mode = position + 1
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        otherDiyKeysId = Hawk.get("otherDiyKeysId", 10000)
        binding.etAgreement.inputType = InputType.TYPE_CLASS_TEXT
        binding.etAgreement.filters = arrayOf<InputFilter>(HexBlockInputFilter())

        binding.ivBack.setOnClickListener { finish() }
        binding.SavediyKey.setOnClickListener { saveIr() }
        binding.senddiyKey.setOnClickListener {
            // Empty input or a failed encode stops here, before any device is tried.
            if (isNullInput() || !encode()) return@setOnClickListener
            if (OtgModel.getInstance().isDeviceConnected) {
                // A connected OTG device takes priority over BLE.
                IROTG.getInstance().sendIRDataToExternalDevice(
                    OtgModel.getInstance().mUsbHostManager, irTimeCode.toTypedArray(), 38000
                )
                VibratorUtil.vibrate(100)
            } else if (ELKBLEManager.getInstance().isCurConnState) {
                ELKBLEManager.getInstance().sendData(irTimeCode.toTypedArray())
                VibratorUtil.vibrate(100)
            } else {
                XPopup.Builder(this).enableDrag(false).asCustom(NoInfraredView(this, this)).show()
            }
        }
    }

    private fun isNullInput(): Boolean {
        val isNull = binding.etAgreement.text.isEmpty()
        // The same prompt view also shows encode's odd-length message.
        binding.nullprompt7.visibility = if (isNull) View.VISIBLE else View.GONE
        if (isNull) {
            Toast.makeText(this, getString(R.string.elk_input_empty_please_input_all), Toast.LENGTH_SHORT).show()
        }
        return isNull
    }

    /**
     * Encodes the hex input; a bad hex pair or an empty result leaves nothing to send.
     */
    private fun encode(): Boolean {
        // Strips whitespace, ASCII and full-width commas, and 0x/0X prefixes; for example "0x1A,
        // 2B" becomes "1A2B".
        val cleaned = binding.etAgreement.text.toString().replace("[\\s,，]".toRegex(), "")
            .replace("0x", "").replace("0X", "")
        // Each byte needs two hex digits, so an odd count is rejected with a message under the
        // input.
        if (cleaned.length % 2 != 0) {
            binding.nullprompt7.visibility = View.VISIBLE
            binding.nullprompt7.text = getString(R.string.elk_hex_length_must_be_even)
            return false
        }
        val result = try {
            // "1A2B" gives [26, 43]; a non-hex pair makes toInt throw, and the catch reports
            // failure.
            val input = IntArray(cleaned.length / 2) { cleaned.substring(it * 2, it * 2 + 2).toInt(16) }
            IRProtocol.executeRC6(mode.toChar(), (if (toggle) 1 else 0).toChar(), input.joinToString())
        } catch (e: Exception) {
            Log.d(TAG, "encode failed: $e")
            return false
        }
        // An empty result also passes all(), so no timing pattern at all is treated the same as
        // all zeros.
        if (result.all { it == 0 }) {
            Toast.makeText(this, getString(R.string.elk_ir_timecode_empty), Toast.LENGTH_SHORT).show()
            return false
        }
        irTimeCode = result.toList()
        // The toggle flips only after a successful encode, so a failed attempt does not use it up.
        toggle = !toggle
        return true
    }

    private fun saveIr() {
        // Saving encodes again, so it also flips the toggle.
        if (isNullInput() || !encode()) return
        learnedData = ArrayUtils.intArrayToByteArray(irTimeCode.toTypedArray())
        XPopup.Builder(this)
            .asInputConfirm(getString(R.string.elk_learning_other_title), getString(R.string.elk_learning_other_content)) { text ->
                name = text
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction { r: Realm ->
                    val diyKey = DiyKey()
                    diyKey.id = otherDiyKeysId
                    diyKey.name = name
                    // Every language field gets the single name the user typed.
                    diyKey.nameEn = name
                    diyKey.nameJp = name
                    diyKey.nameKo = name
                    diyKey.namePt = name
                    val diyType: DiyType? = LocalDBIrLearn.getInstance().getDiyTypeById(applianceType)
                    // The first key saved creates the type-101 "Other" group; later keys join its
                    // key list.
                    if (diyType == null) {
                        val newDiyType = DiyType()
                        newDiyType.id = applianceType
                        newDiyType.name = "Other"
                        newDiyType.keys = RealmList<DiyKey>().apply { add(r.copyToRealmOrUpdate(diyKey)) }
                        r.copyToRealmOrUpdate(newDiyType)
                    } else {
                        diyType.keys.add(r.copyToRealmOrUpdate(diyKey))
                        r.copyToRealmOrUpdate(diyType)
                    }
                }
                // The counter advances only after the transaction. For example, a key saved as
                // 10000 moves the counter to 10001, stored in Hawk for the next key.
                realm.close()
                // A non-zero keyTypeID tells finish() that a key was saved.
                keyTypeID = otherDiyKeysId
                otherDiyKeysId = keyTypeID + 1
                Hawk.put("otherDiyKeysId", otherDiyKeysId)
                finish()
            }
            .show()
    }

    override fun finish() {
        // Only a saved key is handed back to the custom key list.
        if (keyTypeID != 0 && learnedData != null && learnedData!!.isNotEmpty()) {
            // Posted as sticky, so a subscriber that registers after this screen closes still
            // receives it.
            EventBus.getDefault().postSticky(AddCustomKeyEvent(name, keyTypeID, 0, learnedData))
        }
        super.finish()
    }
}
