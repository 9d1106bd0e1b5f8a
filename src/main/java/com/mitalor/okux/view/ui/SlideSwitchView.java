/*
 * Keeps two pieces of state: mIsOn, which sets the track colour at once, and mFraction, which
 * places the knob and is animated by setState. onDraw and onTouchEvent both get the knob position
 * from knobCenter, so what is drawn and what counts as a knob tap always agree. Orientation is
 * worked out from the current size on every call and is not stored.
 */
package com.mitalor.okux.view.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Light-switch style slider: a rounded track whose knob (the centre button, carrying an image)
 * sits at the "on" end (right, or top when the view is taller than wide) or the "off" end. A tap on
 * the knob is a button click; a tap elsewhere is an area click telling which half was touched
 * (true for the "on" half). Taps do not move the knob: the owner moves it with setState once the
 * device reports its state.
 */
public class SlideSwitchView extends View {

    public interface OnAreaClickListener {
        void onAreaClick(boolean isOn);
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private Drawable mButtonImage;
    private boolean mIsOn;
    /** Knob place: 0 at the "off" end, 1 at the "on" end. */
    private float mFraction;
    private ValueAnimator mAnimator;
    private OnAreaClickListener mAreaListener;
    private OnButtonClickListener mButtonListener;

    public SlideSwitchView(Context context) {
        this(context, null);
    }

    public SlideSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterButtonImageResource(int resId) {
        mButtonImage = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public boolean isOn() {
        return mIsOn;
    }

    /**
     * mIsOn changes immediately while the knob animates. The running animator is cancelled and the
     * new one starts from the current fraction, so reversing mid-slide carries on from where the
     * knob is.
     */
    public void setState(boolean isOn, boolean animate) {
        mIsOn = isOn;
        if (mAnimator != null) mAnimator.cancel();
        float target = isOn ? 1f : 0f;
        if (animate) {
            // Takes 200 ms whatever the distance, so a half-finished slide takes as long as a full
            // one.
            mAnimator = ValueAnimator.ofFloat(mFraction, target).setDuration(200);
            mAnimator.addUpdateListener(a -> {
                mFraction = (float) a.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mFraction = target;
            invalidate();
        }
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        mAreaListener = listener;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonListener = listener;
    }

    private boolean vertical() {
        // A square view counts as horizontal.
        return getHeight() > getWidth();
    }

    /** Knob centre along the track: x when horizontal, y when vertical. */
    private float knobCenter(float knobRadius) {
        float length = vertical() ? getHeight() : getWidth();
        // Travel is the track length minus the knob diameter. At 120 by 60 px, r is 30 and travel
        // is 60, so the centre is at x 30 when off and 90 when on; at 60 by 120 it is at y 90 off
        // and 30 on.
        float travel = length - 2 * knobRadius;
        // vertical: "on" is at the top
        return vertical() ? length - knobRadius - travel * mFraction : knobRadius + travel * mFraction;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 120dp by 60dp, a horizontal switch, when the layout leaves the size open; a
        // taller size set by the layout makes it vertical.
        setMeasuredDimension(resolveSize((int) (120 * d), widthMeasureSpec), resolveSize((int) (60 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The knob radius is half the shorter side, which also rounds the track ends fully.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (r <= 0) return;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(mIsOn ? Color.parseColor("#FF12AFD3") : Color.parseColor("#FFEBEBEB"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        float c = knobCenter(r);
        float cx = vertical() ? r : c;
        float cy = vertical() ? c : r;
        float inset = r * 0.1f;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r - inset, mPaint);
        if (mButtonImage != null) {
            // The image is centred on the knob, with a half-width of 60% of the knob's radius.
            int half = (int) ((r - inset) * 0.6f);
            mButtonImage.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            mButtonImage.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            float along = vertical() ? event.getY() : event.getX();
            // Only release is handled, and only the distance along the track is compared, so a
            // touch anywhere across the knob's band counts. At 120 by 60 with the knob at 90, x 70
            // is a button click and x 20 is an area click on the off half.
            if (Math.abs(along - knobCenter(r)) <= r) {
                if (mButtonListener != null) mButtonListener.onButtonClick();
            } else if (mAreaListener != null) {
                boolean onHalf = vertical() ? along < getHeight() / 2f : along > getWidth() / 2f;
                mAreaListener.onAreaClick(onHalf);
            }
        }
        // Every event is consumed, even without listeners, so the view keeps receiving the gesture
        // through its ACTION_UP.
        return true;
    }
}
