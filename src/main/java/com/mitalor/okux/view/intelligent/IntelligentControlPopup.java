/*
 * Centered popup for picking a smart mode and, when turning on, a time and a temperature value.
 * Each seek bar holds an offset value: time is progress plus 5 and temperature is progress plus
 * 20. The labels are rewritten on every change through the listener class. Confirm hands the
 * selection to the callback given at construction and dismisses; cancel only dismisses.
 */
package com.mitalor.okux.view.intelligent;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.PopupIntelligentConytrolBinding;

import java.util.Locale;

/**
 * 智能控制
 */
public class IntelligentControlPopup extends CenterPopupView {
    private final PopupIntelligentConytrolBinding mBinding;
    private final boolean mIsClosed;
    private final ResultCallback mResultCallback;

    /**
     * Passes no callback, so confirming in a popup built this way reports nothing.
     */
    public IntelligentControlPopup(Context context) {
        this(context, false, null);
    }

    public IntelligentControlPopup(Context context, boolean isClosed, ResultCallback resultCallback) {
        super(context);
        mBinding = PopupIntelligentConytrolBinding.inflate(LayoutInflater.from(context));
        mIsClosed = isClosed;
        mResultCallback = resultCallback;
    }

    @Override
    protected int getMaxWidth() {
        // A maxWidth of 0 means none was set, so the popup takes 95% of the app width, e.g. 1080
        // px gives 1026.
        return popupInfo.maxWidth == 0 ? (int) (XPopupUtils.getAppWidth(getContext()) * 0.95f) : popupInfo.maxWidth;
    }

    @Override
    protected void addInnerContent() {
        centerPopupContainer.addView(mBinding.getRoot());
    }


    @Override
    protected void onCreate() {
        initView();
        mBinding.tvConfirm.setOnClickListener(v -> {
            int selectIndex = mBinding.tbView.getSelectIndex();
            if (mIsClosed) {
                if (mResultCallback != null) {
                    // Turning off reports only the index, with time and sb both 0.
                    mResultCallback.onResult(selectIndex, 0, 0);
                }
            } else {
                // Example: time progress 5 gives time 10, and temperature progress 4 gives sb 24,
                // since 0x14 is 20.
                int time = mBinding.sbTime.getProgress() + 5;
                int sb = mBinding.sbTemp.getProgress() + 0x14;
                if (mResultCallback != null) {
                    mResultCallback.onResult(selectIndex, time, sb);
                }
            }
            dismiss();
        });
        mBinding.tvCancel.setOnClickListener(v -> dismiss());
    }

    private void initView() {
        // When closed, both labels and bars are hidden and no defaults or listeners are set.
        int visibility = mIsClosed ? GONE : VISIBLE;
        mBinding.tvTime.setVisibility(visibility);
        mBinding.sbTime.setVisibility(visibility);
        mBinding.tvTemp.setVisibility(visibility);
        mBinding.sbTemp.setVisibility(visibility);
        if (!mIsClosed) {
            // Starts at time 10 and value 24, which is bar progress 5 and 4.
            updateTime(10);
            updateTemp(24);
            mBinding.sbTime.setOnSeekBarChangeListener(new TmSeekBarChangeListener(0));
            mBinding.sbTemp.setOnSeekBarChangeListener(new TmSeekBarChangeListener(1));
        }
    }

    private void updateTime(int time) {
        mBinding.tvTime.setText(String.format(Locale.getDefault(), getContext().getString(R.string.nose_time), time));
        int progress = time - 5;
        // The listener calls this method again after a user drag; the check skips setting a
        // progress the bar already has.
        if (mBinding.sbTime.getProgress() != progress) {
            mBinding.sbTime.setProgress(progress);
        }
    }

    private void updateTemp(int sb) {
        mBinding.tvTemp.setText(String.format(Locale.getDefault(), getContext().getString(R.string.nose_temp), sb));
        int progress = sb - 20;
        if (mBinding.sbTime.getProgress() != progress) {
            mBinding.sbTemp.setProgress(progress);
        }
    }

    public interface ResultCallback {
        void onResult(int selectIndex, int time, int sb);
    }

    /**
     * An mType of 0 drives the time bar and any other value drives the temperature bar; each maps
     * progress back to its offset value.
     */
    private class TmSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final int mType;

        public TmSeekBarChangeListener(int type) {
            mType = type;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mType == 0) {
                updateTime(progress + 5);
            } else {
                updateTemp(progress + 20);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
