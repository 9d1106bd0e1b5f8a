/*
 * Turns touch gestures, a scroll strip and motion sensor readings into mouse and key frames for a
 * device reached through ELKBLEManager. Sensor callbacks keep the latest gyroscope rates and, on
 * each accelerometer event, send a movement frame while mouse mode is on. The GestureDetector maps
 * taps, scrolls and flings to clicks, movement or direction keys, depending on which of the three
 * mode flags is set. Mouse frames go through sendUSBMouseCMD (7 bytes). Key frames go through
 * pressUSBButtonKey, which checks the connected device and a stored per-address flag before
 * calling sendUSBCMD (5 bytes); both senders append a random byte and a check byte built from it.
 * initView must run before touches reach onTouchEvent, since it creates the detector.
 */
package com.mitalor.okux.view.product.e312.usbcontrol

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.App
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityUsbMouserControlBinding
import com.mitalor.okux.model.OtgModel
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.home.NoInfraredView
import java.util.Locale
import java.util.Random
import kotlin.experimental.inv
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import yc.bluetooth.androidble.ELKBLEManager

/**
 * USB mouse control: turns gestures and motion sensor values into mouse and key commands sent over BLE.
 */
class UsbMouseControlActivity :
    BaseActivity<ActivityUsbMouserControlBinding>(), SensorEventListener {
    /**
     * Set by onLongPress and cleared at the start of every onFling.
     */
    private var islongPress: Boolean = false
    /**
     * Flipped each time tvGyroscope is tapped; the label text follows it.
     */
    private var isgyroscopeSensor: Boolean = false
    private val FLIP_DISTANCE = 50.0f
    private var controlBinding: ActivityUsbMouserControlBinding? = null

    private var cmdL: ByteArray? = null
    private var cmdR: ByteArray? = null

    /**
     * Coordinates of the last long press, reset to 0,0 by onFling.
     */
    private var longPressX: Int = 0
    private var longPressY: Int = 0
    /**
     * Baseline Y for the scroll strip. It is set on ACTION_DOWN and moved forward each time a
     * scroll step is sent, so each step is measured from the last step rather than from the first
     * touch.
     */
    private var initialTouchY: Float = 0f
    private var isRightSensor: Boolean = false
    private var longPressCount = 0 // 长按次数
    /**
     * When true, the TV key buttons replace the mouse pad and the scroll strip sends key presses
     * instead of wheel frames.
     */
    private var isTV: Boolean = false

    private val keyCodebycmdnull = byteArrayOf()

    // gyro & acceleration sensor
    private val gyroValues = FloatArray(3)
    /**
     * Together with gyroValues above, this holds the latest raw readings. The accelerometer branch
     * writes these values and the gyroscope branch writes gyroValues, so a movement frame always
     * uses the most recent gyro rates, which are zeros until the first gyroscope event arrives.
     */
    private val accelValues = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private val orientationValues = FloatArray(3)
    private val gravity = FloatArray(3)
    private val Angle = FloatArray(3)
    /**
     * lateinit: assigned first thing in initView; onPause, onResume and onDestroy rely on that
     * having run.
     */
    private lateinit var sensorManager: SensorManager
    /**
     * Nullable because getDefaultSensor returns null when the device has no gyroscope.
     * accelSensor, by contrast, is forced with !! and throws in initView if there is no
     * accelerometer.
     */
    private var gyroSensor: Sensor? = null
    private lateinit var accelSensor: Sensor
    private val delay = 200L
    private var Runnable: Runnable? = null
    private var lastUpdate: Long = 0
    /**
     * Sent 100 ms after each click frame, and between and after the two double-tap frames.
     */
    val cmdXY0 = byteArrayOf()
    private val handler = Handler(Looper.getMainLooper())

    override fun initBinding(): ActivityUsbMouserControlBinding =
        ActivityUsbMouserControlBinding.inflate(layoutInflater)

    // [0] 手势模式, [1] 移动模式, [2] 鼠标模式
    private val IsMouse = BooleanArray(3)

    /**
     * Sets the starting mode, binds sensors and widgets, and builds the gesture detector; it must
     * run before any touch reaches onTouchEvent.
     */
    override fun initView() {
        // Start in mouse mode only. Each mode button below clears the other two flags and flips
        // its own, so at most one flag is true at a time, and tapping the active mode again leaves
        // all three false.
        IsMouse[0] = false
        IsMouse[1] = false
        IsMouse[2] = true
        // gyro sensor 陀螺仪和 acceleration加速度 sensor
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Refresh the three mode labels to match the flags just set.
        Model()

        // use for gyro
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

        // use for acceleration
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!

        // Sensors are registered here and again in onResume; SENSOR_DELAY_GAME sets the event rate
        // that paces the movement frames.
        sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME)
        sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME)

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvMenu.setOnClickListener {
            // Each of these buttons passes a key id to pressUSBButtonKey, which checks the
            // connected device before sending anything.
            pressUSBButtonKey(45)
        }
        binding.tvHome.setOnClickListener {
            pressUSBButtonKey(136)
        }
        binding.tvI.setOnClickListener {
            pressUSBButtonKey(116)
        }
        binding.ivVolUp.setOnClickListener {
            pressUSBButtonKey(50)
        }
        binding.ivVolDown.setOnClickListener {
            pressUSBButtonKey(51)
        }
        // Built once here and captured by the three click listeners below.
        val MouseRightClickCMD = byteArrayOf()
        val MouseLeftClickCMD = byteArrayOf()
        // A click is two frames: the click command now, then cmdXY0 100 ms later from a coroutine
        // on the main thread.
        binding.liRclick.setOnClickListener {
            sendUSBMouseCMD(MouseRightClickCMD)
            CoroutineScope(Dispatchers.Main).launch {
                delay(100)
                sendUSBMouseCMD(cmdXY0)
            }
        }
        binding.liLclick.setOnClickListener {
            sendUSBMouseCMD(MouseLeftClickCMD)
            CoroutineScope(Dispatchers.Main).launch {
                delay(100)
                sendUSBMouseCMD(cmdXY0)
            }
        }
        // tvRclick, shown in TV mode, sends the same right-click pair as liRclick.
        binding.tvRclick.setOnClickListener {
            sendUSBMouseCMD(MouseRightClickCMD)
            CoroutineScope(Dispatchers.Main).launch {
                delay(100)
                sendUSBMouseCMD(cmdXY0)
            }
        }
        binding.tvGyroscope.setOnClickListener {
            isgyroscopeSensor = !isgyroscopeSensor
            if (isgyroscopeSensor == true) {
                binding.tvGyroscope.text = ""
            } else {
                binding.tvGyroscope.text = "是加速传感器"
            }
        }
        binding.tvGesture.setOnClickListener {
            // Enabling gesture mode makes onFling send direction keys instead of only updating the
            // label.
            IsMouse[1] = false
            IsMouse[2] = false
            IsMouse[0] = !IsMouse[0]
            Model()
        }
        // Move mode makes every onScroll callback send a frame.
        binding.tvMove.setOnClickListener {
            IsMouse[0] = false
            IsMouse[1] = !IsMouse[1]
            IsMouse[2] = false
            Model()
        }
        // Mouse mode gates the sensor-driven movement frames in onSensorChanged.
        binding.tvMouse.setOnClickListener {
            IsMouse[0] = false
            IsMouse[1] = false
            IsMouse[2] = !IsMouse[2]
            Model()
        }
        binding.tvGotokeyboard.setOnClickListener {
            ActivityUtils.startActivity(this, UsbKeyBoradActivity::class.java)
        }
        // Switches the layout through isTvHidden and changes what the scroll strip sends.
        binding.tvIstv.setOnClickListener {
            isTV = !isTV
            if (isTV == true) {
                binding.tvIstv.text = ""
            } else {
                binding.tvIstv.text = ""
            }
            isTvHidden(isTV)
        }
        // Must come before the first touch, since onTouchEvent reads mDetector.
        initDetector()
        // The strip consumes all its own touches by returning true, so they never reach the
        // activity's onTouchEvent or the gesture detector.
        binding.rolling.setOnTouchListener { v, motionEvent ->
            // 滚动
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录初始触摸位置
                    initialTouchY = motionEvent.y
                }

                // Worked example: down at y=100, then a move to 170 gives deltaY=70 > 60, so one
                // step is sent and the baseline becomes 170. A move to 200 (30) sends nothing, and
                // a move to 235 (65) sends a second step. A single large ACTION_MOVE still sends
                // only one step.
                MotionEvent.ACTION_MOVE -> {
                    // 计算当前触摸位置和初始位置之间的差值
                    val deltaY = motionEvent.y - initialTouchY

                    // 设置滚动的阈值，60像素
                    val scrollThreshold = 60

                    // 根据差值判断滚动方向
                    if (deltaY.absoluteValue > scrollThreshold) {
                        // 发送滚轮事件
                        simulateMouseWheelScroll(deltaY)

                        // 重置初始触摸位置
                        initialTouchY = motionEvent.y
                    }
                }
            }
            true
        }
    }

    /**
     * isHidden=true hides the mouse pad and shows the TV key buttons; false does the reverse.
     * INVISIBLE keeps the hidden views' space in the layout, so the two sets do not shift each
     * other.
     */
    private fun isTvHidden(isHidden: Boolean) {
        if (isHidden) {
            binding.MouseContainer.visibility = View.INVISIBLE
            binding.tvI.visibility = View.VISIBLE
            binding.ivVolDown.visibility = View.VISIBLE
            binding.ivVolUp.visibility = View.VISIBLE
            binding.tvVolume.visibility = View.VISIBLE
            binding.tvHome.visibility = View.VISIBLE
            binding.tvMenu.visibility = View.VISIBLE
            binding.tvRclick.visibility = View.VISIBLE
            binding.tvGesture.visibility = View.VISIBLE
        } else {
            binding.MouseContainer.visibility = View.VISIBLE
            binding.tvI.visibility = View.INVISIBLE
            binding.ivVolDown.visibility = View.INVISIBLE
            binding.ivVolUp.visibility = View.INVISIBLE
            binding.tvVolume.visibility = View.INVISIBLE
            binding.tvHome.visibility = View.INVISIBLE
            binding.tvMenu.visibility = View.INVISIBLE
            binding.tvRclick.visibility = View.INVISIBLE
            binding.tvGesture.visibility = View.INVISIBLE
        }
    }

    /**
     * Rewrites the three mode labels from IsMouse; only the callers change the flags themselves.
     */
    private fun Model() {
        if (IsMouse[0] == true) {
            binding.tvGesture.text = ""
        } else {
            binding.tvGesture.text = "手势模式关闭"
        }
        if (IsMouse[1] == true) {
            binding.tvMove.text = ""
        } else {
            binding.tvMove.text = ""
        }
        if (IsMouse[2] == true) {
            binding.tvMouse.text = ""
        } else {
            binding.tvMouse.text = ""
        }
    }

    /**
     * Stops sensor events while paused, so no movement frames are sent from the background.
     */
    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    /**
     * Re-registers the sensor listener that onPause removed.
     */
    override fun onResume() {
        super.onResume()
        App.updateOrientation(1)
        sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME)
        sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 在传感器精度变化时调用
    }

    /**
     * Gyroscope events only store rates. Movement frames are sent from accelerometer events, so
     * the send rate follows the accelerometer rate.
     */
    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // 获取x, y, z轴的值
                accelValues[0] = event.values[0] // X轴加速度
                accelValues[1] = event.values[1] // Y轴加速度
                accelValues[2] = event.values[2] // Z轴加速度

                // 使用加速度和陀螺仪值计算旋转矩阵
                SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, gyroValues)
                SensorManager.getOrientation(rotationMatrix, orientationValues)

                // toInt truncates toward zero, so the frame is skipped only when every axis reads
                // strictly between -1 and 1.
                if (event.values[0].toInt() != 0 || event.values[1].toInt() != 0 || event.values[2].toInt() != 0) {
                    // The third and fourth bytes are the negated Z and X rates times 15, truncated
                    // to Int and then to the low 8 bits. For example, a Z rate of 2.0 gives -30,
                    // which is byte 0xE2, while a Z rate of 10.0 gives -150, which wraps to 106
                    // and moves the opposite way.
                    val cmdXY: ByteArray

                    // 鼠标移动：X 取陀螺仪 Z 轴，Y 取陀螺仪 X 轴
                    cmdXY = byteArrayOf(
                        (-13).toByte(),
                        0x00.toByte(),
                        (gyroValues[2] * 15 * -1).toInt().toByte(),
                        (gyroValues[0] * 15 * -1).toInt().toByte(),
                        0x00.toByte()
                    )

                    // The frame is built on every qualifying event but is sent only in mouse mode.
                    if (IsMouse[2] == true) {
                        sendUSBMouseCMD(cmdXY)
                    }
                }
            }

            // Stores rates for the next accelerometer event; nothing is sent here.
            Sensor.TYPE_GYROSCOPE -> {
                // 获取x, y, z轴的旋转速率
                gyroValues[0] = event.values[0] // X轴旋转速率
                gyroValues[1] = event.values[1] // Y轴旋转速率
                gyroValues[2] = event.values[2]
            }

            else -> {}
        }
    }

    companion object {
        private const val TAG = "UsbMouserControlActivity"

    }

    /**
     * A positive deltaY (the finger moved down the strip) is logged as scrolling up and, in TV
     * mode, presses 46; a downward fling in onFling presses 47 instead. In TV mode without a
     * connected BLE device, a tip is shown and the method returns. Outside TV mode, the built
     * frame goes to sendUSBMouseCMD.
     */
    private fun simulateMouseWheelScroll(deltaY: Float) {
        // 发送鼠标滚轮事件，TV 模式下改为发送按键
        var cmdXY: ByteArray? = byteArrayOf()
        if (deltaY > 0) {
            Log.d("MouseWheel", "Scrolling up $deltaY")
            cmdXY = byteArrayOf()
            if (isTV == true) {
                if (ELKBLEManager.getInstance().getCurrentConnectedDevice() === null) {
                    // 提示连接红外模块
                    showNoHardwareTip()
                    return
                }
                pressUSBButtonKey(46)
            }
        } else {
            Log.d("MouseWheel", "Scrolling down $deltaY")
            cmdXY = byteArrayOf()
            if (isTV == true) {
                if (ELKBLEManager.getInstance().getCurrentConnectedDevice() === null) {
                    // 提示连接红外模块
                    showNoHardwareTip()
                    return
                }
                pressUSBButtonKey(47)
            }
        }
        Log.i(
            "cmdXY:",
            cmdXY.joinToString(separator = ",") { String.format("", it) })
        if (isTV == false) {
            sendUSBMouseCMD(cmdXY)
        }
    }

    /**
     * The listener implements both the gesture and double-tap interfaces, so the detector reports
     * a single tap through onSingleTapConfirmed only after the double-tap window passes.
     */
    private fun initDetector() {
        mDetector =
            GestureDetector(this, object : GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

                // Returning true here lets the detector go on to report scrolls, flings and taps
                // for this touch sequence.
                override fun onDown(e: MotionEvent): Boolean {
                    val distanceX = e.x
                    val distanceY = e.y
                    Log.i("distance:", "Handle down " + "distanceX:" + distanceX)
                    Log.i("distance:", " Handle down " + "distanceY:" + distanceY)

                    return true
                }

                override fun onShowPress(e: MotionEvent) {
                    val distanceX = e.x
                    val distanceY = e.y
                    Log.i("distance:", "Handle show press " + "distanceX:" + distanceX)
                    Log.i("distance:", " Handle show press " + "distanceY:" + distanceY)
                }

                // Returns false; clicks are sent from onSingleTapConfirmed and onDoubleTap
                // instead.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    val distanceX = e.x
                    val distanceY = e.y
                    Log.i("distance:", "Handle single tap " + " distanceX:" + distanceX)
                    Log.i("distance:", " Handle single tap " + " distanceY:" + distanceY)
                    return false
                }

                // distanceX and distanceY are the change since the previous onScroll call
                // (previous minus current position), not the total travel from e1, so the
                // thresholds below test per-callback steps.
                override fun onScroll(
                    e1: MotionEvent?, e2: MotionEvent,
                    distanceX: Float, distanceY: Float
                ): Boolean {
                    var cmdXY: ByteArray? = byteArrayOf()
                    if (e1 == null) {
                        return false
                    }
                    val dis = distanceY.toInt()
                    Log.i("distance:", "distanceY:" + dis)

                    val disx = distanceX.toInt()
                    if (disx > 0) {
                        Log.i("distance:", "")
                    } else if (disx < 0) {
                        Log.i("distance:", "")
                    }

                    if (dis > 0) {
                        Log.i("distance:", "")
                    } else if (dis < 0) {
                        Log.i("distance:", "")
                    }
                    // In move mode, each onScroll callback sends one frame, whatever the step
                    // size.
                    if (IsMouse[1] == true) {
                        cmdXY = byteArrayOf()
                        Log.i(
                            "cmdXY:",
                            cmdXY.joinToString(separator = ",") { String.format("", it) })
                        sendUSBMouseCMD(cmdXY)
                    }

                    // Only a step over 200 px on one axis with under 100 px on the other returns
                    // true; mixed or small steps return false. These branches only log.
                    if (Math.abs(distanceX) > 200 && Math.abs(distanceY) < 100) {
                        // Handle horizontal scroll
                        if (distanceX > 200) {
                            Log.i("MYTAG", "")
                        } else if (distanceX < -200) {
                            // Handle RIGHT scroll
                            Log.i("MYTAG", "")
                        }
                        return true
                    } else if (Math.abs(distanceX) < 100 && Math.abs(distanceY) > 200) {
                        // Handle vertical scroll

                        if (distanceY > 200) {
                            // Handle UP scroll
                            Log.i("MYTAG", "")
                        } else if (distanceY < -200) {
                            // Handle DOWN scroll
                            Log.i("MYTAG", "")
                        }

                        return true
                    }

                    return false
                }

                // Only records the position and raises islongPress; nothing is sent.
                override fun onLongPress(e: MotionEvent) {
                    val x = e.x
                    val y = e.y

                    // Save the long press coordinates
                    longPressX = x.toInt()
                    longPressY = y.toInt()
                    Log.i("distance:", "Handle long press " + "distanceX:" + x)
                    Log.i("distance:", " Handle long press " + "distanceY:" + y)
                    islongPress = true
                }

                // Uses the total travel from e1 to e2, unlike onScroll. Keys are sent only in
                // gesture mode, and only after a BLE device check; every direction branch updates
                // the mouse label.
                override fun onFling(
                    e1: MotionEvent?, e2: MotionEvent,
                    velocityX: Float, velocityY: Float
                ): Boolean {
                    islongPress = false

                    if (e1 == null) {
                        return false
                    }

                    val x1 = e1.x
                    val y1 = e1.y
                    val x2 = e2.x
                    val y2 = e2.y

                    val distanceX = x2 - x1
                    val distanceY = y2 - y1

                    Log.i("distance:", "distanceX:$distanceX")
                    Log.i("distance:", "distanceY:$distanceY")
                    Log.i("distance", "" + e1.x + "" + e1.y)
                    Log.i("distance", "" + e2.x + "" + e2.y)

                    Log.i("distance:", "velocityX:$velocityX")
                    Log.i("distance:", "velocityY:$velocityY")

                    // Reset the long press coordinates
                    longPressX = 0
                    longPressY = 0

                    // A fling is horizontal when |dx| > 200 and exceeds |dy|, and then exactly one
                    // of the right (49) or left (48) branches runs. The vertical test needs only
                    // |dy| > 100, but its keys need |dy| > 200: for dy=150, dx=20 the vertical
                    // branch is taken, nothing is sent, and the method still returns true.
                    if (Math.abs(distanceX) > 200 && Math.abs(distanceY) < Math.abs(distanceX)) {
                        // Handle horizontal fling
                        if (distanceX > 200) {
                            // Handle RIGHT fling
                            Log.i("MYTAG", "")
                            binding.tvMouser.text = ""
                            if (IsMouse[0] == true) {
                                if (ELKBLEManager.getInstance()
                                        .getCurrentConnectedDevice() === null
                                ) {
                                    // 提示连接红外模块
                                    showNoHardwareTip()
                                    return true
                                }
                                pressUSBButtonKey(49)
                            }
                        } else if (distanceX < -200) {
                            // Handle LEFT fling
                            Log.i("MYTAG", "")
                            binding.tvMouser.text = ""
                            if (IsMouse[0] == true) {
                                if (ELKBLEManager.getInstance()
                                        .getCurrentConnectedDevice() === null
                                ) {
                                    // 提示连接红外模块
                                    showNoHardwareTip()
                                    return true
                                }
                                pressUSBButtonKey(48)
                            }
                        }
                        return true
                    } else if (Math.abs(distanceY) > 100 && Math.abs(distanceY) > Math.abs(distanceX)) {
                        // Handle vertical fling

                        if (distanceY > 200) {
                            // Handle DOWN fling
                            Log.i("MYTAG", "")

                            binding.tvMouser.text = ""
                            if (IsMouse[0] == true) {
                                if (ELKBLEManager.getInstance()
                                        .getCurrentConnectedDevice() === null
                                ) {
                                    // 提示连接红外模块
                                    showNoHardwareTip()
                                    return true
                                }
                                // A downward fling sends 47 and an upward one sends 46.
                                pressUSBButtonKey(47)
                            }
                        } else if (distanceY < -200) {
                            // Handle UP fling

                            Log.i("MYTAG", "")
                            binding.tvMouser.text = ""
                            if (IsMouse[0] == true) {
                                if (ELKBLEManager.getInstance()
                                        .getCurrentConnectedDevice() === null
                                ) {
                                    // 提示连接红外模块
                                    showNoHardwareTip()
                                    return true
                                }
                                pressUSBButtonKey(46)
                            }
                        }

                        return true
                    }

                    return false
                }

                // Sends the double-tap command, then, from a main-thread coroutine, cmdXY0 after
                // 100 ms, the command again, and cmdXY0 after another 100 ms, so two command pairs
                // go out over about 200 ms. The log below runs before the delayed frames.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    Log.i("MYTAG", "")
                    binding.tvMouser.text = ""
                    var cmdXY: ByteArray? = byteArrayOf()
                    sendUSBMouseCMD(cmdXY)
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(100)
                        sendUSBMouseCMD(cmdXY0)
                        sendUSBMouseCMD(cmdXY)
                        delay(100)
                        sendUSBMouseCMD(cmdXY0)
                    }

                    Log.i(
                        "cmdXY:",
                        cmdXY!!.joinToString(separator = ",") { String.format("", it) })

                    return true
                }

                // Consumes the down, move and up events inside a double tap.
                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return true
                }

                // Fires only after the double-tap timeout passes without a second tap, and sends a
                // single frame with no cmdXY0 follow-up.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    var cmdXY: ByteArray? = byteArrayOf()
                    Log.i(
                        "cmdXY:",
                        cmdXY!!.joinToString(separator = ",") { String.format("", it) })
                    sendUSBMouseCMD(cmdXY)

                    val distanceX = e.x
                    val distanceY = e.y
                    Log.i("distance:", "Handle nSingleTapConfirmed " + "distanceX:" + distanceX)
                    Log.i("distance:", " Handle nSingleTapConfirmed " + "distanceY:" + distanceY)
                    return true
                }
            })
    }

    /**
     * Assigned in initDetector; calling onTouchEvent before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDetector: GestureDetector

    /**
     * Frame layout: bytes 0–4 come from cmdXY, byte 5 is a random value and byte 6 is a check
     * byte. cmdXY must be non-null and at most 7 bytes long; any bytes it places at 5 or 6 still
     * count in the sum but are then overwritten.
     */
    fun sendUSBMouseCMD(cmdXY: ByteArray?) {
        // 创建一个随机数对象
        val random = Random()
        // 产生一个0到254之间的随机数
        val randomNumber = random.nextInt(255)

        // 将随机数转换为字节并进行与运算
        val updatedNumber = randomNumber % 256 and 0xff

        // nextInt(255) yields 0–254, and the % 256 and mask leave it unchanged, so byte 5 is never
        // 0xFF.
        val value1: Byte = updatedNumber.toByte()
        val allCmd: ByteArray?
        allCmd = byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00)

        var sumaf = 0

        for (i in cmdXY!!.indices) {
            allCmd[i] = cmdXY[i]
            // Bytes are summed as unsigned 0–255, so a negative movement byte adds its
            // two's-complement value; for example, -13 adds 243.
            sumaf += (cmdXY[i].toInt() and 0xFF)
        }

        sumaf += (value1.toInt() and 0xFF)
        val tmpUap: Int

        // 1111 ～ 0000
        val by1: Byte = value1.inv()

        // by2 ends up as the bit-reversal of the inverted random byte. The low eight bits of the
        // sign-extended Int match the byte, so sign extension does not change the result.
        var by2 = 0

        // 取反后的字节按位倒序
        for (i in 0 until 8) {
            if ((by1.toInt().shr(i) and 0x1) == 1) {
                by2 = by2 or (0x1 shl (8 - 1 - i))
            }
        }

        // 校验字节：累加和的高位加上倒序值的低四位
        tmpUap = sumaf and 0xf0
        // Worked example: random 0x35 inverts to 0xCA, which reverses to 0x53, low nibble 3. With
        // command bytes 0xF3,0,2,3,0 the sum is 248+53=301 (0x12D); masking with 0xF0 keeps 0x20,
        // so byte 6 is 0x23.
        allCmd[5] = value1

        allCmd[6] = ((tmpUap + (by2 and 0x0f)).toByte())

        Log.e(
            TAG,
            "" + sumaf + "|" + by2 + "" + tmpUap + "" + (by2 and 0x0f) + "" + (allCmd[0].toInt() and 0xFF) + "," + allCmd[1] + "," + allCmd[2] + "," + allCmd[3] + "," + allCmd[4] + "," + (allCmd[5].toInt() and 0xFF) + "," + (allCmd[6].toInt() and 0xFF)
        )
        ELKBLEManager.getInstance().sendData(allCmd)

    }


    /**
     * Uses the same scheme as sendUSBMouseCMD on a 5-byte frame: bytes 0–2 come from cmd, byte 3
     * is the random value and byte 4 is the check byte. cmd must be non-null and at most 5 bytes
     * long.
     */
    private fun sendUSBCMD(cmd: ByteArray?) {
        val random = Random()
        val randomNumber = random.nextInt(255)

        val updatedNumber = randomNumber % 256 and 0xff
        val value1 = updatedNumber.toByte()

        val allCmd: ByteArray?
        allCmd = byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00)

        var sumaf = 0

        for (i in cmd!!.indices) {
            allCmd[i] = cmd[i]
            sumaf += (cmd[i].toInt() and 0xFF)
        }

        sumaf += (value1.toInt() and 0xFF)
        val tmpUap: Int

        val by1: Byte = value1.inv()

        var by2 = 0
        // 取反后的字节按位倒序
        for (i in 0 until 8) {
            if ((by1.toInt().shr(i) and 0x1) == 1) {
                by2 = by2 or (0x1 shl (8 - 1 - i))
            }
        }

        // 校验字节：累加和的高四位加上倒序值的低四位
        tmpUap = sumaf and 0xf0
        allCmd[3] = value1

        allCmd[4] = ((tmpUap + (by2 and 0x0f)).toByte())

        Log.e(
            TAG,
            "" + sumaf + "|" + by2 + "" + tmpUap + "" + (by2 and 0x0f) + "" + (allCmd[0].toInt() and 0xFF) + "," + allCmd[1] + "," + allCmd[2] + "," + (allCmd[3].toInt() and 0xFF) + "," + (allCmd[4].toInt() and 0xFF)
        )
        ELKBLEManager.getInstance().sendData(allCmd)
    }

    /**
     * Three gates apply before anything is sent. A null device or name shows the no-hardware tip.
     * A name that fails both contains checks shows the unsupported-device dialog. A stored Hawk
     * flag for the device address that is false or absent (the default is false) shows the TV-off
     * dialog. Only after all three is keyId mapped to a command for sendUSBCMD; unlisted ids fall
     * to the else branch.
     */
    protected fun pressUSBButtonKey(keyId: Int) {
        val device = ELKBLEManager.getInstance().currentConnectedDevice
        if (device == null || device.name == null || !(device.name.uppercase(Locale.getDefault())
                .contains("") || device.name.uppercase(
                Locale.getDefault()
            ).contains(""))
        ) {
            if (device == null || device.name == null) showNoHardwareTip() else showTVRightDevice()
        } else {
            if (!Hawk.get<Boolean>("" + device.address, false))
                showTVPowerOFF()
            else when (keyId) {
                1 -> {
                    sendUSBCMD(byteArrayOf())
                }

                56 -> {
                    sendUSBCMD(byteArrayOf())
                }

                61 -> {
                    sendUSBCMD(byteArrayOf())
                }

                66 -> {
                    sendUSBCMD(byteArrayOf())
                }

                71 -> {
                    sendUSBCMD(byteArrayOf())
                }

                76 -> {
                    sendUSBCMD(byteArrayOf())
                }

                81 -> {
                    sendUSBCMD(byteArrayOf())
                }

                86 -> {
                    sendUSBCMD(byteArrayOf())
                }

                91 -> {
                    sendUSBCMD(byteArrayOf())
                }

                96 -> {
                    sendUSBCMD(byteArrayOf())
                }

                101 -> {
                    sendUSBCMD(byteArrayOf())
                }

                106 -> {
                    sendUSBCMD(byteArrayOf())
                }

                // INFO
                116 -> {
                    sendUSBCMD(byteArrayOf())
                }

                121 -> {
                    sendUSBCMD(byteArrayOf())
                }

                // HOME
                136 -> {
                    sendUSBCMD(byteArrayOf())
                }

                141 -> {
                    sendUSBCMD(byteArrayOf())
                }

                146 -> {
                    sendUSBCMD(byteArrayOf())
                }

                151 -> {
                    sendUSBCMD(byteArrayOf())
                }

                161 -> {
                    sendUSBCMD(byteArrayOf())
                }

                166 -> {
                    sendUSBCMD(byteArrayOf())
                }

                42 -> {
                    sendUSBCMD(byteArrayOf())
                }

                43 -> {
                    sendUSBCMD(byteArrayOf())
                }

                44 -> {
                    sendUSBCMD(byteArrayOf())
                }

                // MENU
                45 -> {
                    sendUSBCMD(byteArrayOf())
                }

                // 上
                46 -> {
                    sendUSBCMD(byteArrayOf())
                }

                // 下
                47 -> {
                    sendUSBCMD(byteArrayOf())
                }

                // 左
                48 -> {
                    sendUSBCMD(byteArrayOf())
                }

                // 右
                49 -> {
                    sendUSBCMD(byteArrayOf())
                }

                // 音量加
                50 -> {
                    sendUSBCMD(byteArrayOf())
                }

                // 音量减
                51 -> {
                    sendUSBCMD(byteArrayOf())
                }

                else -> {
                    sendUSBCMD(byteArrayOf())
                }
            }
        }
    }

    /**
     * True when either an OTG device or a BLE connection is present.
     */
    protected fun isDetectHardware(): Boolean {
        return OtgModel.getInstance().isDeviceConnected || ELKBLEManager.getInstance()
            .isCurConnState()
    }

    /**
     * The popup is built on the application context, while the view receives this activity.
     */
    protected fun showNoHardwareTip() {
        // 提示连接红外模块
        XPopup.Builder(App.getContext()).enableDrag(false)
            .asCustom(NoInfraredView(App.getContext(), this@UsbMouseControlActivity)).show()
        Log.i("BaseFragment", "")
    }

    /**
     * Shown by pressUSBButtonKey when the stored flag for the device is not set; the confirm
     * action is empty, so the dialog only informs.
     */
    private fun showTVPowerOFF() {
        val string: String =
            getString(R.string.elk_usb_not_tv)
        XPopup.Builder(this@UsbMouseControlActivity)
            .asConfirm(
                getString(R.string.tip_title),
                string,
                null,
                getString(R.string.ir_learn_save_ok),
                {
                },
                null, true
            )
            .show()
    }

    /**
     * Only touches not consumed by child views reach here; the scroll strip's touches do not.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mDetector.onTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        sensorManager.unregisterListener(this)
    }
    /**
     * Shown when the connected device's name fails both checks in pressUSBButtonKey.
     */
    private fun showTVRightDevice() {
        val string: String = "连接的设备不支持USB 遥控器"
        XPopup.Builder(this@UsbMouseControlActivity)
            .asConfirm(
                getString(R.string.tip_title),
                string,
                null,
                getString(R.string.ir_learn_save_ok),
                {
                },
                null, true
            )
            .show()
    }
}
