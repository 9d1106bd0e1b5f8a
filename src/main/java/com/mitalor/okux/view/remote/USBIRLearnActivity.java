/*
 * Runs one infrared learning session with a connected device: it sends a start command, waits up
 * to twelve seconds for the learned code, and lets the user test it, retry or return it. Replies
 * arrive as ReceiveEvent packets through EventBus, which is registered in onStart and unregistered
 * in onStop. Each packet's payload is appended to irLearnedBuffer until the last packet completes
 * it. The buffer is then converted into learnedData, which is stored in Hawk and switches the
 * screen to its success state. When the activity finishes with learned data, it posts that data as
 * a sticky USBLearnDataEvent.
 */
package com.mitalor.okux.view.remote;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityUsbLearningBinding;
import com.mitalor.okux.model.EventBusHelper;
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

/**
 * Use: USB learning infrared
 */
public class USBIRLearnActivity extends BaseActivity<ActivityUsbLearningBinding> {
    private static String TAG = "USBIRLearnActivity";

    // save learned infrared data
    private Integer[] learnedData = null;
    /**
     * Failure timeout for the current attempt; it is cancelled once a complete code arrives, so
     * onFinish only fires when learning did not complete.
     */
    private CountDownTimer timer = null;

    // ir learned buffer
    byte[] irLearnedBuffer = new byte[0];
    // buffer index
    int bufferIndex = 0;

    @Override
    protected ActivityUsbLearningBinding initBinding() {
        return ActivityUsbLearningBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        changeView(true);
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
        // test
        binding.diyKeyTest.setOnClickListener(view -> {
            testIr();
        });
        binding.diyKeyTest.setText(R.string.ir_Learn_test_key);
        // save
        binding.diyKeySave.setOnClickListener(view -> {
            saveIr();
        });
        binding.diyKeySave.setText(R.string.sure);
        binding.diyKeyRetry.setOnClickListener(view -> {
            retry();
        });
        binding.diyKeyRetry.setText(R.string.ir_Learn_retry_diy);
        startLearn();
    }

    /**
     * Does nothing unless the BLE link is connected, so no timer starts and the screen stays in
     * its learning state. The start command differs for devices whose connected name begins with
     * the prefix below.
     */
    private void startLearn() {
        if (ELKBLEManager.getInstance().isCurConnState()) {
            Log.i("LearningActivity", "开始启动学习监听");
            byte[] data = {(byte) 0xEC, (byte) 0xEC, (byte) 0xEC, (byte) 0xEC};

            String curName = RxBleHelper.getInstance().getConnectedBLEName().toUpperCase();
            if (curName.startsWith("E236")) {
                // E236 设备使用不同的启动命令
                data = new byte[]{(byte) 0xEE, (byte) 0xEE, (byte) 0xEE, (byte) 0xEE};
            }
            ELKBLEManager.getInstance().sendData(data);
            newTimer();
        }
    }

