/*
 * Keeps two numbers across layouts: mContentHeight, the height of all rows plus padding, and
 * mScrollY, the current scroll offset. onLayoutChildren places every item each time, already
 * shifted by mScrollY. scrollVerticallyBy only moves the children already placed.
 */
package com.mitalor.okux.view.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out left to right like words in a line, starting a new line when the next item
 * does not fit, and scrolls vertically. Meant for short lists (all items are laid out at once).
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int mScrollY;
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every layout starts from scratch: all views go to the scrap, and every item is fetched
        // and placed again.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // x > left keeps an item wider than the row on the current, still empty line instead
            // of opening a blank line. For example, with width 300 and items 120 wide, two items
            // fit at x 0 and 120, and the third wraps because 240 + 120 > 300.
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - mScrollY, x + w, y + h - mScrollY);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // y has accumulated the tallest item of each earlier row, so this is the sum of row
        // heights plus padding.
        mContentHeight = y + lineHeight + getPaddingBottom();
        // after a data change the old scroll may be past the end
        int fix = Math.min(mScrollY, Math.max(0, mContentHeight - getHeight()));
        if (fix != mScrollY) {
            // For example, if the content shrinks to 700 in a 600-high view while mScrollY is 350,
            // fix is 100 and the children move down by 250.
            offsetChildrenVertical(mScrollY - fix);
            mScrollY = fix;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - getHeight());
        // Clamped to between 0 and max. With max 400 and mScrollY 350, a request of 100 consumes
        // 50. The returned amount tells RecyclerView how much of the scroll was used.
        int consumed = Math.max(-mScrollY, Math.min(dy, max - mScrollY));
        mScrollY += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
