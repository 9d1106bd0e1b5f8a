/*
 * Shows a keyboard remote screen that sends key codes over the connected BLE link as 5-byte frames
 * built by sendUSBCMD: three command bytes, a random byte, then a check byte made from both. A key
 * press is a command frame followed 50 ms later by an all-zero release frame. The same release
 * frame is sent once when the view is set up. The keyboard button opens UsbKeyBoradActivity only
 * when the stored "USBTV_Status" flag is true; otherwise it shows a notice dialog.
 */
package com.mitalor.okux.view.remote

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldeno.app.data.IrData
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.FragmentKeyboardBinding
import com.mitalor.okux.model.aiui.AIUIModel
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.utils.DragViewUtil
import com.mitalor.okux.utils.VibratorUtil
import com.mitalor.okux.view.product.e312.usbcontrol.UsbKeyBoradActivity
import com.mitalor.okux.view.widget.VolumeView
import java.util.ArrayList
import java.util.Random
import yc.bluetooth.androidble.ELKBLEManager

class KeyboardFragmen: BaseRemoteFragment<FragmentKeyboardBinding>() {
    override fun initBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentKeyboardBinding? {
        return FragmentKeyboardBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    }

    private var binaryData = 0x00.toByte()
    private var isLongPressed = false
    private var lastUpdate: Long = 0
    private var mask = 0x00.toByte()
    private var startTime: Long = 0
    protected val TAG = KeyboardFragmen::class.java.simpleName

    private var sharedPreferences: SharedPreferences? = null
    /**
     * Release frame: the same first byte as a key press, with modifier and key code set to zero.
     * It is reused for both the initial reset and the delayed key-up.
     */
    private val keyCodebycmdnull = byteArrayOf(0xF1.toByte(),0x00.toByte(),0x00.toByte())