    /**
     * Cancels any earlier timer first, so a retry never leaves two timeouts running. The timer
     * runs 12000 ms, logs every 3000 ms (about four ticks), and shows the failure state when it
     * expires.
     */
    private void newTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.timer = new CountDownTimer(12000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("LearningActivity", "计时器" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    Log.i("LearningActivity", "关闭启动学习监听");
                }
                showFailed();
            }
        };
        this.timer.start();
    }

    /**
     * Only restarts when the USB host manager exists. Clearing learnedData first means a retry
     * followed by leaving without success posts nothing from finish.
     */
    private void retry() {
        if (OtgModel.getInstance().mUsbHostManager != null) {
            this.learnedData = null;
            changeView(true);
            this.startLearn();
        }
    }

    protected void changeView(Boolean isLearning) {
        if (isLearning) {
            binding.diyKeyTips.setText(R.string.ir_USB_learning_f);
            binding.diyKeyTest.setVisibility(View.INVISIBLE);
            binding.diyKeyRetry.setVisibility(View.INVISIBLE);
        } else {
            binding.diyKeyTips.setText(R.string.ir_Learn_success);
            binding.diyKeyTest.setVisibility(View.VISIBLE);
            binding.diyKeyRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("LearningActiv", "onDestroy");
        if (ELKBLEManager.getInstance().isCurConnState()) {
            if (this.learnedData == null || this.learnedData.length == 0) {
                    Log.i("LearningActivity", "关闭启动学习监听");
            }
            // Close the timer
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The back button and the save button both reach this method, so any learned code is
        // posted either way. The event is sticky, so a subscriber that registers later still
        // receives it.
        if (this.learnedData != null && this.learnedData.length > 0) {
            // 回传学习到的数据
            USBLearnDataEvent eventBusPostData = new USBLearnDataEvent();
            eventBusPostData.data = this.learnedData;
            EventBus.getDefault().postSticky(eventBusPostData);
        }
        super.finish();
    }

    /**
     * test ir
     */
    private void testIr() {
        Log.i("DIY ", "testIr()");
        if (ELKBLEManager.getInstance().isCurConnState()) {
            if (learnedData != null && learnedData.length > 0) {
                ELKBLEManager.getInstance().sendData(this.learnedData);
            }
        }
    }

    /**
     * Saving has no separate storage step, because the data was already put in Hawk when learning
     * completed.
     */
    private void saveIr() {
        finish();
    }

    /**
     * Reveals save and retry but leaves the test button as changeView set it, hidden during
     * learning.
     */
    private void showFailed() {
        binding.diyKeyTips.setText(R.string.ir_Learn_failed_tips_failed);
        binding.diyKeySave.setVisibility(View.VISIBLE);
        binding.diyKeyRetry.setVisibility(View.VISIBLE);
    }

    //---------------------------- eventbus --------------------------------------

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
    }

    /**
     * dispatch by eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ReceiveEvent event) {
        // get data
        byte[] data = event.getReceiveData();
        Log.e(TAG, "onReceiveEvent-: " + ArrayUtils.bytesToHexString(data));
        // filter invalid data
        if (data.length >= 4) {
            // Packet layout: byte 0 must be 0xEE, bytes 1-2 hold the total size, byte 3 holds the
            // packet index, and the payload starts at byte 4; anything else is ignored.
            if (data[0] != (byte) 0xEE) {
                return;
            }
        } else {
            return;
        }

        // The size is little-endian: bytes 0x20 and 0x01 give 0x0120 = 288 bytes.
        int dataSize = (data[1] & 0xff) | ((data[2] & 0xff) << 8);
        Log.e(TAG, "totalSize=" + dataSize);
        if (dataSize == 0) {
            this.showFailed();
            return;
        }

        // The packet count is the size divided by 16, rounded up: 288 gives 18 packets and 290
        // gives 19.
        int totalIndex = dataSize / 16;
        if ((dataSize % 16) != 0) {
            totalIndex++;
        }

        byte currentIndex = data[3];

        // new ir learned buffer
        if (currentIndex == (byte) 0x01) {
            this.irLearnedBuffer = new byte[dataSize];
            this.bufferIndex = 0;
        }

        // copy data
        int chunkLength = data.length - 4;
        // This rejects any payload that would overrun the buffer. Because the buffer starts empty,
        // data arriving before a packet with index 1 also fails here.
        if (this.bufferIndex < 0 || chunkLength > this.irLearnedBuffer.length - this.bufferIndex) {
            this.showFailed();
            return;
        }
        for (int i = 4; i < data.length; i++) {
            this.irLearnedBuffer[this.bufferIndex] = data[i];
            this.bufferIndex++;
        }

        Log.e(TAG, "totalSize=" + dataSize + "|totalIndex=" + totalIndex + "|currentIndex=" + currentIndex + "|bufferIndex=" + bufferIndex);
        // The last package
        if (currentIndex == totalIndex) {
            if (this.bufferIndex == dataSize) {

                if (this.timer != null) {
                    this.timer.cancel();
                    this.timer = null;
                }

                // complete: the device sends the E312 layout, as the other BLE learners read it
                this.learnedData = ArrayUtils.byteArrayToIntArrayForE312(irLearnedBuffer);
                // save to Hawk
                Hawk.put("USB_Learn", this.learnedData);

                // Display learned data
                String str = "";
                for (int i = 0; i < this.learnedData.length; i++) {
                    str += this.learnedData[i] + ",";
                }
                Log.e(TAG, "学习到的红外数据值:" + str);
                this.changeView(false);
                Log.e(TAG, "成功");
            } else {
                this.showFailed();
            }
        }
    }

}
