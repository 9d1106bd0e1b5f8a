// Stand-in for ShadowLayout (com.lihang, not served on Maven Central): a FrameLayout that lays out its children; it
// draws no shadow of its own.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
  public ShadowLayout(Context context, AttributeSet attrs) {
    // ShadowLayout's own hl_ attributes for corners, background and shadow are ignored here and
    // reach only FrameLayout, unlike the library.
    super(context, attrs);
  }
}
