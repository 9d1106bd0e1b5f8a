/*
 * Draws two filled circles of one colour that expand from the minimum to the maximum radius while
 * fading, which gives a ripple. The colour and the radii come from the layout attributes. start
 * runs both animators, with the second delayed by 1.3 seconds, and stop pauses them and clears
 * both circles.
 */
package com.mitalor.okux.view.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mitalor.okux.R;

/**
 * 水波或外扩的扩散圆
 */
public class CircleWaveView extends View {

    /**
     * mpaint, alpha and mCoreRadius belong to the first circle, and the fields ending in 2 belong
     * to the second circle.
     */
    private Paint mpaint;
    private Paint mpaint2;
    private int mColor;
    private ValueAnimator valueAnimator;
    private ValueAnimator valueAnimator2;
    private Integer alpha = 255;
    private float mCoreRadius = 0;//核心圆半径

    private Integer alpha2 = 255;
    private float mCoreRadius2 = 0;//核心圆半径
    /**
     * This is true while the ripple runs, and start checks it so the animators are not started
     * twice.
     */
    private boolean control = false;
    private int maxRaduis = 40;
    private int minRaduis = 20;

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCircleWave);
            // Attribute 0 is a colour string, and the circles are white without it. Attributes 1
            // and 2 are the maximum and minimum radii in pixels, which default to 40 and 20.
            if (typedArray.getString(0) == null)
                mColor = Color.WHITE;
            else
                mColor = Color.parseColor(typedArray.getString(0));
            Log.e("BRaduis", maxRaduis + ":" + minRaduis);
            maxRaduis = (int) typedArray.getDimension(1, maxRaduis);
            minRaduis = (int) typedArray.getDimension(2, minRaduis);
        }
        init();
    }

    /**
     * 初始化画笔和动画
     */
    private void init() {
        mpaint = new Paint();
        mpaint2 = new Paint();
        mpaint.setColor(mColor);
        mpaint2.setColor(mColor);
        valueAnimator2 = ValueAnimator.ofInt(minRaduis, maxRaduis);
        valueAnimator2.setDuration(3000);
        // This listener only updates the second circle's state, and that circle is repainted when
        // the first animator's listener calls invalidate.
        valueAnimator2.addUpdateListener(animation -> {
            // Alpha falls as the radius grows. With radii from 20 to 40, alpha goes from 20 down
            // to 0, so each circle vanishes at full size.
            alpha2 = maxRaduis - ((int) animation.getAnimatedValue());
            mCoreRadius2 = (int) animation.getAnimatedValue();
        });
        valueAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator2.setRepeatMode(ValueAnimator.RESTART);

        valueAnimator = ValueAnimator.ofInt(minRaduis, maxRaduis);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(animation -> {
            alpha = maxRaduis - ((int) animation.getAnimatedValue());
            mCoreRadius = (int) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * 绘制两个扩散圆
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mpaint.setAlpha(alpha);
        mpaint2.setAlpha(alpha2);
        // The vertical centre also uses the width, so in a view that is not square the circles sit
        // width/2 from the top.
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, mCoreRadius, mpaint);
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, mCoreRadius2, mpaint2);
    }

    public void setRadius(int max, int min) {
        this.maxRaduis = max;
        this.minRaduis = min;
    }

    public void start() {
        if (!control) {
            valueAnimator.start();
            // The delay puts the second ripple 1.3 of the 3 seconds behind the first, so the two
            // circles stay out of step.
            valueAnimator2.setStartDelay(1300);
            valueAnimator2.start();
            control = true;
            Log.d("TAG", "circleView: 开启开启开启");
        }
        invalidate();
    }

    public boolean getState() {
        return control;
    }

    public void stop() {
        // Pausing leaves each animator at its current point. The zeroed alpha and radius below
        // then hide both circles on the next draw.
        if (control) {
            valueAnimator.pause();
            valueAnimator2.pause();
        }
        control = false;
        alpha = 0;
        alpha2 = 0;
        mCoreRadius = 0;
        mCoreRadius2 = 0;
        invalidate();
    }
}
