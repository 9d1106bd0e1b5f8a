/*
 * Turns a timing pattern into either a direct ConsumerIrManager transmit or a framed, chunked USB
 * write, and drives the dongle's learn mode through UsbHostManager.isLearning. The shared instance
 * is built with no context, so initApp or hasInnerOtg must run before sendIrDataToInnerOtg, which
 * otherwise returns without sending. A multi-chunk USB send keeps its chunks in tempData and its
 * position in tempIndex on this instance, which is handed to UsbChunkWriteTask, so only one
 * chunked send runs at a time.
 */
package com.lorbevik.ir

import android.content.Context
import android.hardware.ConsumerIrManager
import app.otg.timer.UsbChunkWriteTask
import com.lorbevik.ir.codec.PairCodec
import com.lorbevik.ir.codec.UsbHostManager
import java.util.Timer

/**
 * Sends IR timing patterns (alternating on/off durations in µs) through the phone's own emitter
 * or the USB dongle, starts and stops learning on the dongle, and packs patterns for BLE products.
 *
 * Frames written to the dongle, beside the FC/FB/F9 commands of UsbHostManager and the OTA code:
 * - IR send: FE FE FE FE, carrier in kHz, 2-byte big-endian length, then PairCodec's bytes;
 *   written in 64-byte chunks, one per timer tick when the frame needs more than one.
 * - learn start FD FD FD FD 01, learn stop FD FD FD FD 00; the learned code comes back as the
 *   FE frame that UsbHostManager parses while isLearning is set.
 */
class IROTG(private var context: Context?) {
    /** Chunks of the frame being written, the next one to write, and the timer writing them. */
    var tempData: List<ArrayList<UByte>> = emptyList()
    var tempIndex = 0
    lateinit var timer: Timer

    fun initApp(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * True when the phone has an IR emitter. The context is kept for later sends when initApp
     * has not run yet.
     */
    fun hasInnerOtg(context: Context): Boolean {
        if (this.context == null) this.context = context.applicationContext
        val ir = context.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager?
        return ir != null && ir.hasIrEmitter()
    }

    @JvmOverloads
    fun sendIrDataToInnerOtg(pattern: IntArray, freq: Int = DEFAULT_FREQ) {
        // Returns without sending when no context was stored or the service is missing; freq is in
        // Hz, so 38000 is a 38 kHz carrier.
        val ir = context?.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager? ?: return
        ir.transmit(freq, pattern)
    }

    @JvmOverloads
    fun sendIRDataToExternalDevice(usb: UsbHostManager?, pattern: Array<Int>, freq: Int = DEFAULT_FREQ) {
        if (usb == null) return
        val zip = PairCodec().encode(pattern)
        // The carrier goes in whole kHz by integer division, e.g. 38000 gives 38 and 36700 gives
        // 36; the two length bytes carry the low 16 bits of the codec size, e.g. 300 gives 01 2C.
        val frame = arrayListOf<UByte>(0xFEu, 0xFEu, 0xFEu, 0xFEu, (freq / 1000).toUByte(),
            (zip.size shr 8).toUByte(), zip.size.toUByte())
        frame.addAll(zip)
        val chunks = frame.chunked(CHUNK_SIZE) { ArrayList(it) }
        // A send still in progress is abandoned for the new one.
        if (::timer.isInitialized) timer.cancel()
        tempIndex = 0
        // With the 7 header bytes, a codec output of up to 57 bytes fits one 64-byte chunk and is
        // written at once; 100 bytes makes a 107-byte frame, split 64 + 43 and sent on the timer.
        if (chunks.size == 1) {
            usb.write(chunks[0])
            return
        }
        tempData = chunks
        timer = Timer()
        timer.schedule(UsbChunkWriteTask(usb, this), 0, CHUNK_PERIOD_MS)
    }

    /** The PairCodec form of a pattern, which the BLE products take inside their own packets. */
    fun getZipDataForBLE(pattern: Array<Int>): ArrayList<UByte> = ArrayList(PairCodec().encode(pattern).asList())

    fun registerDiyLearner(usb: UsbHostManager?, listener: UsbHostManager.DiyListener) {
        usb?.registerDiyListener(listener)
    }

    fun unregisterDiyLearner(usb: UsbHostManager?, listener: UsbHostManager.DiyListener) {
        usb?.unregisterDiyListener(listener)
    }

    fun startLearnIr(usb: UsbHostManager?) {
        if (usb == null) return
        // The flag is raised before the start command goes out, so a reply arriving right after it
        // is already parsed as a learned code.
        usb.isLearning = true
        usb.write(learnCommand(1u))
    }

    fun stopLearnIr(usb: UsbHostManager?) {
        if (usb == null) return
        usb.isLearning = false
        usb.write(learnCommand(0u))
    }

    fun writeData(usb: UsbHostManager?, data: ArrayList<UByte>) {
        usb?.write(data)
    }

    fun getDeviceSN(usb: UsbHostManager?) {
        usb?.getDeviceSN(usb)
    }

    private fun learnCommand(on: UByte) = arrayListOf<UByte>(0xFDu, 0xFDu, 0xFDu, 0xFDu, on)

    companion object {
        private const val DEFAULT_FREQ = 38000
        private const val CHUNK_SIZE = 64
        private const val CHUNK_PERIOD_MS = 20L

        // The JvmName keeps the property's Java getter from clashing with getInstance().
        @get:JvmName("instanceRef")
        val instance: IROTG by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IROTG(null) }

        @JvmStatic
        fun getInstance(): IROTG = instance
    }
}
