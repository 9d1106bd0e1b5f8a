/*
 * Reads the appliance type, brand, remote ids and an AC flag from its Intent. It then offers
 * manual matching in MatchRemoteActivity or automatic matching in AutoMatchDiDiActivity, both
 * given ApplianceType and Id extras. Automatic matching needs the AUTOPAIR module and the
 * RECORD_AUDIO permission. When permission is missing it is requested, and
 * onRequestPermissionsResult resumes by showing the same confirmation popup, whose CloseHander
 * close starts the activity. A MatchAgainEvent reopens either route; the EventBus subscription
 * runs from onStart until onDestroy.
 */
package com.mitalor.okux.view.match

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.seldeno.app.data.BrandList
import com.lxj.xpopup.XPopup
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityMatchAirConditionerBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.callback.CloseHander
import com.mitalor.okux.model.event.MatchAgainEvent
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.utils.AuthUtils
import com.mitalor.okux.view.base.BaseActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchAirConditionerActivity :
    BaseActivity<ActivityMatchAirConditionerBinding>() {
    /**
     * Filled from the Serializable Id extra in initView and passed unchanged as the Id extra to
     * every activity this screen starts.
     */
    private var brand: BrandList.Brand? = null
    private var allRemoteIds: String? = null
    private var isACType = false
    /**
     * Defaults to 5, the same value used when the Intent carries no ApplianceType extra; it is
     * forwarded as ApplianceType.
     */
    private var applianceType: Int = 5
    private val PERMISSION_REQUEST_CODE = 1001
    /**
     * onRequestPermissionsResult compares against this code to recognise the microphone request;
     * results with any other code are ignored there.
     */
    private val RECORD_AUDIO_PERMISSION_CODE = 1

    override fun initBinding(): ActivityMatchAirConditionerBinding {
        return ActivityMatchAirConditionerBinding.inflate(
            getLayoutInflater()
        )
    }

    override fun initView() {
        applianceType =
            getIntent().getIntExtra("ApplianceType", 5)
        // Requires an Id extra holding a BrandList.Brand, because a missing or differently typed
        // extra makes this non-null cast throw.
        brand = intent.getSerializableExtra("Id") as BrandList.Brand
        allRemoteIds = getIntent().getStringExtra("remoteIds")
        isACType = getIntent().getBooleanExtra("IsACType", false)
        binding!!.ivBack.setOnClickListener(View.OnClickListener { v: View? -> finish() })
        binding!!.tvMatch.setOnClickListener(View.OnClickListener { v: View? ->
            val intent = Intent(
                this@MatchAirConditionerActivity,
                MatchRemoteActivity::class.java
            )
            intent.putExtra("ApplianceType", applianceType)
            intent.putExtra("Id", brand)
            startActivity(intent)
        })

        binding!!.tvAutoMatch.setOnClickListener(View.OnClickListener { v: View? ->
            autoMatch()
        })
    }

    /**
     * The popup is sized from the display. For example, a 1080 by 2340 screen gives maxHeight 2340
     * * 0.5 = 1170 and maxWidth 1080.
     */
    private fun autoMatch() {
        // 获取当前显示的度量信息
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val maxHeight = (displayMetrics.heightPixels * 0.5).toInt()
        val maxWidth = displayMetrics.widthPixels
        Log.e("UI Bug", "maxHight:" + maxHeight)
        // Checks run in order. Without AUTOPAIR support only a toast appears. With support, a
        // missing permission triggers a request instead of the popup.
        val enable: Boolean =
            AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.AUTOPAIR)
        if (enable) {
            if (isRecordAudioPermissionGranted()) {
                // Disabling outside taps and dragging keeps the popup open until the view closes
                // it. The CloseHander's close, once invoked, runs the base close and then starts
                // AutoMatchDiDiActivity.
                XPopup.Builder(this).dismissOnTouchOutside(false).enableDrag(false)
                    .maxWidth(maxWidth) // 直接使用屏幕宽度
                    .maxHeight(maxHeight) // 设置为屏幕高度的一半
                    .asCustom(AutoMatchDiDiConfirmView(this, object : CloseHander() {
                        override fun close() {
                            super.close()
                            val intent = Intent(
                                this@MatchAirConditionerActivity,
                                AutoMatchDiDiActivity::class.java
                            )
                            intent.putExtra("ApplianceType", applianceType)
                            intent.putExtra("Id", brand)
                            startActivity(intent)
                        }
                    }, this)).show()

                Log.d("quanxian", "权限同意")
            } else {
                // Nothing opens yet; the flow continues in onRequestPermissionsResult after the
                // user answers the system dialog.
                Log.d("quanxian", "权限拒绝")
                // 请求录音权限
                requestRecordAudioPermission()

            }

        } else {
            Toast.makeText(
                this,
                getString(R.string.not_support_hardware),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * isAuto true opens AutoMatchDiDiActivity and false opens MatchRemoteActivity, both with the
     * current applianceType and brand. Unlike autoMatch, this path does not check AUTOPAIR or the
     * microphone permission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchAgainEvent(event: MatchAgainEvent) {
        Log.e("", "onMatchAgainEvent:" + event.isAuto)
        if (event.isAuto) {
            val intent = Intent(
                this@MatchAirConditionerActivity,
                AutoMatchDiDiActivity::class.java
            )
            intent.putExtra("ApplianceType", applianceType)
            intent.putExtra("Id", brand)
            startActivity(intent)
        } else {
            val intent = Intent(
                this@MatchAirConditionerActivity,
                MatchRemoteActivity::class.java
            )
            intent.putExtra("ApplianceType", applianceType)
            intent.putExtra("Id", brand)
            startActivity(intent)
        }
    }

    // 检查RECORD_AUDIO权限是否已被授予
    private fun isRecordAudioPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    // 请求RECORD_AUDIO权限
    private fun requestRecordAudioPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf<String>(Manifest.permission.RECORD_AUDIO),
            RECORD_AUDIO_PERMISSION_CODE
        )
    }

    /**
     * On a grant it rebuilds the same half-height, full-width confirmation popup as autoMatch. It
     * does not recheck AUTOPAIR, because autoMatch only requests permission after that check has
     * passed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RECORD_AUDIO_PERMISSION_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // RECORD_AUDIO权限已被授予
                val displayMetrics: DisplayMetrics = resources.displayMetrics
                val maxHeight = (displayMetrics.heightPixels * 0.5).toInt()
                val maxWidth = displayMetrics.widthPixels
                Log.e("UI Bug", "maxHight:" + maxHeight)
                XPopup.Builder(this).maxWidth(maxWidth) // 直接使用屏幕宽度
                    .maxHeight(maxHeight) // 设置为屏幕高度的一半
                    .dismissOnTouchOutside(false).enableDrag(false)
                    .asCustom(AutoMatchDiDiConfirmView(this, object : CloseHander() {
                        override fun close() {
                            super.close()
                            val intent = Intent(
                                this@MatchAirConditionerActivity,
                                AutoMatchDiDiActivity::class.java
                            )
                            intent.putExtra("ApplianceType", applianceType)
                            intent.putExtra("Id", brand)
                            startActivity(intent)
                        }
                    }, this)).show()
            } else {
                // RECORD_AUDIO权限被拒绝
                XPopup.Builder(this)
                    .asConfirm(
                        getString(R.string.alert_dialog_title),
                        getString(R.string.get_record_audio_permission),
                        getString(R.string.cancel),
                        getString(R.string.to_open),
                        {
                            // The confirm button, labelled with to_open, runs this. The cancel
                            // listener is null, so cancelling only closes the dialog.
                            ActivityUtils.startPermissionActivity(this)
                        }, null, false
                    )
                    .show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Passing true registers this activity; onDestroy passes false to remove it, so the pair
        // must stay matched.
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because removal happens here and not in onStop, a stopped activity still receives
        // MatchAgainEvent and can start another activity.
        EventBusHelper.registerEventBus(this, false)
    }
}
