/*
 * Shows an E508 device's firmware version, compares it with a version string built into the app,
 * and runs a firmware upgrade from a bundled asset through OTAManager; it also offers a factory
 * reset. initView creates the OTAManager, loads the firmware into it, builds the progress dialog
 * and sends a 20-byte OTA packet. Device replies reach onReceiveEvent over EventBus while the
 * activity is started. An 18-byte reply is parsed with parseVersion and compareVersions to enable
 * or disable the upgrade button, and a 2-byte reply starting with 0x21 reports the factory reset
 * result. Status 3 from onBLEStatusChangeEvent aborts an upgrade and returns home.
 */
package com.mitalor.okux.view.product.e508

import android.app.AlertDialog
import android.app.ProgressDialog
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityUpgradeBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.RxBleHelper
import com.mitalor.okux.model.bean.BleBean
import com.mitalor.okux.model.event.ReceiveEvent
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.home.HomeActivityKotlin
import com.mitalor.okux.view.upgrade.OTAManager
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import yc.bluetooth.androidble.ELKBLEManager
import yc.bluetooth.androidble.event.BLEStatusChangeEvent

/**
 * FileName: E508OTAUpDateActivity
 */
class E508OTAUpDateActivity : BaseActivity<ActivityUpgradeBinding>() {
    /**
     * Created in initView before loadFirmware, which needs it to hold the prepared firmware for a
     * later startOta.
     */
    private lateinit var otaManager: OTAManager
    /**
     * Built by setupProgressDialog inside initView, so startOta and the status-3 branch of
     * onBLEStatusChangeEvent must not run before initView has finished.
     */
    private lateinit var progressDialog: ProgressDialog
    private val TAG = "UpgradeActivity"


    override fun initBinding(): ActivityUpgradeBinding {
        return ActivityUpgradeBinding.inflate(getLayoutInflater())
    }

    override fun initView() {
        binding!!.ivBack.setOnClickListener(View.OnClickListener { view: View? -> finish() })
        // Must exist before loadFirmware runs on the next step.
        otaManager = OTAManager(this)

        loadFirmware()

        setupProgressDialog()

        val BLEName = RxBleHelper.getInstance().getConnectedBLEName()
        // Any name without "E312", an E508 name included, takes the else branch: the upgrade
        // button starts disabled and keeps the "latest" look until an 18-byte version reply
        // enables it.
        if (BLEName.uppercase(Locale.getDefault()).contains("E312")) {
            binding!!.tvProductName.setText(getString(R.string.ble_e312name))
        } else {

            binding!!.tvProductName.setText(RxBleHelper.getInstance().getConnectedBLEName());
            binding!!.otaLogo.setImageResource(R.mipmap.ic_switch_bot)
            binding!!.tvNewVersionNumber.setText("-")
            binding!!.tvUpgrade.setEnabled(false)
            Log.i("BLEManager", "当前已是最新版本")
            binding!!.tvUpgrade.setBackgroundColor(-1118482)
            binding!!.tvUpgrade.setTextColor(1295595321)
            binding!!.tvUpgrade.setText("已是最新版本")
        }

        binding!!.tvUpgrade.setOnClickListener(View.OnClickListener { view: View? ->
            startOta()
        })


        // Only the first two bytes are set and the other eighteen stay zero; every callback is
        // left empty, so a failed send leaves no trace on screen.
        val intt = ByteArray(20)
        intt[0] = 0
        intt[1] = -1
        ELKBLEManager.getInstance().sendOTAData(intt, object : ELKBLEManager.SendCallback {
            override fun onFailure() {
            }

            override fun onSuccess() {
            }

            override fun onWriteFailure(status: Int) {

            }
        })
        // The reset command is sent only after the user confirms; its answer comes back later
        // through onReceiveEvent.
        binding!!.tvFactoryReset.setOnClickListener(View.OnClickListener { v: View? ->
            AlertDialog.Builder(this)
                .setTitle(R.string.elk_factory_reset)
                .setMessage(R.string.elk_factory_reset_tips)
                .setPositiveButton(R.string.elk_confirm) { dialog, which ->
                    FactoryReset()
                }
                .setNegativeButton(R.string.elk_cancel, null)
                .show()
        })
    }

