// Stand-in for FpShadowLayout (com.mxy.fpshadowlayout, a local module of the original build, not served): a FrameLayout
// that lays out its children; it draws no shadow of its own.
package com.mxy.fpshadowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FpShadowLayout extends FrameLayout {
  public FpShadowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
