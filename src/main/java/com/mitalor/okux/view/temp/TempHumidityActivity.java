/*
 * Shows the temperature and humidity reported by a Bluetooth device. Each time the screen becomes
 * visible, it sends a one-byte query and shows a loading indicator. The reply arrives through the
 * event bus, which is registered only from onStart to onStop; it hides the indicator and fills in
 * both values.
 */
package com.mitalor.okux.view.temp;

import com.mitalor.okux.databinding.ActivityTempHumidityBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.enu.Magic;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.view.base.BaseActivity;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;

public class TempHumidityActivity extends BaseActivity<ActivityTempHumidityBinding> {
    @Override
    protected ActivityTempHumidityBinding initBinding() {
        return ActivityTempHumidityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.registerEventBus(this, true);
        showLoading();
        // The query is just the command byte, with no payload.
        byte[] data = new byte[1];
        data[0] = Magic.TEMP_HUMIDITY_CMD.getValue();
        ELKBLEManager.getInstance().sendData(data);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ReceiveEvent event) {
        byte[] receiveData = event.getReceiveData();
        // Other replies on the shared event bus are ignored, and only a 5-byte frame that starts
        // with the same command byte is decoded.
        if (receiveData[0] != Magic.TEMP_HUMIDITY_CMD.getValue() || receiveData.length != 5) {
            return;
        }
        hideLoading();
        // Each value is an unsigned 16-bit little-endian number in tenths. For example, the bytes
        // 0x05 and 0x01 give 5 + 256 = 261, which is shown as "26.1".
        int temp = (receiveData[1] & 0xff) | ((receiveData[2] & 0xff) << 8);
        int humidity = (receiveData[3] & 0xff) | ((receiveData[4] & 0xff) << 8);

        String mTemperature = String.format(Locale.getDefault(), "%.1f", temp / 10.0f);
        String mHumidity = String.format(Locale.getDefault(), "%.1f", humidity / 10.0f);

        binding.tvTemp.setText(mTemperature);
        binding.tvHumidity.setText(mHumidity);
    }
}
