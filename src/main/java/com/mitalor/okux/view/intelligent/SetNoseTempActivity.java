/*
 * Configures up to three nose-care steps and an auto-close time, then sends them to the BLE
 * device. Each step is chosen in NoseTempPopup and stored in Hawk as one int that packs mode, fan
 * speed, temperature and time, so the labels survive restarts. Steps must be filled in order: step
 * 2 needs step 1 and step 3 needs step 2. Confirm builds a byte list from the stored values,
 * writes its length into the second byte, and sends it in chunks. A reply whose first byte is the
 * nose command shows success and closes the screen.
 */
package com.mitalor.okux.view.intelligent;

import android.util.Log;
import android.widget.SeekBar;

import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivitySetNoseTempBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.enu.Magic;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;

/**
 * 智能控制-鼻腔护理
 */
public class SetNoseTempActivity extends BaseActivity<ActivitySetNoseTempBinding> {
    private static final String NOSE_MODEL_1 = "nose_model_1";
    private static final String NOSE_MODEL_2 = "nose_model_2";
    private static final String NOSE_MODEL_3 = "nose_model_3";
    private static final String CLOSE_TIME = "close_time";
    /**
     * Payload bytes per BLE write. Each chunk gets one extra leading command byte, so each write
     * is at most 20 bytes.
     */
    private static final int DATA_PACKET_LEN = 19;

