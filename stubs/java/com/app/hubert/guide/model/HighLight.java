// Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): one cut-out of a guide page, around a
// view or a fixed rectangle, with its shape, corner radius, padding, options and relative guide view.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
  public enum Shape {
    CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
  }

  public final View view;
  public final RectF fixedRect;
  public final Shape shape;
  public final int round;
  public final int padding;
  public final HighlightOptions options;
  public final RelativeGuide relativeGuide;

  HighLight(View view, RectF fixedRect, Shape shape, int round, int padding, HighlightOptions options,
      RelativeGuide relativeGuide) {
    this.view = view;
    this.fixedRect = fixedRect;
    this.shape = shape;
    this.round = round;
    this.padding = padding;
    this.options = options;
    this.relativeGuide = relativeGuide;
  }

  /** The area in the coordinates of the guide layout, grown by padding. */
  public RectF getRectF(View guideLayout) {
    RectF r;
    if (view != null) {
      int[] v = new int[2];
      int[] g = new int[2];
      view.getLocationInWindow(v);
      guideLayout.getLocationInWindow(g);
      r = new RectF(v[0] - g[0], v[1] - g[1], v[0] - g[0] + view.getWidth(), v[1] - g[1] + view.getHeight());
    } else {
      r = new RectF(fixedRect);
    }
    r.inset(-padding, -padding);
    return r;
  }
}
