/*
 * Runs the firmware upgrade screen for the connected BLE device and also offers a factory reset.
 * Setup builds an OTAManager, loads the firmware from assets, shows the device name and sends a
 * version query. Device replies arrive as EventBus ReceiveEvents. A 14-byte reply is parsed into a
 * Version and compared with a fixed reference to enable or grey out the upgrade button, while a
 * 2-byte reply reports the reset result. Upgrading shows a non-cancelable progress dialog and
 * keeps the screen on, and a disconnect event ends with a failure popup.
 */
package com.mitalor.okux.view.upgrade;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityUpgradeBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.BleBean;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;

import io.realm.internal.IOException;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;
import yc.bluetooth.androidble.event.BLEStatusChangeEvent;

public class UpgradeActivity extends BaseActivity<ActivityUpgradeBinding> {

    protected final static String TAG = "UpgradeActivity";
    private ProgressDialog progressDialog;
    private OTAManager otaManager;

    @Override
    protected ActivityUpgradeBinding initBinding() {
        return ActivityUpgradeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

        binding.ivBack.setOnClickListener(v -> finish());

        // 初始化OTA管理
        otaManager = new OTAManager(this);

        // 加载固件
        loadFirmware();

        setupProgressDialog();

        // The name is upper-cased first, so a name containing the model code in any case shows a
        // localized product name; any other name is shown as reported.
        if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E312")){
            binding.tvProductName.setText(getString(R.string.ble_e312name));
        }else {
            binding.tvProductName.setText(RxBleHelper.getInstance().getConnectedBLEName());
        }

        binding.tvUpgrade.setOnClickListener(v -> {
            // 开始OTA升级
            startOta();
        });

        //读取版本

        byte[] data = new byte[20];
        // Version query: 0x00 0xFF followed by 18 zero bytes, 20 in all. The write result is
        // ignored here, and the answer arrives as a 14-byte ReceiveEvent.
        data[0] = (byte) 0x00;
        data[1] = (byte) 0xFF;

