/*
 * Screen that sends smart-mode commands to the connected BLE device. Turn-on and turn-off open the
 * same picker popup with opposite flags, and the popup's callback builds the command bytes. Nose
 * care either opens its setup screen or sends a stop command. Replies arrive as EventBus events
 * while the activity is started, and a success toast shows when a reply's first byte matches the
 * smart-mode command.
 */
package com.mitalor.okux.view.intelligent;

import com.lxj.xpopup.XPopup;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityIntelligentControlBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.enu.Magic;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.view.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;

/**
 * 智能控制
 */
public class IntelligentControlActivity extends BaseActivity<ActivityIntelligentControlBinding> {

    @Override
    protected ActivityIntelligentControlBinding initBinding() {
        return ActivityIntelligentControlBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        // The popup's flag means "closed", so turning on passes false and turning off passes true.
        binding.tvIcTurnOn.setOnClickListener(v -> showPicker(false));
        binding.tvIcTurnOff.setOnClickListener(v -> showPicker(true));

        //设置鼻腔护理
        binding.tvSetNoseTemp.setOnClickListener(v -> ActivityUtils.startActivity(this, SetNoseTempActivity.class));
        //关闭鼻腔护理
        binding.tvNoseTempOff.setOnClickListener(v ->
                ELKBLEManager.getInstance().sendData(new byte[]{Magic.SMART_FOR_NOSE.getValue(), 0x00})
        );
    }

    private void showPicker(boolean isClosed) {
        IntelligentControlPopup popup = new IntelligentControlPopup(this, isClosed, (selectIndex, time, sb) -> {
            // A turn-off packet carries the command, a 0 and the selected index. A turn-on packet
            // carries the command, 1, the index, then sb before time, which is the reverse of the
            // callback's argument order. Each value is cast to byte, so only its low 8 bits are
            // sent.
            byte[] data;
            if (isClosed) {
                data = new byte[]{Magic.SMART_MODE_SWITCH_CMD.getValue(), 0, (byte) selectIndex};
            } else {
                data = new byte[]{Magic.SMART_MODE_SWITCH_CMD.getValue(), 1, (byte) selectIndex, (byte) sb, (byte) time};
            }
            ELKBLEManager.getInstance().sendData(data);
        });
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(popup).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so replies are handled only while the screen is
        // started.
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
        // Replies to any other command are ignored.
        if (data[0] == Magic.SMART_MODE_SWITCH_CMD.getValue()) {
            showToast(R.string.set_success);
        }
    }


}
