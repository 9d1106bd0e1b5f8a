/*
 * Runs one learning round. The caller passes a type, a slot and an interval, and the start button
 * sends a learn command for that slot. A 4-byte ReceiveEvent decides the result: on success the
 * slot is saved, the table is resent with sendDiyManage, and the screen finishes with
 * LEARN_RESULT_CODE so the caller fills its row.
 */
package com.mitalor.okux.view.diy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.mitalor.okux.databinding.ActivityDiyLearnBinding;
import com.mitalor.okux.model.DiyHelper;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.enu.DiyListType;
import com.mitalor.okux.model.enu.DiyType;
import com.mitalor.okux.model.enu.Magic;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;

public class DiyLearnActivity extends BaseActivity<ActivityDiyLearnBinding> {
    private LoadingPopupView mLoading;
    /**
     * Values 0 to 4 are DiyType and larger ones DiyListType; see addData.
     */
    private int mDiyType;
    private int mInterval;
    /**
     * Callers compare resultCode with this value, not with RESULT_OK.
     */
    public static final int LEARN_RESULT_CODE = 11;

    /**
     * Starts for a result so the caller gets LEARN_RESULT_CODE back under its own requestCode (10
     * in both callers).
     */
    public static void toActivity(Activity activity, int requestCode, int type, int idleIndex, int interval) {
        Intent intent = new Intent(activity, DiyLearnActivity.class);
        intent.putExtra("diyType", type);
        intent.putExtra("idleIndex", idleIndex);
        intent.putExtra("interval", interval);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ActivityDiyLearnBinding initBinding() {
        return ActivityDiyLearnBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        mDiyType = getIntent().getIntExtra("diyType", 0);
        int idleIndex = getIntent().getIntExtra("idleIndex", -1);
        mInterval = getIntent().getIntExtra("interval", -1);

        // A two-byte command: the learn magic, then the slot cast to a byte. It is built once, so
        // each tap resends the same slot.
        byte[] data = new byte[]{Magic.DIY_LEARN.getValue(), (byte) idleIndex};

        binding.tvStartLearn.setOnClickListener(v -> {
            ELKBLEManager.getInstance().sendData(data);
            getLoading().setTitle("等待设备学习，请稍等...").show();
        });
    }

    private LoadingPopupView getLoading() {
        if (mLoading == null) {
            mLoading = new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asLoading();
        }
        return mLoading;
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
        Log.e("tag", "onReceiveEvent-: " + ArrayUtils.bytesToHexString(receiveData));
        if (receiveData.length == 4) {
            int addrOrCode = (receiveData[2] & 0xff) | (receiveData[3] & 0xff) << 8;
            if (addrOrCode != 0) {
                // The saved slot comes from byte 1 of the reply, not from the slot that was sent;
                // bytes 2 and 3 must be nonzero.
                boolean diy = addData(mDiyType, receiveData[1]);
                if (diy) {
                    addDisposable(RemoteModel.getInstance().sendDiyManage().subscribe(aBoolean -> {
                        learnResult(true);
                    }, throwable -> {
                        learnResult(false);
                    }));
                } else learnResult(false);
            } else {
                learnResult(false);
            }
        }
    }

    private void learnResult(boolean success) {
        getLoading().dismiss();
        showToast(success ? "学习成功" : "学习失败");
        if (success) {
            // A result is set only on success; after a failure the screen stays open for another
            // try.
            setResult(LEARN_RESULT_CODE);
            finish();
        }
    }

    private boolean addData(int type, int idleIndex) {
        boolean diy;
        // Above 4 selects a list type, saved with the interval from the intent (default -1);
        // otherwise a single-key DiyType is saved without one.
        if (type > 4) {
            diy = DiyHelper.getInstance().saveIndex(DiyListType.valueOf(type), idleIndex, mInterval);
        } else {
            diy = DiyHelper.getInstance().saveIndex(DiyType.valueOf(type), idleIndex);
        }
        return diy;
    }
}
