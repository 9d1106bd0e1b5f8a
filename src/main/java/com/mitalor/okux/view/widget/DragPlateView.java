/*
 * progressAt turns a touch into a step, setProgress clamps it, and onDraw draws it as a knob on
 * the arc. mDownProgress holds the step at ACTION_DOWN, so a cancelled gesture or a refused change
 * can put the knob back. Calling setProgress from outside only moves the knob and never calls the
 * callback.
 */
package com.mitalor.okux.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Temperature dial of the air-conditioner page: the image (set per mode) is the dial face, and a
 * knob runs along a 270 degree arc open at the bottom, from progress 0 at the lower left, clockwise,
 * to MAX_PROGRESS at the lower right. Dragging the knob moves it step by step; on release a changed
 * progress goes to the callback, and if the callback answers false the knob goes back.
 */
public class DragPlateView extends AppCompatImageView {

    public interface ProgressChangeCallback {
        /** Returns whether the new progress was taken. */
        boolean onProgressChange(int value);
    }

    /** Steps of the dial: 15 temperatures, 16 to 30 degrees. */
    private static final int MAX_PROGRESS = 14;
    /**
     * Canvas angles grow clockwise because y points down, so 135 degrees is the lower left and 135
     * + 270 = 405, which is 45 degrees, is the lower right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;
    private int mDownProgress;
    private boolean mEnable = true;
    private ProgressChangeCallback mCallback;

    public DragPlateView(Context context) {
        this(context, null);
    }

    public DragPlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        // the dial keeps a usable size even when its layout wraps a small image
        setMinimumWidth((int) (200 * d));
        setMinimumHeight((int) (200 * d));
        mKnobPaint.setColor(Color.WHITE);
        mKnobPaint.setShadowLayer(4 * d, 0, 0, Color.GRAY);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        invalidate();
    }

    public void setProgressChangeCallback(ProgressChangeCallback callback) {
        mCallback = callback;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        invalidate();
    }

    public boolean isEnable() {
        return mEnable;
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float knobRadius() {
        return radius() / 8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The knob centre runs on a circle one knob radius inside the padded square, so the whole
        // knob stays within it.
        float r = radius() - knobRadius();
        if (r <= 0) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // For example, progress 7 gives 135 + 270 * 7 / 14 = 270 degrees, the top of the dial.
        double angle = Math.toRadians(START_ANGLE + SWEEP * mProgress / MAX_PROGRESS);
        // A disabled dial only dims its knob; the image is drawn unchanged.
        mKnobPaint.setAlpha(mEnable ? 255 : 100);
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), knobRadius(), mKnobPaint);
    }

    /**
     * Progress of the arc point in the direction of the touch. In the gap at the bottom the knob
     * stays at the end it is nearer to, so it never jumps across the gap.
     */
    private int progressAt(float x, float y) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        double deg = Math.toDegrees(Math.atan2(y - cy, x - cx));
        // atan2 gives -180 to 180 degrees; this shifts the start to 0 and wraps the result into 0
        // to 360. A touch straight up gives -90, then -225, then 135, and 135 / 270 * 14 rounds to
        // step 7.
        double along = ((deg - START_ANGLE) % 360 + 360) % 360;
        // Between 270 and 360 the touch is in the bottom gap. The result depends on the current
        // step, not on the touch: step 3 goes to 0 and step 7 goes to 14.
        if (along > SWEEP) return mProgress < MAX_PROGRESS / 2f ? 0 : MAX_PROGRESS;
        return (int) Math.round(along / SWEEP * MAX_PROGRESS);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownProgress = mProgress;
                // Keeps a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a tap on the arc moves the knob there as well
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
                if (mProgress != mDownProgress) {
                    // With no callback the change counts as refused, so the knob returns to its
                    // down position.
                    boolean taken = mCallback != null && mCallback.onProgressChange(mProgress);
                    if (!taken) setProgress(mDownProgress);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never reaches the callback.
                setProgress(mDownProgress);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
