// Stand-in for PickerView (com.bigkoo.pickerview, not served on Maven Central): sets up an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
  private final Context context;
  private final OnOptionsSelectListener listener;
  private String title;

  public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public OptionsPickerBuilder setTitleText(String title) {
    this.title = title;
    return this;
  }

  /** The stand-in's wheels keep the platform look: divider colour, centre text colour and text size are not applied. */
  public OptionsPickerBuilder setDividerColor(int color) {
    return this;
  }

  public OptionsPickerBuilder setTextColorCenter(int color) {
    return this;
  }

  public OptionsPickerBuilder setContentTextSize(int size) {
    return this;
  }

  public <T> OptionsPickerView<T> build() {
    return new OptionsPickerView<>(context, listener, title);
  }
}