    override fun  initView() {
        val args = arguments
        // Without arguments the method returns before the remote is set, the button listener is
        // attached and the release frame is sent.
        if (args == null) {
            return
        }
        // Arguments from newInstance use "REMOTE_KEY"; "REMOTE" is tried only when that key is
        // absent or null.
        mRemote = args.getSerializable("REMOTE_KEY") as KKRemote? ?: args.getSerializable("REMOTE") as KKRemote?
        mAIUIModel?.closeAIUI(false)
        sharedPreferences = this.context?.getSharedPreferences(
            "USBFragmentPositionInfo",
            Context.MODE_PRIVATE
        )
        var isResult = sharedPreferences?.getBoolean(
            "USBFragmentisFirstTime",
            true
        )
        DragViewUtil.initSharedPreferences(
            activity,
            "USBFragmentPositionInfo"
        )
        val dev: BluetoothDevice? = ELKBLEManager.getInstance().getCurrentConnectedDevice()
        binding.clKeyboardBt.setOnClickListener {
            // A missing "USBTV_Status" entry reads as false, so the dialog is shown until that
            // flag has been stored as true.
            if (!Hawk.get("USBTV_Status", false)){
                showTVPowerOFF()
            }else{
                ActivityUtils.startActivity(activity, UsbKeyBoradActivity::class.java)
            }
        }
         sendUSBCMD(keyCodebycmdnull)
    }
    override fun  onResume() {
        super.onResume()
        isUSBDevice()
        mAudioView.visibility = View.GONE
    }
    private fun isUSBDevice(){
        val dev: BluetoothDevice? = ELKBLEManager.getInstance().getCurrentConnectedDevice()
        // The single byte is sent only when a device is connected and reports a non-null name.
        if (dev != null && dev.getName()!= null){
            ELKBLEManager.getInstance().sendData(byteArrayOf(0xdd.toByte()))
        }
    }
    private fun showTVPowerOFF() {
        val message = getString(R.string.elk_usb_not_tv)
        XPopup.Builder(activity)
            .asConfirm(
                getString(R.string.tip_title),
                message,
                null,
                getString(R.string.ir_learn_save_ok),
                {
                },
                null,
                true,
            )
            .show()
    }
    fun convertLayoutToBitmap(context: Context, layoutResId: Int): Bitmap {
        // Inflate the layout
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(layoutResId, null)

        // Measure and layout the view
        view.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(Resources.getSystem().displayMetrics.widthPixels, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // Create a bitmap with the view's dimensions
        val bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

        // Draw the view onto the bitmap
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }
    private fun sendKeyBoardKeyCode(keyCode: Int){
        VibratorUtil.vibrate(100)
        // binaryData fills the modifier byte. toByte keeps only the low 8 bits of keyCode, so
        // 0x104 is sent as 0x04.
        sendUSBCMD(byteArrayOf(0xF1.toByte(),binaryData.toByte(),keyCode.toByte()))
        // 50毫秒后发送空按键（松开）
        Handler(Looper.getMainLooper()).postDelayed({
            sendUSBCMD(keyCodebycmdnull)
        }, 50)

    }

    private fun sendUSBCMD(cmd: ByteArray){
        val random = Random()
        // nextInt(255) yields 0..254, and the modulo and mask leave that range unchanged.
        val randDot = random.nextInt(255) % 256 and 0xFF
        val cmdSize = 5;
        val cmdPackage = ByteArray(cmdSize)
        var sumCount = 0x0;
        // Each command byte is copied in order and added to the sum as an unsigned value, so 0xF1
        // counts as 241, not -15.
        cmd.forEachIndexed{ index, byte ->
            cmdPackage[index] = byte
            sumCount += byte.toInt() and 0xFF
        }
        cmdPackage[3] = randDot.toByte()
        sumCount += randDot and 0xFF
        var reverseRandDosNumber = 0;
        for (i in 0 until 8) {// 取随机数的反码，按位逆序
            // Bit i of the inverted random byte is moved to bit 7-i. For example, randDot 0x35
            // inverts to 0xCA (11001010), and reversing those bits gives 0x53.
            val bit: Int = randDot.inv().toByte().toInt() shr i and 1
            if (bit == 1) {
                reverseRandDosNumber = reverseRandDosNumber or (1 shl (7-i))
            }
        }
        // 校验字节：和的高4位 + 逆序反码的低4位
        val data1 = sumCount and 0xF0
        val data2 = reverseRandDosNumber and 0x0F
        cmdPackage[4] = (data1 + data2).toByte()

        val cmdstr = "$sumCount|$reverseRandDosNumber|h=$data1|l=$data2|发送的cmd数据:${(cmdPackage[0].toInt() and 0xFF)},${cmdPackage[1]},${cmdPackage[2]},${cmdPackage[3].toInt() and 0xFF},${cmdPackage[4].toInt() and 0xFF}"
        Log.e("UsbMouserControlActivity", cmdstr)
        ELKBLEManager.getInstance().sendData(cmdPackage)


    }

    /**
     * 校验位参数并输出当前数据。
     * @param bitPosition 位的位置（从最低位开始计数，范围为0-7）。
     * @param bitValue 位值（0或1）。
     */
    fun modifyBit( bitPosition: Int, bitValue: Int) {
        // Both require checks throw IllegalArgumentException for out-of-range input. The method
        // then logs binaryData without writing the given bit into it.
        require(!(bitPosition < 0 || bitPosition >= 8)) { "Bit position must be between 0 and 7" }
        require(!(bitValue < 0 || bitValue >= 2)) { "Bit value must be either 0 or 1" }
        Log.i("modifyBit", "date:" +  binaryData)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Reverses the hiding done in onResume: the audio view is shown again only when AIUI mode
        // is shown and the hardware flag is set.
        if (AIUIModel.isAIUIModeShow() && isElkDetectHardware) {
            mAudioView.visibility = View.VISIBLE
        } else {
            mAudioView.visibility = View.GONE
        }
    }

    override fun aiUIIntent(): String {
        return "setTV"
    }

    override fun getVolumeView(): VolumeView? {
        return binding.layoutVolume
    }

    override fun changePower(isPowerOn: Boolean)  {

    }

    companion object {
        @JvmStatic
        fun newInstance(keys: List<IrData.IrKey>?, remote: KKRemote): KeyboardFragmen {
            val fragment = KeyboardFragmen()
            val args = Bundle()
            // The remote is stored under "REMOTE_KEY", the first key initView reads.
            args.putSerializable("REMOTE_KEY", remote)
            if (keys != null) {
                // The keys are copied into an ArrayList so the value can be stored with
                // putSerializable. Null keys leave "KEYS_KEY" absent.
                args.putSerializable("KEYS_KEY", ArrayList(keys))
            }
            fragment.arguments = args
            return fragment
        }
    }
}
