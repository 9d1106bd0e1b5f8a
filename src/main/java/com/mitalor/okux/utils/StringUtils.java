/*
 * Two unrelated pure helpers. highlight builds colour spans on a SpannableString, and
 * isFirstBigThanSecond compares dotted versions part by part through number.
 */
package com.mitalor.okux.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Text helpers: coloured highlights in titles and version comparison.
 */
public class StringUtils {

    /**
     * Colours every occurrence of key in text with color ("#RRGGBB"). start and end widen each
     * coloured range by that many characters before and after the match (0, 0: the match only).
     * An empty key colours nothing.
     */
    public static SpannableString highlight(Context context, String text, String key, String color, int start, int end) {
        SpannableString span = new SpannableString(text);
        // An empty key must stop here: indexOf of an empty string matches at every position, and
        // from would never advance.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return span;
        }
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        int rgb = Color.parseColor(color);
        int from = text.indexOf(key);
        while (from >= 0) {
            // Widened ranges are clipped to the text, so a large start or end cannot push a span
            // out of bounds.
            int spanStart = Math.max(0, from - start);
            int spanEnd = Math.min(text.length(), from + key.length() + end);
            span.setSpan(new ForegroundColorSpan(rgb), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap. For example, key "aa"
            // in "aaaa" colours 0 to 2 and 2 to 4, and not 1 to 3.
            from = text.indexOf(key, from + key.length());
        }
        return span;
    }

    /**
     * True when version first is newer than second, compared part by part as numbers ("1.10.0" is
     * newer than "1.9.2"; a missing part counts as 0; non-digits in a part are ignored).
     */
    public static boolean isFirstBigThanSecond(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return false;
        }
        if (TextUtils.isEmpty(second)) {
            return true;
        }
        // split drops trailing empty parts, so "1.2." reads as 1.2; an empty middle part reads as
        // 0.
        String[] a = first.trim().split("\\.");
        String[] b = second.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // For "1.10.0" against "1.9.2", part 0 is equal and 10 > 9 decides. "1.0" against "1"
            // is equal throughout, so the result is false.
            long x = i < a.length ? number(a[i]) : 0;
            long y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            // A digit run too long for a long counts as the largest value instead of failing.
            return Long.MAX_VALUE;
        }
    }
}
