/*
 * Turns the dp values into pixels once, in the constructor, and gives every row the same offsets,
 * so the last row also gets the bottom gap.
 */
package com.mitalor.okux.view.home;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Blank space around list rows: a vertical gap below each row and a margin on both sides, in dp.
 */
public class BlankDecoration extends RecyclerView.ItemDecoration {
    private final int vertical;
    private final int horizontal;

    /** 10 dp between rows, no side margin. */
    public BlankDecoration(Context context) {
        this(context, 10, 0);
    }

    public BlankDecoration(Context context, int verticalDp, int horizontalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 is 27.5, which rounds to 28 px.
        vertical = Math.round(verticalDp * density);
        horizontal = Math.round(horizontalDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Left and right get the side margin, the top gets nothing, and the bottom gets the gap.
        outRect.set(horizontal, 0, horizontal, vertical);
    }
}
