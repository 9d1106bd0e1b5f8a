/*
 * Delegates to ScreenUtils.dp2px, so both classes always give the same pixel values.
 */
package com.mitalor.okux.utils;

import android.content.Context;

/**
 * Size conversion for adapters; same rounding as ScreenUtils.
 */
public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dp2px(context, dp);
    }
}