        ELKBLEManager.getInstance().sendOTAData(data, new ELKBLEManager.SendCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onWriteFailure(int status) {

            }
        });

        binding.tvFactoryReset.setOnClickListener(v -> {
            // The reset command is sent only from the confirm button; cancel just closes the
            // dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.elk_factory_reset)
                    .setMessage(R.string.elk_factory_reset_tips)
                    .setPositiveButton(R.string.elk_confirm, (dialog, which) -> {
                        FactoryReset();
                    })
                    .setNegativeButton(R.string.elk_cancel, null) // 添加取消按钮
                    .show(); // 立即显示对话框
                });
    }

    private void FactoryReset() {
        // Four 0x21 bytes, sent through sendData rather than the OTA write path. The device
        // answers with a 2-byte reply starting with 0x21, handled in onReceiveEvent.
        byte[] bs = {0x21, 0x21, 0x21, 0x21};

        ELKBLEManager.getInstance().sendData(bs);

    }


    private void loadFirmware() {
        // try-with-resources closes the asset stream only after prepareFirmware has read it to the
        // end.
        try (InputStream is = getAssets().open("E312_R1S1_250704.bin")) {
            otaManager.prepareFirmware(is);
        } catch (IOException e) {
            Toaster.setGravity(Gravity.TOP, 0, 20);
            Toaster.showShort("\u56fa\u4ef6\u52a0\u8f7d\u5931\u8d25");
            finish();
        } catch (java.io.IOException e) {
            // Only opening or closing the asset can land here, because prepareFirmware turns read
            // errors into RuntimeException. The screen is finished and the error is still
            // rethrown.
            Toaster.setGravity(Gravity.TOP, 0, 20);
            Toaster.showShort("\u56fa\u4ef6\u52a0\u8f7d\u5931\u8d25");
            finish();
            throw new RuntimeException(e);
        }
    }

    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the user cannot dismiss it mid-upgrade; it closes only on completion,
        // error or disconnect. Its max of 100 matches the percentages OTAManager reports.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("\u56fa\u4ef6\u5347\u7ea7\u4e2d");
        progressDialog.setMax(100);
    }

    private void startOta() {
        //升级期间保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressDialog.show();
        // Errors can be reported on whatever thread hit them, including synchronously from
        // startOTA when not connected, so each callback moves its work to the UI thread.
        otaManager.startOTA(new OTAManager.OTACallback() {
            @Override
            public void onProgress(int percentage) {
                runOnUiThread(() -> progressDialog.setProgress(percentage));
            }

            @Override
            public void onComplete() {
                // The keep-screen-on flag stays set here; onDestroy clears it after finish.
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    Toaster.setGravity(Gravity.TOP, 0, 20);
                    Toaster.showShort("\u5347\u7ea7\u6210\u529f");
                    // Every path back to the home screen in this class first resets the USB type
                    // to 0.
                    RemoteModel.getInstance().setUSBType(0);
                    ActivityUtils.startActivity(UpgradeActivity.this, HomeActivityKotlin.class);
                    finish();
                });
            }

            // On failure the progress dialog is closed, the screen may turn off again and the
            // error is shown.
            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    Toaster.setGravity(Gravity.TOP, 0, 20);
                    Toaster.showShort(error);
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Covers the success path, which does not clear the flag itself.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ReceiveEvent event) {
        byte[] value = event.getReceiveData();
        Log.e("otadev", "onReceiveEvent: " + ArrayUtils.bytesToHexString(event.getReceiveData()));
        // Replies are told apart only by length: 2 bytes is a factory-reset result, 14 bytes is a
        // version string, and other lengths are ignored.
        if (value != null && value.length == 2) {
            if (value[0] == 0x21) {
                // 0x21 0x01 means success; any other second byte counts as failure. Both outcomes
                // return to the home screen.
                if (value[1] == 0x01) {
                    Toaster.setGravity(Gravity.TOP, 0, 20);
                    Toaster.showShort(R.string.elk_factory_reset_dialog_su);
                    // Success clears the saved device and connection, the eight voice slots, and
                    // the timer entry keyed by the connected device name.
                    deleteCurrentDevice();
                    clearVoiceCache();
                    Hawk.delete("TimerRemote"+ RxBleHelper.getInstance().getConnectedBLEName());
                    RemoteModel.getInstance().setUSBType(0);
                    ActivityUtils.startActivity(this, HomeActivityKotlin.class);
                    finish();
                }else {
                    Toaster.showShort( R.string.elk_factory_reset_dialog_fai);
                    RemoteModel.getInstance().setUSBType(0);
                    ActivityUtils.startActivity(this, HomeActivityKotlin.class);
                    finish();
                }
            }
        }

        if (value != null && value.length == 14) {


            try {

                // 1. 清洗数据：移除前缀并过滤非法字符
                String cleanedData = new String(value, 1, value.length - 1, StandardCharsets.UTF_8)
                        .replaceAll("[^a-zA-Z0-9._-]", "");
                Log.d("BLEManager", "\u6e05\u6d17\u540e\u7248\u672c: " + cleanedData);

                // 2. 解析版本
                Version currentVersion = parseVersion(cleanedData);
                // The reference is a fixed string passed through the same filter; it parses as
                // type R with parts 1 and 1, and part3 set to 0.
                Version referenceVersion = parseVersion("E312K_R1.S.1".replaceAll("[^a-zA-Z0-9._-]", ""));

                // 3. 更新界面
                binding.tvVersionNumber.setText(cleanedData);
                // Both labels are set before the comparison; if compareVersions then throws, the
                // catch below replaces only the current-version label.
                binding.tvNewVersionNumber.setText("E312K_R1.S.1");

                // 4. 根据版本状态更新UI
                if (compareVersions(currentVersion, referenceVersion) < 0) {
                    Log.i("BLEManager", "\u53d1\u73b0\u65b0\u7248\u672c\uff0c\u53ef\u5347\u7ea7");
                    binding.tvUpgrade.setEnabled(true);
                } else {
                    Log.i("BLEManager", "\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c");
                    binding.tvUpgrade.setBackgroundColor(0xFFEEEEEE); // 设置为灰色
                    binding.tvUpgrade.setEnabled(false);
                    binding.tvUpgrade.setTextColor(0x4D393739); // 设置为灰色


                    binding.tvUpgrade.setText("\u5df2\u662f\u6700\u65b0\u7248\u672c");

                }

            } catch (IllegalArgumentException e) {
                // NumberFormatException is an IllegalArgumentException, so parts too large for an
                // int land here along with strings matching neither format.
                Log.e("BLEManager", "\u7248\u672c\u683c\u5f0f\u89e3\u6790\u5931\u8d25: " + e.getMessage());
                binding.tvVersionNumber.setText("\u683c\u5f0f\u9519\u8bef");
            } catch (Exception e) {
                // Any other failure while decoding or updating the views ends here and replaces
                // only the current-version label.
                Log.e("BLEManager", "\u6570\u636e\u5904\u7406\u5f02\u5e38", e);
                binding.tvVersionNumber.setText("\u89e3\u6790\u5931\u8d25");
            }
        }
    }


    private void deleteCurrentDevice() {
        // With no connected device nothing is removed. Otherwise its address keys the saved list,
        // the stored entries and the delete call, all done before disconnecting.
        BluetoothDevice device = ELKBLEManager.getInstance().getCurrentConnectedDevice();
        if (device == null) return;

        String address = device.getAddress();

        // 从保存的设备列表中移除
        List<BleBean> list = Hawk.get("key_devices");
        if (list != null) {
            // Removes only the first entry with a matching address; the break leaves the for-each
            // right after the removal, before the iterator is used again.
            for (BleBean mData : list) {
                if (mData.getAddress().equals(address)) {
                    list.remove(mData);
                    break;
                }
            }
            // The list is put back under the same key even when no entry matched.
            Hawk.put("key_devices", list);
        }

        // 删除设备连接
        ELKBLEManager.getInstance().deleteDevice(address);

        // 清除连接状态
        Hawk.delete("key_connected");
        Hawk.delete(address);

        // 断开连接
        ELKBLEManager.getInstance().disConnectBLE();
    }

    private void clearVoiceCache() {
        // Deletes the keys voice_index1 through voice_index8.
        for (int i = 1; i <= 8; i++) {
            Hawk.delete("voice_index" + i);
        }
    }


    /**
     * Returns negative, zero or positive, like a Comparator. Type decides first: R ranks above B
     * whatever the numbers. Within a type, parts compare as integers, so 10 ranks above 9, and
     * part3 is ignored for R. For B, 1.2.3 against 1.10.0 has equal majors, then 2 < 10, giving
     * -1.
     */
    public int compareVersions(Version v1, Version v2) {
        // 类型优先级判断（R > B）
        if (v1.type.equals("R") && v2.type.equals("B")) return 1;
        if (v1.type.equals("B") && v2.type.equals("R")) return -1;

        // 相同类型才比较具体部分（避免混合比较）
        if (v1.type.equals("R")) {
            // R型：比较R后数字.S.次版本
            int rCompare = Integer.compare(
                    Integer.parseInt(v1.part1),
                    Integer.parseInt(v2.part1)
            );
            if (rCompare != 0) return rCompare;
            return Integer.compare(
                    Integer.parseInt(v1.part2),
                    Integer.parseInt(v2.part2)
            );
        } else {
            // B型：比较主.次.修订
            int major = Integer.parseInt(v1.part1),
                    minor = Integer.parseInt(v1.part2),
                    patch = Integer.parseInt(v1.part3);

            int otherMajor = Integer.parseInt(v2.part1),
                    otherMinor = Integer.parseInt(v2.part2),
                    otherPatch = Integer.parseInt(v2.part3);

            if (major != otherMajor) return Integer.compare(major, otherMajor);
            if (minor != otherMinor) return Integer.compare(minor, otherMinor);
            return Integer.compare(patch, otherPatch);
        }
    }

    // 版本解析方法

    private Version parseVersion(String version) throws IllegalArgumentException {

        // 匹配 R<数字>.S.<数字> 格式（支持如R1.S.1、R2.S.3）

        Pattern rPattern = Pattern.compile("R(\\d+)\\.S\\.(\\d+)");

        // find searches anywhere in the string, so text around the version is allowed: X_R2.S.3
        // yields R, 2, 3 with part3 set to 0. The R form is tried first, so a string containing
        // both forms parses as R.
        Matcher rMatcher = rPattern.matcher(version);

        if (rMatcher.find()) {

            return new Version("R", rMatcher.group(1), rMatcher.group(2), "0");

        }


        // 匹配 B<数字>.<数字>.<数字> 格式（支持如B1.2.3、B0.5.9）

        Pattern bPattern = Pattern.compile("B(\\d+)\\.(\\d+)\\.(\\d+)");

        Matcher bMatcher = bPattern.matcher(version);

        if (bMatcher.find()) {

            return new Version("B", bMatcher.group(1), bMatcher.group(2), bMatcher.group(3));

        }

        // A string matching neither form throws here, and onReceiveEvent catches it in its
        // IllegalArgumentException branch.
        throw new IllegalArgumentException("\u65e0\u6548\u7684\u7248\u672c\u683c\u5f0f: " + version);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEStatusChangeEvent(BLEStatusChangeEvent mEvent) {

            // Only status 3 acts; statuses 13, 1 and 2 are just logged, and other values are
            // ignored.
            switch (mEvent.status) {
                case 13://the bluetooth is on
                    Log.e(TAG,"\u84dd\u7259\u5df2\u7ecf\u6253\u5f00");
                    break;
                case 1://the bluetooth is connected
                    Log.e(TAG,"\u84dd\u7259\u5df2\u7ecf\u8fde\u63a5\u6210\u529f");
                    break;
                case 2:
                    Log.e(TAG,"\u84dd\u7259\u8fde\u63a5\u5931\u8d25\u3002\u3002\u3002");
                    break;

                case 3://the bluetooth is disconnected
                    Log.e(TAG,"\u84dd\u7259\u5df2\u7ecf\u65ad\u5f00\u8fde\u63a5");
                     // Handles any disconnect while this screen receives events, whether or not an
                     // upgrade is running. The progress dialog closes, and the popup's confirm
                     // button returns to the home screen.
                     progressDialog.dismiss();
                    new XPopup.Builder(this)
                            .asConfirm("\u63d0\u793a","\u5347\u7ea7\u5931\u8d25,\u8bbe\u5907\u65ad\u5f00\u8fde\u63a5", "",
                                    "\u786e\u5b9a",() -> {
                                        RemoteModel.getInstance().setUSBType(0);
                                        ActivityUtils.startActivity(this, HomeActivityKotlin.class);
                                        finish();
                                    }, ()->{},
                                    true)
                            .show();
                    break;

            }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the false call in onStop, so the Subscribe handlers above get events only
        // between onStart and onStop.
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
    }
}
