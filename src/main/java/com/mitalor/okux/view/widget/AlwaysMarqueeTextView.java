/*
 * Sets a single line, marquee ellipsizing and the selected state in the constructor, and reports
 * focus at all times; together these keep the text scrolling.
 */
package com.mitalor.okux.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that scrolls (marquee) all the time, not only while it has focus.
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {

    public AlwaysMarqueeTextView(Context context) {
        this(context, null);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    // a TextView runs its marquee only while focused, so this one always says it is
    @Override
    public boolean isFocused() {
        return true;
    }
}
