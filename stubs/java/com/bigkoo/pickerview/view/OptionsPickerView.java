// Stand-in for PickerView (com.bigkoo.pickerview, not served on Maven Central): a dialog with up to three linked wheels
// (the second lists the items under the first choice, the third those under the second); OK hands the positions on.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
  private final Context context;
  private final OnOptionsSelectListener listener;
  private final CharSequence title;
  private List<T> options1;
  private List<List<T>> options2;
  private List<List<List<T>>> options3;

  public OptionsPickerView(Context context, OnOptionsSelectListener listener, CharSequence title) {
    this.context = context;
    this.listener = listener;
    this.title = title;
  }

  public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
  }

  private static <E> E at(List<E> list, int i) {
    return list != null && i < list.size() ? list.get(i) : null;
  }

  public void show() {
    LinearLayout row = Pickers.row(context);
    NumberPicker w1 = new NumberPicker(context);
    NumberPicker w2 = new NumberPicker(context);
    NumberPicker w3 = new NumberPicker(context);
    row.addView(w1);
    row.addView(w2);
    row.addView(w3);
    Pickers.fill(w1, options1);
    Pickers.fill(w2, at(options2, 0));
    Pickers.fill(w3, at(at(options3, 0), 0));
    w1.setOnValueChangedListener((p, old, v) -> {
      Pickers.fill(w2, at(options2, v));
      Pickers.fill(w3, at(at(options3, v), 0));
    });
    w2.setOnValueChangedListener((p, old, v) -> Pickers.fill(w3, at(at(options3, w1.getValue()), v)));
    Pickers.dialog(context, title, row, () -> listener.onOptionsSelect(w1.getValue(), w2.getValue(), w3.getValue(), row));
  }
}
