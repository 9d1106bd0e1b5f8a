/*
 * Learns one infrared key from either a BLE-connected device or a USB/OTG IR device, then lets the
 * user test the result and hand it back. initView calls startLearn, which either sends a 4-byte
 * trigger over BLE or registers this activity as the USB learner, and in both cases starts a
 * 12-second failure timer. BLE results arrive as ReceiveEvent packets that onReceiveEvent
 * reassembles; USB results arrive through onReadLearnedIrData. Each success path cancels the
 * timer, stores the converted Integer array in learnedData and in Hawk, and switches the view.
 * finish posts any learned data as a sticky USBLearnDataEvent.
 */
package com.mitalor.okux.view.remote;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.lorbevik.ir.IROTG;
import com.lorbevik.ir.codec.UsbHostManager;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityUsbLearningBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.KeyLearnModel;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.model.event.USBLearnDataEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;

public class TvIRLearnActivity extends BaseActivity<ActivityUsbLearningBinding> implements UsbHostManager.DiyListener {
    private static String TAG = "USBIRLearnActivity";
    /**
     * Stays null until a learn succeeds; testIr, finish and onDestroy all check it to decide what
     * to do.
     */
    private Integer[] learnedData = null;
    private CountDownTimer timer = null;
    /**
     * Reassembly state for BLE packets, shared across onReceiveEvent calls; both are reset only
     * when a packet with index 1 arrives.
     */
    byte[] irLearnedBuffer = new byte[0];
    int bufferIndex = 0;

    @Override
    protected ActivityUsbLearningBinding initBinding() {
        return ActivityUsbLearningBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        changeView(true);

        binding.ivBack.setOnClickListener(v -> {
            finish();
        });
        binding.diyKeyTest.setOnClickListener(v -> {
            testIr();
        });
        binding.diyKeyTest.setText(R.string.ir_Learn_test_key);
        binding.diyKeySave.setOnClickListener(v -> {
            saveIr();
        });
        binding.diyKeySave.setText(R.string.sure);

        binding.diyKeyRetry.setOnClickListener(v -> {
            retry();
        });
        binding.diyKeyRetry.setText(R.string.ir_Learn_retry_diy);
        startLearn();
    }


    /**
     * The BLE branch is tried first, so a live BLE connection wins even when a USB device is also
     * attached.
     */
    private void startLearn() {
        if (ELKBLEManager.getInstance().isCurConnState()) {
            Log.i("LearningActivity", "开始启动学习监听");
            // Devices whose advertised name starts with "E236" get a different trigger pattern;
            // the name is upper-cased first, so the prefix check ignores case.
            byte[] testData = {(byte) 236, (byte) 236, (byte) 236, (byte) 236};
            String name = RxBleHelper.getInstance().getConnectedBLEName().toUpperCase();
            RxBleHelper model = RxBleHelper.getInstance();
            if (name.startsWith("E236")) {
                testData = new byte[]{(byte) 238, (byte) 238, (byte) 238, (byte) 238};
            }
            ELKBLEManager.getInstance().sendData(testData);
            newTimer();
        } else if (OtgModel.getInstance().isDeviceConnected
                || ELKBLEManager.getInstance().isCurConnState()
                || OtgModel.getInstance().hasInnerDevice) {
            Log.i("LearningActivity", "开始启动学习监听");
            IROTG.Companion.getInstance().registerDiyLearner(OtgModel.getInstance().mUsbHostManager, this);
            IROTG.Companion.getInstance().startLearnIr(OtgModel.getInstance().mUsbHostManager);
            newTimer();
        }
    }

