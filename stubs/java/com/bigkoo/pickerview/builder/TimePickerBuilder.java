// Stand-in for PickerView (com.bigkoo.pickerview, not served on Maven Central): sets up a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
  private final Context context;
  private final OnTimeSelectListener listener;
  private Calendar date;
  private boolean[] type;
  private String[] labels;

  public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  /** The time the wheels start at. */
  public TimePickerBuilder setDate(Calendar date) {
    this.date = date;
    return this;
  }

  /** Which wheels to show: year, month, day, hours, minutes, seconds. */
  public TimePickerBuilder setType(boolean[] type) {
    this.type = type;
    return this;
  }

  public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
    labels = new String[] {year, month, day, hours, mins, seconds};
    return this;
  }

  public TimePickerView build() {
    return new TimePickerView(context, listener, date, type, labels);
  }
}
