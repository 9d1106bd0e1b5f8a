// Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): collects a guide's label, show count,
// listeners and pages.
package com.app.hubert.guide.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
  private final Activity activity;
  private final Fragment fragment;
  String label = "";
  int showCounts = 1;
  boolean alwaysShow;
  OnGuideChangedListener onGuideChangedListener;
  OnPageChangedListener onPageChangedListener;
  final List<GuidePage> pages = new ArrayList<>();

  public Builder(Activity activity) {
    this.activity = activity;
    this.fragment = null;
  }

  public Builder(Fragment fragment) {
    this.activity = null;
    this.fragment = fragment;
  }

  Activity getActivity() {
    return activity != null ? activity : fragment.getActivity();
  }

  /** Names the guide; how often it was shown is kept under this name. */
  public Builder setLabel(String label) {
    this.label = label;
    return this;
  }

  /** How many times show() really shows the guide, unless alwaysShow is set. */
  public Builder setShowCounts(int count) {
    showCounts = count;
    return this;
  }

  public Builder alwaysShow(boolean always) {
    alwaysShow = always;
    return this;
  }

  public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
    onGuideChangedListener = listener;
    return this;
  }

  public Builder setOnPageChangedListener(OnPageChangedListener listener) {
    onPageChangedListener = listener;
    return this;
  }

  public Builder addGuidePage(GuidePage page) {
    pages.add(page);
    return this;
  }

  /**
   * An empty label passes here, while NewbieGuide's show() throws IllegalArgumentException when no
   * label was set.
   */
  public Controller show() {
    Controller controller = new Controller(this);
    controller.show();
    return controller;
  }
}
