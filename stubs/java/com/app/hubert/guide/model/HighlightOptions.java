// Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): options of a highlight (a tap on it).
package com.app.hubert.guide.model;

import android.view.View;

public class HighlightOptions {
  /** Called when the highlighted area is tapped; read by the guide layout. */
  public View.OnClickListener onClickListener;

  public static class Builder {
    private final HighlightOptions options = new HighlightOptions();

    public Builder setOnClickListener(View.OnClickListener listener) {
      options.onClickListener = listener;
      return this;
    }

    public HighlightOptions build() {
      return options;
    }
  }
}
