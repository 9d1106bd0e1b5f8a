/*
 * Connects the home screen to a USB OTG infrared device and tracks its state. On creation it
 * builds one UsbHostManager and stores it in the OtgModel singleton. The manager gets a validity
 * check that admits devices by vendor and product id and records a device tag in AuthUtils and
 * Hawk. It also gets a connection listener that updates OtgModel and posts sticky EventBus events
 * as the device is attached, connected or removed. While a device is plugged in but not connected,
 * a timer retries the connection through a main-looper handler. Connecting a "311" device opens a
 * dialog that reuses or creates a projector remote.
 */
package com.mitalor.okux.view.home

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.widget.Toast
import anet.channel.util.Utils
import com.lorbevik.ir.IROTG
import com.lorbevik.ir.codec.UsbHostManager
import com.seldeno.app.data.BrandList
import com.seldeno.app.data.IrData
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.App
import com.mitalor.okux.R
import com.mitalor.okux.model.OtgModel
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.event.AddRemoteEvent
import com.mitalor.okux.model.event.ConnectOtgEvent
import com.mitalor.okux.model.event.OtgPlugEvent
import com.mitalor.okux.model.event.PlugInEvent
import com.mitalor.okux.model.event.UpdateAuthEvent
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.utils.AuthUtils
import com.mitalor.okux.view.about.OtaUpgradeManager
import com.mitalor.okux.view.upgrade.IROTGUpgradeActivity
import com.mitalor.okux.view.widget.dialog.ProjectorOption
import com.mitalor.okux.view.widget.dialog.SelectProjectorDialog
import com.umeng.message.PushAgent
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import yc.bluetooth.androidble.ELKBLEManager

/**
 * Extends HomeActivity with the OTG connection handling; most of the state below is shared between
 * the lifecycle callbacks, the USB listener and MyHandler.
 */
@Suppress("DEPRECATION", "RedundantExplicitParentheses")
class HomeActivityKotlin : HomeActivity() {
    private var connectCount: Int = 0
    /**
     * Obtained in onCreate from Utils.context, not from this activity.
     */
    var pushAgent: PushAgent? = null

    /**
     * Holds the most recently scheduled reconnect task so onPause can cancel it. Both onResume and
     * onUsbAttached overwrite it, so only the latest task is cancelled.
     */
    var timerTask: TimerTask? = null
    /**
     * Set on every pause and cleared at the end of every resume, so the reconnect timer in
     * onResume is only scheduled on a resume that follows a pause.
     */
    var isShowPermissionAlert = false
    var learnedData = ArrayList<Byte>()
    /**
     * Reset to 0 each time a device connects.
     */
    var totalBack = 0
    /**
     * Product id of the last device passed to the validity check. When that check receives a null
     * device, the toast choice uses this previous value.
     */
    var pid = 0
    /**
     * True from onResume until onStop; MyHandler reads it to skip reconnecting while the screen is
     * hidden.
     */
    var currentViewInFront = true
    //用于在主线程重新发起OTG连接
    private val mHandler = MyHandler(WeakReference(this))

    /**
     * Armed when a "256" device connects and cleared when the upgrade screen is launched, so that
     * screen opens at most once per connection.
     */
    var USBOTAFlage = false
    /**
     * IROTG is initialised before connectDeve builds the USB manager. Because the manager lives in
     * OtgModel, a later instance of this activity reuses the one built earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("HomeActivityKotlin", "---->onCreate")
        IROTG.getInstance().initApp(this)
        connectDeve()
        pushAgent = PushAgent.getInstance(Utils.context)
    }
    /**
     * Marks that a pause happened and cancels any reconnect task that has not fired yet.
     */
    override fun onPause() {
        super.onPause()
        isShowPermissionAlert = true
        Log.i("HomeActivityKotlin", "onPause")
        if (timerTask != null) {
            Log.i("HomeActivityKotlin", "销毁倒计时的连接功能:onPause")
            timerTask?.cancel()
            timerTask = null
        }
    }

