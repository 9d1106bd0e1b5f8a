// Stand-in for PickerView (com.bigkoo.pickerview, not served on Maven Central): gets the chosen date/time.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
  void onTimeSelect(Date date, View v);
}
