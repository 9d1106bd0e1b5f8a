/*
 * Binds a list row with a LinearLayout root holding a name label and a divider. Both inflate
 * overloads hand the inflated root to bind, which checks the two children and either builds the
 * holder or throws naming the missing id.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class ItemStbNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView stbName;

  @NonNull
  public final View vLine;

  private ItemStbNameBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parent,
      @NonNull TextView stbName, @NonNull View vLine) {
    this.rootView = rootView;
    this.parent = parent;
    this.stbName = stbName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStbNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStbNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false leaves attaching to addView, so a null parent combined with
    // attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.item_stb_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStbNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here the cast comes before any id lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked; each break below happens after id is set.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.stb_name;
      TextView stbName = ViewBindings.findChildViewById(rootView, id);
      if (stbName == null) {
        break missingId;
      }

      // v_line is checked only after stb_name succeeds, so when both are missing the message names
      // stb_name.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemStbNameBinding((LinearLayout) rootView, parent, stbName, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
