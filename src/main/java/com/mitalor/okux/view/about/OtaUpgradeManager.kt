/*
 * Runs a device update over USB as a blocking, lockstep exchange of commands and replies. init
 * stores the UsbHostManager. doOtaUpgrade pads the file and sends an erase command. It then
 * streams the file in 60-byte program packets, streams it again as verify packets, and sends an
 * end command. Each command is written through IROTG, and the calling thread then waits on a
 * one-slot queue that onDeviceRawData fills from incoming data. A reply counts as success only
 * when its first two bytes are zero. Progress is posted to the main thread and spans both passes,
 * so programming reports 0–50 and verifying 50–100.
 */
package com.mitalor.okux.view.about

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.lorbevik.ir.IROTG
import com.lorbevik.ir.codec.UsbHostManager
import com.mitalor.okux.model.callback.OtaDataListener
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.UByte

object OtaUpgradeManager {
    private const val TAG = "OtaUpgradeManager"

    private const val CMD_IAP_ERASE: Byte = 0x81.toByte()
    private const val CMD_IAP_PROM: Byte = 0x80.toByte()
    private const val CMD_IAP_VERIFY: Byte = 0x82.toByte()
    private const val CMD_IAP_END: Byte = 0x83.toByte()
    /**
     * Payload bytes per program or verify packet; with the 4-byte header, a full packet is 64
     * bytes.
     */
    private const val PACKET_SIZE = 60

    private var usbHostManager: UsbHostManager? = null
    private var mbinFilePath = ""
    /**
     * Running count of acknowledged bytes across both passes, reset for each upgrade; it is the
     * numerator of the progress percentage.
     */
    private var mflashAddr = 0
    /**
     * Gates onDeviceRawData, which discards everything until an upgrade has passed its file check.
     */
    private var isStartOTA = false
    private var progressListener: OtaDataListener? = null

    fun setProgressListener(listener: OtaDataListener?) {
        progressListener = listener
    }

    /**
     * Holds at most one pending reply; offer drops any further reply while one is still
     * unconsumed.
     */
    private val responseQueue = java.util.concurrent.ArrayBlockingQueue<ByteArray>(1)
    private var eraseFlash = false
    private var nextPackage = false
    private var isStarteraseFlash = false
    private var progressDialog: ProgressDialog? = null
    private lateinit var context: Context

    fun init(context: Context, usbHostManager: UsbHostManager) {
        this.context = context
        this.usbHostManager = usbHostManager
    }


    fun doOtaUpgrade(binFilePath: String): Boolean {
        // Fails before touching any state when init has not been called.
        if (usbHostManager == null) {
            return false
        }
        val binFile = File(binFilePath)
        if (!binFile.exists()) {
            Log.e(TAG, "bin文件不存在: $binFilePath")
            return false
        }
        mflashAddr = 0
        mbinFilePath = binFilePath

        isStartOTA = true

        var binData = binFile.readBytes()

        // The image is padded with 0xFF to a multiple of 4; e.g. a 4101-byte file has 4101 % 4 =
        // 1, so 3 bytes are added for 4104.
        if (binData.size % 4 != 0) {
            val temcount = 4 - binData.size % 4
            val padding = ByteArray(temcount) { 0xff.toByte() }
            binData += padding
        }

        Log.i(TAG, "开始OTA升级，文件长度: ${binData.size} 字节")

        // The steps stop at the first failure and return false.
        if (!eraseFlash(0)) {
            Log.e(TAG, "擦除失败")
            return false
        }

        if (!programFlash(binData)) {
            Log.e(TAG, "编程失败")
            return false
        }

        if (!VERIFYOta(binData)) {
            Log.e(TAG, "校验失败")
            return false
        }

        // The end command's reply does not affect the returned value.
        endOta()

        Log.i(TAG, "OTA升级流程完成")
        return true
    }

    fun eraseFlash(startAddr: Int = 0): Boolean {
        // Clears any stale reply so that the poll below only sees the answer to this command.
        responseQueue.clear()

        // Frame layout: command, the value 2, then the address as two little-endian bytes; e.g.
        // 0x1234 goes out as 0x34, 0x12.
        val eraseCmd = arrayListOf<UByte>(
            CMD_IAP_ERASE.toUByte(),
            2.toUByte(),
            (startAddr and 0xFF).toUByte(),
            (startAddr shr 8 and 0xFF).toUByte()
        )

        IROTG.getInstance().writeData(usbHostManager!!, eraseCmd)
        Log.e(TAG, "擦除FLASH，值: ${eraseCmd.joinToString()}")

        // Blocks up to 2 s; a timeout gives null and thus false.
        val response = responseQueue.poll(2, TimeUnit.SECONDS)


        val isSuccess = response != null && response.size >= 2 &&
                response[0] == 0.toByte() && response[1] == 0.toByte()

        Log.i(TAG, "擦除FLASH返回: ${response?.joinToString()}")
        return isSuccess
    }

