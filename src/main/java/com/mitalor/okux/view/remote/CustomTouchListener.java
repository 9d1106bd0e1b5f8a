/*
 * Tells a tap from a long press and reports each stage through CustomTouchCallback. A press
 * reports down and starts a Timer ticking every 100 ms. A release or cancel stops the timer and
 * reports longPressUp or clicked.
 */
package com.mitalor.okux.view.remote;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CustomTouchListener implements View.OnTouchListener {

    protected static final String TAG = "CustomTouchListener";
    /**
     * May be null; each call on it is guarded.
     */
    private CustomTouchCallback mTouchCallback;

    Timer timer;
    protected long pressDate = new Date().getTime();
    protected int pressCount = 0;
    protected boolean isLongPress = false;

    public void onCustomTouchListener(CustomTouchCallback customTouchCallback) {
        mTouchCallback = customTouchCallback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i(TAG, "按下去了");
            pressCount = 0;
            isLongPress = false;
            // 获取现在的时间
            pressDate = new Date().getTime();
            timer = new Timer();
            if (mTouchCallback != null)
                mTouchCallback.down();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Ticks at 0, 100, 200, 300 and 400 ms raise the count to 5, so the tick near
                    // 500 ms marks the long press. A release before then reports a tap.
                    if (pressCount >= 5) {
                        // 超过500毫秒就表示为长按
                        isLongPress = true;
                        // Canceling here stops later ticks, so longPressDown fires once per press,
                        // on the Timer's background thread.
                        timer.cancel();
                        timer = null;
                        Log.i(TAG, "销毁定时器：" + pressCount + "||"
                                + (new Date().getTime() - pressDate));
                        if (mTouchCallback != null)
                            mTouchCallback.longPressDown();
                    }
                    pressCount++;
                }
            };
            timer.schedule(task, 0, 100);
        } else if ((event.getAction() == MotionEvent.ACTION_UP)
                || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            Log.i(TAG, "起来或者取消了");
            // Null if the long press already canceled it.
            if (timer != null) {
                Log.i(TAG, "结束时取消定时");
                timer.cancel();
                timer = null;
            }
            //判断是长按还是单击回显
            if (isLongPress) {
                if (mTouchCallback != null)
                    mTouchCallback.longPressUp();
            } else {
                if (mTouchCallback != null)
                    mTouchCallback.clicked();
            }
            // 清空操作
            pressDate = 0;

        }
        // Not consuming the event lets the view's own touch handling still run.
        return false;
    }
}
