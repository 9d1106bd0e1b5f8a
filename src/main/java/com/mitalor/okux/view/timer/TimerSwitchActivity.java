/*
 * Sets a daily power-on and power-off time on a Bluetooth device. On start-up the screen sends the
 * phone's current time in epoch seconds. The user then picks two times of day, and confirm packs
 * the current time, both chosen times and a repeat flag into one command. The screen listens on
 * the event bus while it is visible and closes itself when the device acknowledges that command.
 */
package com.mitalor.okux.view.timer;

import android.util.Log;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityTimerSwitchBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.enu.Magic;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;

public class TimerSwitchActivity extends BaseActivity<ActivityTimerSwitchBinding> {
    /**
     * These hold the chosen on and off times in epoch seconds, and -1 means not picked yet, which
     * confirm checks before sending.
     */
    private int mTimeOn = -1;
    private int mTimeOff = -1;
    /**
     * Set by confirm to 1 when the execute-once option is checked and to 0 otherwise; it is sent
     * as the last byte of the command.
     */
    private int mCycle = -1;

    @Override
    protected ActivityTimerSwitchBinding initBinding() {
        return ActivityTimerSwitchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvSelectTimeOn.setOnClickListener(v -> showTimePicker(true));
        binding.tvSelectTimeOff.setOnClickListener(v -> showTimePicker(false));
        binding.tvConfirm.setOnClickListener(v -> confirm());
        // The milliseconds are cut to whole seconds and sent as a four-byte value after the
        // command byte.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        byte[] data = new byte[1 + 4];
        data[0] = Magic.TIME_BASE.getValue();
        ArrayUtils.intAddToBytes(data, 1, currentTime, false);
        ELKBLEManager.getInstance().sendData(data);
    }

    private void showCycle() {

    }

    private void confirm() {
        mCycle = binding.rbExecuteOnce.isChecked() ? 1 : 0;
        if (mTimeOn >= 0 && mTimeOff >= 0) {
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            // The command is 14 bytes: the command byte, then the current time at offset 1, the on
            // time at 5, the off time at 9 and the repeat flag at 13.
            byte[] data = new byte[1 + 4 + 4 + 4 + 1];
            data[0] = Magic.TIME_POWER_ON_OFF_CMD.getValue();
            int timeOn = mTimeOn;
            int timeOff = mTimeOff;
            // An off time earlier than the on time is taken to mean the next day, so 86400 seconds
            // are added to it.
            if (timeOff < timeOn) {
                timeOff += 24 * 60 * 60;
            }
            // If the on time has already passed, both times move one day ahead. For example, with
            // the time now 23:00, on at 22:00 and off at 06:00, off first becomes 06:00 tomorrow;
            // then on becomes 22:00 tomorrow and off 06:00 the day after.
            if (timeOn < currentTime) {
                timeOn += 24 * 60 * 60;
                timeOff += 24 * 60 * 60;
            }
            Log.e("dev_user", String.format("CurrentTime:%d, TimeOn:%d, TimeOff:%d", currentTime, timeOn, timeOff));
            ArrayUtils.intAddToBytes(data, 1, currentTime, false);
            ArrayUtils.intAddToBytes(data, 5, timeOn, false);  // 开启时间
            ArrayUtils.intAddToBytes(data, 9, timeOff, false); // 关闭时间
            data[13] = (byte) mCycle; // 循环类型
            ELKBLEManager.getInstance().sendData(data);
        } else {
            showToast(R.string.please_select_timing);
        }
    }

    private void showTimePicker(boolean isOn) {
        // The picker starts at the current time, and setType makes it show only the hour and
        // minute wheels.
        Calendar calendar = Calendar.getInstance();
        TimePickerView timePickerView = new TimePickerBuilder(this, (date, v) -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String format = simpleDateFormat.format(date);
            // Formatting to whole minutes and parsing back drops the seconds and milliseconds, so
            // the stored value is the start of the chosen minute in epoch seconds.
            simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm");
            String dateFormat = simpleDateFormat.format(date);
            try {
                if (isOn) {
                    binding.tvSelectTimeOn.setText(format);
                    mTimeOn = (int) (Objects.requireNonNull(simpleDateFormat.parse(dateFormat)).getTime() / 1000);
                } else {
                    binding.tvSelectTimeOff.setText(format);
                    mTimeOff = (int) (Objects.requireNonNull(simpleDateFormat.parse(dateFormat)).getTime() / 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        })
                .setDate(calendar)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "h", "m", "")
                .build();
        timePickerView.show();
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ReceiveEvent event) {
        byte[] receiveData = event.getReceiveData();
        // A 5-byte reply that carries the same command byte counts as the acknowledgement, so the
        // screen reports success and closes.
        if (receiveData[0] == Magic.TIME_POWER_ON_OFF_CMD.getValue() && receiveData.length == 5) {
            hideLoading();
            showToast(R.string.set_success);
            finish();
        }
    }
}
