/*
 * Binds the views of the dialog_custom_buttons layout to public final fields: a Button, a TextView
 * and a RecyclerView under a LinearLayout root. inflate creates the tree and defers to bind. bind
 * resolves each child by id and constructs the binding only after every lookup succeeds, so no
 * field of a returned binding is null.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class DialogCustomButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCustomButtonsClose;

  @NonNull
  public final TextView dialogCustomButtonsEmpty;

  @NonNull
  public final RecyclerView dialogCustomButtonsRecycler;

  private DialogCustomButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogCustomButtonsClose, @NonNull TextView dialogCustomButtonsEmpty,
      @NonNull RecyclerView dialogCustomButtonsRecycler) {
    this.rootView = rootView;
    this.dialogCustomButtonsClose = dialogCustomButtonsClose;
    this.dialogCustomButtonsEmpty = dialogCustomButtonsEmpty;
    this.dialogCustomButtonsRecycler = dialogCustomButtonsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so inflate returns the layout's own root for bind, with parent only
    // supplying layout parameters. The addView below does any attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_custom_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dialog_custom_buttons_close;
      Button dialogCustomButtonsClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustomButtonsClose == null) {
        break missingId;
      }

      id = R.id.dialog_custom_buttons_empty;
      TextView dialogCustomButtonsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustomButtonsEmpty == null) {
        break missingId;
      }

      id = R.id.dialog_custom_buttons_recycler;
      // The found view is assigned as a RecyclerView, so a view of another type under this id
      // fails with ClassCastException rather than breaking out.
      RecyclerView dialogCustomButtonsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustomButtonsRecycler == null) {
        break missingId;
      }

      return new DialogCustomButtonsBinding((LinearLayout) rootView, dialogCustomButtonsClose,
          dialogCustomButtonsEmpty, dialogCustomButtonsRecycler);
    }
    // Only a break reaches here. The message names the id of the first child not found, for
    // example dialog_custom_buttons_empty when the close button exists but the empty text does
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
