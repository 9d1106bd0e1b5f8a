/*
 * setDotCount sizes the row and setPosition moves the highlight. onDraw puts all dots on one
 * centred row and draws the highlight at a fractional dot index, so it glides between dots as the
 * offset grows.
 */
package com.mitalor.okux.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under a pager: one grey dot per page and a coloured dot that slides between them as
 * the pages scroll.
 */
public class CueDotView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private int mCount;
    private int mPosition;
    private float mOffset;

    public CueDotView(Context context) {
        this(context, null);
    }

    public CueDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mRadius = 4 * d;
        mGap = 12 * d;
    }

    public void setDotCount(int count) {
        // Negative counts become 0; the row width depends on the count, hence the new layout pass.
        mCount = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    /** Page the pager is on and how far (0 to 1) it has scrolled towards the next one. */
    public void setPosition(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Counts dots and gaps only: 3 dots at density 1 need 3 * 8 + 2 * 12 = 48px, plus padding.
        int w = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float centerX(float index) {
        float total = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mGap;
        float start = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        // The index may be fractional: position 1 with offset 0.5 gives index 1.5, the midpoint
        // between dots 1 and 2.
        return start + mRadius + index * (2 * mRadius + mGap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) return;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mPaint.setColor(Color.parseColor("#FFD8D8D8"));
        for (int i = 0; i < mCount; i++) canvas.drawCircle(centerX(i), cy, mRadius, mPaint);
        mPaint.setColor(Color.parseColor("#FF12AFD3"));
        // Clamped to the last dot, so an offset past the final page cannot push the highlight
        // beyond the row.
        canvas.drawCircle(centerX(Math.min(mPosition + mOffset, mCount - 1)), cy, mRadius, mPaint);
    }
}
