// Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): one page of a guide: its highlights,
// its own layout and how it is closed. The fields are read by the guide layout.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
  public final List<HighLight> highLights = new ArrayList<>();
  public boolean everywhereCancelable = true;
  public int layoutResId;
  public int[] clickToDismissIds = new int[0];
  public OnLayoutInflatedListener onLayoutInflatedListener;
  public Animation enterAnimation;

  public static GuidePage newInstance() {
    return new GuidePage();
  }

  public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
    highLights.add(new HighLight(view, null, shape, round, padding, null, relativeGuide));
    return this;
  }

  public GuidePage addHighLight(View view, HighLight.Shape shape, int padding, RelativeGuide relativeGuide) {
    return addHighLight(view, shape, 0, padding, relativeGuide);
  }

  public GuidePage addHighLight(RectF rectF, HighLight.Shape shape) {
    highLights.add(new HighLight(null, rectF, shape, 0, 0, null, null));
    return this;
  }

  public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding,
      HighlightOptions options) {
    highLights.add(new HighLight(view, null, shape, round, padding, options, null));
    return this;
  }

  public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
    return addHighLightWithOptions(view, shape, 0, 0, options);
  }

  /** Tapping outside the highlights closes the page (true by default). */
  public GuidePage setEverywhereCancelable(boolean cancelable) {
    everywhereCancelable = cancelable;
    return this;
  }

  /** The page's own layout; a tap on any of the given views closes the page. */
  public GuidePage setLayoutRes(int resId, int... clickToDismissIds) {
    layoutResId = resId;
    this.clickToDismissIds = clickToDismissIds;
    return this;
  }

  public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
    onLayoutInflatedListener = listener;
    return this;
  }

  public GuidePage setEnterAnimation(Animation animation) {
    enterAnimation = animation;
    return this;
  }

  /** The stand-in removes a page at once, without an exit animation. */
  public GuidePage setExitAnimation(Animation animation) {
    return this;
  }
}
