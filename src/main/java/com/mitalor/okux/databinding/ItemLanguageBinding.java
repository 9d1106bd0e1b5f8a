/*
 * Gives typed access to an item_language row: a ConstraintLayout root holding a CheckBox, two
 * TextViews and a line view. The inflate overloads create the tree and feed it to bind. bind
 * fetches each child by id in a fixed order and throws a NullPointerException for the first one
 * missing; otherwise it returns a binding whose fields are all non-null.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvLanguagename;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  private ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ConstraintLayout parent, @NonNull TextView tvLanguagename, @NonNull TextView tvName,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.parent = parent;
    this.tvLanguagename = tvLanguagename;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. addView performs it when asked, so a null parent
    // with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Set just before every lookup. The value left here when a lookup breaks out is the id the
    // error message reports.
    int id;
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // The root is not looked up but cast, so parent and rootView refer to the same
      // ConstraintLayout.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tv_languagename;
      TextView tvLanguagename = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagename == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemLanguageBinding((ConstraintLayout) rootView, cbSelect, parent, tvLanguagename,
          tvName, vLine);
    }
    // Example: with cb_select and tv_languagename present but tv_name absent, id equals
    // R.id.tv_name and the v_line check never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
