/*
 * Measures the drawer layout at exactly the size its parent offers, whatever measure mode the
 * parent used.
 */
package com.mitalor.okux.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * 测量时宽高模式固定为EXACTLY的DrawerLayout
 */
public class OkDrawerLayout extends DrawerLayout {


    public OkDrawerLayout(Context context) {
        super(context);
    }

    public OkDrawerLayout(Context context, AttributeSet attr){
        super(context, attr);
    }

    public OkDrawerLayout(Context context, AttributeSet attr, int defStyle){
        super(context, attr, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the mode changes. AT_MOST 1080 becomes EXACTLY 1080, and an UNSPECIFIED spec keeps
        // whatever size it carries.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
