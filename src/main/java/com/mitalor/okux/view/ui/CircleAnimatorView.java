/*
 * Draws a pulsing white circle with a blurred shadow, centred on another view. setTargetView
 * records the target's centre once the target is measured and starts an endless animation that
 * scales the radius. onLayout keeps this view directly before the target among their shared
 * parent's children, so the circle is drawn beneath the target.
 */
package com.mitalor.okux.view.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CircleAnimatorView extends View {
    private Paint circlePaint;
    private Paint shadowPaint;
    private int centerX;
    private int centerY;
    private float currentRadius;
    private ValueAnimator animator;
    // 阴影的颜色属性
    private int shadowColor = Color.parseColor("#80000000");
    // 阴影的半径属性
    private int shadowRadius = 10;

    private View targetView;

    public CircleAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CircleAnimatorView(Context context) {
        this(context, null);
    }

    public CircleAnimatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);

        shadowPaint = new Paint();
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        // 设置阴影的半径
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));

        // The fraction runs from 0 to 1 in one second and then back, without end, so the circle
        // keeps growing and shrinking.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The radius peaks at half this view's height, using integer division, so a height
                // of 201 gives at most 100 pixels.
                currentRadius = (getHeight() / 2) * value;
                invalidate();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (targetView != null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent.indexOfChild(targetView);

            // For example, with the children [A, target, this], the target is removed and put back
            // at index 1. Then this view is removed and re-added at the target's index 1, giving
            // [A, this, target]. Later layouts find the order already correct and skip the move.
            if (parent.indexOfChild(this) != index - 1) {
                // 移除目标View
                parent.removeView(targetView);
                parent.addView(targetView, index);
                parent.removeView(this);
                parent.addView(this, parent.indexOfChild(targetView));
            }
        }
    }

    /**
     * The view must not be null, because post is called on it. The posted block reads the target's
     * size and window position later, then starts the animator.
     */
    public void setTargetView(View view) {
        this.targetView = view;
        targetView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                targetView.getLocationInWindow(location);
                centerX = location[0] + targetView.getWidth() / 2;
                centerY = location[1] + targetView.getHeight() / 2;
                animator.start();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (targetView != null) {
            // The centre is in window coordinates, so it is shifted into this view's own space.
            int[] own = new int[2];
            getLocationInWindow(own);
            float cx = centerX - own[0];
            float cy = centerY - own[1];
            // The blurred shadow is drawn first, so the white circle covers its centre and only
            // the soft edge shows.
            canvas.drawCircle(cx, cy, currentRadius, shadowPaint);
            canvas.drawCircle(cx, cy, currentRadius, circlePaint);
        }
    }
}