    /**
     * Any running timer is cancelled first so repeated retries never leave two timers running.
     * With 12000 ms and 3000 ms ticks, onFinish fires after 12 s and shows failure unless a
     * success path has cancelled the timer first.
     */
    private void newTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(12000, 3000) {
            @Override
            public void onTick(long l) {
                Log.i("LearningActivity", "计时器" + l);
            }

            @Override
            public void onFinish() {
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    Log.i("LearningActivity", "关闭启动学习监听");
                }
                showFailed();
            }
        };
        timer.start();
    }

    /**
     * Does nothing unless a USB host manager exists; otherwise it clears the previous result and
     * restarts learning with the progress view.
     */
    private void retry() {
        if (OtgModel.getInstance().mUsbHostManager != null) {
            learnedData = null;
            changeView(true);
            startLearn();
        }
    }

    /**
     * true shows the learning prompt and hides test and retry; false shows the success prompt and
     * reveals them.
     */
    protected void changeView(Boolean showProgress) {
        if (showProgress) {
            binding.diyKeyTips.setText(R.string.ir_USB_learning_f);
            binding.diyKeyTest.setVisibility(View.INVISIBLE);
            binding.diyKeyRetry.setVisibility(View.INVISIBLE);
        } else {
            binding.diyKeyTips.setText(R.string.ir_Learn_success);
            binding.diyKeyTest.setVisibility(View.VISIBLE);
            binding.diyKeyRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancelling the timer here keeps onFinish from touching the view after destruction; USB
     * learning is stopped whenever a host manager exists, learned or not.
     */
    @Override
    protected void onDestroy() {
        Log.i("LearningActiv", "onDestroy");
        if (ELKBLEManager.getInstance().isCurConnState()) {
            if (learnedData == null || learnedData.length == 0) {
                Log.i("LearningActivity", "关闭启动学习监听");
            }
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (OtgModel.getInstance().mUsbHostManager != null) {
            Log.i("LearningActivity", "关闭启动学习监听");
            IROTG.Companion.getInstance().stopLearnIr(OtgModel.getInstance().mUsbHostManager);
        }

        super.onDestroy();
    }

    /**
     * A sticky post lets a subscriber that registers after this activity closes still receive the
     * learned data; nothing is posted when learning did not succeed.
     */
    @Override
    public void finish() {
        if (learnedData != null && learnedData.length > 0) {
            USBLearnDataEvent item = new USBLearnDataEvent();
            item.data = learnedData;
            EventBus.getDefault().postSticky(item);
        }
        super.finish();
    }

    /**
     * With BLE connected and data learned, the data is sent over BLE and the USB path is skipped;
     * otherwise it goes to the USB device with 38000 as the numeric argument.
     */
    private void testIr() {
        Log.i("DIY ", "testIr()");
        if (ELKBLEManager.getInstance().isCurConnState()) {
            if (learnedData != null && learnedData.length > 0) {
                ELKBLEManager.getInstance().sendData(learnedData);
                return;
            }
        }
        if (OtgModel.getInstance().mUsbHostManager != null || OtgModel.getInstance().isDeviceConnected) {
            IROTG.Companion.getInstance().sendIRDataToExternalDevice(OtgModel.getInstance().mUsbHostManager,
                    learnedData, 38000);
        }
    }

    private void saveIr() {
        finish();
    }

    /**
     * Reveals save and retry but leaves the test button hidden, since there is nothing valid to
     * test.
     */
    private void showFailed() {
        binding.diyKeyTips.setText(R.string.ir_Learn_failed_tips_failed);
        binding.diyKeySave.setVisibility(View.VISIBLE);
        binding.diyKeyRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Packet layout: byte 0 must be 238, bytes 1–2 are the total size low byte first, byte 3 is
     * the 1-based packet index, and the rest is payload. Example: bytes 0x28, 0x01 give 40 + 256 =
     * 296, so totalIndex = 18 + 1 = 19 packets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ReceiveEvent receiveEvent) {
        byte[] data = receiveEvent.getReceiveData();
        Log.e(TAG, "onReceiveEvent-: " + ArrayUtils.bytesToHexString(data));
        if (data.length < 4 || data[0] != (byte) 238) {
            return;
        }
        int totalSize = (data[1] & 0xFF) | ((data[2] & 0xFF) << 8);
        Log.e(TAG, "totalSize=" + totalSize);
        if (totalSize == 0) {
            showFailed();
            return;
        }
        // Packets carry up to 16 data bytes each
        int totalIndex = totalSize / 16;
        if (totalSize % 16 != 0) {
            totalIndex = totalIndex + 1;
        }
        // A packet with index 1 allocates a fresh buffer of totalSize bytes and rewinds the write
        // position.
        byte index = data[3];
        if (index == 1) {
            irLearnedBuffer = new byte[totalSize];
            bufferIndex = 0;
        }
        // Guards against overflow: a payload arriving before any index-1 packet meets the empty
        // initial buffer and fails here instead of throwing.
        if (bufferIndex < 0 || bufferIndex + (data.length - 4) > irLearnedBuffer.length) {
            showFailed();
            return;
        }
        for (int i = 4; i < data.length; i++) {
            irLearnedBuffer[bufferIndex] = data[i];
            bufferIndex++;
        }
        Log.e(TAG, "totalSize=" + totalSize + "|totalIndex=" + totalIndex + "|currentIndex=" + index + "|bufferIndex=" + bufferIndex);
        // Success requires both the last expected index and an exactly full buffer; reaching the
        // last index with fewer bytes counts as failure.
        if (index == totalIndex) {
            if (bufferIndex == totalSize) {
                if (timer != null) {
                    timer.cancel();
                }
                timer = null;
                // The BLE path uses the E312 conversion, while the USB path uses the generic
                // byteArrayToIntArray.
                Integer[] irData = ArrayUtils.byteArrayToIntArrayForE312(irLearnedBuffer);
                learnedData = irData;
                // Persisted under the key id currently selected in KeyLearnModel, overwriting any
                // earlier value stored there.
                com.orhanobut.hawk.Hawk.put(KeyLearnModel.getInstance().getSavekeyID(), irData);

                String sss = "";
                for (int i = 0; i < irData.length; i++) {
                    sss += irData[i] + ",";
                }
                Log.e(TAG, "学习到的红外数据值:" + sss);
                changeView(false);
                Log.e(TAG, "成功");
            } else {
                showFailed();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means BLE packets are handled only
        // while the activity is visible.
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
    }

    @Override
    public void onReadLearnedIrData(byte[] receivedBytes) {
        Log.i("LA", "收到了数据:" + receivedBytes.length);
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        Integer[] irData = ArrayUtils.byteArrayToIntArray(receivedBytes);
        learnedData = irData;
        com.orhanobut.hawk.Hawk.put(KeyLearnModel.getInstance().getSavekeyID(), irData);

        String sss = "";
        for (int i = 0; i < irData.length; i++) {
            sss += irData[i] + ",";
        }
        Log.e(TAG, "学习到的红外数据值:" + sss);
        changeView(false);
        Log.e(TAG, "成功");
        if (OtgModel.getInstance().mUsbHostManager != null) {
            Log.i("LearningActivity", "关闭启动学习监听");
            IROTG.Companion.getInstance().stopLearnIr(OtgModel.getInstance().mUsbHostManager);
        }
        changeView(false);
    }

    @Override
    public void onReadTestIrData(byte[] receivedBytes) {
        Log.i("LA", "收到了测试数据:" + receivedBytes.length);
    }
}
