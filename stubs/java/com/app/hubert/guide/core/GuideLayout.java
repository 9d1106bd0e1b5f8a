// Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): one guide page on screen: a dimmed
// layer with the highlights cut out, the page's layout and the relative guide views; handles the taps.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {
  private final GuidePage page;
  private final Controller controller;
  private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

  GuideLayout(Context context, GuidePage page, Controller controller) {
    super(context);
    this.page = page;
    this.controller = controller;
    setWillNotDraw(false);
    clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
  }

  void build() {
    View content = this;
    if (page.layoutResId != 0) {
      content = LayoutInflater.from(getContext()).inflate(page.layoutResId, this, false);
      addView(content);
      for (int id : page.clickToDismissIds) {
        View v = content.findViewById(id);
        if (v != null) v.setOnClickListener(x -> controller.closePage());
      }
    }
    for (HighLight h : page.highLights) {
      if (h.relativeGuide != null) h.relativeGuide.addTo(this, h.getRectF(this));
    }
    if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(content, controller);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
    canvas.drawColor(0xB3000000);
    for (HighLight h : page.highLights) {
      RectF r = h.getRectF(this);
      switch (h.shape) {
        case CIRCLE:
          canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
          break;
        case OVAL:
          canvas.drawOval(r, clear);
          break;
        case ROUND_RECTANGLE:
          canvas.drawRoundRect(r, h.round, h.round, clear);
          break;
        default:
          canvas.drawRect(r, clear);
      }
    }
    canvas.restoreToCount(save);
  }

  /** A tap on a highlight with a click listener calls it; any other tap closes the page if it is everywhere cancelable. */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      for (HighLight h : page.highLights) {
        if (h.options != null && h.options.onClickListener != null && h.getRectF(this).contains(event.getX(), event.getY())) {
          h.options.onClickListener.onClick(this);
          return true;
        }
      }
      if (page.everywhereCancelable) controller.closePage();
    }
    return true;
  }
}
