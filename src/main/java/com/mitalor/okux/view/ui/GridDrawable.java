/*
 * Paints a white background, then vertical and horizontal lines every mCell pixels from the left
 * and top edges of the bounds. Alpha and colour filter change only the lines, so the white fill
 * keeps the drawable opaque.
 */
package com.mitalor.okux.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Background of a remote page in edit mode: a light grid of 20dp cells so buttons can be placed
 * by eye.
 */
public class GridDrawable extends Drawable {
    private final Paint mLinePaint = new Paint();
    private final float mCell;

    public GridDrawable(Context context) {
        float d = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels, for example 60px cells on a density-3 screen.
        mCell = 20 * d;
        mLinePaint.setColor(Color.parseColor("#FFE0E0E0"));
        // Half a dp wide but never under one pixel: density 3 gives 1.5px and density 1 gives 1px.
        mLinePaint.setStrokeWidth(Math.max(1f, d / 2f));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        canvas.drawColor(Color.WHITE);
        // Because of the <=, a line is also drawn on the right or bottom edge when the size is a
        // whole number of cells.
        for (float x = b.left; x <= b.right; x += mCell) canvas.drawLine(x, b.top, x, b.bottom, mLinePaint);
        for (float y = b.top; y <= b.bottom; y += mCell) canvas.drawLine(b.left, y, b.right, y, mLinePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mLinePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mLinePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
