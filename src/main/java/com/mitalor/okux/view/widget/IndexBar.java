/*
 * mTags drives measuring, drawing and hit testing alike. mPressed is the tag under the finger; it
 * is drawn highlighted and compared on each move, so the callback fires only when the tag changes.
 * Tags are spread evenly over the height the layout actually gives, not the height asked for in
 * onMeasure.
 */
package com.mitalor.okux.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar beside a sorted list: draws its index tags top to bottom and, while a finger
 * is on it, reports the tag under the finger each time it changes, then reports the end of touch.
 * Until setData is called it shows A to Z and #.
 */
public class IndexBar extends View {

    public interface IndexPressCallback {
        void onIndexChange(int index, String text);

        void onMotionEventEnd();
    }

    private final List<String> mTags = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndexPressCallback mCallback;
    private int mPressed = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) mTags.add(String.valueOf(c));
        mTags.add("#");
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> tags) {
        mTags.clear();
        if (tags != null) mTags.addAll(tags);
        // A null list empties the bar; the pressed index is reset because it may not exist in the
        // new list.
        mPressed = -1;
        requestLayout();
        invalidate();
    }

    public void setIndexPressCallback(IndexPressCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        int wanted = getPaddingLeft() + getPaddingRight() + (int) (20 * d);
        // a tag longer than one letter (e.g. "commonly") needs the width of its text
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        for (String tag : mTags) {
            // Width is at least 20dp and grows to the widest tag plus 8dp, measured at the 12sp
            // size that onDraw starts from.
            wanted = Math.max(wanted, getPaddingLeft() + getPaddingRight() + (int) (mPaint.measureText(tag) + 8 * d));
        }
        // Asks for 18dp per tag, so the default 27 tags at density 2 ask for 972px plus padding.
        int height = getPaddingTop() + getPaddingBottom() + (int) (mTags.size() * 18 * d);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float cellHeight() {
        // With no tags this is 0, which makes onDraw skip drawing.
        return mTags.isEmpty() ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mTags.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        if (cell <= 0) return;
        // Uses 12sp unless the cells are shorter, then 80% of a cell, so a short bar shrinks its
        // text instead of overlapping it.
        mPaint.setTextSize(Math.min(12 * getResources().getDisplayMetrics().scaledDensity, cell * 0.8f));
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mTags.size(); i++) {
            mPaint.setColor(i == mPressed ? Color.parseColor("#FF12AFD3") : Color.parseColor("#FF666666"));
            float center = getPaddingTop() + cell * i + cell / 2f;
            // ascent is negative, so subtracting the mean of ascent and descent puts the middle of
            // the text on the cell centre.
            canvas.drawText(mTags.get(i), x, center - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTags.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = cellHeight();
                if (cell <= 0) return true;
                // With 36px cells and no padding, y 80 is tag 2; touches above or below the bar
                // are clamped to the first or last tag.
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(index, mTags.size() - 1));
                // Moving within one cell reports nothing again.
                if (index != mPressed) {
                    mPressed = index;
                    invalidate();
                    if (mCallback != null) mCallback.onIndexChange(index, mTags.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end of touch is reported even when no tag change was reported, and the
                // highlight is cleared.
                mPressed = -1;
                invalidate();
                if (mCallback != null) mCallback.onMotionEventEnd();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
