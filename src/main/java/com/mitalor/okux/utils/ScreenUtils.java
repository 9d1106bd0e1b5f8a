/*
 * Reads the display metrics from the context's resources on every call, so results follow rotation
 * and configuration changes.
 */
package com.mitalor.okux.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and dp conversion from the context's display metrics.
 */
public class ScreenUtils {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
