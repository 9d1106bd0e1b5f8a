// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): builds the plain views of the built-in popups.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.util.XPopupUtils;

final class Views {
  private Views() {
  }

  /** A white rounded vertical box. */
  static LinearLayout card(Context c) {
    LinearLayout box = new LinearLayout(c);
    box.setOrientation(LinearLayout.VERTICAL);
    GradientDrawable bg = new GradientDrawable();
    bg.setColor(Color.WHITE);
    bg.setCornerRadius(XPopupUtils.dp2px(c, 10));
    box.setBackground(bg);
    int p = XPopupUtils.dp2px(c, 8);
    box.setPadding(p, p, p, p);
    return box;
  }

  static TextView text(Context c, CharSequence s, float sp) {
    TextView t = new TextView(c);
    t.setText(s);
    t.setTextSize(sp);
    t.setTextColor(0xFF333333);
    int p = XPopupUtils.dp2px(c, 12);
    t.setPadding(p, p, p, p);
    return t;
  }
}
