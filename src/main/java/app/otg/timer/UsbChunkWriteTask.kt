/*
 * A timer task that sends otg.tempData chunk by chunk over USB, one chunk per run, using
 * otg.tempIndex as the cursor shared with its caller.
 */
package app.otg.timer

import com.lorbevik.ir.IROTG
import com.lorbevik.ir.codec.UsbHostManager
import java.util.TimerTask

/**
 *description：USB写 IR的一整个数组的片段式
 */
class UsbChunkWriteTask(private val usbManager: UsbHostManager, private val otg: IROTG) : TimerTask() {


    override fun run() {
        val arr = otg.tempData[otg.tempIndex]
        usbManager.write(arr)
        otg.tempIndex++
        if (otg.tempIndex == otg.tempData.size) {
            otg.timer.cancel()
            // Resetting the cursor to 0 lets the next scheduled send start from the first chunk.
            otg.tempIndex = 0
        }
    }

}
