// Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): lays a guide's pages over the
// activity's window one after another, counts the shows per label and reports shows, page changes and removal.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
  private final Builder builder;
  private GuideLayout current;
  private int currentPage = -1;

  public Controller(Builder builder) {
    this.builder = builder;
  }

  private SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
  }

  /** Shows the first page once the activity's views are laid out, if the label's show count allows it. */
  public void show() {
    Activity activity = builder.getActivity();
    if (activity == null || builder.pages.isEmpty()) return;
    int shown = prefs(activity).getInt(builder.label, 0);
    if (!builder.alwaysShow && shown >= builder.showCounts) return;
    prefs(activity).edit().putInt(builder.label, shown + 1).apply();
    activity.getWindow().getDecorView().post(() -> {
      showPage(0);
      if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
    });
  }

  public void showPage(int page) {
    Activity activity = builder.getActivity();
    if (activity == null || page < 0 || page >= builder.pages.size()) return;
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    if (current != null) decor.removeView(current);
    GuidePage guidePage = builder.pages.get(page);
    current = new GuideLayout(activity, guidePage, this);
    currentPage = page;
    decor.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    current.build();
    if (guidePage.enterAnimation != null) current.startAnimation(guidePage.enterAnimation);
    if (builder.onPageChangedListener != null) builder.onPageChangedListener.onPageChanged(page);
  }

  /** Closes the current page: the next one follows, after the last the guide is removed. */
  void closePage() {
    if (currentPage + 1 < builder.pages.size()) showPage(currentPage + 1);
    else remove();
  }

  public void remove() {
    if (current == null) return;
    if (current.getParent() != null) ((ViewGroup) current.getParent()).removeView(current);
    current = null;
    currentPage = -1;
    if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
  }

  /** Forgets how often the label's guide was shown, so it shows again. */
  public void resetLabel() {
    Activity activity = builder.getActivity();
    if (activity != null) prefs(activity).edit().putInt(builder.label, 0).apply();
  }
}
