/*
 * Centered popup for configuring one nose-care step: a mode tab, a time bar, a temperature bar and
 * a fan-speed radio group. Time is progress plus 1 and temperature is progress plus 16. The
 * temperature controls are shown only for tab positions above 2. Confirm reads all four values,
 * passes them to the callback set through setResultCallback, and dismisses.
 */
package com.mitalor.okux.view.intelligent;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.PopupNoseTempBinding;

import java.util.Locale;

/**
 * 智能控制-鼻腔护理
 */
public class NoseTempPopup extends CenterPopupView {
    private final PopupNoseTempBinding mBinding;

    /**
     * Set after construction; while it is null, confirm only dismisses.
     */
    private ResultCallback mResultCallback;

    public NoseTempPopup(Context context) {
        super(context);
        mBinding = PopupNoseTempBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected int getMaxWidth() {
        // A maxWidth of 0 means unset, so 95% of the app width is used.
        return popupInfo.maxWidth == 0 ? (int) (XPopupUtils.getAppWidth(getContext()) * 0.95f) : popupInfo.maxWidth;
    }

    @Override
    protected void addInnerContent() {
        centerPopupContainer.addView(mBinding.getRoot());
    }

    private class NoseSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final int mType;

        public NoseSeekBarChangeListener(int type) {
            mType = type;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mType == 0) {
                updateTime(progress + 1);
            } else {
                updateTemp(progress + 16);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    @Override
    protected void onCreate() {
        // Defaults are time 120 (progress 119) and temperature 24 (progress 8), applied before the
        // listeners are attached.
        updateTime(120);
        updateTemp(24);
        // Visibility changes only when it differs from the current state, which keeps the
        // temperature label and bar in step with the selected tab.
        mBinding.tbView.setOnSelectListener((position, text) -> {
            if (position > 2 && mBinding.tvTemp.getVisibility() == GONE) {
                mBinding.tvTemp.setVisibility(VISIBLE);
                mBinding.sbTemp.setVisibility(VISIBLE);
            } else if (position <= 2 && mBinding.tvTemp.getVisibility() == VISIBLE) {
                mBinding.tvTemp.setVisibility(GONE);
                mBinding.sbTemp.setVisibility(GONE);
            }
        });
        mBinding.sbTime.setOnSeekBarChangeListener(new NoseSeekBarChangeListener(0));
        mBinding.sbTemp.setOnSeekBarChangeListener(new NoseSeekBarChangeListener(1));
        mBinding.tvConfirm.setOnClickListener(v -> {
            int selectIndex = mBinding.tbView.getSelectIndex();
            int time = mBinding.sbTime.getProgress() + 1;
            // Tabs 0 to 2 report sb 0, which the receiving screen treats as "no temperature".
            // Example: tab 3 with progress 8 reports 24.
            int sb = selectIndex > 2 ? mBinding.sbTemp.getProgress() + 0x10 : 0;
            if (mResultCallback != null) mResultCallback.onResult(selectIndex, time, sb, getWind());
            dismiss();
        });
        mBinding.tvCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Maps the checked radio button to the wind code passed on: low gives 0, medium 1, high 3, and
     * any other state 4.
     */
    private int getWind() {
        int checkId = mBinding.rgSpeed.getCheckedRadioButtonId();
        if (checkId == R.id.rb_low_speed) {
            return 0;
        } else if (checkId == R.id.rb_medium_speed) {
            return 1;
        } else if (checkId == R.id.rb_high_speed) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Rewrites the label with the nose_time format and moves the bar to time minus 1, e.g. 120
     * becomes 119. The listener calls this again after a drag, and the progress check avoids
     * setting the same value.
     */
    private void updateTime(int time) {
        mBinding.tvTime.setText(String.format(Locale.getDefault(), getContext().getString(R.string.nose_time), time));
        int progress = time - 1;
        if (mBinding.sbTime.getProgress() != progress) {
            mBinding.sbTime.setProgress(progress);
        }
    }

    private void updateTemp(int sb) {
        mBinding.tvTemp.setText(String.format(Locale.getDefault(), getContext().getString(R.string.nose_temp), sb));
        int progress = sb - 16;
        if (mBinding.sbTime.getProgress() != progress) {
            mBinding.sbTemp.setProgress(progress);
        }
    }

    public void setResultCallback(ResultCallback resultCallback) {
        mResultCallback = resultCallback;
    }

    public interface ResultCallback {
        void onResult(int selectIndex, int time, int sb, int wind);
    }
}
