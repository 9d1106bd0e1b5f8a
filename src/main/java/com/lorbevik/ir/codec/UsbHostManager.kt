/*
 * Manages a USB host link to an infrared device. It finds an attached device that passes the
 * check, requests permission, opens interface 0 and runs a background read loop over its bulk
 * endpoints. onStart registers the permission and attach/detach receivers and creates the Handler,
 * so it must run before any read thread posts messages; onStop unregisters them.
 * requestDevicePermission reaches openDevice either directly or through grantReceiver, and
 * openDevice starts a CommunicationRunnable thread and sends a four-byte authorization request.
 * The read loop parses framed replies into device identity, version text, learned IR timings or
 * raw packets, and posts them as numbered messages that MyHandler dispatches to the listeners.
 */
package com.lorbevik.ir.codec

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.Toast
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Instances come only from Builder because the constructor is private; Builder.create copies the
 * listeners, identity strings and read rate into the new manager.
 */
class UsbHostManager private constructor(private val context: Context) {
    /**
     * When true, the read loop treats FE-framed replies as learned IR data with a two-byte
     * big-endian length; when false, it collects them as test packets with a four-byte
     * little-endian length.
     */
    internal var isLearning = false
    /**
     * Holds the latest outgoing frame; write replaces its contents under lock and write2 sends it.
     */
    private val sendBuffer = arrayListOf<UByte>()
    private val lock = Any()
    /**
     * Set only by Builder.create; when true, every received chunk is also posted as message 3
     * before any framing is parsed.
     */
    internal var isNeedOrgReadData = false
        private set

    /**
     * A 16 KiB receive buffer used by the read thread; it is replaced with a fresh array after
     * each non-empty read and zero-filled on detach while a listener is set.
     */
    private var readBuffer = ByteArray(1024 * 16)
    private var connectionListener: ConnectionListener<*>? = null
    private var usbValidCheckInterface: UsbValidCheckInterface? = null
    var diyListening: DiyListener? = null

    private var device: UsbDevice? = null
    /**
     * Written by the read thread when an FA or FC identification reply arrives, and reset to
     * unkown on detach.
     */
    var deviceIdentify : DeviceIdentify = DeviceIdentify.unkown

    /**
     * The identification bytes as decimal text joined without a separator, e.g. bytes 2 and 0xAA
     * give "2170"; cleared in onStop.
     */
    var originaldeviceIdentify = ""

    private var communicationRunnable: CommunicationRunnable? = null
    private var handler: MyHandler? = null
    /**
     * Upper bound on permission re-requests after a denial; currentCount counts them and
     * stopCommunication resets it to 0.
     */
    var maxRequestPermissionTryCount = 3
    internal var currentCount = 0

    /**
     * True while an FC authorization request awaits its reply; each empty read then resends the
     * request, up to three times as counted by authorRetryCount.
     */
    private var authorPending = false
    private var authorRetryCount = 0

    /**
     * Reads per second, which sets the pause between polls; Builder.create overwrites this default
     * with its own value, 5 unless changed.
     */
    internal var readWriteRate = 10

    /**
     * Identity strings copied from Builder.setIndentify and readable by callers; only create can
     * set them.
     */
    var manufacturer : String? = null
        private set
    var model : String? = null
        private set
    var description : String? = null
        private set
    var version : String? = null
        private set
    var uri : String? = null
        private set
    var serial : String? = null
        private set