    /**
     * The front flag is set before super.onResume so a message already queued for MyHandler sees
     * the activity as visible.
     */
    override fun onResume() {
        currentViewInFront = true
        super.onResume()
        // Relies on onCreate having created mUsbHostManager; the manager is restarted only when no
        // device is connected.
        if (!OtgModel.getInstance().isDeviceConnected)
            OtgModel.getInstance().mUsbHostManager.onStart()
        Log.e("mUsbHostManager","isShowPermissionAlert="+isShowPermissionAlert+"  || OtgModel.getInstance().isDevicePlugin="+OtgModel.getInstance().isDevicePlugin)
        // Example: the activity pauses while a device is plugged in, then resumes at t=0. At 800
        // ms the task finds no connection and posts WHAT, and MyHandler calls onStart on the main
        // thread.
        if (isShowPermissionAlert&& OtgModel.getInstance().isDevicePlugin) {
            val timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    if (!OtgModel.getInstance().isDeviceConnected) {
                        Log.i("mUsbHostManager", "启动再次连接：onResume")
                        // The timer runs on its own thread; the message is handed to mHandler, so
                        // the actual onStart call happens on the main looper.
                        val thread = Thread(Runnable {
                            val m = Message.obtain()
                            m.what = WHAT
                            m.obj = "你好"
                            mHandler.sendMessageDelayed(m, 0)
                        })

                        thread.start()
                    }
                }
            }
            timer.schedule(task, 800)
            timerTask = task
        }
        // Cleared whether or not a task was scheduled, so the next resume without a pause does
        // nothing extra.
        isShowPermissionAlert = false
        Log.i("HomeActivityKotlin", "onResume")
    }

    /**
     * From here on MyHandler ignores reconnect messages until the next onResume.
     */
    override fun onStop() {
        super.onStop()
        Log.i("HomeActivityKotlin", "onStop")
        currentViewInFront = false
    }
    /**
     * Builds the shared manager only the first time; later calls find it in OtgModel and return.
     */
    fun connectDeve() {
        if (OtgModel.getInstance().mUsbHostManager == null) {
            println("开始连接otg")
            initUsbHostManager()
        }
    }

    private fun initUsbHostManager() {
        Log.i("INIT", "initUsbHostManager")

        // Only the assignment is guarded. The settings and the onStart call that follow run every
        // time this method is called.
        if (OtgModel.getInstance().mUsbHostManager == null)
            OtgModel.getInstance().mUsbHostManager =
                UsbHostManager.Builder(applicationContext).setIndentify(
                    "quandoo",
                    "Android2AndroidAccessory1",
                    "showcasing android2android USB communication",
                    "0.1",
                    "http://quandoo.de",
                    "42"
                ).setConnectionListener(getConnectListener())
                    .setUsbValidCheckInterface(getCheckInterface()).setNeedOrgReadData(true)
                    .setReadWriteRate(5).create()
        // Set before the first onStart so it applies from the first connection attempt.
        OtgModel.getInstance().mUsbHostManager.maxRequestPermissionTryCount = 2
        OtgModel.getInstance().mUsbHostManager.onStart()
        // The OTA manager receives the same USB manager; raw reads are forwarded to it in
        // onReadOrgData.
        OtaUpgradeManager.init(this, OtgModel.getInstance().mUsbHostManager)
        Log.i("MainActivity", Thread.currentThread().toString() + "")
    }

    /**
     * Returns the check the USB manager runs on a device. Each accepted vendor/product pair writes
     * a device tag to AuthUtils.currentDevice and, for all pairs but one, to Hawk "currentDevice",
     * then returns true. Example: vendor 1116, product 312 stores "312" and is accepted. Vendor
     * 1116, product 999 matches nothing and falls through to the toast, returning false.
     */
    private fun getCheckInterface(): UsbHostManager.UsbValidCheckInterface {
        return UsbHostManager.UsbValidCheckInterface { device ->

            if (device != null) {
                // Recorded before any matching so the toast choice after the null check can use
                // it.
                pid=device.productId
                Log.e("HomeActivityKotlin", "设备PID:" + device.productId)
                // Products 682 and 330 both map to the tag "old". All pairs are distinct, so the
                // order of these checks does not change the result.
                if (device.vendorId == 1116 && device.productId == 682) {
                    Log.e("HomeActivityKotlin", "合法设备")
                    AuthUtils.getInstance().currentDevice = "old"
                    Hawk.put("currentDevice", "old")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 330) {
                    Log.e("HomeActivityKotlin", "合法设备229")
                    AuthUtils.getInstance().currentDevice = "old"
                    Hawk.put("currentDevice", "old")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 308) {
                    Log.e("HomeActivityKotlin", "合法设备" + "5s")
                    AuthUtils.getInstance().currentDevice = "308"
                    Hawk.put("currentDevice", "308")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 405) {
                    Log.e("HomeActivityKotlin", "合法设备4s")
                    AuthUtils.getInstance().currentDevice = "405"
                    Hawk.put("currentDevice", "405")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 388) {
                    Log.e("HomeActivityKotlin", "合法设备-外贸版")
                    AuthUtils.getInstance().currentDevice = "388"
                    Hawk.put("currentDevice", "388")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 304) {
                    Log.e("HomeActivityKotlin", "合法设备304")
                    AuthUtils.getInstance().currentDevice = "304"
                    Hawk.put("currentDevice", "304")

                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 393) {
                    Log.e("HomeActivityKotlin", "合法设备393")
                    AuthUtils.getInstance().currentDevice = "393"
                    Hawk.put("currentDevice", "393")

                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 399) {
                    Log.e("HomeActivityKotlin", "合法设备399")
                    AuthUtils.getInstance().currentDevice = "399"
                    Hawk.put("currentDevice", "393")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 305) {
                    Log.e("HomeActivityKotlin", "合法设备305")
                    AuthUtils.getInstance().currentDevice = "305"
                    Hawk.put("currentDevice", "305")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 306) {
                    Log.e("HomeActivityKotlin", "合法设备306")
                    AuthUtils.getInstance().currentDevice = "306"
                    Hawk.put("currentDevice", "306")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 307) {
                    Log.e("HomeActivityKotlin", "合法设备307")
                    AuthUtils.getInstance().currentDevice = "307"
                    Hawk.put("currentDevice", "307")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 309) {
                    Log.e("HomeActivityKotlin", "合法设备309")
                    AuthUtils.getInstance().currentDevice = "309"
                    Hawk.put("currentDevice", "309")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 310) {
                    Log.e("HomeActivityKotlin", "合法设备310")
                    AuthUtils.getInstance().currentDevice = "310"
                    Hawk.put("currentDevice", "310")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 311) {
                    Log.e("HomeActivityKotlin", "合法设备311")
                    AuthUtils.getInstance().currentDevice = "311"
                    Hawk.put("currentDevice", "311")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 312) {
                    Log.e("HomeActivityKotlin", "合法设备312")
                    AuthUtils.getInstance().currentDevice = "312"
                    Hawk.put("currentDevice", "312")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 313) {
                    Log.e("HomeActivityKotlin", "合法设备313")
                    AuthUtils.getInstance().currentDevice = "313"
                    Hawk.put("currentDevice", "313")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 314) {
                    Log.e("HomeActivityKotlin", "合法设备314")
                    AuthUtils.getInstance().currentDevice = "314"
                    Hawk.put("currentDevice", "314")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 315) {
                    Log.e("HomeActivityKotlin", "合法设备315")
                    AuthUtils.getInstance().currentDevice = "315"
                    Hawk.put("currentDevice", "315")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 316) {
                    Log.e("HomeActivityKotlin", "合法设备316")
                    AuthUtils.getInstance().currentDevice = "316"
                    Hawk.put("currentDevice", "316")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 317) {
                    Log.e("HomeActivityKotlin", "合法设备317")
                    AuthUtils.getInstance().currentDevice = "317"
                    Hawk.put("currentDevice", "317")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 318) {
                    Log.e("HomeActivityKotlin", "合法设备318")
                    AuthUtils.getInstance().currentDevice = "318"
                    Hawk.put("currentDevice", "318")
                    return@UsbValidCheckInterface true
                }
                if (device.vendorId == 1116 && device.productId == 319) {
                    Log.e("HomeActivityKotlin", "合法设备319")
                    AuthUtils.getInstance().currentDevice = "319"
                    Hawk.put("currentDevice", "319")
                    return@UsbValidCheckInterface true
                }
                // This pair is rejected without showing any toast; pid is still updated.
                if (device.vendorId == 17224 && device.productId == 21984) {
                    return@UsbValidCheckInterface false
                }
                // "256" is stored only in AuthUtils, not in Hawk. connectDeviceSuccess treats this
                // tag as the signal to enter OTA upgrade mode.
                if (device.vendorId == 1116 && device.productId == 256) {
                    AuthUtils.getInstance().currentDevice = "256"
                    return@UsbValidCheckInterface true
                }
            }
            // Product ids 2849, 48059 and 43690, from any vendor, show the is_ios_device message.
            // Every other rejected device shows illegal_device.
            if(pid == 2849||pid == 48059||pid == 43690){
                Toast.makeText(
                    this@HomeActivityKotlin,
                    getString(R.string.is_ios_device),
                    Toast.LENGTH_LONG
                ).show()
            }else
                Toast.makeText(
                    this@HomeActivityKotlin,
                    getString(R.string.illegal_device),
                    Toast.LENGTH_LONG
                ).show()
            Log.e("HomeActivityKotlin", "非合适设备")
            false
        }
    }

    /**
     * Callbacks through which the USB manager reports device state. They keep OtgModel flags, the
     * AuthUtils device tag and the sticky EventBus state in step with the hardware.
     */
    private fun getConnectListener(): UsbHostManager.ConnectionListener<Any>  {
        return object : UsbHostManager.ConnectionListener<Any> {
            /**
             * Marks the device as plugged in and schedules the same 800 ms reconnect attempt as
             * onResume.
             */
            override fun onUsbAttached() {
                OtgModel.getInstance().isDevicePlugin = true
                printStrOnReadUI("onUsbAttached-插入")
                val isShowGuide: Boolean = Hawk.get("isShowGuide", false)
                val timer = Timer()
                val task =  object : TimerTask() {
                    override fun run() {
                        if (!OtgModel.getInstance().isDeviceConnected ) {
                            Log.i("mUsbHostManager","启动再次连接：onUsbAttached")
                            val thread = Thread(Runnable {
                                val m = Message.obtain()
                                m.what = WHAT
                                m.obj = "你好"
                                mHandler.sendMessageDelayed(m, 0)
                            })

                            thread.start()
                        }
                    }
                }
                timer.schedule(task, 800)
                // Replaces any earlier task reference, so onPause only cancels this latest one.
                timerTask = task

            }

            /**
             * Clears the plug and connection flags and the device version, and posts sticky false
             * events. Subscribers that register later still receive the disconnected state.
             */
            override fun onUsbDetached() {
                OtgModel.getInstance().isDevicePlugin = false
                OtgModel.getInstance().isDeviceConnected = false
                Log.i("HomeActivityKotlin","关闭了设置SCREEN_ORIENTATION_REVERSE_PORTRAIT")
                enableMOrientationListener(false)
                EventBus.getDefault().postSticky(OtgPlugEvent(false))
                printStrOnReadUI("onUsbDetached-设备已拨出")
                OtgModel.getInstance().DeviceVersion=""
                EventBus.getDefault().postSticky(ConnectOtgEvent(false))
                // Portrait is forced only on the first launch, undoing the reverse portrait set on
                // connect.
                if(App.isFirstLaunch){
                    this@HomeActivityKotlin.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                AuthUtils.getInstance().currentDevice=""
                // The reported connection type falls back to 3 when a BLE device is connected, 1
                // when OtgModel has an inner device, and 0 otherwise.
                if (ELKBLEManager.getInstance().isCurConnState) {
                    OtgModel.getInstance().ConnectedDeviceType=3
                } else {
                    if (OtgModel.getInstance().hasInnerDevice){
                        OtgModel.getInstance().ConnectedDeviceType=1
                    }else{
                        OtgModel.getInstance().ConnectedDeviceType=0
                    }
                }
                EventBus.getDefault().postSticky(UpdateAuthEvent())
            }

            /**
             * Resets the same flags and device tag as onUsbDetached but posts only
             * UpdateAuthEvent.
             */
            override fun onUsbUnAttach() {
                printStrOnReadUI("onUsbUnAttach")
                OtgModel.getInstance().isDevicePlugin = false
                OtgModel.getInstance().isDeviceConnected = false
                AuthUtils.getInstance().currentDevice=""
                EventBus.getDefault().postSticky(UpdateAuthEvent())
            }

            override fun onPermissionUnGrant() {
                printStrOnReadUI("onPermissionUnGrant")
            }

            override fun getEndpointFailed() {
                printStrOnReadUI("getEndpointFailed")
            }

            /**
             * Only the connected flag is cleared; isDevicePlugin stays true, so a later resume or
             * timer can retry.
             */
            override fun openDeviceFailed() {
                OtgModel.getInstance().isDeviceConnected = false
                printStrOnReadUI("openDeviceFailed")
            }

            /**
             * Relies on the validity check having already stored the device tag in AuthUtils,
             * since the branches below depend on it. Type 2 marks the OTG link as the active
             * connection.
             */
            override fun connectDeviceSuccess() {
                totalBack=0
                OtgModel.getInstance().isDeviceConnected = true
                OtgModel.getInstance().ConnectedDeviceType =2
                printStrOnReadUI("连接设备成功")
                Hawk.put("isShowGuideback",true)
                Log.d("2023.12.6","设备连接的值："+OtgModel.getInstance().isDeviceConnected+"当前设备连接状态"+ELKBLEManager.getInstance().isCurConnState)
                Log.i("HomeActivityKotlin","开启了设置SCREEN_ORIENTATION_REVERSE_PORTRAIT")
                // Reverse portrait is requested only on the first launch and only while Hawk
                // "isShowGuideScreen" is false.
                if(App.isFirstLaunch&&!Hawk.get("isShowGuideScreen",false)){
                    this@HomeActivityKotlin.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                }
                 enableMOrientationListener(true)
                // "256" arms OTA mode, "311" opens the projector dialog, and any other tag shows
                // the driver_outter toast.
                if(AuthUtils.getInstance().currentDevice=="256"){
                    USBOTAFlage=true
                    Toast.makeText(
                        App.getContext(),
                        "进入OTA升级模式",
                        Toast.LENGTH_SHORT
                    ).show()
                }else{
                    if( AuthUtils.getInstance().currentDevice=="311"){
                        selectProjector()
                    }else{
                        Toast.makeText(
                            App.getContext(),
                            getString(R.string.driver_outter),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }


                // All state events are sticky, and UpdateAuthEvent is posted last, after the
                // device tag and flags are final.
                EventBus.getDefault().postSticky(PlugInEvent())
                EventBus.getDefault().postSticky(OtgPlugEvent(true))
                EventBus.getDefault().postSticky(ConnectOtgEvent(true))
                Hawk.put("LastUsedDeivce", "OTG")
                EventBus.getDefault().postSticky(UpdateAuthEvent())
            }

            override fun claimInterfaceFailed() {
                printStrOnReadUI("claimInterfaceFailed")
            }

            override fun onReadLearnedIrData(mode: ByteArray) {
            }

            override fun onError(message: String?) {
                printStrOnReadUI("onError:$message")
            }

            /**
             * Each byte is logged as unsigned, so byte -1 appears as 255. The data goes to
             * OtaUpgradeManager before the check for the upgrade trigger.
             */
            override fun onReadOrgData(data: ByteArray) {
                val builder = StringBuilder()
                //循环读取每个字节
                for (b in data){
                    builder.append(b.toUByte().toString() + " ,")
                }
                Log.i("onReadOrgData", "   data.size=${data.size} ---${builder}")
                OtaUpgradeManager.onDeviceRawData(data)

                // The upgrade screen opens only for a "256" device that sends exactly two bytes,
                // 0x00 then 0x01, while the flag is armed. The flag is cleared first, so a
                // repeated reply does not open the screen twice.
                if( AuthUtils.getInstance().currentDevice=="256"&& data.size == 2 && data[0] == 0x00.toByte() && data[1] == 0x01.toByte() &&USBOTAFlage){
                    USBOTAFlage=false
                    ActivityUtils.startActivity(
                        this@HomeActivityKotlin,
                        IROTGUpgradeActivity::class.java)

                }

            }

            /**
             * Only logs outgoing bytes in unsigned form; nothing is changed.
             */
            override fun onWriteData(data: ByteArray) {
                val builder = StringBuilder()
                //循环读取每个字节
                for (b in data){
                    builder.append(" " + b.toUByte().toString() + " ,")
                }
                Log.i("Send Data ", " size=${data.size}" + " : "+ builder)
            }

            override fun onGetSN(sn: String) {
            }

            fun bytes2int(bytes: ByteArray?): Int {
                val length = bytes!!.size
                var value = 0
                return value
            }

            fun bytes2int2(bytes: ByteArray?): Int {
                val length = bytes!!.size
                var value = 0
                return value
            }
        }

    }

    /**
     * Despite the name, this only writes to the log under the "UIMessaage" tag.
     */
    private fun printStrOnReadUI(string: String) {
        Log.i("UIMessaage", string)
    }


    companion object {
        /**
         * Message code used by both reconnect timers and matched in MyHandler.
         */
        const val WHAT: Int = 100
    }
    /**
     * Holds the activity weakly so a queued message does not keep it alive. Being bound to the
     * main looper, it runs the manager restart on the main thread.
     */
    class MyHandler(val wrActivity: WeakReference<HomeActivityKotlin>) : Handler(Looper.getMainLooper()){
        //handleMessage为处理消息的方法
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = wrActivity.get()
            // If the activity has been collected, the message is dropped.
            if(activity!=null){
                when (msg.what) {
                    WHAT -> {
                        // Plug state and visibility are checked again on delivery, since either
                        // may have changed since the message was posted.
                        if (OtgModel.getInstance().isDevicePlugin&& activity.currentViewInFront) {
                            OtgModel.getInstance().mUsbHostManager.onStart()
                            Log.i("mUsbHostManager", "再次执行连接")
                        }

                    }

                    else -> Log.i("Empty", "")
                }}

        }
    }
    /**
     * Returns the first remote with deviceType 311 whose remoteData rid equals rid. It returns
     * null when RemoteModel has no list, when no remote matches, or when a remote has no
     * remoteData.
     */
    private fun findExistingProjector(rid: Int): KKRemote? {
        val remotes = RemoteModel.getInstance().allRemotes ?: return null
        return remotes.firstOrNull { remote ->
            remote.deviceType == 311 &&
                remote.remoteData?.rid == rid
        }
    }


    /**
     * Offers two choices, rid 10002 for V1 and rid 10001 for V2. On selection it either reuses a
     * matching remote or builds and adds a new one. Both paths call App.popActivity for this class
     * and post a sticky AddRemoteEvent with the chosen remote.
     */
    private fun selectProjector() {
        val options = listOf(
            ProjectorOption(10002, "Beecube magic stick V1", R.mipmap.icon_remote_v1),
            ProjectorOption(10001, "Beecube magic stick V2", R.mipmap.icon_remote_v2)
        )
        SelectProjectorDialog(
            this@HomeActivityKotlin,
            this@HomeActivityKotlin.getString(R.string.elk_311_device),
            options
        ) { option ->
            // ---- 已存在 -> 重用 ----
            val existing = findExistingProjector(option.rid)
            if (existing != null) {
                App.popActivity(HomeActivityKotlin::class.java)
                EventBus.getDefault().postSticky(AddRemoteEvent(existing))
                return@SelectProjectorDialog
            }

            // ---- 新建 ----
            val newRemote = buildRemote(option.rid)
            RemoteModel.getInstance().addRemote(newRemote)

            App.popActivity(HomeActivityKotlin::class.java)
            EventBus.getDefault().postSticky(AddRemoteEvent(newRemote))
        }.show()
    }


    /**
     * Builds an unsaved remote with brand id 311, IR frequency 38000 and a name taken from rid.
     * Example: 10001 gives "Beecube magic stick V2", and any unlisted rid gives "BEECUBE".
     * deviceType and rid are the fields findExistingProjector matches on.
     */
    private fun buildRemote(rid: Int): KKRemote {
        val brand = BrandList.Brand().apply {
            this.cname = "BEECUBE"
            this.ename = "BEECUBE"
            brandId = 311
        }

        val irData = IrData().apply {
            this.rid = rid
            fre = 38000
        }

        val reName = when (rid) {
            10001 -> "Beecube magic stick V2"
            10002 -> "Beecube magic stick V1"
            else -> "BEECUBE"
        }

        return KKRemote().apply {
            deviceType = 311
            this.reName = reName
            this.brand = brand
            this.remoteData = irData
        }
    }



    /**
     * Only logs the message under the "UIMessaage write" tag.
     */
    private fun printStrOnWriteUI(msg: String) {
        Log.i("UIMessaage write", msg)
    }

    /**
     * 将int转为长度为4的byte数组
     *
     * @param num
     * @return
     */
    fun IntToByte(num: Int): ByteArray {
        // Bytes are stored low byte first. Example: 0x12345678 gives [0x78, 0x56, 0x34, 0x12], and
        // -1 gives four 0xFF bytes.
        val bs = ByteArray(4)
        bs[3] = ((num shr 24) and 0xff).toByte()
        bs[2] = ((num shr 16) and 0xff).toByte()
        bs[1] = ((num shr 8) and 0xff).toByte()
        bs[0] = (num and 0xff).toByte()
        return bs
    }


}
