/*
 * Runs a bench test of a BLE-connected device: buttons send fixed six-byte on, off and match
 * commands, and a coroutine repeats on/off (or an infrared timing list) a user-chosen number of
 * times. The settings screen builds a nine-byte command from three radio-button pairs and a chosen
 * duration. Every command goes through the ELKBLEManager singleton, and the on, off and match
 * sends each query the light state 200 ms later. Replies arrive in onReceiveEvent, which branches
 * on the first byte to update the light label or the radio buttons, or to show a toast. Loop
 * progress and the requested count are stored with Hawk under keys built from the connected
 * device's string form, so initView can restore them for that device.
 */
package com.mitalor.okux.view.about

import android.media.MediaPlayer
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityTestForE508Binding
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.timer.SingleTimerSetActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager

class TestForE508Activity : BaseActivity<ActivityTestForE508Binding>() {

    private var mmRemote: KKRemote? = null

    private var isIrTest: Boolean = false

    private var mRemoteList: List<KKRemote>? = null
    private var mnameList1: Array<String>? = null

    private var mCycle = -1
    private var mCycle1 = -1
    private var mCycle2 = -1

    private val mkeyList: MutableList<SingleTimerSetActivity.KeyInfo> = mutableListOf()
    private val mnameList: MutableList<String> = mutableListOf()

    private var mfid = -1

    /**
     * Number of completed loop iterations, shown as "mLooper / totalLoops"; stopLooping shows it
     * as the last-stop count and then resets it to 0.
     */
    internal var mLooper = 0
    private var maxLooper = 0
    private var longPressTime = 0

    /**
     * Checked by the while loop on every pass, so clearing it ends the loop at the next check even
     * without cancelling the job; startLooping also uses it to act as a start/stop toggle.
     */
    internal var isLooping = false
    private var loopingJob: Job? = null
    internal var totalLoops = 0
    private var currentLoop = 0

    var dataCode = listOf(9040, 4560, 560, 576, 560, 576, 560, 560, 592, 560, 560, 576, 560, 560, 592, 560, 560, 576, 560, 1696, 560, 576, 560, 1680, 592, 1696, 560, 1728, 560, 1696, 560, 576, 560, 1680, 592, 1696, 592, 560, 560, 576, 560, 560, 560, 576, 560, 576, 528, 592, 592, 544, 560, 576, 560, 1680, 560, 1728, 592, 1680, 560, 1696, 512, 1776, 512, 1744, 528, 1744, 560, 40000
    )

    /**
     * Converted with ArrayUtils.intToInteger and sent unchanged through sendData on each iteration
     * while the infrared test switch is on.
     */
    var dataCode1 = listOf(
        9000, 4500, 620, 1660, 620, 550, 620, 550, 620, 1660, 620, 550, 620, 550, 620, 1660, 620, 550, 620, 1660, 620, 1660, 620, 1660, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 1660, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 1660, 620, 550, 620, 1660, 620, 550, 620, 550, 620, 1660, 620, 550, 610, 20194, 620, 1660, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 1660, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 1660, 620, 1660, 620, 1660, 610, 40455, 9100, 4500, 620, 1660, 620, 550, 620, 550, 620, 1660, 620, 550, 620, 550, 620, 1660, 620, 550, 620, 1660, 620, 1660, 620, 1660, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 1660, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 1660, 620, 1660, 620, 1660, 620, 550, 620, 550, 620, 1660, 620, 550, 636, 20194, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 1660, 620, 550, 620, 550, 620, 550, 620, 550, 620, 550, 620, 1660, 620, 550, 620, 550, 620, 1000
    )


    override fun initBinding(): ActivityTestForE508Binding {
        return ActivityTestForE508Binding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.ivPowerOn.setOnClickListener {
            sendLightOn()
        }

        binding.ivPowerOff.setOnClickListener {
            sendLightOff()
        }


        binding.ivPowerAll.setOnClickListener { startLooping() }

        binding.ivPoweroffAll.setOnClickListener { stopLooping() }


        binding.tvMatch.setOnClickListener { send433Match(true, false) }


        // Shows "0 / 0" until the block below replaces it with stored values.
        binding.tvLopowerNum.setText("$mLooper / $totalLoops")
        binding.tvSwitchSettingOk.setOnClickListener { setting(true) }
        binding.tvSwitchSetting4.setOnClickListener { showTimePicker() }
        binding.rbEveryday.setOnClickListener({ setting(true) })
        binding.rbEveryday1.setOnClickListener({ setting(true) })
        binding.rbEveryday2.setOnClickListener({ setting(true) })
        binding.rbExecuteOnce.setOnClickListener({ setting(true) })
        binding.rbExecuteOnce1.setOnClickListener({ setting(true) })
        binding.rbExecuteOnce2.setOnClickListener({ setting(true) })

        // Restoring needs a connection because both Hawk keys include currentConnectedDevice; a
        // missing key yields the default 0.
        if (ELKBLEManager.getInstance().isCurConnState()) {
            mLooper = Hawk.get(
                ELKBLEManager.getInstance().currentConnectedDevice.toString() + "testFor508",
                0
            )

            totalLoops = Hawk.get(
                ELKBLEManager.getInstance().currentConnectedDevice
                    .toString() + "testFor508-totalLoops",
                0
            )
            binding.tvLopowerNum.setText("$mLooper / $totalLoops")
            binding.tvNumLast.setText("上次停止循环的次数：" + mLooper)
        }

    }

