// Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): the bottom, centre and attached (below/above
// popupInfo.atView) list popups; a tapped row is handed to the OnSelectListener and the popup closes.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

public class ListPopupView extends BasePopupView {
  /** Where the list goes: Gravity.BOTTOM, Gravity.CENTER, or Gravity.NO_GRAVITY for next to atView. */
  private final int place;
  private final CharSequence title;
  private final String[] data;
  private final int[] iconIds;
  private final int checkedPosition;
  private final OnSelectListener listener;

  /**
   * XPopup splits these into BottomListPopupView, CenterListPopupView and AttachListPopupView;
   * this one class picks the layout from place.
   */
  public ListPopupView(@NonNull Context context, int place, CharSequence title, String[] data, int[] iconIds,
      int checkedPosition, OnSelectListener listener) {
    super(context);
    this.place = place;
    this.title = title;
    this.data = data;
    this.iconIds = iconIds;
    this.checkedPosition = checkedPosition;
    this.listener = listener;
  }

  @Override
  protected void initPopupContent() {
    Context c = getContext();
    FrameLayout box = newContainer(place == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : place,
        place == Gravity.BOTTOM ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
    LinearLayout card = Views.card(c);
    if (!TextUtils.isEmpty(title)) {
      TextView t = Views.text(c, title, 17);
      t.setTypeface(Typeface.DEFAULT_BOLD);
      t.setGravity(Gravity.CENTER);
      card.addView(t);
    }
    LinearLayout rows = new LinearLayout(c);
    rows.setOrientation(LinearLayout.VERTICAL);
    for (int i = 0; i < data.length; i++) {
      final int position = i;
      TextView row = Views.text(c, data[i], 16);
      if (iconIds != null && i < iconIds.length) row.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[i], 0, 0, 0);
      if (i == checkedPosition) {
        row.setTextColor(0xFF3F7FFF);
        row.setTypeface(Typeface.DEFAULT_BOLD);
      }
      row.setOnClickListener(v -> {
        if (listener != null) listener.onSelect(position, data[position]);
        dismiss();
      });
      rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    ScrollView scroll = new ScrollView(c);
    scroll.addView(rows);
    card.addView(scroll);
    box.addView(card);
    View anchor = popupInfo.atView;
    if (place == Gravity.NO_GRAVITY && anchor != null && getParent() != null) {
      View parent = (View) getParent();
      int[] a = new int[2];
      int[] p = new int[2];
      anchor.getLocationInWindow(a);
      parent.getLocationInWindow(p);
      LayoutParams lp = (LayoutParams) box.getLayoutParams();
      int top = a[1] - p[1];
      lp.leftMargin = Math.max(0, a[0] - p[0]);
      if (top + anchor.getHeight() > parent.getHeight() / 2) {
        lp.gravity = Gravity.BOTTOM | Gravity.START;
        lp.bottomMargin = parent.getHeight() - top;
      } else {
        lp.topMargin = top + anchor.getHeight();
      }
      box.setMinimumWidth(XPopupUtils.dp2px(c, 140));
    }
  }

  /** A centred list takes 80% of the screen width unless a maximum is set. */
  @Override
  protected int getMaxWidth() {
    return place == Gravity.CENTER && popupInfo.maxWidth == 0
        ? (int) (XPopupUtils.getAppWidth(getContext()) * 0.8f) : popupInfo.maxWidth;
  }
}
