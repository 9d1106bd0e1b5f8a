/*
 * A timer task that writes one chunk of otg.tempData over USB on each run and then advances
 * otg.tempIndex. After the last chunk it cancels otg.timer and resets the index.
 */
package app.otg.timer

import com.lorbevik.ir.IROTG
import com.lorbevik.ir.codec.UsbHostManager
import java.util.TimerTask

/**
 * 作用 按照分割的帧片段写出
 */
class UsbChunkSendTask(
    private val usbManager: UsbHostManager,
    private val otg: IROTG
) : TimerTask() {
    override fun run() {
        val arr = otg.tempData[otg.tempIndex]
        usbManager.write(arr)
        otg.tempIndex++
        if (otg.tempIndex == otg.tempData.size) {
            otg.timer.cancel()
            otg.tempIndex = 0
        }
    }

}
