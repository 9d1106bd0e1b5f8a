// Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): gets a page's own layout once inflated.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
  void onLayoutInflated(View view, Controller controller);
}
