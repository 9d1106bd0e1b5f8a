/*
 * Builds a horizontal row of tabs and keeps exactly one selected. Tabs made from android:entries
 * are added in the constructor, and every child added later, such as views from the layout, goes
 * through onViewAdded. That method gives each child a click handler and sets its selected state
 * against mSelectIndex. A click calls select, which moves the selected state to the tapped child
 * and reports it to the listener.
 */
package com.mitalor.okux.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs of which one is selected (the first at the start). The tabs are the texts of
 * android:entries (a string array) and any child views the layout puts inside; a tap selects a tab
 * and reports its position and text.
 */
public class XTabHost extends LinearLayout {

    public interface OnSelectListener {
        void onSelect(int position, String text);
    }

    /**
     * Starts at 0, so the first child added is the selected one until a tap moves the selection.
     */
    private int mSelectIndex;
    private OnSelectListener mListener;

    public XTabHost(Context context) {
        this(context, null);
    }

    public XTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            // Without android:entries the array is null and no tabs are made here.
            CharSequence[] entries = a.getTextArray(0);
            a.recycle();
            if (entries != null) {
                for (CharSequence entry : entries) addView(newTab(context, entry));
            }
        }
    }

    private TextView newTab(Context context, CharSequence text) {
        float d = context.getResources().getDisplayMetrics().density;
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding((int) (8 * d), (int) (6 * d), (int) (8 * d), (int) (6 * d));
        // The text is white when the tab is selected and dark grey otherwise.
        tab.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, Color.parseColor("#FF333333")}));
        GradientDrawable on = new GradientDrawable();
        on.setColor(Color.parseColor("#FF12AFD3"));
        on.setCornerRadius(16 * d);
        StateListDrawable bg = new StateListDrawable();
        // Only the selected state has a drawable, so unselected tabs have no background.
        bg.addState(new int[]{android.R.attr.state_selected}, on);
        tab.setBackground(bg);
        // A width of 0 with weight 1 gives every created tab an equal share of the row.
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tab;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // This replaces any click listener the child already had. The index is read at click time,
        // so it stays right after other children are added or removed.
        child.setOnClickListener(v -> select(indexOfChild(v)));
        child.setSelected(indexOfChild(child) == mSelectIndex);
    }

    private void select(int index) {
        // indexOfChild gives -1 for a view that is no longer in this row, and such clicks are
        // ignored.
        if (index < 0) return;
        mSelectIndex = index;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
        // The listener is called even when the tapped tab was already selected.
        if (mListener != null) {
            View tab = getChildAt(index);
            // A child that is not a TextView is reported with an empty text.
            mListener.onSelect(index, tab instanceof TextView ? ((TextView) tab).getText().toString() : "");
        }
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }
}