    /**
     * Sends four 0x21 bytes; the device's 2-byte reply starting with 0x21 is handled in
     * onReceiveEvent.
     */
    private fun FactoryReset() {
        ELKBLEManager.getInstance().sendData(
            byteArrayOf(0x21, 0x21, 0x21, 0x21)
        )
    }

    /**
     * Reads the bundled binary into otaManager; the stream is closed by use even when
     * prepareFirmware throws.
     */
    private fun loadFirmware() {
        try {
            getAssets().open("E508_R0S8.bin").use { inputStream ->
                otaManager.prepareFirmware(inputStream)
            }
        } catch (e: io.realm.internal.IOException) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("固件加载失败")
            finish()
        } catch (e: IOException) {
            Toaster.setGravity(Gravity.TOP, 0, 20)
            Toaster.showShort("固件加载失败")
            finish()
            throw RuntimeException(e)

        }
    }

    /**
     * Max is 100 so that the percent value from OTACallback.onProgress maps straight onto the bar;
     * a non-cancelable dialog keeps the user from dismissing it mid-upgrade.
     */
    private fun setupProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.setCancelable(false)
        progressDialog.setTitle("固件升级中,请不要退出后台和保持屏幕常亮，以保持升级稳定！")
        progressDialog.setMax(100)
    }

    /**
     * The dialog is shown before the transfer starts, and each callback switches to the UI thread
     * with runOnUiThread before it touches views.
     */
    private fun startOta() {
        progressDialog.show()
        otaManager.startOTA(object : OTAManager.OTACallback {
            override fun onProgress(percent: Int) {
                runOnUiThread { progressDialog.setProgress(percent) }
            }

            // On success the USB type is set to 0 and the user goes back to the home screen,
            // closing this activity.
            override fun onComplete() {
                runOnUiThread {
                    progressDialog.dismiss()
                    Toaster.setGravity(Gravity.TOP, 0, 20)
                    Toaster.showShort("升级成功")
                    RemoteModel.getInstance().setUSBType(0)
                    ActivityUtils.startActivity(this@E508OTAUpDateActivity, HomeActivityKotlin::class.java)
                    finish()
                }
            }

            // Errors dismiss the progress dialog and report the failed upgrade.
            override fun onError(error: String) {
                runOnUiThread {
                    progressDialog.dismiss()
                    Toaster.setGravity(Gravity.TOP, 0, 20)
                    Toaster.showShort("升级失败: $error")
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: ReceiveEvent) {
        val receiveData = event.receiveData
        Log.e("gpenghui", "onReceiveEvent: " + ArrayUtils.bytesToHexString(receiveData))

        val bleName = RxBleHelper.getInstance().getConnectedBLEName()
        // Runs for every reply when the connected name contains "E508"; for an 18-byte reply the
        // text set here is replaced later by cleanVersion.
        if (bleName.uppercase(Locale.getDefault()).contains("E508")) {
            val versionInfo = parseE508Version(receiveData)
            binding!!.tvVersionNumber.setText(versionInfo)
        }

        // Only a reply of exactly two bytes whose first byte is 0x21 counts as a reset answer; a
        // second byte of 0x01 means success and clears the stored device data, and any other value
        // only goes home.
        if (receiveData != null && receiveData.size == 2 && receiveData[0].toInt() == 0x21) {
            if (receiveData[1].toInt() == 0x01) {
                Toaster.setGravity(Gravity.TOP, 0, 20)
                Toaster.showShort(R.string.elk_factory_reset_dialog_su)
                deleteCurrentDevice()
                clearVoiceCache()
                // The stored data is keyed on the connected name, so this must run while the name
                // is still readable.
                Hawk.delete("TimerRemote" + RxBleHelper.getInstance().getConnectedBLEName())
                RemoteModel.getInstance().setUSBType(0)
                ActivityUtils.startActivity(this, HomeActivityKotlin::class.java)
                finish()
            } else {
                Toaster.showShort(R.string.elk_factory_reset_dialog_fai)
                RemoteModel.getInstance().setUSBType(0)
                ActivityUtils.startActivity(this, HomeActivityKotlin::class.java)
                finish()
            }
        }

        // The first byte of an 18-byte reply is skipped and the other 17 are decoded as text.
        if (receiveData != null && receiveData.size == 18) {
            binding!!.tvNewVersionNumber.setText("E508A_R0.S.8")

            try {
                // 1. 安全解码原始字节
                val rawVersion =
                    String(receiveData, 1, receiveData.size - 1, StandardCharsets.UTF_8)
                Log.d("BLEManager", "原始版本字符串: " + rawVersion)

                // 2. 清洗版本字符串
                val cleanVersion = rawVersion.replace("[^a-zA-Z0-9._-]".toRegex(), "")
                Log.d("BLEManager", "清洗后版本: " + cleanVersion)

                // 3. 解析设备版本
                val deviceVersion: Version = parseVersion(cleanVersion)
                Log.d(
                    "BLEManager",
                    "设备版本解析结果: type=" + deviceVersion.type + ", majorVersion=" + deviceVersion.majorVersion + ", minorVersion=" + deviceVersion.minorVersion
                )

                // Parsed with the same rules as the device string, which gives type R, major 0,
                // minor 8.
                val latestReceiveData = "E508A_R0.S.8"
                val cleanReceiveData = latestReceiveData.replace("[^a-zA-Z0-9._-]".toRegex(), "")
                Log.d("BLEManager", "最新版本清洗后: " + cleanReceiveData)
                // 4. 解析APP内置版本
                val latestVersion: Version =
                    parseVersion(cleanReceiveData)

                Log.d(
                    "BLEManager",
                    "最新版本解析结果: type=" + latestVersion.type + ", majorVersion=" + latestVersion.majorVersion + ", minorVersion=" + latestVersion.minorVersion
                )

                binding!!.tvVersionNumber.setText(cleanVersion)
                binding!!.tvNewVersionNumber.setText("E508A_R0.S.8")

                // 5. 版本比较
                val result: Int = compareVersions(deviceVersion, latestVersion)
                Log.d("BLEManager", "版本比较最终结果: " + result)
                Log.d("BLEManager", "result < 0 的判断: " + (result < 0))

                // 6. 决策逻辑
                if (result < 0) {
                    Log.i("BLEManager", "发现新版本，可升级")
                    binding!!.tvUpgrade.setEnabled(true)
                    binding!!.tvUpgrade.setText("立即升级")
                    binding!!.tvUpgrade.setBackgroundColor(ContextCompat.getColor(this, R.color.light_blue))
                    binding!!.tvUpgrade.setTextColor(-0x1)
                } else {
                    Log.i("BLEManager", "当前已是最新版本或更高版本")
                    binding!!.tvUpgrade.setBackgroundColor(-1118482)
                    binding!!.tvUpgrade.setEnabled(false)
                    binding!!.tvUpgrade.setTextColor(1295595321)
                    binding!!.tvUpgrade.setText("已是最新版本")
                }
            } catch (e: IllegalArgumentException) {
                Log.e("BLEManager", "版本格式解析失败: " + e.message, e)
                binding!!.tvVersionNumber.setText("格式错误")
            } catch (e: Exception) {
                Log.e("BLEManager", "数据处理异常", e)
                binding!!.tvVersionNumber.setText("解析失败")
            }
        }


    }


    /**
     * Returns without changes when no device is connected; otherwise the address is read before
     * disconnectBLE runs so it can key every deletion.
     */
    private fun deleteCurrentDevice() {
        val device = ELKBLEManager.getInstance().getCurrentConnectedDevice()
        val deviceAddress = if ((device == null)) null else device.getAddress()
        if (deviceAddress == null) {
            return
        }

        val ble = Hawk.get<MutableList<BleBean>?>("key_devices")
        if (ble != null) {
            val iterator = ble.iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                // Removes only the first entry with a matching address, then writes the shortened
                // list back under the same key.
                if (bean.address == deviceAddress) {
                    iterator.remove()
                    break
                }
            }
            Hawk.put("key_devices", ble)
        }

        ELKBLEManager.getInstance().deleteDevice(deviceAddress)
        Hawk.delete("key_connected")
        Hawk.delete(deviceAddress)
        ELKBLEManager.getInstance().disConnectBLE()
    }

    private fun clearVoiceCache() {
        // Deletes the keys voice_index1 through voice_index8.
        for (i in 1..8) {
            Hawk.delete("voice_index" + i)
        }
    }

    /**
     * 解析 E508 产品版本号逻辑
     * 解析规则：去掉头部的 "v"，确保版本号直接展示
     *
     * @param bytes 从设备收到的 byte 数组
     * @return 处理后的版本号字符串
     */
    private fun parseE508Version(bytes: ByteArray): String {
        // On any exception it returns a fixed error text instead of throwing, so onReceiveEvent
        // can always display the result.
        try {
            // 1. 将 byte 数组转换为字符串，并过滤掉不可见的终止符或空字节
            val sb = StringBuilder()
            for (b in bytes) {
                // A zero byte ends the string; any later bytes are ignored.
                if (b.toInt() == 0) break // 结束符
                // Byte is signed, so values of 128 and above are negative and dropped along with
                // control characters.
                if (b >= 32 && b <= 126) { // 仅保留可打印的 ASCII 字符
                    sb.append(b.toChar())
                }
            }
            var version: String = sb.toString()

            Log.e("gpenghui", "原始版本字符串: $version")
            // 2. 去掉头部的 v 或 V
            if (version.startsWith("v") || version.startsWith("V")) {
                version = version.substring(1)
            }

            // substringAfter returns the whole string when the delimiter is missing. Example:
            // "E508A_v1.2" keeps no leading v, contains E508, and becomes "1.2" after the "v" cut,
            // while the "V" cut leaves it unchanged.
            if (version.contains("E508")) {
                version = version.substringAfter("v").substringAfter("V").trim()
            }
            Log.e("gpenghui", "清理后版本: $version")
            return version
        } catch (e: Exception) {
            Log.e("gpenghui", "解析版本号错误: " + e.message)
            return "解析错误"
        }
    }

    /**
     * Strips a leading "E508A_", then tries four patterns in order, and the first match wins; find
     * is unanchored, so a match may sit anywhere in the text. For "E508A_R0.S.8" the body is
     * "R0.S.8", giving R, 0, 8. Throws IllegalArgumentException when no pattern matches.
     */
    @Throws(IllegalArgumentException::class)
    private fun parseVersion(cleanVersion: String): Version {
        Log.d("VersionParse", "开始解析版本: " + cleanVersion)

        // 处理可能存在的前缀
        var versionBody = cleanVersion
        if (cleanVersion.startsWith("E508A_")) {
            versionBody = cleanVersion.substring("E508A_".length)
        }
        Log.d("VersionParse", "移除前缀后: " + versionBody)

        var matcher: Matcher? = null

        // 尝试匹配R格式: R0.S.8
        matcher = Pattern.compile("R(\\d+)\\.S\\.(\\d+)").matcher(versionBody)
        if (matcher.find()) {
            val version = Version("R", matcher.group(1), matcher.group(2))
            Log.d(
                "VersionParse",
                "匹配到R格式: type=" + version.type + ", majorVersion=" + version.majorVersion + ", minorVersion=" + version.minorVersion
            )
            return version
        }

        // 尝试匹配S格式: S0.S.5
        matcher = Pattern.compile("S(\\d+)\\.S\\.(\\d+)").matcher(versionBody)
        if (matcher.find()) {
            val version = Version("S", matcher.group(1), matcher.group(2))
            Log.d(
                "VersionParse",
                "匹配到S格式: type=" + version.type + ", majorVersion=" + version.majorVersion + ", minorVersion=" + version.minorVersion
            )
            return version
        }

        // 尝试匹配B格式: B0.S.38 (Bx.S.y格式)
        matcher = Pattern.compile("B(\\d+)\\.S\\.(\\d+)").matcher(versionBody)
        if (matcher.find()) {
            val version = Version("B", matcher.group(1), matcher.group(2))
            Log.d(
                "VersionParse",
                "匹配到B格式(Bx.S.y): type=" + version.type + ", majorVersion=" + version.majorVersion + ", minorVersion=" + version.minorVersion
            )
            return version
        }

        // 尝试匹配B格式: B0.50.18 (Ba.b.c格式)
        matcher = Pattern.compile("B(\\d+)\\.(\\d+)\\.(\\d+)").matcher(versionBody)
        if (matcher.find()) {
            // The first number is dropped here: "B0.50.18" gives major 50 and minor 18.
            val version = Version("B", matcher.group(2), matcher.group(3))
            Log.d(
                "VersionParse",
                "匹配到B格式(Ba.b.c): type=" + version.type + ", majorVersion=" + version.majorVersion + ", minorVersion=" + version.minorVersion
            )
            return version
        }

        Log.e("VersionParse", "无法匹配任何格式，原始字符串: " + cleanVersion + ", 处理后: " + versionBody)
        throw IllegalArgumentException("无效的版本格式: " + cleanVersion)
    }

    /**
     * Compares by type rank first, then major, then minor, each as Int; a negative result means
     * the device is older.
     */
    fun compareVersions(deviceVer: Version, latestVer: Version): Int {
        // 1. 类型优先级
        Log.d("VersionCompare", "========== 开始比较版本 ==========")
        Log.d(
            "VersionCompare",
            "设备版本: type=" + deviceVer.type + ", majorVersion=" + deviceVer.majorVersion + ", minorVersion=" + deviceVer.minorVersion
        )
        Log.d(
            "VersionCompare",
            "最新版本: type=" + latestVer.type + ", majorVersion=" + latestVer.majorVersion + ", minorVersion=" + latestVer.minorVersion
        )

        val typePriority: Map<String, Int> = mapOf<String, Int>("R" to 3, "S" to 2, "B" to 1)

        // A type missing from the map ranks 0, below every known type.
        val devicePriority = typePriority.get(deviceVer.type)?:0
        val latestPriority = typePriority.get(latestVer.type)?:0


        // A rank difference decides alone. Example: device B99.S.0 against latest R0.S.8 compares
        // rank 1 with rank 3 and returns a negative value whatever the numbers are.
        if (devicePriority != latestPriority) {
            val result = devicePriority.compareTo(latestPriority)
            Log.d(
                "VersionCompare",
                "结果: " + result + " (类型不同: " + deviceVer.type + "[优先级" + devicePriority + "] vs " + latestVer.type + "[优先级" + latestPriority + "])"
            )
            return result
        }

        // 2. 比较主版本号
        var result = deviceVer.majorVersion.toInt().compareTo(latestVer.majorVersion.toInt())
        if (result != 0) {
            Log.d(
                "VersionCompare",
                "结果: " + result + " (大版本号不同: " + deviceVer.majorVersion + " vs " + latestVer.majorVersion + ")"
            )
            return result
        }

        // 3. 比较子版本号
        result = deviceVer.minorVersion.toInt().compareTo(latestVer.minorVersion.toInt())
        Log.d(
            "VersionCompare",
            "结果: " + result + " (小版本号比较: " + deviceVer.minorVersion + " vs " + latestVer.minorVersion + ")"
        )
        Log.d("VersionCompare", "========== 比较结束 ==========")
        return result

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBLEStatusChangeEvent(event: BLEStatusChangeEvent) {
        when (event.status) {
            13 -> Log.e(TAG, "蓝牙已经打开")
            2 -> Log.e(TAG, "蓝牙连接失败。。。")
            1 -> Log.e(TAG, "蓝牙已经连接成功")
            3 -> {
                Log.e(TAG, "蓝牙已经断开连接")
                // Dismisses even when no upgrade is running, then asks the user to confirm before
                // the activity sets the USB type to 0 and goes home.
                progressDialog.dismiss()
                XPopup.Builder(this)
                    .asConfirm("提示", "升级失败,设备断开连接", "", "确定",
                        {
                            RemoteModel.getInstance().setUSBType(0)
                            ActivityUtils.startActivity(this@E508OTAUpDateActivity, HomeActivityKotlin::class.java)
                            finish()
                        }, {}, true
                    )
                    .show()

            }
        }
    }


    protected fun getTAG(): String {
        return TAG
    }


    override fun onStart() {
        super.onStart()
        // Called with true here and false in onStop, so both subscriber methods are tied to the
        // started state of the activity.
        EventBusHelper.registerEventBus(this, true)
    }


    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this, false)
    }
}
