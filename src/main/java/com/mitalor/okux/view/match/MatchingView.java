/*
 * Draws a filled circle with centered text and, while a repeating 0-to-1 animator runs, two fading
 * rings between the circle and the view's edge. The animator's update listener stores the fraction
 * in mWave and invalidates the view. onDraw then turns mWave into each ring's radius and alpha.
 * setText, start and stop are the caller's only controls.
 */
package com.mitalor.okux.view.match;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * "Matching in progress" sign of the automatic match page: a circle with the progress text (e.g.
 * "3 / 10") in it and, between start() and stop(), rings spreading out from it.
 */
public class MatchingView extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private String mText = "";
    private float mWave;

    public MatchingView(Context context) {
        this(context, null);
    }

    public MatchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.parseColor("#FF12AFD3"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mAnimator.setDuration(1500);
        // One cycle lasts 1.5 s and repeats until stop() or detaching from the window cancels it.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> {
            mWave = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public void start() {
        // Calling start while the animation runs does not restart the cycle.
        if (!mAnimator.isRunning()) mAnimator.start();
    }

    public void stop() {
        mAnimator.cancel();
        // Resetting mWave makes the next start begin with the rings at the circle.
        mWave = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200 dp is the wanted size; resolveSize keeps it unless the parent imposes an exact or
        // smaller size.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // In a 200 dp square view, outer is 100 dp and the solid circle's radius is 60 dp.
        float outer = Math.min(cx, cy);
        float core = outer * 0.6f;
        if (mAnimator.isRunning()) {
            // two rings half a cycle apart, fading as they grow
            for (int i = 0; i < 2; i++) {
                // At mWave 0.25 the two rings sit at t 0.25 (alpha 90, 10 dp beyond the circle in
                // that view) and t 0.75 (alpha 30, 30 dp beyond).
                float t = (mWave + i * 0.5f) % 1f;
                mCirclePaint.setAlpha((int) (120 * (1 - t)));
                canvas.drawCircle(cx, cy, core + (outer - core) * t, mCirclePaint);
            }
        }
        // The ring loop leaves the paint translucent, so full opacity is restored before the solid
        // circle is drawn.
        mCirclePaint.setAlpha(255);
        canvas.drawCircle(cx, cy, core, mCirclePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so shifting the baseline by half of ascent plus descent centers the
        // text vertically on cy.
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