    fun programFlash(binData: ByteArray): Boolean {
        val usbHostManager = usbHostManager ?: return false

        val length = binData.size
        var packageNum = 0
        var currentAddr = 0

        while (packageNum < binData.size) {
            // The last packet carries the remainder: a 130-byte image goes out as 60, 60 and 10
            // bytes at addresses 0, 60 and 120.
            val packageSize = minOf(PACKET_SIZE, binData.size - packageNum)
            val packageCommand = arrayListOf<UByte>()
            packageCommand.add(CMD_IAP_PROM.toUByte())
            packageCommand.add(packageSize.toUByte())
            // Only two address bytes are sent, so addresses at or above 65536 wrap to their low 16
            // bits.
            packageCommand.add((currentAddr and 0xFF).toUByte())
            packageCommand.add((currentAddr shr 8 and 0xFF).toUByte())

            for (i in 0 until (packageSize)) {
                packageCommand.add(binData[packageNum + i].toUByte())
            }

            IROTG.getInstance().writeData(usbHostManager, packageCommand)

            // Waits up to 1 s; each packet must be acknowledged before the next one is sent.
            val response = responseQueue.poll(1, TimeUnit.SECONDS)
            if (response == null || response.size < 2 || response[0] != 0.toByte() || response[1] != 0.toByte()) {
                Log.e(TAG, "编程FLASH失败，返回: ${response?.joinToString()}")
                return false
            }

            packageNum += packageSize
            currentAddr += packageSize

            // 编程和校验共用进度，总量为文件长度的两倍
            mflashAddr += packageSize

            // The posted block reads mflashAddr when it runs, not when it is posted, so a report
            // may show a later count. E.g. for a 120-byte image, after the first packet progress
            // is 60*100/240 = 25.
            Handler(Looper.getMainLooper()).post {
                var progress = (mflashAddr * 100) / (binData.size * 2)

                Log.e("OtaUpgradeManager", "进度:$progress  mflashAddr:$mflashAddr  mbinsize:${(length * 2)}")
                progressListener?.onProgress(progress)
            }
        }

        Log.i(TAG, "已完成FLASH编程")
        return true
    }

    fun VERIFYOta(binData: ByteArray): Boolean {
        val usbHostManager = usbHostManager ?: return false

        val length = binData.size
        var packageNum = 0
        var currentAddr = 0

        // Same framing and addressing as programFlash but with the verify command, so the whole
        // image is sent a second time.
        while (packageNum < binData.size) {
            val packageSize = minOf(PACKET_SIZE, binData.size - packageNum)
            val packageCommand = arrayListOf<UByte>()
            packageCommand.add(CMD_IAP_VERIFY.toUByte())
            packageCommand.add(packageSize.toUByte())
            packageCommand.add((currentAddr and 0xFF).toUByte())
            packageCommand.add((currentAddr shr 8 and 0xFF).toUByte())

            for (i in 0 until (packageSize)) {
                packageCommand.add(binData[packageNum + i].toUByte())
            }

            IROTG.getInstance().writeData(usbHostManager, packageCommand)

            val response = responseQueue.poll(1, TimeUnit.SECONDS)
            if (response == null || response.size < 2 || response[0] != 0.toByte() || response[1] != 0.toByte()) {
                Log.e(TAG, "校验FLASH失败，返回: ${response?.joinToString()}")
                return false
            }

            packageNum += packageSize
            currentAddr += packageSize

            // The count continues from the programming pass, so the final packet reaches 100; e.g.
            // 240*100/240 for a 120-byte image.
            mflashAddr += packageSize
            Handler(Looper.getMainLooper()).post {
                var progress = (mflashAddr * 100) / (binData.size * 2)
                Log.e(
                    "OtaUpgradeManager",
                    "进度:$progress  mflashAddr:$mflashAddr  mbinsize:${(length * 2)}"
                )
                progressListener?.onProgress(progress)
            }
        }

        Log.i(TAG, "已完成FLASH校验")
        return true
    }

    fun endOta(): Boolean {
        val usbHostManager = usbHostManager ?: return false
        // Fixed frame: end command, the value 2 and a zero address.
        val packageCommand = arrayListOf<UByte>(
            CMD_IAP_END.toUByte(),
            0x02.toUByte(),
            0x00.toUByte(),
            0x00.toUByte()
        )

        IROTG.getInstance().writeData(usbHostManager, packageCommand)


        val response = responseQueue.poll(1, TimeUnit.SECONDS)
        if (response == null || response.size < 2 || response[0] != 0.toByte() || response[1] != 0.toByte()) {
            Log.e(TAG, "编程FLASH失败，返回: ${response?.joinToString()}")
            return false
        }
        return true
    }

    fun onDeviceRawData(data: ByteArray) {
        if (!isStartOTA) {
            return
        }
        // Logs each byte as an unsigned value so bytes above 0x7F do not print as negative.
        val mInfo = StringBuilder()
        for (b in data) {
            mInfo.append(b.toUByte().toString() + " ,")
        }
        Log.i(TAG, "   data.size=${data.size} ---${mInfo}")

        // Shorter chunks are only logged, so the waiting command keeps waiting or times out.
        if (data.size >= 2) {
            responseQueue.offer(data)
        }
    }
}
