// Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): a layout placed beside a highlight
// (above, below, left or right as gravity says, padding px away); subclasses may shift it and fill it in.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {
  /** Position of the guide view in its parent (a FrameLayout): margins from the given gravity's edges. */
  public static class MarginInfo {
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
    public int gravity = Gravity.TOP | Gravity.START;
  }

  private final int layout;
  private final int gravity;
  private final int padding;

  public RelativeGuide(int layout, int gravity, int padding) {
    this.layout = layout;
    this.gravity = gravity;
    this.padding = padding;
  }

  /** Called with the computed position before the view is placed; change marginInfo to move it. */
  protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View view) {
  }

  /** Called once the guide view is inflated and placed. */
  protected void onLayoutInflated(View view) {
  }

  /** Inflates the layout into parent next to the highlight area rect. */
  public View addTo(ViewGroup parent, RectF rect) {
    View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    DisplayMetrics dm = parent.getResources().getDisplayMetrics();
    view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
    MarginInfo m = new MarginInfo();
    m.leftMargin = (int) rect.left;
    m.topMargin = (int) rect.top;
    switch (gravity) {
      case Gravity.TOP:
        m.topMargin = (int) rect.top - view.getMeasuredHeight() - padding;
        break;
      case Gravity.BOTTOM:
        m.topMargin = (int) rect.bottom + padding;
        break;
      case Gravity.LEFT:
        m.leftMargin = (int) rect.left - view.getMeasuredWidth() - padding;
        break;
      default:
        m.leftMargin = (int) rect.right + padding;
    }
    offsetMargin(m, parent, view);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, m.gravity);
    lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
    parent.addView(view, lp);
    onLayoutInflated(view);
    return view;
  }
}
