/*
 * A bottom sheet for setting an air-conditioner timer through the given KKACManagerV2. The plus
 * and minus buttons take the manager's new timer value, and formartTime turns it into the label
 * and an end-time message while recording it in selectedValue. The set button commits the timer in
 * the manager and posts the manager's IR pattern at the remote's fre as a KeyTypeEvent. It then
 * reports selectedValue and isPowerOn to the callback and dismisses; isPowerOn decides whether the
 * texts say off or on.
 */
package com.mitalor.okux.view.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hzy.tvmao.KKACManagerV2;
import com.lxj.xpopup.core.BottomPopupView;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.PopuAircondiTimerBinding;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.KeyTypeEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.widget.LevitationDecoration;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class RemoteTimerPopup extends BottomPopupView {
    private SelectCallback mSelectCallback;
    private final PopuAircondiTimerBinding mBinding;
    /**
     * Minutes shown when the sheet opens, before the manager is asked; every formartTime call
     * overwrites it.
     */
    private int selectedValue = 30;
    /**
     * Set by the caller and never changed here; it picks the off or on wording and is passed back
     * in onSelect.
     */
    private boolean isPowerOn = false;
    private LevitationDecoration mDecor;
    private int mApplianceType;
    private KKACManagerV2 mKKACManager;
    private KKRemote kRemote;
    ConsumerIrManager irManager;  //红外对象

    /**
     * True only with an IR service, a hardware emitter and the IRPHONE module enabled.
     */
    private boolean isIrPhoneOpen() {
        if (null == irManager) {
            return false;
        }
        Log.d("TAG", "手机自带遥控权限是否打开：" + AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE));
        Log.d("TAG", "手机是否自带红外功能：" + irManager.hasIrEmitter());
        if (irManager.hasIrEmitter() && AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE)) {
            return true;
        }
        //获取权限判断（手机没有该功能,返回相关）
        return false;
    }

    /**
     * isPowerOn is unboxed on assignment, so passing null throws. The set button reads both
     * kRemote and the manager.
     */
    public RemoteTimerPopup(@NonNull Context context, KKRemote kRemote, KKACManagerV2 kkacManager, Boolean isPowerOn) {
        super(context);
        mKKACManager = kkacManager;
        this.kRemote = kRemote;
        mBinding = PopuAircondiTimerBinding.inflate(LayoutInflater.from(context));
        this.isPowerOn = isPowerOn;
    }

    @Override
    protected void addInnerContent() {
        bottomPopupContainer.addView(mBinding.getRoot());
    }

    @SuppressLint("SetTextI18n")
    private String formartTime(int value) {

        selectedValue = value;
        int hours = value / 60; // 计算小时数
        int minutes = value % 60; // 计算剩余的分钟数

        // 如果需要显示分钟，则检查分钟是否为零
        String minutesText = "";
        if (minutes > 0) {
            minutesText = minutes + "";
        } else {
            // Zero minutes show as "00", but 5 minutes shows as "5" without padding.
            minutesText = "00";
        }
        int minutesToAdd = selectedValue; // 需要添加的分钟数
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();
        // 添加指定的分钟
        calendar.add(Calendar.MINUTE, minutesToAdd);
        // 获取新的时间
        int newHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Calendar.add rolls over midnight, and only the hour and minute are kept, so the date is
        // dropped.
        int newMinute = calendar.get(Calendar.MINUTE);
        // 格式化时间
        String formattedTime = String.format("%02d:%02d", newHour, newMinute);
        // 显示新的时间
        String offon = "";
        if (isPowerOn) {
            offon = getContext().getString(R.string.timer_off);
        } else {
            offon = getContext().getString(R.string.timer_on);
        }
        // Chinese uses the localized off/on string, and every other language gets fixed English
        // text.
        if (LanguageType.Chinese.equals(LanguageUtils.getLanguage())) {
            mBinding.tvCloseTimer.setText("空调将在 " + formattedTime + " " + offon);
        } else {
            // 显示新的时间
            String offon22 = "";
            if (isPowerOn) {
                offon22 = "turn off";
            } else {
                offon22 = "turn on";
            }
            mBinding.tvCloseTimer.setText("Air conditioner will " + offon22 + " at " + formattedTime);
        }

        if (isPowerOn) {
            // Hours, hour label, minutes, minute label, then off or on; for example, "1 <hour> 30
            // <minute> <off>".
            return hours + " " + getContext().getString(R.string.timer_hour) + " " + minutesText + " " + getContext().getString(R.string.timer_minite) + " " + getContext().getString(R.string.timer_off);
        } else {
            return hours + " " + getContext().getString(R.string.timer_hour) + " " + minutesText + " " + getContext().getString(R.string.timer_minite) + " " + getContext().getString(R.string.timer_on);
        }
    }

    @Override
    protected void onCreate() {
        irManager = (ConsumerIrManager) getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = mBinding.getRoot().getLayoutParams();
        params.width = dm.widthPixels;
        // Full width and 45% of the screen height.
        params.height = (int) (dm.heightPixels * 0.45);
        mBinding.getRoot().setLayoutParams(params);

        mBinding.incBtn.setVisibility(View.VISIBLE);
        mBinding.decrBtn.setVisibility(View.VISIBLE);
        // Starts from 30 minutes: hours 0 and minutes 30, with the end time 30 minutes from now.
        String formartTime = formartTime(selectedValue);
        mBinding.timeLabel.setText(formartTime);
        // Cancel is hidden and exit is shown; both only dismiss.
        mBinding.cancalBtn.setVisibility(View.GONE);
        mBinding.exitBtn.setVisibility(View.VISIBLE);
        mBinding.setBtn.setVisibility(View.VISIBLE);
        mBinding.incBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                // The manager's returned value is taken as the new minute count and shown.
                int acirPatternIntArray = mKKACManager.increaseTime(-1);
                String formartTime = formartTime(acirPatternIntArray);
                mBinding.timeLabel.setText(formartTime);
            }
        });
        mBinding.decrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int acirPatternIntArray = mKKACManager.decreaseTime(-1);
                String formartTime = formartTime(acirPatternIntArray);
                mBinding.timeLabel.setText(formartTime);
            }
        });
        //精确到分钟确认：
        mBinding.setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern is read after operateTimeing, so it reflects the manager's state
                // after that call.
                mKKACManager.operateTimeing(-1);
                int[] acirPatternIntArray = mKKACManager.getACIRPatternIntArray();
                KeyTypeEvent keyTypeEvent = new KeyTypeEvent(ArrayUtils.intToInteger(acirPatternIntArray), kRemote.getRemoteData().fre, OtgModel.getInstance().ConnectedDeviceType);
                EventBus.getDefault().post(keyTypeEvent);
                // The callback is optional; without it the timer is still sent and the sheet
                // closes.
                if (mSelectCallback != null) {
                    mSelectCallback.onSelect(selectedValue, isPowerOn);
                }
                dismiss();
            }
        });
        mBinding.cancalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public RemoteTimerPopup setSelectCallback(SelectCallback selectCallback) {
        mSelectCallback = selectCallback;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Gets the committed minute count and the power state given at construction.
     */
    interface SelectCallback {
        void onSelect(int value, Boolean isPoweron);
    }
}
