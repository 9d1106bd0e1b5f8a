/*
 * Turns the phone into a remote that sends its input over BLE. Buttons, touch gestures, scroll
 * drags and gyroscope or accelerometer events are turned into short byte frames and sent through
 * the BLE manager singleton. Mouse-style input goes through sendUSBMouseCMD, which builds a 7-byte
 * frame. Key presses go through pressUSBButtonKey, which checks the connected device and a stored
 * per-address flag before sendUSBCMD builds a 5-byte frame; both builders append a random byte and
 * a check byte. The header buttons set IsMouse, isgyroscopeSensor and isTV, and the gesture
 * listener, scroll handler and sensor callback read them to decide what to send.
 */
package com.mitalor.okux.view.product.e312.usbcontrol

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
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.App
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityUsbMouserControlBinding
import com.mitalor.okux.databinding.ActivityUsbtvControllerBinding
import com.mitalor.okux.model.OtgModel
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.home.NoInfraredView
import java.util.Locale
import java.util.Random
import kotlin.experimental.inv
import yc.bluetooth.androidble.ELKBLEManager

/**
 * The activity is its own SensorEventListener, so gyroscope and accelerometer events both arrive
 * in onSensorChanged through registrations that pass this.
 */
class UsbTvControllerActivity : BaseActivity<ActivityUsbtvControllerBinding>(),SensorEventListener {
    private var cmdL : ByteArray? = null
    private var cmdR : ByteArray? = null
    private val keyCodebycmdnull = byteArrayOf()
    private var binding2: ActivityUsbMouserControlBinding? = null
    private lateinit var mDetector: GestureDetector
    private val FLIP_DISTANCE = 50.0f
    private var longPressY = 0
    private var longPressX = 0
    private var islongPress = false
    private lateinit var sensorManager: SensorManager

    private var gyroSensor: Sensor? = null
    /**
     * Holds the latest gyroscope reading in rad/s. Every gyroscope event writes it, even when that
     * mode is off, and both sensor branches read it when building a movement frame.
     */
    private val gyroValues: FloatArray = FloatArray(3)

