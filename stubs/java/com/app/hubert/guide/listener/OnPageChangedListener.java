// Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): told which page of a guide is shown.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
  void onPageChanged(int page);
}
