/*
 * Turns the phone into a Bluetooth mouse: click buttons, a screen-wide gesture detector, a scroll
 * strip and the gyroscope/accelerometer each build short mouse frames. Every frame built here goes
 * through sendUSBMouseCMD, which pads it to seven bytes, appends a random byte and a check byte,
 * and hands it to ELKBLEManager. Three flags in IsMouse pick which input moves the pointer: index
 * 0 or 2 lets sensor events move it, index 1 lets finger drags move it, and the mode buttons keep
 * at most one flag set. initView must run first, since it registers the sensors, sets the
 * listeners and builds the gesture detector; onPause and onResume then remove and restore the
 * sensor listeners.
 */
package com.mitalor.okux.view.product.e312.usbcontrol

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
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
import com.lxj.xpopup.core.BasePopupView
import com.mitalor.okux.App
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityUsbMouserControlBinding
import com.mitalor.okux.databinding.ActivityUsbcomputerControllerBinding
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.home.NoInfraredView
import java.util.Random
import yc.bluetooth.androidble.ELKBLEManager

/**
 * Acts as its own SensorEventListener, so both sensors report to onSensorChanged below.
 */
class UsbComputerControllerActivity : BaseActivity<ActivityUsbcomputerControllerBinding>(), SensorEventListener {
    override fun initBinding(): ActivityUsbcomputerControllerBinding {
        return ActivityUsbcomputerControllerBinding.inflate(layoutInflater)
    }

    private val keyCodebycmdnull: ByteArray = byteArrayOf(-15, 0, 0)
    private var cmdL: ByteArray? = null
    private var cmdR: ByteArray? = null
    private var isRightSensor = false
    private var isTV = false
    private var lastUpdate = 0L
    private var longPressCount = 0

    /**
     * Shows NoInfraredView as a popup on the application context with dragging turned off; when
     * initView calls it, the sensors stay unregistered, and onResume also skips them.
     */
    protected fun showNoHardwareTip() {
        XPopup.Builder(App.getContext())
            .enableDrag(false)
            .asCustom(NoInfraredView(App.getContext() as Context, this as Activity) as BasePopupView?)
            .show()
        Log.i("BaseFragment", "无设备")
    }

    private var mouserBinding:ActivityUsbMouserControlBinding?=null