    private lateinit var accelSensor: Sensor
    /**
     * Holds the latest accelerometer reading; it is updated before the mode check, so it stays
     * current across mode switches.
     */
    private val accelValues: FloatArray = FloatArray(3)
    private val rotationMatrix: FloatArray = FloatArray(9)
    private val orientationValues: FloatArray = FloatArray(3)
    private val gravity: FloatArray = FloatArray(3)
    private val Angle: FloatArray = FloatArray(3)
    /**
     * Set only in gyroscope mode: true whenever the Y axis truncates to a nonzero integer, that is
     * at least 1 rad/s in either direction.
     */
    private  var isRightSensor : Boolean = false
    private var lastUpdate: Long = 0
    /**
     * Selects the motion source: true lets gyroscope events send frames, false lets accelerometer
     * events send them. Each branch of onSensorChanged returns early when its sensor is not the
     * selected one.
     */
    private var isgyroscopeSensor : Boolean = false
    private val delay : Long = 200
    /**
     * When true, scroll drags become key presses 46/47 instead of mouse frames.
     */
    private var isTV : Boolean = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Baseline Y for the drag on the dadadad view; it moves forward after each emitted step.
     */
    private var initialTouchY = 0f
    private var longPressCount = 0
    private var Runnable: Runnable? = null
    /**
     * Each mode button clears the other two flags before toggling its own, so at most one entry is
     * true at a time; initView starts in motion-sensor mode.
     */
    private val IsMouse: BooleanArray = BooleanArray(3) // 0: gesture mode, 1: touchpad mode, 2: motion-sensor mouse mode
    override fun initBinding(): ActivityUsbtvControllerBinding {
        return ActivityUsbtvControllerBinding.inflate(layoutInflater)
    }
    override fun initView() {


        IsMouse[0] = false
        IsMouse[1] = false
        IsMouse[2] = true
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        // The !! throws if the device has no accelerometer. A missing gyroscope only leaves
        // gyroSensor null; registerListener then returns false for it and gyroValues stay zero.
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!
        sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME)
        sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME)

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvMenu.setOnClickListener {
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
        // Sends two mouse frames back to back, one per call.
        binding.tvRclick.setOnClickListener {
            sendUSBMouseCMD(byteArrayOf())
            sendUSBMouseCMD(byteArrayOf())
        }
        binding.tvGyroscope.setOnClickListener {
            // Toggling swaps which branch of onSensorChanged is allowed to send frames.
            isgyroscopeSensor = !isgyroscopeSensor
            if (isgyroscopeSensor){
                binding.tvGyroscope.setText("")
            } else{
                binding.tvGyroscope.setText("是加速传感器")
            }
        }
        // Gesture mode clears the touchpad and motion flags and then toggles its own; only in this
        // mode do flings send keys 46–49.
        binding.tvGesture.setOnClickListener {
            IsMouse[1] = false
            IsMouse[2] = false
            IsMouse[0] = !IsMouse[0]
            if (IsMouse[0]){
                binding.tvGesture.setText("")
            } else{
                binding.tvGesture.setText("手势模式关闭")
            }
            if (IsMouse[1]){
                binding.tvMove.setText("")
            }else{
                binding.tvMove.setText("")
            }
            if (IsMouse[2]){
                binding.tvGesture.setText("")
            } else{
                binding.tvGesture.setText("")
            }
        }
        // While touchpad mode is on, every onScroll callback sends a mouse frame.
        binding.tvMove.setOnClickListener {
            IsMouse[0] = false
            IsMouse[1] = !IsMouse[1]
            IsMouse[2] = false
            binding.tvGesture.setText("手势模式关闭")
            if (IsMouse[1]){
                binding.tvMove.setText("")
            }else{
                binding.tvMove.setText("")
            }
            if (IsMouse[2]){
                binding.tvMouse.setText("")
            }else{
                binding.tvMouse.setText("")
            }
        }
        // While motion-sensor mode is on, sensor events send movement frames.
        binding.tvMouse.setOnClickListener {
            IsMouse[0] = false
            IsMouse[1] = false
            IsMouse[2] = !IsMouse[2]
            binding.tvGesture.setText("手势模式关闭")
            if (IsMouse[1]){
                binding.tvMove.setText("")
            }else{
                binding.tvMove.setText("")
            }
            if (IsMouse[2]){
                binding.tvMouse.setText("")
            }else{
                binding.tvMouse.setText("")
            }
        }
        binding.tvGotokeyboard.setOnClickListener {
            ActivityUtils.startActivity(this, UsbKeyBoradActivity::class.java)
        }
        // Chooses whether scroll drags go out as key presses or as mouse frames.
        binding.tvIstv.setOnClickListener {
            isTV = !isTV
            if (!isTV){
                binding.tvIstv.setText("")
            }else{
                binding.tvIstv.setText("")
            }
        }

        // mDetector is lateinit, so it must be created before onTouchEvent forwards any event to
        // it.
        initDetector()
        // Locks the current orientation, so tilting the phone to steer the pointer does not rotate
        // the layout.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        // Returning true for every event keeps this view receiving the whole drag, and these
        // touches are not passed on to the activity's gesture detector.
        binding.dadadad.setOnTouchListener{ v,event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialTouchY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Emits one step per 60 px of travel. For example, a down at y=100 and a move
                    // to y=170 give deltaY=70 and one step, and the baseline moves to 170; the
                    // next step needs y above 230 or below 110.
                    val deltaY = event.y - initialTouchY
                    if (Math.abs(deltaY) > 60) {  // 设置滑动的阈值
                        simulateMouseWheelScroll(deltaY)
                        initialTouchY = event.y
                    }
                }
            }
            true
        }
    }

    /**
     * A positive deltaY means the finger moved down the view, which the log calls scrolling up. In
     * TV mode this presses key 46 or 47 and sends no mouse frame; otherwise cmdData goes out as a
     * mouse frame.
     */
    private fun simulateMouseWheelScroll(deltaY: Float) {
        var  cmdData = ByteArray(0)
        if (deltaY>0){
            Log.d("MouseWheel", "Scrolling up $deltaY")
             cmdData = byteArrayOf()
            if (isTV){
                pressUSBButtonKey(46)
            }
        }else{
            Log.d("MouseWheel", "Scrolling down $deltaY")
            cmdData = byteArrayOf()
            if (isTV){
                pressUSBButtonKey(47)
            }
        }
        Log.i("cmdXY:",cmdData.joinToString(separator = ",",transform = {String.format("",it)}) )
        if (!isTV){
            sendUSBMouseCMD(cmdData)
        }
    }

    private fun initDetector() {
        // The listener also implements OnDoubleTapListener, so GestureDetector uses it for double
        // taps as well.
        mDetector = GestureDetector(this, object : GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener{
            // Only logs the coordinates. Returning true marks the down as handled, and
            // GestureDetector.onTouchEvent returns that value for ACTION_DOWN.
            override fun onDown(e: MotionEvent): Boolean {
                // 记录按下时的坐标
                val distanceX = e!!.x
                val distanceY = e!!.y
                Log.i("distance:","Handle down distanceX:$distanceX")
                Log.i("distance:"," Handle down distanceY:$distanceY")

                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // 记录单击时的坐标
                val distanceX = e!!.x
                val distanceY = e!!.y
                Log.i("distance:","Handle single tap  distanceX:$distanceX")
                Log.i("distance:"," Handle single tap  distanceY:$distanceY")
                return false
            }
            // distanceX and distanceY are the movement since the previous callback, previous minus
            // current, so each call sees only a small step. A positive distanceX means the finger
            // moved left.
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                //滑动的时候触发
                if (e1 == null) return false
                Log.i("distance:","distanceY:${distanceY.toInt()}")
                if (distanceX.toInt() > 0) {
                    Log.i("distance:","")
                } else if (distanceX.toInt() < 0) {
                   Log.i("distance:","")
                }
                if (distanceY.toInt() > 0) {
                    Log.i("distance:","")
                } else if(distanceY.toInt() < 0) {
                    Log.i("distance:","")
                }


                // In touchpad mode a mouse frame goes out on every scroll callback, before and
                // apart from the threshold checks below.
                if (IsMouse[1]){// 触摸板
                    val cmdData = byteArrayOf()
                    Log.i("cmdXY:",cmdData.joinToString(separator = ",",transform = {String.format("",it)}) )
                    sendUSBMouseCMD(cmdData)
                }

                // The 200/100 thresholds only pick a log line and the return value; no key or
                // frame is sent from them.
                if (Math.abs(distanceX) > 200 && Math.abs(distanceY) < 100) {
                    if (distanceX > 200) {
                        // 向右滑动
                        Log.i("MYTAG", "")
                    } else if (distanceX < -200) {
                        // 向左滑动
                        Log.i("MYTAG", "")
                    }
                    return true
                }
                else if (Math.abs(distanceX) < 100 && Math.abs(distanceY) > 200) {
                    if (distanceY > 200) {

                        Log.i("MYTAG", "")
                    } else if (distanceY < -200) {
                        Log.i("MYTAG", "")
                    }
                    return true
                }

                return false
            }

            override fun onShowPress(e: MotionEvent) {
                val distanceX = e!!.x
                val distanceY = e!!.y
                Log.i("distance:","Handle show press distanceX:$distanceX")
                Log.i("distance:"," Handle show press distanceY:$distanceY")
            }

            // Records where the long press happened and raises islongPress; onFling clears both.
            override fun onLongPress(e: MotionEvent) {
                // 长按的时候触发
                val distanceX = e!!.x
                val distanceY = e!!.y
                longPressX = distanceX.toInt()
                longPressY = distanceY.toInt()
                Log.i("distance:","Handle long press distanceX:$distanceX")
                Log.i("distance:"," Handle long press distanceY:$distanceY")

                islongPress = true
            }

            // deltaX and deltaY run from the first down (e1) to the lift (e2), unlike onScroll's
            // per-step distances.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                islongPress =false
                if (e1 == null) return false

                val deltaX = e2.x - e1.x
                val deltaY = e2.y - e1.y

                // 打印 X 和 Y 轴的滑动距离
                Log.i("distance:","distanceX:${deltaX}")
                Log.i("distance:","distanceY:${deltaY}")
                Log.i("distance","${e1.x}${e1.y}")
                Log.i("distance","${e2.x}${e2.y}")
                Log.i("distance:","velocityX:${velocityX}")
                Log.i("distance:","velocityY:${velocityY}")

                longPressX = 0
                longPressY = 0

                // Horizontal wins when |deltaX|>200 and is larger than |deltaY|. For example,
                // deltaX=300 with deltaY=80 sends key 49 in gesture mode, and deltaX=-300 sends
                // 48. The label updates in every mode; only the key depends on IsMouse[0].
                if (Math.abs(deltaX) > 200 && Math.abs(deltaY) < Math.abs(deltaX)) {
                    if (deltaX > 200) {
                        Log.i("MYTAG", "")
                         binding.tvMouser.setText("")
                        // 执行向右滑动的操作
                        if (IsMouse[0]){
                            pressUSBButtonKey(49)
                        }
                    } else if (deltaX < -200) {
                        Log.i("MYTAG", "")
                        binding.tvMouser.setText("")
                        // 执行向左滑动的操作
                        if (IsMouse[0]) {
                            pressUSBButtonKey(48)
                        }
                    }
                    return true
                }
                else if (Math.abs(deltaY) > 100 && Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (deltaY > 200) {
                        Log.i("MYTAG", "")
                        binding.tvMouser.setText("")
                        if (IsMouse[0]){
                            pressUSBButtonKey(47)
                        }
                    } else if (deltaY < -200) {
                        Log.i("MYTAG", "")
                        binding.tvMouser.setText("")
                        if (IsMouse[0]){
                            pressUSBButtonKey(46)
                        }
                    }
                    return true
                }

                return false
            }

            // GestureDetector calls this only after the double-tap timeout passes with no second
            // tap, so a double tap never also sends this frame; it is sent in every mode.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val cmdData2 = byteArrayOf()
                Log.i("cmdXY:",cmdData2!!.joinToString(separator = ",",transform = {String.format("",it)}) )
                sendUSBMouseCMD(cmdData2!!)
                val distanceX = e!!.x
                val distanceY = e!!.y
                Log.i("distance:","Handle nSingleTapConfirmed distanceX:$distanceX")
                Log.i("distance:"," Handle nSingleTapConfirmed distanceY:$distanceY")
                return true

            }

            // In touchpad or motion mode, sends the two frames in order twice, four frames in all.
            // In gesture mode, or when no mode is on, presses key 42 instead.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                Log.i("MYTAG", "")
                binding.tvMouser.setText("")
                val cmdData2 = byteArrayOf()
                val cmdData = byteArrayOf()
                if (IsMouse[1]||IsMouse[2]){
                    sendUSBMouseCMD(cmdData2)
                    sendUSBMouseCMD(cmdData)

                    sendUSBMouseCMD(cmdData2)
                    sendUSBMouseCMD(cmdData)
                }else{
                    pressUSBButtonKey(42)
                }
                Log.i("cmdXY:",cmdData2!!.joinToString(separator = ",",transform = {String.format("",it)}) )

                return true

            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return true
            }


        })

    }

    /**
     * Frame layout is 7 bytes: command bytes from index 0, a random byte at index 5 and a check
     * byte at index 6. At most 5 command bytes survive intact; a 6th is overwritten by the random
     * byte, and more than 7 throw ArrayIndexOutOfBoundsException.
     */
    private fun sendUSBMouseCMD(cmd:ByteArray) {
        // nextInt(255) yields 0..254, so the random byte is never 0xFF, and % 256 leaves the value
        // unchanged.
        val manufacturerNumber:Byte = (Random().nextInt(255) % 256).toByte() // 厂商自定义内容
        val descBytes: ByteArray = byteArrayOf(0x00,0x00,0x00,0x00,0x00,0x00,0x00)

        var mCodeSum = 0
        var mCodeSum1 = 0
        var mCodeSum2 = 0

        for (i in cmd.indices) {
            descBytes[i] = cmd[i]
            // Bytes are summed unsigned, so 0xF3 counts as 243, not -13.
            mCodeSum += cmd[i].toInt() and 0xFF
        }
         descBytes[descBytes.size - 2] = manufacturerNumber
         mCodeSum += manufacturerNumber.toInt() and 0xFF


        // bit-reversed complement of the random byte
        for (j in 0 until 8) {
            // Example: for random byte 0x12 the complement is 0xED (1110 1101), and its bits
            // reversed give 1011 0111, which is 0xB7.
            mCodeSum2 =
                mCodeSum2 or (((manufacturerNumber.inv().toInt() shr j) and 0x1) shl (7 - j))
        }

        mCodeSum1 = mCodeSum2 and 0xF
        val mCodeSumHigh = mCodeSum and 0xF0

        // The check byte is the sum's high nibble plus mCodeSum2's low nibble. Command bytes
        // summing to 0x30, plus random 0x12, give 0x42; masked that is 0x40, and adding 0x7 gives
        // 0x47. Only bits 4–7 of the sum count, so a sum of 0x142 gives the same check byte.
        descBytes[descBytes.size - 1] = (mCodeSumHigh + mCodeSum1).toByte()


        Log.e("UsbMouserControlActivity",
            "" + mCodeSum + "|" + mCodeSum2 + "" + mCodeSumHigh + "" + mCodeSum1 + "" + (descBytes[0].toInt() and 0xFF) + "," +
                    descBytes[1].toInt() + "," +
                    descBytes[2].toInt() + "," +
                    descBytes[3].toInt() + "," +
                    descBytes[4].toInt() + "," +
                    (descBytes[5].toInt() and 0xFF) + "," +
                    (descBytes[6].toInt() and 0xFF) + ""
        )

         // Hands the frame to the BLE manager singleton with no connection check here, unlike
         // pressUSBButtonKey.
         ELKBLEManager.getInstance().sendData(descBytes)

    }
    /**
     * Uses the same scheme in a 5-byte frame: random byte at index 3 and check byte at index 4. So
     * at most 3 command bytes fit, and more than 5 throw.
     */
    private fun sendUSBCMD(cmd:ByteArray) {
        val manufacturerNumber:Byte = (Random().nextInt(255) % 256).toByte() // 厂商自定义内容
        val descBytes: ByteArray = byteArrayOf(0x00,0x00,0x00,0x00,0x00)

        var mCodeSum = 0
        var mCodeSum1 = 0
        var mCodeSum2 = 0

        for (i in cmd.indices) {
            descBytes[i] = cmd[i]
            mCodeSum += cmd[i].toInt() and 0xFF
        }
        descBytes[descBytes.size - 2] = manufacturerNumber
        mCodeSum += manufacturerNumber.toInt() and 0xFF


        // bit-reversed complement of the random byte
        for (j in 0 until 8) {
            mCodeSum2 =
                mCodeSum2 or (((manufacturerNumber.inv().toInt() shr j) and 0x1) shl (7 - j))
        }

        mCodeSum1 = mCodeSum2 and 0xF
        val mCodeSumHigh = mCodeSum and 0xF0

        descBytes[descBytes.size - 1] = (mCodeSumHigh + mCodeSum1).toByte()


        Log.e("UsbMouserControlActivity",
            "" + mCodeSum + "|" + mCodeSum2 + "" + mCodeSumHigh + "" + mCodeSum1 + "" + (descBytes[0].toInt() and 0xFF) + "," +
                    descBytes[1].toInt() + "," +
                    descBytes[2].toInt() + "," +
                    (descBytes[3].toInt() and 0xFF) + "," +
                    (descBytes[4].toInt() and 0xFF) + ""
        )

        ELKBLEManager.getInstance().sendData(descBytes)

    }
    /**
     * Gates run in order. With no connected device, or a name failing the substring check, the
     * no-hardware popup appears. If the device's stored flag is not true, the TV-off dialog
     * appears and nothing is sent. Only then is keyId mapped to a frame, and ids not listed fall
     * to the else branch rather than being rejected.
     */
    protected fun pressUSBButtonKey(keyId: Int) {
        val mHardDevice =  ELKBLEManager.getInstance().getCurrentConnectedDevice()
        if (mHardDevice != null && mHardDevice.name.uppercase(Locale.getDefault()).contains("")) {
            // The Hawk key is a prefix plus the device address. Hawk.get returns the default false
            // when nothing was stored, so a device with no stored flag always gets the dialog.
            if (!Hawk.get<Boolean>(""+mHardDevice.address,false)
            ) {
                showTVPowerOFF()
                return
            }
            when (keyId) {
                1 -> sendUSBCMD(byteArrayOf())
                56 -> sendUSBCMD(byteArrayOf())
                61 -> sendUSBCMD(byteArrayOf())
                66 -> sendUSBCMD(byteArrayOf())
                71 -> sendUSBCMD(byteArrayOf())
                76 -> sendUSBCMD(byteArrayOf())
                81 -> sendUSBCMD(byteArrayOf())
                86 -> sendUSBCMD(byteArrayOf())
                91 -> sendUSBCMD(byteArrayOf())
                96 -> sendUSBCMD(byteArrayOf())
                101 -> sendUSBCMD(byteArrayOf())
                106 -> sendUSBCMD(byteArrayOf())
                116 -> sendUSBCMD(byteArrayOf())
                121 -> sendUSBCMD(byteArrayOf())
                136 -> sendUSBCMD(byteArrayOf())
                141 -> sendUSBCMD(byteArrayOf())
                146 -> sendUSBCMD(byteArrayOf())
                151 -> sendUSBCMD(byteArrayOf())
                161 -> sendUSBCMD(byteArrayOf())
                166 -> sendUSBCMD(byteArrayOf())
                42 -> sendUSBCMD(byteArrayOf())
                43 -> sendUSBCMD(byteArrayOf())
                44 -> sendUSBCMD(byteArrayOf())
                45 -> sendUSBCMD(byteArrayOf())
                46 -> sendUSBCMD(byteArrayOf())
                47 -> sendUSBCMD(byteArrayOf())
                48 -> sendUSBCMD(byteArrayOf())
                49 -> sendUSBCMD(byteArrayOf())
                50 -> sendUSBCMD(byteArrayOf())
                51 -> sendUSBCMD(byteArrayOf())
                else -> sendUSBCMD(byteArrayOf())
            }

        } else {
            showNoHardwareTip()
        }
    }
    /**
     * True when either the OTG model or the BLE manager reports a connection.
     */
    protected fun isDetectHardware(): Boolean {
        return OtgModel.getInstance().isDeviceConnected || ELKBLEManager.getInstance().isCurConnState()
    }

    /**
     * Builds the popup with the application context, passes this activity to NoInfraredView and
     * turns off drag-to-dismiss.
     */
    protected fun showNoHardwareTip() {
        //弹窗提示
        XPopup.Builder(App.getContext()).enableDrag(false)
            .asCustom(
                NoInfraredView(App.getContext(), this) as BasePopupView?
            )
            .show()
        Log.i("BaseFragment", "")
    }
    /**
     * Shows a confirm dialog with no cancel text and an empty confirm listener; the final true
     * hides the cancel button, so the dialog only informs and closes.
     */
    private fun showTVPowerOFF() {
        val tip = getString(R.string.elk_usb_not_tv)
        // 是否开机
        XPopup.Builder(App.getContext())
            .asConfirm(
                getString(R.string.tip_title),
                tip,
                null,
                getString(R.string.ir_learn_save_ok),
                OnConfirmListener { },
                null,
                true)
            .show()
    }
    /**
     * Receives only touches that no child view consumed, so drags on the dadadad view never reach
     * the detector.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mDetector.onTouchEvent(event)
    }



    /**
     * Each branch stores the new reading first, then returns unless its sensor is the one
     * isgyroscopeSensor selects. Both send only while IsMouse[2] is on.
     */
    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_GYROSCOPE -> {
                gyroValues[0] = event.values[0]
                gyroValues[1] = event.values[1]
                gyroValues[2] = event.values[2]
                if (!isgyroscopeSensor){
                    return
                }
                // 处理陀螺仪数据

                if (!(event.values[0].toInt() == 0&&(event.values[2].toInt() == 0))){ // 陀螺仪

                    // Events where X and Z both truncate to 0 (under 1 rad/s) are skipped. The
                    // frame is 0xF3 and 0, then -15×Z and -15×X, truncated to Int and then to
                    // Byte. Z=2.0 gives -30 (0xE2) and X=-1.5 gives 22; Z=10 gives -150, which
                    // wraps to 106.
                    val cmdData = byteArrayOf(0xF3.toByte(),0,(gyroValues[2]*15*-1).toInt().toByte(),
                        (gyroValues[0]*15*-1).toInt().toByte(),
                        0x00) // 陀螺仪
                    Log.i("SensorData",""+event.values[0].toInt()+""+event.values[2].toInt())
                    Log.i("cmdXY:",cmdData.joinToString(separator = ",",transform = {String.format("",it)}) )
                    if (IsMouse[2]){
                        sendUSBMouseCMD(cmdData)
                    }
                }
                // Angle receives a copy of the same gyroscope reading on each gyroscope-mode
                // event.
                Angle!![0] = gyroValues[0]
                Angle!![1] = gyroValues[1]
                Angle!![2] = gyroValues[2]

                // Runs only in gyroscope mode, since the branch returned earlier otherwise.
                if (gyroValues[1].toInt() != 0){ // 右摇杆
                    isRightSensor = true
                }else{
                    isRightSensor = false
                }
            }
            Sensor.TYPE_ACCELEROMETER -> {
                accelValues[0] = event.values[0]
                accelValues[1] = event.values[1]
                accelValues[2] = event.values[2]
                if (isgyroscopeSensor){
                    return
                }
                // getRotationMatrix reads its fourth argument as the geomagnetic vector and here
                // receives gyroValues; getOrientation then writes its result into
                // orientationValues.
                SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, gyroValues)
                SensorManager.getOrientation(rotationMatrix, orientationValues)


                Log.i("SensorData","deltaX:${accelValues[0].toInt()}   deltaZ:${accelValues[2].toInt()}")
                // A phone at rest still reports about 9.8 m/s² on some axis, so this check passes
                // on nearly every event. The payload is built from the last stored gyroscope
                // values, not accelValues; without a gyroscope they stay 0 and every frame carries
                // zero movement.
                if (!(event.values[0].toInt() == 0&&(event.values[1].toInt() == 0) && (event.values[2].toInt() == 0))){
                    val cmdData = byteArrayOf(0xF3.toByte(),0,(gyroValues[2]*15*-1).toInt().toByte(),
                        (gyroValues[0]*15*-1).toInt().toByte(),
                        0x00) // 陀螺仪
                    Log.i("SensorData",""+event.values[0].toInt()+""+event.values[2].toInt())
                    Log.i("cmdXY:",cmdData.joinToString(separator = ",",transform = {String.format("",it)}) )
                    if (IsMouse[2]){
                        sendUSBMouseCMD(cmdData)
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
    /**
     * Unregisters this listener from every sensor, so no movement frames are sent while paused.
     */
    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }
    /**
     * Registers both sensors again; with a null gyroSensor the first call returns false and
     * changes nothing.
     */
    override fun onResume() {
        super.onResume()
        sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME)
        sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME)
    }

}
