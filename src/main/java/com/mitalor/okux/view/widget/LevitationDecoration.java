/*
 * Draws index-tag headers for a RecyclerView whose rows are grouped by the tag of each IndexBean
 * in mData, matched to rows by adapter position. getItemOffsets opens a gap of mHeaderHeight above
 * every row that starts a group, and onDraw paints that group's header into the gap, under the
 * rows. onDrawOver then paints the header of the first visible row's group over the rows at the
 * top of the list. When the next group's header comes within one header height of the top, the
 * floating header moves up with it. All three paths use isGroupStart and tagAt over the same list,
 * so setData must be given the adapter's list again whenever that list changes.
 */
package com.mitalor.okux.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.model.bean.IndexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter headers for an index-sorted list: a header band with the index tag above the first row
 * of each tag group, and the current group's header kept floating at the top of the list (pushed
 * up by the next group's header). The data must be the list the adapter shows, in the same order.
 * Without data it draws nothing.
 */
public class LevitationDecoration extends RecyclerView.ItemDecoration {
    /**
     * Indexed by adapter position; setData copies the caller's list into it, so changes to the
     * caller's list show only after setData is called again.
     */
    private final List<IndexBean> mData = new ArrayList<>();
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHeaderHeight;
    private final int mTextLeft;

    public LevitationDecoration(Context context) {
        float d = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels once: at density 2 the header is 56 px
        // high and the text starts 32 px in from the left padding.
        mHeaderHeight = (int) (28 * d);
        mTextLeft = (int) (16 * d);
        mBgPaint.setColor(Color.parseColor("#FFF5F5F5"));
        mTextPaint.setColor(Color.parseColor("#FF666666"));
        // Text size uses scaledDensity, so it follows the user's font scale, while the header
        // height does not.
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<? extends IndexBean> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
    }

    /**
     * Out-of-range positions, including RecyclerView.NO_POSITION (-1) for a view being removed,
     * give null, which callers treat as no header.
     */
    private String tagAt(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position).getIndexTag() : null;
    }

    /**
     * With tags A, A, B, positions 0 and 2 start groups and position 1 does not; a row whose tag
     * is null never starts one.
     */
    private boolean isGroupStart(int position) {
        String tag = tagAt(position);
        return tag != null && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only group-start rows get a top gap; all other sides stay 0, so the rows keep their own
        // width.
        outRect.set(0, isGroupStart(parent.getChildAdapterPosition(view)) ? mHeaderHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(position)) {
                // The header is drawn directly above the child's top margin, into the gap made by
                // getItemOffsets, so the margin stays between the header and the row.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawHeader(c, parent, bottom - mHeaderHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The floating header follows the first child, which may be only partly visible.
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagAt(position);
        if (tag == null) return;
        int top = parent.getPaddingTop();
        // the next group's header pushes the floating one up as it arrives
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            // Only the first later group start with a different tag counts; the loop stops there.
            if (isGroupStart(pos) && !tag.equals(tagAt(pos))) {
                int nextHeaderTop = child.getTop() - mHeaderHeight;
                // With a 28 px header, no top padding and the next group's row at top 40,
                // nextHeaderTop is 12. That is less than 28, so top becomes -16 and the floating
                // header's bottom edge meets the incoming header at 12. While nextHeaderTop is 28
                // or more, the header stays at the padding.
                if (nextHeaderTop < top + mHeaderHeight) top = nextHeaderTop - mHeaderHeight;
                break;
            }
        }
        drawHeader(c, parent, top, tag);
    }

    private void drawHeader(Canvas c, RecyclerView parent, int top, String tag) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        c.drawRect(left, top, right, top + mHeaderHeight, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The baseline is the band's centre minus half of (ascent + descent). Ascent is negative,
        // so the text's visual middle lands on the band's centre line.
        c.drawText(tag, left + mTextLeft, top + mHeaderHeight / 2f - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