    @Override
    protected ActivitySetNoseTempBinding initBinding() {
        return ActivitySetNoseTempBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        int savedModel1 = Hawk.get(NOSE_MODEL_1, -1);
        // A picked step always has a time of at least 1 in bits 16 and up, so its stored value is
        // positive; -1 marks an unset step.
        if (savedModel1 > 0) {
            binding.tvModel1.setText(getSelectStr(savedModel1));
        }
        int savedModel2 = Hawk.get(NOSE_MODEL_2, -1);
        if (savedModel2 > 0) {
            binding.tvModel2.setText(getSelectStr(savedModel2));
        }
        int savedModel3 = Hawk.get(NOSE_MODEL_3, -1);
        if (savedModel3 > 0) {
            binding.tvModel3.setText(getSelectStr(savedModel3));
        }
        // The listener is attached only after this line, so restoring the progress does not call
        // it.
        binding.sbCloseTime.setProgress(Hawk.get(CLOSE_TIME, 0));
        binding.tvModel1.setOnClickListener(v -> showModelPicker(0));
        binding.tvModel2.setOnClickListener(v -> showModelPicker(1));
        binding.tvModel3.setOnClickListener(v -> showModelPicker(2));
        binding.sbCloseTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Hawk.put(CLOSE_TIME, progress);
                binding.tvCloseSetTime.setText(String.format(Locale.getDefault(), getString(R.string.split_time), progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.tvConfirm.setOnClickListener(v -> {
            // (byte) 0xff widens to the int -1; when it is cast back to byte below, it is 0xff
            // again.
            int value = (byte) 0xff;
            int model1 = Hawk.get(NOSE_MODEL_1, -1);
            if (model1 == -1) {
                showToast("请至少选择一种模式");
                return;
            }
            int model2 = Hawk.get(NOSE_MODEL_2, -1);
            int model3 = Hawk.get(NOSE_MODEL_3, -1);
            int closeTime = Hawk.get(CLOSE_TIME, 0);
            List<Byte> data = new ArrayList<>(32);
            // Byte 1 is a placeholder for the length and is overwritten once the list is complete.
            data.add((byte) 1);
            data.add((byte) 0);
            // Each step takes 5 bytes: mode (low 4 bits), sb, the low and high bytes of time, then
            // fan speed. Example: mode 3, wind 1, sb 24 and time 120 pack to 0x00781813, which is
            // sent as 03 18 78 00 01.
            data.add((byte) (model1 & 0xf));
            data.add((byte) (model1 >> 8));
            data.add((byte) (model1 >> 16));
            data.add((byte) (model1 >> 24));
            data.add((byte) (model1 >> 4 & 0xf));
            if (model2 != -1) {
                data.add((byte) (model2 & 0xf));
                data.add((byte) (model2 >> 8));
                data.add((byte) (model2 >> 16));
                data.add((byte) (model2 >> 24));
                data.add((byte) (model2 >> 4 & 0xf));
            }
            if (model3 != -1) {
                data.add((byte) (model3 & 0xf));
                data.add((byte) (model3 >> 8));
                data.add((byte) (model3 >> 16));
                data.add((byte) (model3 >> 24));
                data.add((byte) (model3 >> 4 & 0xf));
            }
            data.add((byte) value);
            // A close time of 0 becomes 0xff. The value is then written low byte first, e.g. 0xff
            // is sent as ff 00.
            closeTime = closeTime == 0 ? 0xff : closeTime;
            data.add((byte) closeTime);
            data.add((byte) (closeTime >> 8));
            data.add((byte) 0);
            data.add((byte) value);
            // Example: one step gives 12 bytes, so byte 1 becomes 10, the count after the first
            // two bytes. Three steps give 22 bytes and a length of 20.
            data.set(1, (byte) (data.size() - 2));
            subcontractingSend(data);
        });
    }

    /**
     * Splits the list into 19-byte chunks. The first chunk is prefixed with the nose command and
     * each later chunk with the addition command. Example: 22 bytes become a 20-byte write and
     * then a 4-byte write. The thread sleeps 30 ms between writes on the calling thread, which
     * here is the click handler.
     */
    private void subcontractingSend(List<Byte> data) {
        int size = data.size();
        for (int i = 0; i < size; i += DATA_PACKET_LEN) {
            // The last chunk takes whatever remains, e.g. size 22 at i 19 gives 3.
            int len = i + DATA_PACKET_LEN > size ? size - i : DATA_PACKET_LEN;
            byte[] bytes = new byte[len + 1];
            if (i == 0) {
                bytes[0] = Magic.SMART_FOR_NOSE.getValue();
            } else {
                bytes[0] = Magic.SMART_FOR_NOSE_ADDITION.getValue();
            }
            for (int j = 0; j < len; j++) {
                bytes[j + 1] = data.get(i + j);
            }
            ELKBLEManager.getInstance().sendData(bytes);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Unpacks a stored step using the layout built in showModelPicker: mode in the low 4 bits,
     * wind in bits 4 to 7, sb in bits 8 to 15 and time from bit 16 up. An sb of 0 selects the
     * label format without temperature.
     */
    private String getSelectStr(int value) {
        String[] tempType = getResources().getStringArray(R.array.temp_type);
        int mode = value & 0x0f;
        int sb = value >> 8 & 0xff;
        int time = value >> 16 & 0xffff;
        String wind = FormatModel.getFanSpeedStr(value >> 4 & 0xf);
        if (sb > 0) {
            return String.format(Locale.getDefault(), getString(R.string.str_model_time_temp), tempType[mode], time, wind, sb);
        } else {
            return String.format(Locale.getDefault(), getString(R.string.str_model_time), tempType[mode], time, wind);
        }
    }

    private void showModelPicker(int type) {
        // Enforces filling steps in order; a tap on a later step is silently ignored until the
        // earlier step is stored.
        if (type > 0 && Hawk.get(NOSE_MODEL_1, -1) < 0) return;
        if (type > 1 && Hawk.get(NOSE_MODEL_2, -1) < 0) return;
        NoseTempPopup popup = new NoseTempPopup(this);
        popup.setResultCallback((selectIndex, time, sb, win) -> {
            String[] tempType = getResources().getStringArray(R.array.temp_type);
            String wind = FormatModel.getFanSpeedStr(win);
            String str;
            // Example: selectIndex 3, win 1, sb 24 and time 120 give 3 | 0x10 | 0x1800 | 0x780000
            // = 0x00781813.
            int value = (selectIndex & 0x0f) | (win & 0x0f) << 4 | (sb & 0xff) << 8 | (time & 0xffff) << 16;
            if (sb > 0) {
                str = String.format(Locale.getDefault(), getString(R.string.str_model_time_temp), tempType[selectIndex], time, wind, sb);
            } else {
                str = String.format(Locale.getDefault(), getString(R.string.str_model_time), tempType[selectIndex], time, wind);
            }
            // The value is saved as soon as it is picked, so leaving without confirming still
            // keeps the choice for next time.
            if (type == 0) {
                Hawk.put(NOSE_MODEL_1, value);
                binding.tvModel1.setText(str);
            } else if (type == 1) {
                Hawk.put(NOSE_MODEL_2, value);
                binding.tvModel2.setText(str);
            } else {
                Hawk.put(NOSE_MODEL_3, value);
                binding.tvModel3.setText(str);
            }

        });
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(popup).show();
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
        byte[] data = event.getReceiveData();
        Log.e("NoseTempDebug", "onReceiveEvent: " + ArrayUtils.bytesToHexString(data));
        // Only a reply to the nose command closes the screen; every reply is logged as hex first.
        if (data[0] == Magic.SMART_FOR_NOSE.getValue()) {
            showToast(R.string.set_success);
            finish();
        }
    }
}
