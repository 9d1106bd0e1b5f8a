/*
 * Shows an on-screen keyboard whose buttons each send a fixed key code over Bluetooth LE through
 * ELKBLEManager. A tap goes through sendKeyBoardKeyCode, which vibrates and sends the frame 0xf1,
 * binaryData, code, then sends keyCodebycmdnull 50 ms later. sendUSBCMD turns each three-byte
 * frame into five bytes by adding a random byte and a check byte built from the byte sum and that
 * random value. The left-ctrl button also has a touch listener that times presses and calls
 * modifyBit, which validates its arguments and logs binaryData.
 */
package com.mitalor.okux.view.product.e312.usbcontrol

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.mitalor.okux.databinding.ActivityUsbKeyboardBinding
import com.mitalor.okux.utils.VibratorUtil
import com.mitalor.okux.view.base.BaseActivity
import java.util.Random
import kotlin.experimental.inv
import yc.bluetooth.androidble.ELKBLEManager

class UsbKeyBoradActivity: BaseActivity<ActivityUsbKeyboardBinding>() {
    private var mask: Byte = 0

    override fun initBinding(): ActivityUsbKeyboardBinding {
        return ActivityUsbKeyboardBinding.inflate(layoutInflater)
    }

    /**
     * Frame 0xf1, 0, 0 with no key code, sent once during setup and again 50 ms after every key
     * frame.
     */
    private val keyCodebycmdnull = byteArrayOf(0xf1.toByte(), 0x00.toByte(), 0x00.toByte())

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        keyboradClick()
        // Runs after the listeners are wired, so the first frame this screen sends carries no key
        // code.
        sendUSBCMD(keyCodebycmdnull)
    }

    /**
     * Becomes the second byte of every key frame built by sendKeyBoardKeyCode; modifyBit logs it.
     */
    private var binaryData: Byte = 0x00
    /**
     * Set once a left-ctrl touch has lasted 500 ms or more and cleared on ACTION_UP; while it is
     * set, MOVE events are consumed without rechecking the timer.
     */
    private var isLongPressed = false
    /**
     * Time of the latest left-ctrl ACTION_DOWN in milliseconds; the long-press test measures from
     * it.
     */
    private var startTime: Long = 0

    /**
     * For numbered buttons the number in the id equals the decimal code sent, e.g. keyboard41
     * sends 0x29 = 41 and keyboard88 sends 0x58 = 88. leftshift and leftctrl send 0x02 and 0x01
     * through the same path, so their code also lands in the third byte.
     */
    private fun keyboradClick() {
        binding.keyboard4.setOnClickListener {
            sendKeyBoardKeyCode(0x04)
        }
        binding.keyboard5.setOnClickListener {
            sendKeyBoardKeyCode(0x05)

        }

        binding.keyboard6.setOnClickListener {
            sendKeyBoardKeyCode(0x06)
        }
        binding.keyboard7.setOnClickListener {
            sendKeyBoardKeyCode(0x07)

        }
        binding.keyboard8.setOnClickListener {
            sendKeyBoardKeyCode(0x08)

        }
        binding.keyboard9.setOnClickListener {
            sendKeyBoardKeyCode(0x09)

        }
        binding.keyboard10.setOnClickListener {
            sendKeyBoardKeyCode(0x0a)

        }
        binding.keyboard11.setOnClickListener {
            sendKeyBoardKeyCode(0x0b)

        }
        binding.keyboard12.setOnClickListener {
            sendKeyBoardKeyCode(0x0c)

        }
        binding.keyboard13.setOnClickListener {
            sendKeyBoardKeyCode(0x0d)

        }
        binding.keyboard14.setOnClickListener {
            sendKeyBoardKeyCode(0x0e)

        }
        binding.keyboard15.setOnClickListener {
            sendKeyBoardKeyCode(0x0f)

        }
        binding.keyboard16.setOnClickListener {
            sendKeyBoardKeyCode(0x10)

        }
        binding.keyboard17.setOnClickListener {
            sendKeyBoardKeyCode(0x11)

        }
        binding.keyboard18.setOnClickListener {
            sendKeyBoardKeyCode(0x12)

        }
        binding.keyboard19.setOnClickListener {
            sendKeyBoardKeyCode(0x13)

        }
        binding.keyboard20.setOnClickListener {
            sendKeyBoardKeyCode(0x14)

        }
        binding.keyboard21.setOnClickListener {
            sendKeyBoardKeyCode(0x15)

        }
        binding.keyboard22.setOnClickListener {
            sendKeyBoardKeyCode(0x16)

        }
        binding.keyboard23.setOnClickListener {
            sendKeyBoardKeyCode(0x17)

        }
        binding.keyboard24.setOnClickListener {
            sendKeyBoardKeyCode(0x18)

        }
        binding.keyboard25.setOnClickListener {
            sendKeyBoardKeyCode(0x19)

        }
        binding.keyboard26.setOnClickListener {
            sendKeyBoardKeyCode(0x1a)

        }
        binding.keyboard27.setOnClickListener {
            sendKeyBoardKeyCode(0x1b)

        }
        binding.keyboard28.setOnClickListener {
            sendKeyBoardKeyCode(0x1c)

        }
        binding.keyboard29.setOnClickListener {
            sendKeyBoardKeyCode(0x1d)

        }
        binding.keyboard30.setOnClickListener {
            sendKeyBoardKeyCode(0x1e)

        }
        binding.keyboard31.setOnClickListener {
            sendKeyBoardKeyCode(0x1f)

        }
        binding.keyboard32.setOnClickListener {
            sendKeyBoardKeyCode(0x20)

        }
        binding.keyboard33.setOnClickListener {
            sendKeyBoardKeyCode(0x21)

        }
        binding.keyboard34.setOnClickListener {
            sendKeyBoardKeyCode(0x22)

        }
        binding.keyboard35.setOnClickListener {
            sendKeyBoardKeyCode(0x23)

        }
        binding.keyboard36.setOnClickListener {
            sendKeyBoardKeyCode(0x24)

        }
        binding.keyboard37.setOnClickListener {
            sendKeyBoardKeyCode(0x25)

        }
        binding.keyboard38.setOnClickListener {
            sendKeyBoardKeyCode(0x26)

        }
        binding.keyboard39.setOnClickListener {
            sendKeyBoardKeyCode(0x27)

        }
        binding.keyboard41.setOnClickListener {
            sendKeyBoardKeyCode(0x29)

        }
        binding.keyboard42.setOnClickListener {
            sendKeyBoardKeyCode(0x2a)

        }
        binding.keyboard43.setOnClickListener {
            sendKeyBoardKeyCode(0x2b)

        }
        binding.keyboard44.setOnClickListener {
            sendKeyBoardKeyCode(0x2c)

        }
        binding.keyboard58.setOnClickListener {
            sendKeyBoardKeyCode(0x3a)

        }
        binding.keyboard59.setOnClickListener {
            sendKeyBoardKeyCode(0x3b)

        }
        binding.keyboard60.setOnClickListener {
            sendKeyBoardKeyCode(0x3c)

        }
        binding.keyboard61.setOnClickListener {
            sendKeyBoardKeyCode(0x3d)

        }
        binding.keyboard62.setOnClickListener {
            sendKeyBoardKeyCode(0x3e)

        }
        binding.keyboard63.setOnClickListener {
            sendKeyBoardKeyCode(0x3f)

        }
        binding.keyboard64.setOnClickListener {
            sendKeyBoardKeyCode(0x40)

        }
        binding.keyboard65.setOnClickListener {
            sendKeyBoardKeyCode(0x41)

        }
        binding.keyboard66.setOnClickListener {
            sendKeyBoardKeyCode(0x42)

        }
        binding.keyboard67.setOnClickListener {
            sendKeyBoardKeyCode(0x43)

        }
        binding.keyboard68.setOnClickListener {
            sendKeyBoardKeyCode(0x44)

        }
        binding.keyboard69.setOnClickListener {
            sendKeyBoardKeyCode(0x45)

        }
        binding.keyboard88.setOnClickListener {
            sendKeyBoardKeyCode(0x58)

        }
        binding.keyboard79.setOnClickListener {
            sendKeyBoardKeyCode(0x4f)

        }
        binding.keyboard80.setOnClickListener {
            sendKeyBoardKeyCode(0x50)

        }
        binding.keyboard81.setOnClickListener {
            sendKeyBoardKeyCode(0x51)

        }
        binding.keyboard82.setOnClickListener {
            sendKeyBoardKeyCode(0x52)

        }

        binding.keyboardLeftshift.setOnClickListener {
            sendKeyBoardKeyCode(0x02)

        }
        binding.keyboardLeftctrl.setOnClickListener {
            sendKeyBoardKeyCode(0x01)

        }
        binding.keyboard56.setOnClickListener {
            sendKeyBoardKeyCode(0x38)

        }
        binding.keyboard57.setOnClickListener {
            sendKeyBoardKeyCode(0x39)

        }

        // Because ACTION_DOWN and ACTION_UP return true here, the view's own touch handling, and
        // with it the click listener set above, does not run for those events.
        binding.keyboardLeftctrl.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Returning false leaves an event with a missing view or event unconsumed.
                if (event == null||v==null) return false
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startTime = System.currentTimeMillis()
                        // Consuming DOWN keeps the rest of the gesture coming to this listener.
                        return true;
                    }
                    MotionEvent.ACTION_UP -> {
                        // Both branches call modifyBit(1, 0); only the long branch has
                        // isLongPressed to reset.
                        if (isLongPressed) {
                            isLongPressed = false
                            modifyBit(1, 0)
                            println("Long press released")
                        } else {
                            println("Short press released")
                            modifyBit(1, 0)
                        }
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Once long-pressed, moves are consumed and skip the timer check below.
                        if (isLongPressed) {
                            return true
                        }
                    }
                }

                // Reached by MOVE events before a long press and by actions not matched above.
                // Example: DOWN at 1000 ms, MOVE at 1300 gives 300 and returns false; MOVE at 1550
                // gives 550, so isLongPressed is set and modifyBit(1, 1) runs. The check only
                // happens when an event arrives, so a finger held still is not tested until it
                // moves or lifts.
                if (System.currentTimeMillis() - startTime >= 500) {
                    isLongPressed = true
                    println("Long press detected")
                    modifyBit(1, 1)
                    return true
                }

                // Unconsumed, so the view processes this event normally.
                return false
            }

        })

    }

    /**
     * Each tap creates its own main-looper Handler. With quick taps, frames can interleave as key
     * A, key B, then A's clear frame and B's clear frame.
     */
    private fun sendKeyBoardKeyCode(exec: Int) {
        VibratorUtil.vibrate(100)
        sendUSBCMD(byteArrayOf(0xf1.toByte(), binaryData,exec.toByte()))
        val handler=Handler(Looper.getMainLooper())
        handler.postDelayed(Runnable {
            sendUSBCMD(keyCodebycmdnull)
        },50)
    }

    private var lastUpdate: Long = 0
    private fun sendUSBCMD(cmd: ByteArray) {
        // nextInt(0xFF) yields 0 to 254, so the modulo leaves the value unchanged and 0xFF never
        // occurs.
        val randomValue = Random().nextInt(0xFF) % 0x100

        // Layout: cmd bytes at 0 to 2, random byte at 3, check byte at 4. A fourth cmd byte is
        // overwritten at index 3 but still counted in the sum, and more than five bytes throw
        // ArrayIndexOutOfBoundsException.
        val cmdData: ByteArray = ByteArray(0x05)

        var cmdCheckSum = 0x00
        for (index in cmd.indices) {
            cmdData[index] = cmd[index]
            // Summing unsigned values makes 0xf1 add 241 rather than -15.
            cmdCheckSum += cmd[index].toUByte().toInt() and 0xff
        }

        cmdData[0x03] = randomValue.toByte()
        cmdCheckSum += (randomValue and 0xff)

        // Byte.inv flips all eight bits, e.g. 0x30 becomes 0xCF.
        val randomValueN = randomValue.toByte().inv()

        // Bit-reverse the inverted random byte
        var adjustedRandomValueN = 0
        for (shift in 0 until 8) {
            // toInt sign-extends a negative byte, but shifts 0 to 7 read only the low eight bits,
            // so the upper bits never reach the result.
            val bitValue = (randomValueN.toInt() shr shift) and 0x01
            adjustedRandomValueN = adjustedRandomValueN or (bitValue shl 7 - shift)
        }

        // Check byte: high nibble of the sum, low nibble of the reversed random value
        val cmdCheckSumHigh = (cmdCheckSum) and 0xf0
        val randomLow = adjustedRandomValueN and 0x0f

        // Example for cmd 0xf1, 0, 0 with random 0x30: sum 241 + 48 = 289 = 0x121, high nibble
        // 0x20; 0xCF reversed is 0xF3, low nibble 0x3; the check byte is 0x23. Only bits 4 to 7 of
        // the sum survive, so sums of 256 or more do not overflow the byte.
        val cmdCheckSumLow = (cmdCheckSumHigh + randomLow).toByte()
        cmdData[0x04] = cmdCheckSumLow

        Log.e(
            "UsbMouserControlActivity",
            "${cmdCheckSum}|${adjustedRandomValueN}|h=$cmdCheckSumHigh|l=$randomLow|发送的cmd数据:${cmdData[0].toInt() and 0xff},${cmdData[1]},${cmdData[2]},${cmdData[3].toInt()and 0xff},${cmdCheckSumLow.toInt()and 0xff}"

        )

        // No result is read back from the send, so this method gives the caller no signal of
        // failure.
        ELKBLEManager.getInstance().sendData(cmdData)
    }

    /**
     * Both require calls throw IllegalArgumentException on a position outside 0 to 7 or a value
     * other than 0 or 1. After the checks it only logs binaryData, so touch handling calls it just
     * for logging.
     */
    fun modifyBit(bitPosition: Int, bitValue: Int) {
        require(bitPosition in 0..7) { "Bit position must be between 0 and 7" }
        require(bitValue == 0 || bitValue == 1) { "Bit value must be either 0 or 1" }

        Log.i("modifyBit", "date:${binaryData.toInt()}")
    }
}
