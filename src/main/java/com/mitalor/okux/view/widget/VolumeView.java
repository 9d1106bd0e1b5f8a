/*
 * Draws a voice-level meter as three sine waves across the view. setVolume turns a level into a
 * target amplitude between 0 and 1. While the animator started by start() runs, every frame
 * advances the phase through one full turn per second and eases the drawn amplitude towards that
 * target. When the animator is stopped, a new level is drawn at once. stop() and detaching from
 * the window cancel the animator, and stop() also flattens the waves.
 */
package com.mitalor.okux.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Voice-level wave shown on a remote page while voice control listens: three sine waves whose
 * height follows the last level given to setVolume. start() makes the waves run, stop() halts
 * them and lays them flat.
 */
public class VolumeView extends View {
    /** Levels at or above this draw at full height (AIUIModel passes the engine level plus 5). */
    private static final int MAX_VOLUME = 35;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * One animation cycle moves the phase through a whole sine period, so the scrolling wave has
     * no jump when the cycle repeats.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private float mPhase;
    /**
     * The wanted amplitude, from 0 to 1, set by setVolume.
     */
    private float mTarget;
    /**
     * The amplitude actually drawn; it trails mTarget while the animator runs.
     */
    private float mAmplitude;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#FF12AFD3"));
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> {
            mPhase = (float) a.getAnimatedValue();
            // eases towards the last level so the waves do not jump
            mAmplitude += (mTarget - mAmplitude) * 0.2f;
            invalidate();
        });
    }

    /** Sets the level to show; negative levels count as 0. */
    public void setVolume(int volume) {
        // A level of 20 gives 20/35, about 0.57; 50 is capped at 1 and -3 gives 0.
        mTarget = Math.max(0, Math.min(volume, MAX_VOLUME)) / (float) MAX_VOLUME;
        if (!mAnimator.isRunning()) {
            // No animator is running to ease the amplitude, so the new level is drawn at once.
            mAmplitude = mTarget;
            invalidate();
        }
    }

    public void start() {
        if (!mAnimator.isRunning()) mAnimator.start();
    }

    public void stop() {
        // The animator is cancelled before the amplitude is reset, so no later frame can raise it
        // again.
        mAnimator.cancel();
        mTarget = 0;
        mAmplitude = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever and would keep invalidating a view that is no longer shown.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // The default size is 160 x 48 dp; resolveSize keeps an exact size from the layout and
        // caps the default at an at-most limit.
        setMeasuredDimension(resolveSize((int) (160 * d), widthMeasureSpec),
                resolveSize((int) (48 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        float mid = getPaddingTop() + h / 2f;
        float step = 2 * getResources().getDisplayMetrics().density;
        for (int wave = 0; wave < 3; wave++) {
            // the outer waves are lower, fainter and shifted, the first one is the main wave
            float amp = (h / 2f - mPaint.getStrokeWidth()) * Math.max(mAmplitude, 0.02f) / (wave + 1);
            // Alphas are 255, 175 and 95 for the three waves.
            mPaint.setAlpha(255 - wave * 80);
            mPath.reset();
            // Points are 2 dp apart; the last point can fall short of the right edge when w is not
            // a multiple of step.
            for (float x = 0; x <= w; x += step) {
                float t = x / w;
                // the envelope keeps both ends of each wave on the middle line
                double env = Math.sin(Math.PI * t);
                // The sine of 4πt gives two full periods across the width; each wave starts 0.8
                // rad later than the one before it.
                float y = (float) (mid + amp * env * Math.sin(4 * Math.PI * t + mPhase + wave * 0.8));
                if (x == 0) mPath.moveTo(getPaddingLeft() + x, y);
                else mPath.lineTo(getPaddingLeft() + x, y);
            }
            canvas.drawPath(mPath, mPaint);
        }
    }
}
