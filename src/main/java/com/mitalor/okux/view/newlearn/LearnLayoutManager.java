/*
 * Lays out RecyclerView items in rows of up to three equal-width columns and scrolls them
 * vertically. onLayoutChildren measures each visible item, gives it a rect and adds it to the
 * current Row. formatAboveRow centres each finished row and appends it to lineRows. fillLayout
 * then attaches every item and places it shifted up by verticalScrollOffset. scrollVerticallyBy
 * keeps that offset between 0 and totalHeight minus the visible height, so it relies on
 * totalHeight from the last layout pass.
 */
package com.mitalor.okux.view.newlearn;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LearnLayoutManager  extends RecyclerView.LayoutManager {
    /**
     * Pixels scrolled down from the top; fillLayout subtracts it from every rect, and only an
     * empty adapter resets it to 0.
     */
    private int verticalScrollOffset = 0;
    /**
     * Sum of row heights from the last layout pass, raised to at least the visible height so the
     * bottom scroll limit is never negative.
     */
    protected int totalHeight = 0;
    private Row row = new Row();
    /**
     * Finished rows in top-to-bottom order, rebuilt on every layout pass and walked by fillLayout.
     */
    private final  List<Row> lineRows = new ArrayList<>();
    private final  SparseArray<Rect> allItemFrames ;
    protected int width;
    protected int height;
    // 内容区域
    private int left;
    /**
     * Content width inside the horizontal padding; each column is a third of it.
     */
    private int usedMaxWidth;
    /**
     * Top padding saved by a layout pass; the next pass starts its first row here, because cuTop
     * reads it before it is refreshed.
     */
    private int top;
    public int getTotalHeight() {
        return totalHeight;
    }
    public LearnLayoutManager() {
        allItemFrames = new SparseArray<>();
        // RecyclerView then runs this layout during its own measure pass, so a wrap_content list
        // can size itself to these children.
        setAutoMeasureEnabled(true);
    }
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass rebuilds rows and frames from nothing and removes attached views; fillLayout
        // adds them back afterwards.
        totalHeight = 0;
        int cuTop = top;
        row=new Row();
        lineRows.clear();
        allItemFrames.clear();
        removeAllViews();

        //如果没有item，直接返回
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            verticalScrollOffset = 0;
            return;
        }
        //跳过preLayout，preLayout主要用于支持动画
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);

        // After removeAllViews and scrapping, no children remain, so each pass rereads the current
        // size and padding here.
        if (getChildCount() == 0) {
            width = getWidth();
            height = getHeight();

            left = getPaddingLeft();
            int right = getPaddingRight();

            top = getPaddingTop();

            usedMaxWidth = width - left  - right;
        }
        int rectL = left;
        int rowH = 0;
        int cuCount = 0;
        int offsetY = cuTop;
        for (int i = 0; i < getItemCount(); i++) {

            // Closes the row before placing item i; e.g. with usedMaxWidth 1000 each column is
            // 333, and after three items (999 + 333) > 1000, so both tests agree.
            if (cuCount >= 3 || (cuCount > 0 && (rectL - left) + (usedMaxWidth / 3) > usedMaxWidth)) {
                formatAboveRow(3);
                cuTop += rowH;
                offsetY = cuTop;
                totalHeight += rowH;
                row = new Row();
                rowH = 0;
                rectL = left;
                cuCount = 0;
            }
            View childView = recycler.getViewForPosition(i);

            // GONE items get no rect and do not use one of the row's three slots.
            if (View.GONE != childView.getVisibility()) {
                measureChildWithMargins(childView, 0, 0);
                int childH = getDecoratedMeasuredHeight(childView);

                int childWidth = usedMaxWidth / 3;
                Rect rect = new Rect(rectL, offsetY, rectL + (childWidth), offsetY + childH);
                allItemFrames.put(i, rect);

                Item item = new Item(childH, childView, rect);
                row.addViews(item);
                row.setCuTop(offsetY);
                // rowH is not yet updated, so this max already includes the current child; the row
                // height is its tallest child so far.
                row.setMaxHeight(Math.max(rowH, childH));
                row.maxCount = 3;

                rectL = rectL + (childWidth);
                cuCount++;

                rowH = Math.max(rowH, childH);
                // No later iteration would close the final row, so the last item formats it and
                // adds its height here.
                if (i == getItemCount() - 1) {
                    formatAboveRow(3);
                    totalHeight += rowH;
                }
            }
        }

        totalHeight = Math.max(totalHeight, getVerticalSpace());

        fillLayout(recycler, state);

    }

    private void formatAboveRow(int column) {
        if (row.views.isEmpty()) return;
        // 水平方向向中对齐
        int width = usedMaxWidth / column * column;
        int margin = (usedMaxWidth - width) / 2;

        for (int i = 0; i < row.views.size(); i++) {
            Item child = row.views.get(i);
            Rect rect = child.rect;
            child.setRect(new Rect(rect.left + margin, rect.top, rect.right + margin, rect.bottom));
        }

        // 上下居中
        for (Item child : row.views) {
            // Shorter items move down by half the gap: with a row height of 200 and a child of
            // 120, the offset is 40.
            if (child.rect.height() < row.maxHeight) {
                int offset = (int) ((row.maxHeight - child.useHeight) / 2);
                child.rect.offset(0, offset);
            }
        }

        lineRows.add(row);
    }

    private void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (state.isPreLayout() || getItemCount() == 0) { //跳过preLayout，preLayout主要用于支持动画
            return;
        }
        // 当前scroll offset状态下的显示区域
        Rect displayRect = new Rect(getPaddingLeft(), getPaddingTop() + verticalScrollOffset,
                getWidth() - getPaddingRight(), verticalScrollOffset + (getHeight() - getPaddingBottom()));
        Iterator<Row> iterator = lineRows.iterator();
        //一行一行循环
        while (iterator.hasNext()) {
            Row line = iterator.next();
            //遍历一行中的每一列
            for (int i = 0; i < line.views.size(); i++) {
                Item item = line.views.get(i);
                View scrap = item.view;
                measureChildWithMargins(scrap, 0, 0);
                addView(scrap);
                Rect rect = item.rect;
                // Rects are in content coordinates; subtracting the scroll offset turns them into
                // on-screen positions.
                layoutDecoratedWithMargins(scrap, rect.left, (int) (rect.top - verticalScrollOffset), rect.right, (int) (rect.bottom - verticalScrollOffset));
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int travel = dy;
        // 如果滑动到最顶部
        if (verticalScrollOffset + dy < 0) {
            travel = -verticalScrollOffset;
        } else if (verticalScrollOffset + dy > totalHeight - getVerticalSpace()) { // 如果滑动到最底部
            travel = totalHeight - getVerticalSpace() - verticalScrollOffset;
        }

        verticalScrollOffset += travel;
        offsetChildrenVertical(-travel);
        fillLayout(recycler, state);
        return travel;
    }

    private int getVerticalSpace() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    public int getHorizontalSpace() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Items of one row with the row's top and tallest height; formatAboveRow centres shorter items
     * against maxHeight.
     */
    public static class Row {

        float cuTop; //当前行的顶部位置

        float maxHeight; //行高

        List<Item> views = new ArrayList<>();

        int maxCount; //一行的最大列数

        public Row() {

        }
        public void setCuTop(float cuTop) {
            this.cuTop = cuTop;
        }

        public void setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
        }

        public void addViews(Item item) {
            views.add(item);
        }
    }

    /**
     * One laid-out child: its view, its target rect, and the measured height used for vertical
     * centring.
     */
    public static class Item {
        View view;
        Rect rect;//区域
        int useHeight;//用来测量高度

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public Item(int h, View view, Rect rect) {
            this.useHeight = h;
            this.view = view;
            this.rect = rect;
        }
    }
}