    /**
     * Version text decoded from a 15-byte FB reply; empty until one arrives and cleared on detach.
     */
    var OTGVersion = ""
        private set
    /**
     * Product id of the device most recently passed to isDeviceValid, which findUsbDevice may call
     * for several devices; the read loop skips its pause when this equals 0x0100.
     */
    private var productId = -1
    /**
     * Accepts a device by delegating to usbValidCheckInterface, or accepts every device when none
     * is set; the vendor and product id match only sets isMFITestDevice and never changes the
     * result.
     */
    private fun isDeviceValid(device: UsbDevice): Boolean {
        Log.e("连接", "productId: ${device.productId}")
        this.productId = device.productId
        if ((device.vendorId == 0x045C && device.productId == 0x0131) ||
            (device.vendorId == 0x045C && device.productId == 0x0132)
        ) {
            isMFITestDevice = true
            return if (usbValidCheckInterface != null) {
                usbValidCheckInterface!!.isUsbValid(device)
            } else {
                true
            }
        } else {
            isMFITestDevice = false
            return if (usbValidCheckInterface != null) {
                usbValidCheckInterface!!.isUsbValid(device)
            } else {
                true
            }
        }
    }
    /**
     * 监听
     */
    inner class CommunicationRunnable internal constructor(
        mEndpointIn: UsbEndpoint,
        mEndpointOut: UsbEndpoint,
        mConnection: UsbDeviceConnection,
        mUsbInterface: UsbInterface
    ) : Runnable {

        private val endpointIn = mEndpointIn

        private val endpointOut = mEndpointOut

        private val connection = mConnection

        private val usbInterface = mUsbInterface

        /**
         * Cleared by close; run checks it once per pass, so the thread stops only after the
         * current bulkTransfer (up to 500 ms) and the pause finish.
         */
        private val running = AtomicBoolean(true)
        private val hexChars = "0123456789ABCDEF".toCharArray()
        /**
         * True from an FE header until write2 clears it; while set, every incoming chunk is
         * appended to learnBuffer.
         */
        private var receivingPacket = false
        /**
         * Payload byte count announced by the latest FE header.
         */
        private var expectedLength = 0
        /**
         * Payload bytes of the packet in progress, starting after the header.
         */
        private var learnBuffer: ArrayList<Byte> = arrayListOf()
        private var learnedBytes = ArrayList<Byte>()
        /**
         * True while a learned-data packet spans several reads, so later chunks are appended
         * before parsing is tried again.
         */
        var isParseLearing = false

        /**
         * Turns the finished learned buffer into 32-bit little-endian durations. Each byte below
         * 255 closes a value equal to 16 times that byte plus 4080 for each preceding 255 byte.
         * For example, FF 10 gives 4080 + 16*16 = 4336, emitted as F0 10 00 00. Nothing happens
         * until the buffer size equals expectedLength; then the result is posted as message 4.
         */
        fun parseLearnedData() {
            if (expectedLength == learnBuffer.size) {
                learnedBytes = arrayListOf()
                val scale = 4080
                var st1 = 0
                var content = ""
                var content2 = ""
                var str = ""
                for (i in learnBuffer.indices) {
                    content = content + learnBuffer[i].toUByte().toString() + " ,"
                    if (learnBuffer[i].toUByte().toInt() < 255) {
                        val st2 = learnBuffer[i].toUByte().toInt()
                        val curentLength = st1 + st2 * 16
                        content2 = content2 + curentLength + " ,"
                        st1 = 0
                        // little-endian 4 bytes
                        learnedBytes.addAll(
                            byteArrayOf(
                                (curentLength and 0xFF).toByte(),
                                (curentLength shr 8 and 0xFF).toByte(),
                                (curentLength shr 16 and 0xFF).toByte(),
                                (curentLength shr 24 and 0xFF).toByte()
                            ).toList()
                        )
                    } else {
                        // A 255 byte emits nothing itself; it carries 255*16 into the next byte
                        // below 255.
                        st1 += scale
                    }
                }
                for (i in learnedBytes.indices) {
                    str = str + learnedBytes[i].toUByte().toString() + " ,"
                }

                // Clearing the flag lets the next FE header start a new learned packet.
                isParseLearing = false
                postMessage(4, learnedBytes.toByteArray())
            }
        }

        /**
         * Two hex digits per byte, high nibble first; e.g. 0x3C becomes "3C".
         */
        fun bytesToHex(bytes: ByteArray): String {
            val hexChars = CharArray(bytes.size * 2)
            for (j in bytes.indices) {
                val v = bytes[j].toInt() and 0xFF
                hexChars[j * 2] = this.hexChars[v ushr 4]
                hexChars[j * 2 + 1] = this.hexChars[v and 0x0F]
            }
            return String(hexChars)
        }
        fun close() {
            running.set(false)
        }

        /**
         * Polls the IN endpoint with a 500 ms timeout. On data, it copies the filled bytes and
         * runs each frame check in turn, so one chunk can feed several messages. On timeout or
         * error, it posts message 1 and may resend the authorization request.
         */
        override fun run() {
            while (running.get()) {
                val length = connection.bulkTransfer(endpointIn, readBuffer, readBuffer.size, 500)
                if (length > 0) {
                    val data = ByteArray(length)
                    System.arraycopy(readBuffer, 0, data, 0, length)
                    // Six-byte replies carry identification: four marker bytes, then two id bytes.
                    if (length == 6)
                    {
                        if (data[0].toUByte().toInt() == 0xFA &&
                            data[1].toUByte().toInt() == 0xFA &&
                            data[2].toUByte().toInt() == 0xFA &&
                            data[3].toUByte().toInt() == 0xFA
                        ) {
                            originaldeviceIdentify = "${data[4].toUByte().toInt()}" + "${data[5].toUByte().toInt()}"
                            deviceIdentify = DeviceIdentify.d32X035
                        }
                        // FC x4 answers the FC request sent in openDevice, so the pending retry
                        // state is reset whatever the id bytes are.
                        if (data[0].toUByte().toInt() == 0xFC &&
                            data[1].toUByte().toInt() == 0xFC &&
                            data[2].toUByte().toInt() == 0xFC &&
                            data[3].toUByte().toInt() == 0xFC
                        ) {
                            val sendDa = arrayListOf<UByte>()
                            sendDa.add(0xFA.toByte().toUByte())
                            sendDa.add(0xFA.toByte().toUByte())
                            sendDa.add(0xFA.toByte().toUByte())
                            sendDa.add(0xFA.toByte().toUByte())
                            authorPending = false
                            authorRetryCount = 0
                            // Bytes 2, 0xAA mark d571 with identity "2170"; bytes 112, 1 mark d552
                            // with identity "112" only; other pairs leave the identity unchanged.
                            if (data[4].toUByte().toInt() == 2 && data[5].toUByte().toInt() == 0xAA)
                            {

                                /**
                                 * D571 设备授权
                                 */
                                deviceIdentify = DeviceIdentify.d571
                                originaldeviceIdentify = "${data[4].toUByte().toInt()}" + "${data[5].toUByte().toInt()}"
                            }else if(data[4].toUByte().toInt() == 112 && data[5].toUByte().toInt() == 1)
                            {

                                deviceIdentify = DeviceIdentify.d552
                                originaldeviceIdentify = "${data[4].toUByte().toInt()}"
                            }
                        }
                    }
                    // FB-framed replies answer getDeviceSN; message 7 is posted for any length
                    // above 4, and it carries the previous OTGVersion unless the reply is exactly
                    // 15 bytes.
                    if (length > 4 && data[0].toUByte().toInt() == 0xFB && data[1].toUByte().toInt() == 0xFB && data[2].toUByte().toInt() == 0xFB && data[3].toUByte().toInt() == 0xFB ) {
                        if (length == 15)
                        {
                            // Bytes 4 to 9 and 13 are read as characters, while bytes 10 to 12 and
                            // 14 are appended as signed decimal numbers, so 0xFF appears as "-1".
                            val st1 = "${data[4].toUByte().toInt().toChar()}${data[5].toUByte().toInt().toChar()}${data[6].toUByte().toInt().toChar()}${data[7].toUByte().toInt().toChar()}${data[8].toUByte().toInt().toChar()}${data[9].toUByte().toInt().toChar()}"
                            val st2 = data[13].toUByte().toInt().toChar()
                            OTGVersion = "$st1${data[10]}${data[11]}${data[12]}$st2${data[14]}"
                        }
                        postMessage(7, OTGVersion)
                    }

                    // The raw copy goes out before parsing, so listeners see every chunk, headers
                    // included.
                    if (isNeedOrgReadData) {
                        postMessage(3, data)
                    }
                    if (isLearning) {
                        if (isParseLearing) {
                            for (i in data.indices) {
                                learnBuffer.add(data[i])
                            }
                            parseLearnedData()
                        } else {
                            // Learned-data header: FE x4, a big-endian 16-bit length in bytes 4
                            // and 5, then payload; e.g. 01 20 means 288 bytes. Headerless chunks
                            // that arrive while not mid-packet are dropped.
                            if (length > 7 &&
                                data[0].toUByte().toInt() == 0xFE &&
                                data[1].toUByte().toInt() == 0xFE &&
                                data[2].toUByte().toInt() == 0xFE &&
                                data[3].toUByte().toInt() == 0xFE
                            ) {
                                expectedLength =
                                    data[4].toUByte().toInt() * 256 + data[5].toUByte().toInt()
                                learnBuffer = arrayListOf()
                                for (i in 6 until length) {
                                    learnBuffer.add(data[i])
                                }
                                // A header chunk that already holds the whole payload is parsed at
                                // once; otherwise later chunks are appended.
                                if (expectedLength == learnBuffer.size) {
                                    parseLearnedData()
                                } else {
                                    isParseLearing = true  // waiting remain part of learned data
                                }
                            }
                        }
                    } else {
                        if (!receivingPacket) {
                            // Test-packet header: FE x4, a little-endian 32-bit length in bytes 4
                            // to 7, then payload; e.g. 10 02 00 00 means 16 + 2*256 = 528 bytes.
                            if (length > 8 &&
                                data[0].toUByte().toInt() == 0xFE &&
                                data[1].toUByte().toInt() == 0xFE &&
                                data[2].toUByte().toInt() == 0xFE &&
                                data[3].toUByte().toInt() == 0xFE
                            ) {
                                expectedLength =
                                    data[4].toUByte().toInt() + data[5].toUByte()
                                        .toInt() * 256 + data[6].toUByte()
                                        .toInt() * 65536 + data[7].toUByte()
                                        .toInt() * 16777216
                                learnBuffer = arrayListOf()
                                for (i in 8 until length) {
                                    learnBuffer.add(data[i])
                                }
                                // The header chunk's own payload is not compared with
                                // expectedLength, so completion is checked only when a later chunk
                                // arrives.
                                receivingPacket = true
                            }

                        } else {
                            for (i in 0 until length) {

                                learnBuffer.add(data[i])
                            }
                            // Message 6 goes only to diyListening; receivingPacket stays set, so
                            // further chunks keep appending until the next write2.
                            if (expectedLength == learnBuffer.size) {
                                isParseLearing = false
                                postMessage(6, learnBuffer.toByteArray())
                            }

                        }
                    }
                    readBuffer = ByteArray(1024 * 16)
                } else {
                    // Message 1 has no case in MyHandler, so it is dropped once handled.
                    postMessage(1,"not read data")
                    // After openDevice's first request, up to three more FC requests are sent, one
                    // per empty read; after that, authorPending is cleared and no reply is
                    // awaited.
                    if (authorPending) {
                        if (authorRetryCount < 3) {
                            val sendDa = arrayListOf<UByte>()
                            sendDa.add(0xFC.toByte().toUByte())
                            sendDa.add(0xFC.toByte().toUByte())
                            sendDa.add(0xFC.toByte().toUByte())
                            sendDa.add(0xFC.toByte().toUByte())

                            write(sendDa)
                            authorPending = true
                            authorRetryCount++
                        } else {
                            authorPending = false
                        }
                    }
                }



                // The pause is 1000 / readWriteRate - 10 ms, e.g. 190 ms at the Builder default of
                // 5.
                if (productId != 0x0100) {
                    try {
                        Thread.sleep(1000L / readWriteRate - 10)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
            // The interface and connection are released on the read thread after the loop ends, so
            // stopCommunication returns before the device is closed.
            connection.releaseInterface(usbInterface)
            connection.close()
        }

        /**
         * Runs on the caller's thread, not the read thread. It sends the whole sendBuffer in one
         * bulk transfer with a 100 ms timeout, then posts message 2 with the sent bytes whatever
         * the transfer returned.
         */
        internal fun write2() {
            if (sendBuffer.isNotEmpty()) {
                // Sending resets both reassembly flags, so any partly received packet is abandoned
                // and the next FE header starts afresh.
                isParseLearing = false
                receivingPacket=false
                val length = sendBuffer.size
                val sb = StringBuffer()
                val orgData = ByteArray(length)
                sb.append("[")
                for (i in 0 until length) {
                    sb.append(sendBuffer[i].toInt().toString() + ",")
                    orgData[i] = sendBuffer[i].toByte()
                }
                connection.bulkTransfer(
                    endpointOut,
                    orgData,
                    orgData.size,
                    100
                )
                sb.append("]")
                Log.i("IROTG", "Send Data-----$sb")
                postMessage(2, orgData)
            }
        }

        /**
         * Depends on the handler created in onStart; the message is delivered on the thread whose
         * Looper that Handler uses.
         */
        fun postMessage(what: Int, data: Serializable) {
            val msg = handler!!.obtainMessage(what, data)
            handler!!.sendMessage(msg)
        }
    }

    /**
     * Saves the device for the detach receiver and the retry check, then opens it at once if
     * permission is held; otherwise the answer arrives through grantReceiver.
     */
    private fun requestDevicePermission(device: UsbDevice) {
        this.device = device
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        if (usbManager.hasPermission(device)) {
            openDevice(device)
        } else {
            Log.i("UsbHostManager", "权限请求 +${Date().time}")
            // From Android 12, a PendingIntent must declare mutability. FLAG_MUTABLE lets the
            // system add the device and grant extras, and the package keeps the intent explicit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                usbManager.requestPermission(
                        device,
                        PendingIntent.getBroadcast(
                                context,
                                0,
                                Intent("BuildConfig.GRANT_USB").setPackage(context.packageName),
                                PendingIntent.FLAG_MUTABLE
                        )
                )
            } else {
                usbManager.requestPermission(
                        device,
                        PendingIntent.getBroadcast(
                                context,
                                0,
                                Intent("BuildConfig.GRANT_USB"),
                                0
                        )
                )
            }
        }
    }

    /**
     * Returns the first device in the manager's map that isDeviceValid accepts, and calls
     * onUsbUnAttach when none is found; each check also updates productId and isMFITestDevice.
     */
    fun findUsbDevice(): UsbDevice? {
        var targetUsbDevice: UsbDevice? = null
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val usbList = usbManager.deviceList
        val usbIte = usbList.values.iterator()
        while (usbIte.hasNext()) {
            val usbDevice = usbIte.next()
            if (isDeviceValid(usbDevice)) {
                targetUsbDevice = usbDevice
                break
            }
        }

        if (targetUsbDevice == null) {
            connectionListener?.onUsbUnAttach()
        }
        return targetUsbDevice
    }

    /**
     * Uses interface 0 and keeps the last IN and the last OUT endpoint it finds; without both, it
     * reports getEndpointFailed and stops.
     */
    private fun openDevice(device: UsbDevice) {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        var endpointIn: UsbEndpoint? = null
        var endpointOut: UsbEndpoint? = null
        val usbInterface = device.getInterface(0)

        for (j in 0 until usbInterface.endpointCount) {
            val usbEndpoint = usbInterface.getEndpoint(j)
            if (usbEndpoint.direction == UsbConstants.USB_DIR_IN) {
                endpointIn = usbEndpoint
            }
            if (usbEndpoint.direction == UsbConstants.USB_DIR_OUT) {
                endpointOut = usbEndpoint
            }
        }
        if (endpointIn == null || endpointOut == null) {
            connectionListener?.getEndpointFailed()
            return
        }

        // A null connection is reported and shown as a toast only when a listener is set, and the
        // method then ends without starting a thread.
        val connection = usbManager.openDevice(device)
        if (connection == null) {
            if (connectionListener != null) {
                Log.i(TAG, "打开设备失败")
                connectionListener?.openDeviceFailed()
                Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show()
            }
        }
        Log.i("Thread conn","openDevice ： ${Thread.currentThread()}  || connection=$connection")
        if (connection != null) {

            // Claims with force set, so a kernel driver holding the interface is detached first.
            val claimResult = connection.claimInterface(usbInterface, true)
            if (claimResult) {
                Log.i("Thread conn","claimResult")
                // Stopping any earlier thread first means only the new runnable receives write2
                // calls; the old one closes its own connection when its loop ends.
                stopCommunication()
                Log.i(TAG, "开启线程 ${Date().time}")
                // 先生成 runnable 再启动
                communicationRunnable =
                    CommunicationRunnable(endpointIn, endpointOut, connection, usbInterface)
                Thread(communicationRunnable).start()
                // The FC authorization request is sent and authorPending set only when a listener
                // exists; the read loop's retries depend on authorPending.
                if (connectionListener != null) {
                        val sendDa = arrayListOf<UByte>()
                        sendDa.add(0xFC.toByte().toUByte())
                        sendDa.add(0xFC.toByte().toUByte())
                        sendDa.add(0xFC.toByte().toUByte())
                        sendDa.add(0xFC.toByte().toUByte())
                        write(sendDa)
                        authorPending = true
                    connectionListener?.connectDeviceSuccess()
                }
                Log.e("连接","MFITestDeviceswitch: $mfiTestDeviceSwitch   isMFITestDevice :$isMFITestDevice")
            }else{
                Log.i("Thread conn","claimResult false")
                connectionListener?.claimInterfaceFailed()
            }
        }
    }
    /**
     * 获取SN
     */
    fun getDeviceSN(mUsbHostManager:UsbHostManager){
        // Sends FB x4 through the given manager; the read loop decodes the reply into OTGVersion
        // and posts it as message 7.
        val sendDa = arrayListOf<UByte>()
        sendDa.add(0xFB.toByte().toUByte())
        sendDa.add(0xFB.toByte().toUByte())
        sendDa.add(0xFB.toByte().toUByte())
        sendDa.add(0xFB.toByte().toUByte())
        mUsbHostManager.write(sendDa)
    }
    /**
     * Handles the permission answer. A grant opens the device from the intent. A denial calls
     * onPermissionUnGrant and re-requests until currentCount reaches maxRequestPermissionTryCount,
     * e.g. three retries with the default.
     */
    private val grantReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            Log.i(TAG, "mUsbGrantReceiver intent :" + intent.action)
            if ("BuildConfig.GRANT_USB" == intent.action) {
                val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                Log.i(TAG, "授权的结果为 : onReceive granted:$granted   +、、、+${usbDevice?.deviceName}")
                if (granted) {
                    Log.i(TAG, "device=$usbDevice")
                    if (usbDevice != null) {
                        openDevice(usbDevice)
                    } else {
                        connectionListener?.onUsbUnAttach()
                    }
                } else {
                    connectionListener?.onPermissionUnGrant()
                    if (device != null && currentCount < maxRequestPermissionTryCount) {
                        currentCount++
                        if (usbDevice != null) {
                            requestDevicePermission(usbDevice)
                        }
                    }
                }
            }
        }
    }


    /**
     * On attach, permission is requested for any device isDeviceValid accepts. On detach, the
     * connection state is reset whenever a device is stored, without comparing it with the
     * detached one.
     */
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                if (usbDevice != null && isDeviceValid(usbDevice)) {
                    if (connectionListener != null) {
                        connectionListener?.onUsbAttached()
                    }

                    requestDevicePermission(usbDevice)
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                if (usbDevice != null && device != null) {
                    OTGVersion = ""
                    device = null
                    stopCommunication()
                    deviceIdentify = DeviceIdentify.unkown
                    // The switch toggle, the protocolNode reset and the buffer wipe run only when
                    // a listener is set.
                    if (connectionListener != null) {
                        connectionListener?.onUsbDetached()
                        mfiTestDeviceSwitch = !mfiTestDeviceSwitch
                        protocolNode = 0
                        readBuffer.fill(0)
                    }
                }
            }
        }
    }

    /**
     * Closes the current thread and resets the retry count before searching again, so permission
     * is requested afresh.
     */
    fun onReStart() {
        stopCommunication()
        val usbDevice = findUsbDevice()
        if (usbDevice != null) {
            requestDevicePermission(usbDevice)
        }
    }
    /**
     * Creates the Handler on the calling thread's Looper, so it must run before any read thread
     * posts. It does nothing once currentCount has reached maxRequestPermissionTryCount.
     */
    fun onStart() {
        if (currentCount < maxRequestPermissionTryCount) {
            handler = MyHandler(this)
            val grantFilter = IntentFilter("BuildConfig.GRANT_USB")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The grant broadcast comes from this app's own PendingIntent, so it is registered
                // as not exported; the attach/detach receiver below is exported because those
                // broadcasts come from the system.
                context.registerReceiver(grantReceiver, grantFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.registerReceiver(grantReceiver, grantFilter, 0)
                } else {
                    context.registerReceiver(grantReceiver, grantFilter)
                }
            }

            val filter = IntentFilter()
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(usbReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.registerReceiver(usbReceiver, filter, 0)
                } else {
                    context.registerReceiver(usbReceiver, filter)
                }
            }
            val usbDevice = findUsbDevice()
            if (usbDevice != null) {
                requestDevicePermission(usbDevice)
            }
        } else {
            Log.w("USB", "超过最大权限申请次数")
        }
    }

    /**
     * unregisterReceiver throws for a receiver that was never registered, so this must follow an
     * onStart that actually registered both.
     */
    fun onStop() {
        context.unregisterReceiver(grantReceiver)
        context.unregisterReceiver(usbReceiver)
        originaldeviceIdentify = ""
        stopCommunication()
    }

    /**
     * Connection-step callbacks are called directly from the receivers or the caller's thread,
     * while the data callbacks arrive through MyHandler.
     */
    interface ConnectionListener<T> {
        fun onUsbAttached()
        fun onUsbDetached()
        fun onUsbUnAttach()
        fun claimInterfaceFailed()
        fun getEndpointFailed(): Unit?
        fun openDeviceFailed()
        fun connectDeviceSuccess()
        fun onPermissionUnGrant()
        fun onWriteData(data:ByteArray)
        fun onReadOrgData(data:ByteArray)
        fun onReadLearnedIrData(mode:ByteArray)
        fun onError(message:String?)
        fun onGetSN(sn:String)
    }

    /**
     * Receives test packets (message 6) and a copy of learned data (message 4).
     */
    interface DiyListener {
        fun onReadTestIrData(mode:ByteArray)
        fun onReadLearnedIrData(mode:ByteArray)
    }

    /**
     * Optional filter used by isDeviceValid; when it is absent, every device is accepted.
     */
    fun interface UsbValidCheckInterface {
        fun isUsbValid(device: UsbDevice): Boolean
    }

    fun registerDiyListener(listner: DiyListener) {
        this.diyListening = listner
    }

    /**
     * Clears the listener whatever argument is passed.
     */
    fun unregisterDiyListener(listner: DiyListener) {
        this.diyListening = null
    }


    /**
     * Replaces any unsent frame with strs under lock, then sends it at once through the current
     * runnable; with no runnable, the frame is only held until the next write replaces it.
     */
    fun write(strs:ArrayList<UByte>) {
        synchronized(lock) {
            if (sendBuffer.size > 0) {
                sendBuffer.clear()
            }
            sendBuffer.addAll(strs)
        }

        communicationRunnable?.write2()
    }

    /**
     * Only signals the thread to stop; it also resets currentCount so permission can be requested
     * again.
     */
    fun stopCommunication(){
        if (communicationRunnable != null) {
            Log.i(TAG, "关闭线程")
            communicationRunnable!!.close()
        }
        currentCount = 0
    }
    /**
     * Holds the manager weakly, so queued messages do not keep it alive, and ignores messages once
     * it is gone. Messages 2, 3, 4 and 7 go to connectionListener; 4 and 6 go to diyListening.
     */
    class MyHandler(manager: UsbHostManager) : Handler() {
        private val managerRef : WeakReference<UsbHostManager> = WeakReference<UsbHostManager>(manager)
        override fun handleMessage(msg: Message) {
            if(managerRef.get() != null){
                when (msg.what) {
                    2 -> {
                        managerRef.get()!!.connectionListener?.onWriteData(msg.obj as ByteArray)
                    }
                    6 -> {
                        managerRef.get()!!.diyListening?.onReadTestIrData(msg.obj as ByteArray)
                    }


                    3 -> {
                        managerRef.get()!!.connectionListener?.onReadOrgData(msg.obj as ByteArray)
                    }
                    7->{
                        managerRef.get()!!.connectionListener?.onGetSN(msg.obj as String)
                    }
                    4 -> {
                        // Message 4 goes to both the connection listener and the DIY listener.
                        managerRef.get()!!.connectionListener?.onReadLearnedIrData(msg.obj as ByteArray)
                        managerRef.get()!!.diyListening?.onReadLearnedIrData(msg.obj as ByteArray)
                    }
                    else -> {

                    }
                }
            }

        }
    }
    enum class DeviceIdentify {
        unkown,
        d552_old,
        d552,
        d571,
        d32X035
    }

    /**
     * Collects settings for create; readWriteRate starts at 5 from init.
     */
    class Builder(mContext: Context) {
        private val context: Context

        private var readWriteRate: Int
        private var needOrgReadData = false

        private var manufacturer : String? = null
        private var model : String? = null
        private var description : String? = null
        private var version : String? = null
        private var uri : String? = null
        private var serial : String? = null

        private var connectionListener: ConnectionListener<*>? = null
        private var usbValidCheckInterface: UsbValidCheckInterface? = null
        fun create(): UsbHostManager {
            val manager = UsbHostManager(context)

            manager.connectionListener = connectionListener

            manager.usbValidCheckInterface = this.usbValidCheckInterface

            manager.manufacturer = this.manufacturer
            manager.model = this.model
            manager.description = this.description
            manager.version = this.version
            manager.uri = this.uri
            manager.serial = this.serial

            manager.readWriteRate = readWriteRate
            manager.isNeedOrgReadData = needOrgReadData

            return manager
        }

        fun setConnectionListener(listener: ConnectionListener<*>): Builder {
            this.connectionListener = listener
            return this
        }

        fun setIndentify(mManufacturer: String,mModel: String,mDescription: String,mVersion: String,mUri: String,mSerial: String): Builder {
            this.manufacturer = mManufacturer
            this.model = mModel
            this.description = mDescription
            this.version = mVersion
            this.uri = mUri
            this.serial = mSerial
            return this
        }

        fun setNeedOrgReadData(needOrgReadData: Boolean): Builder {
            this.needOrgReadData = needOrgReadData
            return this
        }

        /**
         * Non-positive rates are ignored, which keeps the read loop's 1000 / readWriteRate from
         * dividing by zero.
         */
        fun setReadWriteRate(readWriteRate: Int): Builder {
            if (readWriteRate > 0) {
                this.readWriteRate = readWriteRate
            }
            return this
        }

        fun setUsbValidCheckInterface(checkInterface: UsbValidCheckInterface): Builder {
            usbValidCheckInterface = checkInterface
            return this
        }

        fun setParseInterface(listener: DataParseInterface): Builder {

            return this
        }

        init {
            context = mContext
            readWriteRate = 5
        }
    }

    companion object {
        const val TAG = "UsbHostManager"
    }

    /**
     * Set by isDeviceValid for the matching vendor and product id pair, and only logged in
     * openDevice.
     */
    private var isMFITestDevice = false

    /**
     * Flipped on each detach while a listener is set, and logged in openDevice.
     */
    private var mfiTestDeviceSwitch = true

    /**
     * Reset to 0 on detach.
     */
    private var protocolNode = 0

}