    /**
     * Acts as a toggle: a second press while looping stops the loop. Example: input "3" runs three
     * iterations with 1000 ms between them, and the label moves through 1 / 3, 2 / 3, 3 / 3.
     */
    private fun startLooping() {
        // 如果已经在循环中，则点击停止


        if (isLooping) {
            stopLooping()
            return
        }

        // 获取用户输入的循环次数

        val loopText = binding.tvRemoteid.text.toString()
        // Empty input is rejected here; non-numeric text is caught as NumberFormatException below.
        if (loopText.length == 0) {
            Toast.makeText(this, "请输入循环次数", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            totalLoops = loopText.toInt()
            // The count is stored before the range check, so a zero or negative value is saved
            // even though the loop is then refused.
            if (ELKBLEManager.getInstance().isCurConnState()) {
                Hawk.put(
                    (ELKBLEManager.getInstance().currentConnectedDevice
                        .toString() + "testFor508-totalLoops"), totalLoops
                )
            }

            if (totalLoops <= 0) {
                Toast.makeText(this, "循环次数必须大于0", Toast.LENGTH_SHORT).show()
                return
            }
        } catch (e: NumberFormatException) {
            Toast.makeText(this, "请输入有效的数字", Toast.LENGTH_SHORT).show()
            return
        }


        // 开始循环
        isLooping = true
        currentLoop = 0

        mLooper = 0

        // Runs in lifecycleScope on the main dispatcher; the withContext(Main) blocks keep view
        // updates on the main thread.
        loopingJob = lifecycleScope.launch {
            while (currentLoop < totalLoops && isLooping) {
                // The connection is checked before each iteration. On loss, the loop stops, plays
                // the alarm and records the count reached and whether the infrared switch was on.
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    // 执行单次循环



                    executeSingleLoop()
                    // executeSingleLoop saves mLooper before this increment, so the stored value
                    // lags by one: the first iteration saves 0.
                    currentLoop++
                    mLooper = currentLoop
                    withContext(Dispatchers.Main) {
                        binding.tvLopowerNum.setText("$mLooper / $totalLoops")
                    }
                    // 如果不是最后一次循环，等待一段时间再继续
                    if (currentLoop < totalLoops && isLooping) {
                        // No wait follows the last iteration.
                        delay(1000)
                    }
                } else {
                    stopLooping()
                    play_error_mp3()

                    binding.tvNumLast.setText("蓝牙异常断开，循环次数：$currentLoop   是否红外测试：${binding.swIrTest.isChecked}")

                    break
                }
            }



            // 循环结束后显示完成消息
            withContext(Dispatchers.Main) {
                // Reached when the while condition fails or after the break; if loopingJob is
                // cancelled at a suspension point, the cancellation exception skips this block.
                isLooping = false
                Toast.makeText(this@TestForE508Activity, "循环执行完成", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * In infrared mode, sends dataCode1 once, saves the count and returns. Otherwise it turns the
     * light on, waits 1000 ms, turns it off and saves the count, so a normal iteration plus the
     * gap in startLooping takes about 2 s.
     */
    private suspend fun executeSingleLoop() {
        // 第一次点击 - 开灯
        withContext(Dispatchers.Main) {

            if (binding.swIrTest.isChecked) {
                var integers = ArrayUtils.intToInteger(dataCode1.toIntArray())
                ELKBLEManager.getInstance().sendData(integers)
                if (ELKBLEManager.getInstance().isCurConnState()) {

                    Hawk.put(
                        ELKBLEManager.getInstance().currentConnectedDevice
                            .toString() + "testFor508", mLooper
                    )
                }
            } else {
                sendLightOn()
            }

        }

        // Infrared iterations therefore end here, spaced only by the 1000 ms delay in
        // startLooping.
        if (binding.swIrTest.isChecked) {
            return
        }
        // 延迟1秒
        delay(1000)

        // 第二次点击 - 关灯
        withContext(Dispatchers.Main) {

            if (binding.swIrTest.isChecked) {
                var integers = ArrayUtils.intToInteger(dataCode1.toIntArray())
                ELKBLEManager.getInstance().sendData(integers)
            } else {
                sendLightOff()
            }
        }

        // 保存当前循环次数
        if (ELKBLEManager.getInstance().isCurConnState()) {

            Hawk.put(
                ELKBLEManager.getInstance().currentConnectedDevice
                    .toString() + "testFor508", mLooper
            )
        }
    }

    /**
     * Also called from the disconnect branch and from onDestroy. It resets only the in-memory
     * counts, so the Hawk entries keep their last saved values.
     */
    private fun stopLooping() {
        isLooping = false
        loopingJob?.cancel()
        loopingJob = null
        binding.tvNumLast.setText("上次停止循环的次数：" + mLooper)
        mLooper = 0
        totalLoops = 0
        Toast.makeText(this, "循环已停止", Toast.LENGTH_SHORT).show()
        binding.tvLopowerNum.setText("$mLooper / $totalLoops")
    }


    /**
     * Packet is four 0x27 bytes, then byte 4 is 0 when isRead and 1 otherwise, and byte 5 is 1
     * when isOn. The call in initView passes (true, false), giving 27 27 27 27 01 01. The reply is
     * handled in the 0x27 branch of onReceiveEvent.
     */
    private fun send433Match(isOn: Boolean, isRead: Boolean) {
        val bytes = ByteArray(6)

        bytes[0] = 0x27
        bytes[1] = 0x27
        bytes[2] = 0x27
        bytes[3] = 0x27

        if (isRead) {
            bytes[4] = 0x00
        } else {
            bytes[4] = 0x01
        }

        if (isOn) {
            bytes[5] = 0x01
        } else {
            bytes[5] = 0x00
        }

        ELKBLEManager.getInstance().sendData(bytes)

        // Queries the light state 200 ms after the send so the label updates from the reply.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            ReadLightStated()
        }

    }

    /**
     * Differs from sendLightOff only in the last byte, and from ReadLightStated in bytes 4 and 5.
     */
    private fun sendLightOn() {
        ELKBLEManager.getInstance()
            .sendData(byteArrayOf(0x25, 0x25, 0x25, 0x25, 0x01, 0x01))
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            ReadLightStated()
        }
    }

    internal fun sendLightOff() {
        ELKBLEManager.getInstance()
            .sendData(byteArrayOf(0x25, 0x25, 0x25, 0x25, 0x01, 0x00))

        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            ReadLightStated()
        }
    }

    private fun showTimePicker() {
        // Sixteen entries, "0" to "15", so the selected position equals the shown number. Choosing
        // "7" sets the label to "7s", sets longPressTime to 7 and sends the settings.
        var timerTextListToMinute = arrayOf(
            "0",
            "1",
            (2).toString(),
            (3).toString(),
            (4).toString(),
            (5).toString(),
            (6).toString(),
            (7).toString(),
            (8).toString(),
            (9).toString(),
            (10).toString(),
            (11).toString(),
            (12).toString(),
            (13).toString(),
            (14).toString(),
            (15).toString()
        )

        XPopup.Builder(this).maxHeight(1000).asBottomList(
            getString(R.string.elk_please_select), timerTextListToMinute
        ) { position: Int, text: String? ->
            binding.tvSwitchSetting4.text = "${position}s"
            longPressTime = position
            setting(true)
        }.show()

    }

    /**
     * Layout: four 0x26 bytes, byte 4 = 1 when reOrwri is true, bytes 5–7 the cycle flags, byte 8
     * the duration, sent after 400 ms. Example: all three execute-once buttons checked, 5 s,
     * reOrwri true gives 26 26 26 26 01 00 01 01 05.
     */
    private fun setting(reOrwri: Boolean) {
        // The first flag has the opposite sense to the other two: it is 0 when its execute-once
        // button is checked. The reply parsing at the 0x26 branch uses the same senses for
        // data[2]–data[4].
        mCycle = if (!binding.rbExecuteOnce.isChecked) 0x01 else 0x00
        mCycle1 = if (!binding.rbExecuteOnce1.isChecked) 0x00 else 0x01
        mCycle2 = if (!binding.rbExecuteOnce2.isChecked) 0x00 else 0x01

        val data = ByteArray(9)
        data[0] = 0x26
        data[1] = 0x26
        data[2] = 0x26
        data[3] = 0x26
        if (reOrwri) data[4] = 0x01 else data[4] = 0x00
        data[5] = mCycle.toByte()
        data[6] = mCycle1.toByte()
        data[7] = mCycle2.toByte()
        // toByte keeps the low eight bits; the picker's range 0–15 fits unchanged.
        data[8] = longPressTime.toByte()
        Log.e("SwitchBot", "设置电鸡：" + ArrayUtils.bytesToHexString(data))
        CoroutineScope(Dispatchers.Main).launch {
            delay(400)
            ELKBLEManager.getInstance().sendData(data)

        }

    }

    /**
     * With a connection, sends setting(false), built from the current UI with byte 4 set to 0,
     * after 400 ms and a state query after 800 ms; their replies refresh the radio buttons and the
     * light label.
     */
    override fun onResume() {
        super.onResume()

        if (ELKBLEManager.getInstance().isCurConnState()) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(800)
                ReadLightStated()
            }

            setting(false)

        }
    }

    /**
     * MediaPlayer.create returns null on failure; calling start on null throws, and that
     * exception, like any other here, is printed and ignored.
     */
    private fun play_error_mp3() {
        try {
            // 创建MediaPlayer并加载音频资源
            var mediaPlayer = MediaPlayer.create(this, R.raw.alarm)

            // create() 返回时已准备完成，直接开始播放
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun ReadLightStated() {
        // Same 0x25 header as the on/off commands, with bytes 4 and 5 both 0.
        var bytes = byteArrayOf(0x25, 0x25, 0x25, 0x25, 0x00, 0x00)

        Log.e("SwitchBot", "获取电鸡：" + ArrayUtils.bytesToHexString(bytes))

        ELKBLEManager.getInstance().sendData(bytes)


    }


    /**
     * Delivered on the main thread, so the binding is updated directly. The three first-byte
     * checks are independent, and at most one can match a given packet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        val data = event.receiveData

        Log.e("SwitchBot", "onReceiveEvent-: " + ArrayUtils.bytesToHexString(data))
        if (data.size >= 3) {
            if (data[0] == 0x25.toByte()) {
                Log.e("SwitchBot", "是滴")
                // Only data[1] == 0 with data[2] equal to 1 or 0 changes the label; any other
                // combination leaves it as it was.
                if (data[2] == 0x01.toByte() && data[1] == 0x00.toByte()) {
                    binding.tvLightStated.setText("当前灯开关为：开")
                    Log.e("SwitchBot", "是滴滴")
                } else if (data[2] == 0x00.toByte() && data[1] == 0x00.toByte()) {
                    binding.tvLightStated.setText("当前灯开关为：关")

                    Log.e("SwitchBot", "不是滴")
                }

            }

        }

        if (data.size >= 3) {
            if (data[0] == 0x27.toByte()) {
                // The toast depends on data[2] alone: 1 shows the entered-match message and any
                // other value the closed message.
                if (data[1] == 0x01.toByte()) {
                    if (data[2] == 0x01.toByte()) {
                        Toaster.showShort("已进入匹配状态")
                    } else {
                        Toaster.showShort("匹配状态关闭")
                    }

                } else {
                    if (data[2] == 0x01.toByte()) {
                        Toaster.showShort("已进入匹配状态")
                    } else {
                        Toaster.showShort("匹配状态关闭")
                    }
                }
            }
        }

        // This branch reads up to data[5], so it needs six bytes, whereas the other two need only
        // three.
        if (data.size >= 6) {
            if (data[0] == 0x26.toByte()) {
                Log.e("SwitchBot", "获取到电机设置")


                if (data[2] == 0x00.toByte()) {
                    binding.rbEveryday.isChecked = false
                    binding.rbExecuteOnce.setChecked(true)
                } else {
                    binding.rbEveryday.isChecked = true
                    binding.rbExecuteOnce.setChecked(false)
                }
                if (data[3] == 0x00.toByte()) {
                    binding.rbEveryday1.setChecked(true)
                    binding.rbExecuteOnce1.setChecked(false)
                } else {
                    binding.rbEveryday1.setChecked(false)
                    binding.rbExecuteOnce1.setChecked(true)
                }
                if (data[4] == 0x00.toByte()) {
                    binding.rbEveryday2.setChecked(true)
                    binding.rbExecuteOnce2.setChecked(false)
                } else {
                    binding.rbEveryday2.setChecked(false)
                    binding.rbExecuteOnce2.setChecked(true)
                }

                // data[5] is a signed byte: values 0–15 display as is, and a byte above 127 would
                // show as negative.
                binding.tvSwitchSetting4.text = "${data[5].toInt()}s"

            }
        }
    }

    /**
     * Parses a comma-separated list, trimming each part and dropping parts that are not integers;
     * if nothing parses, it returns [1, 1]. Example: "3, x,5" gives [3, 5], and "" gives [1, 1].
     */
    fun String.splitToIntArray(): IntArray {
        val list = this.split(",")
            .mapNotNull { it.trim().toIntOrNull() }
            .takeIf { it.isNotEmpty() } ?: listOf(1, 1)

        return list.toIntArray()
    }

    /**
     * stopLooping cancels any running loop job, so the coroutine does not outlive the screen
     * through this path.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLooping()
    }

}
