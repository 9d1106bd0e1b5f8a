/*
 * Shows an about screen with a language-dependent label that opens a web page, the app's version
 * name, and a device line built from the connected OTG device. While the activity is resumed, a
 * Handler-posted runnable polls AuthUtils and the OTG host manager about once a second. Each tick
 * rebuilds pid + version + hardwarevs and writes it to tvDeviceversion, and also to AuthUtils when
 * a version is present.
 */
package com.mitalor.okux.view.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.lorbevik.ir.IROTG;
import com.lorbevik.ir.codec.UsbHostManager;
import com.mitalor.okux.databinding.ActivityAboutBinding;
import com.mitalor.okux.evaluation.storage.HawkStorage;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.ad.CommonUtil;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.language.LanguageType;

import java.util.Locale;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> implements UsbHostManager.DiyListener {

    private String zh_bei = "粤ICP备19042633号-3A";
    private String en_bei = "YUE ICP BEI 19042633 HAO-3A";
    private String language = "";
    private String version = "*";
    private String pid = "*/";
    private String hardwarevs = "/*";
    private String UpGradeVersion = "ET219i2511R7";
    private String UpGradeVersion2 = "ET219i2510R6";

    @Override
    protected ActivityAboutBinding initBinding() {
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        language = LanguageUtils.getLanguage();
        if (LanguageType.Chinese.equals(language)) {
            binding.tvBei.setText(zh_bei);
        } else {
            binding.tvBei.setText(en_bei);
        }

        binding.tvProduct.setText("Alex Lin & Robin Ma");
        binding.tvDeverloper.setText("Chris Wu & Dana Lo");

        if (OtgModel.getInstance().mUsbHostManager != null) {
            IROTG.Companion.getInstance().getDeviceSN(OtgModel.getInstance().mUsbHostManager);
            OtgModel.getInstance().DeviceVersion = OtgModel.getInstance().mUsbHostManager.getOTGVersion();
        }

        binding.tvBei.setOnClickListener(v -> {
            // 请点击下面的链接查询备案信息：
            // https://beian.miit.gov.cn/#/home
            CommonUtil.INSTANCE.openBrowser(AboutActivity.this,
                    "https://beian.miit.gov.cn/#/home");

            // 清除数据
            HawkStorage.INSTANCE.clearData();
        });

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Example: versionName 2.1.0 gives "v2.1.0"; if the package lookup fails, the label
            // keeps its layout text.
            binding.tvVersion.setText(String.format(Locale.getDefault(), "v%s", packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        binding.ivContent.setOnClickListener(v -> {
        });
    }

    private Handler mHandler = new Handler();
    /**
     * Counts reposts and is never reset, so the ten repeats are shared by all resumes of one
     * activity instance.
     */
    private int mPollingCount = 0;
    private final int MAX_POLLING_COUNT = 10;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (AuthUtils.getInstance().currentDevice.isEmpty()) {
                pid = "*/";
            } else {
                pid = AuthUtils.getInstance().currentDevice + "/";
            }

            // Like initView, this reads the version only when a host manager exists; otherwise the
            // version is treated as empty.
            UsbHostManager hostManager = OtgModel.getInstance().mUsbHostManager;
            version = hostManager != null ? hostManager.getOTGVersion() : "";
            // Written on every tick, even as an empty string, whereas firmwareVersion below
            // changes only when the version is non-empty.
            AuthUtils.getInstance().OTGDeviceVersion = version;

            if (!version.isEmpty()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvDeviceversion.setText(pid + version + hardwarevs);
                        AuthUtils.getInstance().firmwareVersion = (pid + version + hardwarevs);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvDeviceversion.setText(pid + "*" + hardwarevs);
                    }
                });
            }

            // Trace: onResume gives the first run with count 0. Runs 1 to 10 each repost after
            // 1000 ms, and run 11 sees count 10 and stops. That is about ten seconds of polling on
            // the first resume and a single run on each later one.
            if (mPollingCount < MAX_POLLING_COUNT) {
                mPollingCount++;
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.post(mRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending tick so polling stops while paused; the counter keeps its value.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onReadTestIrData(byte[] data) {

    }

    @Override
    public void onReadLearnedIrData(byte[] data) {
        // Logs one line per byte at error level; bytes are signed, so 0xFF prints as -1.
        for (int i = 0; i < data.length; i++) {
            Log.e("Send Data", "发送OTA指令接收：" + data[i]);
        }
    }
}