    override fun initView() {
        // Starts in index-2 mode, so sensor motion drives the pointer as soon as the listeners
        // below are registered.
        IsMouse[0] = false
        IsMouse[1] = false
        IsMouse[2] = true
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Sensor control needs both a gyroscope and an accelerometer; without them the
        // no-hardware tip is shown instead.
        val gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        val accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (gyro == null || accel == null) {
            showNoHardwareTip()
        } else {
            gyroSensor = gyro
            accelSensor = accel
            sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME)
            sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME)
        }

        binding.ivBack.setOnClickListener { v: View? -> finish() }
        // Byte 0 is the header shared by every mouse frame in this class, byte 1 differs between
        // the right and left click frames, and bytes 2 to 4 stay zero, so no movement or wheel
        // value travels with a click. These locals shadow the nullable cmdL and cmdR fields, which
        // stay null.
        val cmdR =
            byteArrayOf(-13, 2, 0, 0, 0)
        val cmdL =
            byteArrayOf(-13, 1, 0, 0, 0)
        val cmdXY0 =
            byteArrayOf(-13, 0, 0, 0, 0)
        binding.liRclick.setOnClickListener { v: View? ->
            sendUSBMouseCMD(cmdR)
            sendUSBMouseCMD(cmdXY0)
        }
        binding.liLclick.setOnClickListener { v: View? ->
            sendUSBMouseCMD(cmdL)
            sendUSBMouseCMD(cmdXY0)
        }
        binding.tvGyroscope.setOnClickListener { v: View? ->
            isgyroscopeSensor = !isgyroscopeSensor
            if (isgyroscopeSensor) {
                binding.tvGyroscope.setText("是陀螺仪")
            } else {
                binding.tvGyroscope.setText("是加速传感器")
            }
        }

        // The three mode buttons share one rule: clear the other two flags, toggle their own, then
        // refresh the labels from the flags. Example: from the start state (only index 2 set),
        // pressing tvMove gives false, true, false, so drags move the pointer and sensor frames
        // stop; pressing it again leaves all three off.
        binding.tvLaser.setOnClickListener { v: View? ->
            IsMouse[1] = false
            IsMouse[2] = false
            IsMouse[0] = !IsMouse[0]
            //设置文字
            if (IsMouse[0]) {
                binding.tvLaser.setText("重力鼠标模式")
            } else {
                binding.tvLaser.setText("重力鼠标关闭")
            }
            if (IsMouse[1]) {
                binding.tvMove.setText("触摸版模式")
            } else {
                binding.tvMove.setText("触摸版模式关闭")
            }
            if (IsMouse[2]) {
                binding.tvMouse.setText("鼠标模式")
            } else {
                binding.tvMouse.setText("鼠标模式关闭")
            }
        }
        binding.tvMove.setOnClickListener { v: View? ->
            IsMouse[0] = false
            IsMouse[1] = !IsMouse[1]
            IsMouse[2] = false
            //设置文字
            binding.tvLaser.setText("重力鼠标关闭")
            if (IsMouse[1]) {
                binding.tvMove.setText("触摸版模式")
            } else {
                binding.tvMove.setText("触摸版模式关闭")
            }
            if (IsMouse[2]) {
                binding.tvMouse.setText("鼠标模式")
            } else {
                binding.tvMouse.setText("鼠标模式关闭")
            }
        }
        binding.tvMouse.setOnClickListener { v: View? ->
            IsMouse[0] = false
            IsMouse[1] = false
            IsMouse[2] = !IsMouse[2]
            //设置文字
            binding.tvLaser.setText("重力鼠标关闭")
            if (IsMouse[1]) {
                binding.tvMove.setText("触摸版模式")
            } else {
                binding.tvMove.setText("触摸版模式关闭")
            }
            if (IsMouse[2]) {
                binding.tvMouse.setText("鼠标模式")
            } else {
                binding.tvMouse.setText("鼠标模式关闭")
            }
        }


        binding.tvGotokeyboard.setOnClickListener { v: View? ->
            ActivityUtils.startActivity(this@UsbComputerControllerActivity as Activity, UsbKeyBoradActivity::class.java)
        }

        initDetector()
        // Locks the screen to its current orientation, so tilting the phone to steer the pointer
        // does not rotate the layout.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        // Returns true for every event, so the strip keeps the whole gesture and those touches
        // never reach onTouchEvent or the gesture detector.
        binding.rolling.setOnTouchListener { v, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN->
                {
                    // 记录初始触摸点
                    initialTouchY = event.y
                }
                // The baseline is reset after each step, so one wheel frame goes out per more than
                // 60 px of travel: from y=0, moves to 70 and then 150 send two frames (deltas 70
                // and 80), while a move to 50 sends none.
                MotionEvent.ACTION_MOVE->
                {
                    // 获取当前触摸点与初始点的垂直方向差值
                    val deltaY = event.y - initialTouchY

                    // 如果差值过大，触发上下滚动事件
                    if (Math.abs(deltaY) > 60) {
                        // 模拟鼠标滚轮上/下滚动
                        simulateMouseWheelScroll(deltaY)
                        initialTouchY = event.y // 更新初始触摸点，防止重复触发
                    }
                }
            }
            return@setOnTouchListener true
        }

    }


    private lateinit var sensorManager: SensorManager
    private lateinit var gyroSensor: Sensor
    private lateinit var accelSensor: Sensor
    /**
     * Each array holds the latest reading of its sensor, so an accelerometer event can use the
     * most recent gyroscope rates; they stay zero until the first event arrives.
     */
    private val gyroValues = FloatArray(3)
    private val accelValues = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private val orientationValues = FloatArray(3)

    /**
     * Touch baseline for the rolling strip, set on ACTION_DOWN and moved after each wheel frame.
     */
    private var initialTouchY = 0f


    private val delay = 200L
    /**
     * Sends one frame whose only value after the header is byte 4: 1 for positive deltaY and -1
     * (0xFF) otherwise, whatever the delta's size, so a 300 px step scrolls as far as a 61 px one.
     * Unlike a click, no zero frame follows.
     */
    private fun simulateMouseWheelScroll(deltaY: Float) {
        // 模拟鼠标滚轮上/下滚动
        // 上滚：deltaY为正，下滚：deltaY为负
        if (deltaY > 0) {
            Log.d("MouseWheel", "Scrolling up $deltaY") // 向上滚动
            val keyCodeMouseUp =
                byteArrayOf(-13, 0, 0, 0, 1)
            Log.i("cmdXY:", keyCodeMouseUp.joinToString(",") {
                String.format(
                    "%02x",
                    it
                )
            })

            sendUSBMouseCMD(keyCodeMouseUp)


        } else {
            Log.d("MouseWheel", "Scrolling down $deltaY") // 向下滚动
            val keyCodeMouseUp =
                byteArrayOf(-13, 0, 0, 0, -1)
            Log.i("cmdXY:", keyCodeMouseUp.joinToString(",") {
                String.format(
                    "%02x",
                    it
                )
            })

            sendUSBMouseCMD(keyCodeMouseUp)
        }

    }

    private val handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null

    private var isgyroscopeSensor = false

    /**
     * Gyroscope events only store their rates; movement frames go out from accelerometer events,
     * so their rate follows the accelerometer while the motion values come from the last gyroscope
     * reading.
     */
    override fun onSensorChanged(event: SensorEvent) {

        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                accelValues[0] = event.values[0]
                accelValues[1] = event.values[1]
                accelValues[2] = event.values[2]
                // 获取设备的方向数据
                SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, gyroValues)
                SensorManager.getOrientation(rotationMatrix, orientationValues)

                // toInt truncates toward zero, so a frame is built only when some accelerometer
                // axis reads at least 1 in magnitude. Byte 2 is -15 times the z rate and byte 3 is
                // -15 times the y rate, cut to Int and then to its low 8 bits: a z rate of 2.0
                // gives -30 (0xE2), while -10.0 gives 150, which wraps to -106.
                if (event.values[0].toInt() != 0 || event.values[1].toInt() != 0 || event.values[2].toInt() != 0
                ) {
                    //暂是用陀螺仪
                    val keyCodeXY = byteArrayOf(
                        -13, 0,
                        ((-1 * (15 * gyroValues[2])).toInt().toByte()), ((-1 * (15 * gyroValues[1])).toInt().toByte()), 0
                    )
                    Log.i("cmdXY:", keyCodeXY.joinToString(",") {
                        String.format(
                            "%02x",
                            it
                        )
                    })
                    // The frame is logged every time but sent only in mode 0 or 2; in mode 1 or
                    // with no mode set, the sensors keep running with no output.
                    if (IsMouse[2] || IsMouse[0]) //鼠标模式或重力鼠标模式
                    {

                        sendUSBMouseCMD(keyCodeXY)


                    }
                }
            }

            Sensor.TYPE_GYROSCOPE -> {
                gyroValues[0] = event.values[0]
                gyroValues[1] = event.values[1]
                gyroValues[2] = event.values[2]
                if (event.values[0].toInt() != 0 || event.values[1].toInt() != 0 || event.values[2].toInt() != 0
                ) {
                    Log.i("SensorData", "角速度X:" + event.values[0].toInt())
                }
                Log.i("SensorData", "角速度Y:" + event.values[1].toInt())
                Log.i("SensorData", "角速度Z:" + event.values[2].toInt())
            }
        }
    }

    private var longPressX = 0
    private var longPressY = 0
    private val gravity = FloatArray(3)
    private val Angle = FloatArray(3)
    /**
     * Mode flags by index: onSensorChanged reads 0 and 2, onScroll reads 1.
     */
    private val IsMouse = BooleanArray(3)

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onPause() {
        super.onPause()
        // Listeners registered in initView are removed here and registered again on resume.
        sensorManager.unregisterListener(this)
    }

    /**
     * The isInitialized checks skip registration when initView found a sensor missing, since
     * reading an unset lateinit property would throw.
     */
    override fun onResume() {
        super.onResume()
        if (::gyroSensor.isInitialized && ::accelSensor.isInitialized) {
            sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME)
            sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    private fun simulateMouseMovement(deltaX: Int, deltaY: Int) {}


    /**
     * 手势检测
     */
    private lateinit var mDetector: GestureDetector
    private var islongPress = false

    /**
     * Receives only touches that no view consumed; it relies on initView having called
     * initDetector, as an unset mDetector would throw here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mDetector.onTouchEvent(event)
    }

    private fun initDetector() {
        // Passing an object that also implements OnDoubleTapListener makes GestureDetector report
        // double taps to it, which delays onSingleTapConfirmed until the double-tap timeout passes
        // and skips it for a double tap.
        mDetector = GestureDetector(this, object : GestureDetector.OnGestureListener,
            GestureDetector.OnDoubleTapListener {
            override fun onDown(e: MotionEvent): Boolean {
                val distanceX = e.x
                val distanceY = e.y

                return true
            }

            override fun onShowPress(e: MotionEvent) {
                val distanceX = e.x
                val distanceY = e.y
                Log.i("distance:", "Handle show press distanceX:$distanceX")
                Log.i("distance:", " Handle show press distanceY:$distanceY")
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val distanceX = e.x
                val distanceY = e.y
                Log.i("distance:", "Handle single tap  distanceX:$distanceX")
                Log.i("distance:", " Handle single tap  distanceY:$distanceY")

                return false
            }


            override fun onScroll(
                e1: MotionEvent?, e2: MotionEvent,
                distanceX: Float, distanceY: Float
            ): Boolean {
                if (e1 == null) return false
                // toInt drops fractions, so a slow drag with a distance of 0.8 sends a zero delta
                // for that axis.
                val distanceY1 = distanceY.toInt()
                Log.i("distance:", "distanceY:$distanceY1")
                val distanceX1 = distanceX.toInt()
                if (distanceX1 > 0) {
                    Log.i("distance:", "x轴往左")
                } else if (distanceX1 < 0) {
                    Log.i("distance:", "x轴往右")
                }
                if (distanceY1 > 0) {
                    Log.i("distance:", "y轴往上")
                } else if (distanceY1 < 0) {
                    Log.i("distance:", "y轴往下")
                }

                // GestureDetector reports distance as previous minus current position, so the code
                // negates it to get movement: a finger moving 12 px right and 5 px down gives
                // distanceX -12 and distanceY -5, hence bytes 12 and 5. Values beyond a byte's
                // range wrap through toByte.
                if (IsMouse[1]) //触摸板
                {
                    val keyCodeXY = byteArrayOf(
                        -13, 0,
                        (-1 * distanceX1).toByte(),
                        (-1 * distanceY1).toByte(), 0
                    )
                    Log.i("cmdXY:", keyCodeXY.joinToString(",") {
                        String.format(
                            "%02x",
                            it
                        )
                    })
                    sendUSBMouseCMD(keyCodeXY)
                }


                // The result only tells GestureDetector whether this was a clear horizontal or
                // vertical swipe (over 200 on one axis, under 100 on the other); the touchpad
                // frame above is sent either way.
                if (Math.abs(distanceX) > 200 && Math.abs(distanceY) < 100) {
                    if (distanceX > 200) {
                        Log.i("MYTAG", "向右滑...")
                    } else if (distanceX < -200) {
                        Log.i("MYTAG", "向左滑...")
                    }
                    return true
                } else if (Math.abs(distanceX) < 100 && Math.abs(distanceY) > 200) {
                    if (distanceY > 200) {
                        Log.i("MYTAG", "向下滑...")
                    } else if (distanceY < -200) {
                        Log.i("MYTAG", "向上滑...")
                    }
                    return true
                } else {
                    return false
                }
            }

            // Stores the press position and sets islongPress; no frame is sent.
            override fun onLongPress(e: MotionEvent) {
                val distanceX = e.x
                val distanceY = e.y
                longPressX = distanceX.toInt()
                longPressY = distanceY.toInt()
                Log.i("distance:", "Handle long press distanceX:$distanceX")
                Log.i("distance:", " Handle long press distanceY:$distanceY")
                islongPress = true
            }

            // Like the click buttons, a confirmed single tap sends the button-down frame followed
            // by a zero frame that releases it.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val keyCodeLeft = byteArrayOf(-13, 1, 0, 0, 0)
                Log.i("cmdXY:", keyCodeLeft.joinToString(",") {
                    String.format(
                        "%02x",
                        it
                    )
                })
                sendUSBMouseCMD(keyCodeLeft)
                sendUSBMouseCMD(byteArrayOf(-13, 0, 0, 0, 0))
                val distanceX = e.x
                val distanceY = e.y
                Log.i("distance:", "Handle nSingleTapConfirmed distanceX:$distanceX")
                Log.i("distance:", " Handle nSingleTapConfirmed distanceY:$distanceY")
                return true
            }

            // Besides the four frames, it sets the tvMouser label; the log shows keyCodeLeft once,
            // although each of the four frames goes out with its own random byte and check byte.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                Log.i("MYTAG", "双击")
                binding.tvMouser.setText("双击确认")
                val keyCodeLeft = byteArrayOf(-13, 1, 0, 0, 0)
                val keyCodeMouseUP = byteArrayOf(-13, 0, 0, 0, 0)
                // 连续发送两次左键按下/抬起
                sendUSBMouseCMD(keyCodeLeft)
                sendUSBMouseCMD(keyCodeMouseUP)
                sendUSBMouseCMD(keyCodeLeft)
                sendUSBMouseCMD(keyCodeMouseUP)
                Log.i("cmdXY:", keyCodeLeft.joinToString(",") {
                    String.format(
                        "%02x",
                        it
                    )
                })
                return true
            }

            // Consuming every event of the double-tap gesture keeps the second tap's moves and
            // release within this gesture.
            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return true
            }

            // Consumes a fling only when its starting event is known; no frame is sent.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                return e1 != null
            }
        })
    }

    private val FLIP_DISTANCE = 50f
    /**
     * Builds the seven-byte frame: cmd fills the front and must be at most five bytes to stay
     * clear of bytes 5 and 6 (more than seven throws), byte 5 is the random value, and byte 6 is
     * the check value. Each frame goes to the shared ELKBLEManager instance.
     */
    private fun sendUSBMouseCMD(cmd: ByteArray) {
        var sumall = 0
        val cmdlen = 7 //鼠标发送的数据为7位
        // nextInt(255) yields 0 to 254, so the % 256 and the mask leave the value unchanged.
        val cmdcrc = Random().nextInt(255) % 256 and 0xFF //获取crc 就是用个随机数
        val sendcmd = byteArrayOf(0, 0, 0, 0, 0, 0, 0)
        for (i in cmd.indices) {
            sendcmd[i] = cmd[i]
            sumall += ((cmd[i].toInt()) and 0xFF)
        }
        sendcmd[cmdlen - 2] = cmdcrc.toByte()
        sumall += (cmdcrc and 0xFF)
        // 随机数取反后按位倒序
        val HL8: Int = cmdcrc.inv().toByte().toInt()
        var revHL = 0
        // Only bits 0 to 7 of HL8 are read, so the sign extension from toByte().toInt() never
        // reaches revHL, which stays in 0 to 255.
        for (i in 0..7) {
            if (((HL8 shr i) and 0x01) == 0x01) {
                revHL = revHL or (1 shl 7 - i)
            }
        }
        // 校验位：和的高4位 + 倒序值的低4位
        sendcmd[cmdlen - 1] =
            ((sumall and 0xf0) + (revHL and 0xf)).toByte()
        // Logs at error level for every frame: the sum, the reversed value, both check halves, and
        // the frame with bytes 0, 5 and 6 unsigned and bytes 1 to 4 signed.
        Log.e(
            "UsbMouserControlActivity",
            (sumall.toString() + "|" + revHL + "|h=" + (sumall and 0xf0) + "|l=" + (revHL and 0xf)
                    + "|发送的cmd数据:" + ((sendcmd[0].toInt()) and 0xff) + "," + (sendcmd[1].toInt()) + "," + (sendcmd[2].toInt()) + "," + (sendcmd[3].toInt()) + "," + (sendcmd[4].toInt()) + "," + ((sendcmd[5].toInt()) and 0xff) + "," + ((sendcmd[6].toInt()) and 0xff))
        )
        ELKBLEManager.getInstance().sendData(sendcmd)
    }

    /**
     * 发送5位的USB命令
     * @param cmd
     */
    private fun sendUSBCMD(cmd: ByteArray) {
        // Uses the same scheme as sendUSBMouseCMD on a five-byte frame: byte 3 is the random value
        // and byte 4 the check byte, so cmd must be at most three bytes; a four-byte cmd has byte
        // 3 overwritten after it was summed, and one of more than five bytes throws.
        var sumall = 0
        val cmdlen = 5 //键盘的cmd为5位
        val cmdcrc = Random().nextInt(255) % 256 and 0xFF //获取crc 就是用个随机数
        val sendcmd = byteArrayOf(0, 0, 0, 0, 0)
        for (i in cmd.indices) {
            sendcmd[i] = cmd[i]
            sumall += ((cmd[i].toInt()) and 0xFF)
        }
        sendcmd[cmdlen - 2] = cmdcrc.toByte()
        sumall += (cmdcrc and 0xFF)
        // 随机数取反后按位倒序
        val HL8: Int = cmdcrc.inv().toByte().toInt()
        var revHL = 0
        for (i in 0..7) {
            if (((HL8 shr i) and 0x01) == 0x01) {
                revHL = revHL or (1 shl 7 - i)
            }
        }
        // 校验位：和的高4位 + 倒序值的低4位
        sendcmd[cmdlen - 1] =
            ((sumall and 0xf0) + (revHL and 0xf)).toByte()
        Log.e(
            "UsbMouserControlActivity",
            (sumall.toString() + "|" + revHL + "|h=" + (sumall and 0xf0) + "|l=" + (revHL and 0xf)
                    + "|发送的cmd数据:" + ((sendcmd[0].toInt()) and 0xff) + "," + (sendcmd[1].toInt()) + "," + (sendcmd[2].toInt()) + "," + ((sendcmd[3].toInt()) and 0xff) + "," + ((sendcmd[4].toInt()) and 0xff))
        )
        ELKBLEManager.getInstance().sendData(sendcmd)
    }

    /**
     * Shows a confirm popup built from string resources; the confirm action is an empty lambda, so
     * the popup only shows a message.
     */
    private fun showTVPowerOFF() {
        val showstrTxt = getString(R.string.elk_usb_not_tv)
        XPopup.Builder(App.getContext()).asConfirm(
            getString(R.string.tip_title),
            showstrTxt,
            null,
            getString(R.string.ir_learn_save_ok),
            {
            }, null, true
        )
            .show()
    }
}
