// Stand-in for PickerView (com.bigkoo.pickerview, not served on Maven Central): the dialog and wheels (NumberPicker) the pickers share.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

final class Pickers {
  private Pickers() {
  }

  static LinearLayout row(Context context) {
    LinearLayout row = new LinearLayout(context);
    row.setGravity(Gravity.CENTER);
    return row;
  }

  /** Fills a wheel with the items' texts (hidden when items is null) and selects the first. */
  static void fill(NumberPicker wheel, List<?> items) {
    int n = items == null ? 0 : items.size();
    String[] names = new String[Math.max(1, n)];
    names[0] = "";
    for (int i = 0; i < n; i++) names[i] = String.valueOf(items.get(i));
    wheel.setDisplayedValues(null);
    wheel.setMinValue(0);
    wheel.setMaxValue(names.length - 1);
    wheel.setDisplayedValues(names);
    wheel.setValue(0);
    wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
  }

  static void dialog(Context context, CharSequence title, View content, Runnable onOk) {
    new AlertDialog.Builder(context).setTitle(title).setView(content)
        .setPositiveButton(android.R.string.ok, (d, w) -> onOk.run())
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }
}
