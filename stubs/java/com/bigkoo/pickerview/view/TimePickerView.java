// Stand-in for PickerView (com.bigkoo.pickerview, not served on Maven Central): a dialog with wheels for the chosen
// fields (year, month, day, hours, minutes, seconds), each followed by its label; OK hands the date on.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
  private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
      Calendar.MINUTE, Calendar.SECOND};
  private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
  private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
  private final Context context;
  private final OnTimeSelectListener listener;
  private final Calendar date;
  private final boolean[] type;
  private final String[] labels;

  public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, boolean[] type, String[] labels) {
    this.context = context;
    this.listener = listener;
    this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
    this.type = type != null ? type : new boolean[] {true, true, true, false, false, false};
    this.labels = labels;
  }

  public void show() {
    LinearLayout row = Pickers.row(context);
    NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    for (int i = 0; i < FIELDS.length; i++) {
      if (i >= type.length || !type[i]) continue;
      wheels[i] = new NumberPicker(context);
      wheels[i].setMinValue(MIN[i]);
      // The day wheel always runs to 31 whatever the month, unlike PickerView, which sizes it to
      // the month and leap year; on OK the lenient Calendar rolls any overflow on, so 31 February
      // 2023 comes out as 3 March.
      wheels[i].setMaxValue(MAX[i]);
      wheels[i].setValue(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
      wheels[i].setFormatter(v -> String.format("%02d", v));
      row.addView(wheels[i]);
      if (labels != null && i < labels.length && labels[i] != null) {
        TextView label = new TextView(context);
        label.setText(labels[i]);
        row.addView(label);
      }
    }
    Pickers.dialog(context, null, row, () -> {
      Calendar chosen = (Calendar) date.clone();
      for (int i = 0; i < FIELDS.length; i++) {
        if (wheels[i] != null) chosen.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
      }
      listener.onTimeSelect(chosen.getTime(), row);
    });
  }
}
