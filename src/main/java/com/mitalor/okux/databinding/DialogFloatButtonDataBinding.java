/*
 * Binds the dialog_float_button_data layout to its LinearLayout root and one required TextView,
 * tv_data_content. The inflate overloads create the views and delegate to bind, which returns the
 * binding if that child exists and throws if it does not.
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

public final class DialogFloatButtonDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDataContent;

  private DialogFloatButtonDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDataContent) {
    this.rootView = rootView;
    this.tvDataContent = tvDataContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloatButtonDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatButtonDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false so it returns the new root for bind, and parent only supplies layout
    // parameters. When attachToParent is true, the root is added to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_float_button_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatButtonDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_data_content;
      TextView tvDataContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDataContent == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException.
      return new DialogFloatButtonDataBinding((LinearLayout) rootView, tvDataContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
